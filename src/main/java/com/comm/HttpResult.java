/*
 * An OkHttp Callback that writes the response into the shared JsonResult field and hands it to
 * onCallback, which subclasses override. The base onCallback only logs the result as JSON. On
 * success result.status becomes 1 and data holds the body text; on an error summary holds the
 * exception message.
 */
package com.comm;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HttpResult implements Callback
{
    public JsonResult result;
	public int status = 0;
	public int cachetime = 0;
	public String encode = null;

	public HttpResult()
	{
		result = new JsonResult();
	}

	public void onFailure(Call call, IOException e)
	{
        try{
            LogHelper.i("Http.Failure",call.request().url().toString(),e);
            if(e!=null){
                result.summary = e.getMessage();
            }
            // Failures still reach onCallback, with result.status left untouched and summary set
            // to the exception message.
            onCallback(result);
        }catch (Exception ex){
            if(e.getMessage()!=null){
                LogHelper.i("http.fail",e.getMessage());
            }else{
                ex.printStackTrace();
            }
        }
	}

	public void onResponse(Call call, final Response response) throws IOException
	{
		try
		{
			if(response.isSuccessful())
			{
                result.status = 1;
                String json = null;
                // When encode is set, the raw bytes are decoded with that charset name; otherwise
                // string() takes the charset from the response headers.
                if(this.encode!=null){
                    byte[] bytes = response.body().bytes();
                    json = new String(bytes,this.encode);
                }else{
                    json = response.body().string();
                }
                
                if (json!=null){
                    result.data = json;
                }else{
                    result.summary = "data is empty!";
                }
                
			}
			else
				response.close();
		}
		catch(Exception ex)
		{
			try{
                LogHelper.i("Http.Response Error",call.request().url().toString(),  ex);
                result.summary  = ex.getMessage();
            }catch (Exception pex){
                ;
            }
		}
		// Runs for every outcome, including non-2xx codes, where result carries no data from this
		// response.
		onCallback(result);
	}

	public void onCallback(JsonResult jsonResult)
	{
        LogHelper.i("Http.Response",JSONHelper.ToJSONString(jsonResult));
	}
}
