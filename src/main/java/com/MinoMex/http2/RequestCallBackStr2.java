/*
 * Rx subscriber that turns a JsonResultStr2 response into success or fail callbacks for
 * subclasses. onNext calls success when the result is OK and fail otherwise. onError reads the
 * code and message from the JSON body of an HTTP error, parsed with JSONHelper. Codes 402 and 003
 * never reach fail on either path, and in onNext neither does a message containing "token".
 */
package com.MinoMex.http2;

import android.text.TextUtils;

import com.comm.JSONHelper;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.HttpException;

import rx.Subscriber;

public abstract class RequestCallBackStr2<T> extends Subscriber<JsonResultStr2<T>>
{
    public abstract void success(T data, String msg)throws JSONException;
    public abstract void fail( String code, String msg);
    @Override
    public void onCompleted()
    {

    }

    @Override
    public void onError(Throwable e)
    {
        // Errors that are not HTTP errors, such as IO failures, keep these defaults and report
        // fail("-1", ...).
        String code="-1",message="网络异常!";
        if(e instanceof HttpException)
        {
            HttpException httpException = (HttpException) e;
            ResponseBody response = httpException.response().errorBody();
            try
            {
                String error = response.string();
                JsonResultStr2<T> obj = JSONHelper.ToObject(error,JsonResultStr2.class);
                if(obj != null){
                    // A body with an empty code is reported as -1.
                    code=(!TextUtils.isEmpty(obj.code))?obj.code:"-1";
                    if(!TextUtils.isEmpty(obj.msg))
                    {
                        message=obj.msg;
                    }else {
                        String m = httpException.getMessage();
                        // The exception text is consulted only when the body has no msg; a 500 or
                        // 404 in that text gives a generic server error message.
                        if(m.contains("500")||m.contains("404")){
                            message="服务器异常";
                        }
                    }
                }
            }catch (IOException ex)
            {
                // If the error body cannot be read, the defaults stand and fail is still called
                // below.
                ex.printStackTrace();
            }
        }else
        {
            e.printStackTrace();
        }
        //token失效时不回调fail
        if (!"402".equals(code)&&!"003".equals(code)){
            fail(code,message);
        }
    }

    @Override
    public void onNext(JsonResultStr2<T> result)
    {
        // Drops any result that arrives after unsubscribing, so no callback reaches a subscriber
        // that was released.
        if (isUnsubscribed()) {
            return;
        }
        try {
            if (result == null) {
                fail("-1","网络异常，请检查网络设置!");
            } else {
                // On success the message is passed along with the data, and a null result is
                // reported as a network failure.
                if (result.isOk()) {
                    success(result.data ,  result.msg);
                }else if (!"402".equals(result.code)&&!"003".equals(result.code)&&(TextUtils.isEmpty(result.msg)||!result.msg.contains("token"))){
                    //token失效时不回调fail
                    fail (result.code,result.msg);
                }
            }

        }catch (Exception e){
            // Any exception thrown by success, including JSONException, is turned into fail with
            // code -1 and the exception's message.
            e.printStackTrace();
            fail("-1", e.getMessage());
        }
    }
}
