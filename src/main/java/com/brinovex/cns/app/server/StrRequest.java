/*
 * Shared transport for the API classes. post sends the parameter string as the multipart form
 * field str and returns the raw response text. postForSuccess adds DESede decryption and a check
 * of the code field. Either method reports a failure by sending one message with arg1 0 and an
 * error text to the handler, then returns null, so callers only need to check for null.
 */
package com.brinovex.cns.app.server;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinovex.cns.app.crypt.DESede;
import com.brinovex.cns.app.info.Parameter;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 以表单字段 str 提交加密参数（在线程池中同步执行）。失败时向handler发送 arg1=0 的message，并返回null
 */
class StrRequest {
	//初始化OKHTTP
	static final OkHttpClient okHttp = new OkHttpClient();

	//返回响应内容（密文）
	static String post(String url, String str, Handler handler) {
		String error;
		try {
			MultipartBody.Builder builder = new MultipartBody.Builder();
			builder.setType(MultipartBody.FORM);//表单提交
			builder.addFormDataPart("str", str);
			//创建request请求，并设置后台地址
			Request request = new Request.Builder().url(url).post(builder.build()).build();
			Response response = okHttp.newCall(request).execute();
			// Only 2xx responses return their body. Any other status closes the response and is
			// reported as a connection failure.
			if (response.isSuccessful()) {
				return response.body().string();
			}
			response.close();
			error = "连接服务器失败";
		} catch (Exception e) {
			error = "系统错误,请稍后再试";
			e.printStackTrace();
		}
		fail(handler, error);
		return null;
	}

	//返回解密后 code 为 SUCCESS 的JSON
	static JSONObject postForSuccess(String url, String str, Handler handler) {
		// A null body means post has already messaged the handler. Returning here avoids sending a
		// second message.
		String body = post(url, str, handler);
		if (body == null) {
			return null;
		}
		String error;
		try {
			JSONObject jsonObject = JSON.parseObject(new DESede(Parameter.key).decode(body));
			// A missing code key throws here and is reported as a system error. Any other code
			// reports the server's result text with a suffix; for example, result "x" gives
			// "x,请联系客服处理".
			if (jsonObject.get("code").equals("SUCCESS")) {
				return jsonObject;
			}
			error = jsonObject.get("result") + ",请联系客服处理";
		} catch (Exception e) {
			error = "系统错误,请稍后再试";
			e.printStackTrace();
		}
		fail(handler, error);
		return null;
	}

	//请求失败,能够传送一个message对象
	private static void fail(Handler handler, String error) {
		Message message = new Message();
		message.arg1 = 0;
		message.obj = error;
		handler.sendMessage(message);
	}
}
