/*
 * Builds the OkHttp client and the Retrofit instance that create API service proxies, and adds
 * helpers for a token header map and MD5 hex digests. initHttpBuild keeps one instance in the
 * static httpBuild field. Each createApi call rebuilds the shared mRetrofit with a base URL and
 * stores the result, so the URL used by the latest call replaces the one before it.
 */
package com.MinoMex.http2;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Httpbuild2
{

    private OkHttpClient client;
    /**
     * RequestTokenInterceptor2 reads this flag to decide whether to log the method, URL and body
     * of each request.
     */
    public static boolean isDebug=true;
    public    String  BaseUrl= "http://api.service.example:9999/";
    private Retrofit mRetrofit;
    public static Context context;
    public static Httpbuild2 httpBuild;
    public static final String pictureBaseUrl = "http://203.0.113.10:9000";
    public Httpbuild2(Context context)
    {
        File httpCacheDirectory = new File(context.getApplicationContext().getCacheDir(),context.getApplicationContext().getPackageName());
        // Caches responses on disk under the app's cache directory, in a folder named after the
        // package, up to 10 * 1024 * 1024 = 10,485,760 bytes.
        Cache cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
        OkHttpClient.Builder builder = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).cache(cache);
        // Every request made through this client passes through the interceptor, which adds the
        // token, language and phoneModel headers.
        builder.addInterceptor(new RequestTokenInterceptor2(context));
        client = builder.build();
        mRetrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl( BaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
    }



    public static void initHttpBuild(Context context){
        httpBuild = new Httpbuild2(context);
    }

    public <T> T createApi(Class<T> tClass)
    {
        // Resets the base URL to the BaseUrl field, undoing any URL that an earlier call to the
        // two-argument overload stored.
        mRetrofit = mRetrofit.newBuilder().baseUrl(BaseUrl).build();
        return mRetrofit.create(tClass);

    }

    public <T> T  createApi(Class<T> tClass, String baseUrl){
        // Retrofit rejects a base URL whose path does not end in '/', so baseUrl must end with
        // one.
        mRetrofit = mRetrofit.newBuilder().baseUrl(baseUrl).build();
        return mRetrofit.create(tClass);
    }

    public static Map<String,String> getHeaderMap(String token){
        Map<String,String> map=new HashMap<>();
        // A null or empty token gives an empty map, so no token header is sent.
        if(!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        return map;
    }


    public static   String toMd5(String str){
        // Null or empty input returns an empty string, not the digest of an empty string.
        if(TextUtils.isEmpty(str)){
            return "";
        }
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the same text hashes the same only
            // when that charset matches.
            digest.update(str.getBytes());
            byte[] messageDigest = digest.digest();
            //转16进制字符串，每个字节不足两位时补0
            String res="";
            for (int i = 0; i < messageDigest.length; i++) {
                // The & 0xFF mask turns a signed byte such as -1 into 255, giving "ff" rather than
                // "ffffffff".
                String temp = Integer.toHexString(messageDigest[i] & 0xFF);
                // For example 0x0A gives "a", which is padded to "0a", so the 16-byte digest
                // always yields 32 hex characters.
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                res+=temp;
            }
            return res;
        }catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable.
        return "";
    }
}
