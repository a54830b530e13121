/*
 * OkHttp interceptor that adds shared headers to each request: a stored token when there is one, a
 * fixed language value, and phoneModel, which joins brand, model, device, OS release and app
 * version with '|'. In debug mode it also logs the method, URL and body. The app version is looked
 * up from the PackageManager until it is found, then cached in the appVersion field.
 */
package com.MinoMex.http2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.MinoMex.StringUtil;
import com.tornelio.plugin.questionSuper.util.HawkUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RequestTokenInterceptor2 implements Interceptor
{
	private Context context;
	private static final Charset UTF8 = Charset.forName("UTF-8");
	public RequestTokenInterceptor2(Context context)
	{
			this.context=context;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request=chain.request();
		RequestBody body = request.body();

		StringBuilder sb = new StringBuilder();
		Request.Builder newBuilder = request.newBuilder();
		// 设置统一的请求头部参数
		String token =HawkUtil.getToken2();
		if(!TextUtils.isEmpty(token)){
			newBuilder.addHeader("token",token);
		}
		newBuilder.addHeader("language","cn");

		String BRAND = Build.BRAND;
		String MODEL = Build.MODEL;
		String DEVICE = Build.DEVICE;
		String RELEASE = Build.VERSION.RELEASE;

		try{
			if (StringUtil.isEmpty(appVersion)) {
				PackageInfo packageInfo =context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				if(packageInfo!=null)appVersion = packageInfo.versionName;
			}
		}catch (Exception e){

		}

		// Gives "brand|model|device|release|version"; if the version was never found, the last
		// part is appended as the text "null".
		StringBuilder append = new StringBuilder(BRAND).append("|").append(MODEL).append("|").append(DEVICE).append("|").append(RELEASE).append("|").append(appVersion);

		//手机配置型号
		newBuilder.addHeader("phoneModel",append.toString());

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(request.method()).append(request.url());
		if (body != null)
		{
			// 请勿直接使用body.string()方法来获取字符串信息
			Buffer buffer = new Buffer();
			// Writing into a separate Buffer gives the logged text while the request keeps its own
			// body to send.
			body.writeTo(buffer);
			// sb is never appended to, so nothing appears between '?' and the body text.
			stringBuilder.append("?").append(sb).append(buffer.readString(UTF8));
		}
		if(Httpbuild2.isDebug)Log.e("请求信息", stringBuilder.toString());
		// Proceeds with the rebuilt request, not the original one, so that the added headers are
		// sent.
		return chain.proceed(newBuilder.build());
	}
	/**
	 * Instance field, so each interceptor instance caches its own version string.
	 */
	String appVersion;
}
