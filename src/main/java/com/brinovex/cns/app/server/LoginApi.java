package com.brinovex.cns.app.server;

import android.os.Handler;
import android.os.Message;

import com.brinovex.cns.app.analysis.Login_Analysis;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoginApi {
	
	//初始化OKHTTP
	OkHttpClient okHttp = new OkHttpClient();
	//登录返回信息解析类
	Login_Analysis login_Analysis = new Login_Analysis();
	
	/**
	 * 请求短信验证码（在线程池中同步执行），返回数据交给Login_Analysis解析
	 */
	public void verificationCodeFinalHttpInit(String url, String params, Handler handler){
		//初始化Message
		Message message = new Message();
		try {
			MultipartBody.Builder builder = new MultipartBody.Builder();
			builder.setType(MultipartBody.FORM);//表单提交
			builder.addFormDataPart("str", params);
			//创建request请求，并设置后台地址
			Request request = new Request.Builder().url(url).post(builder.build()).build();
			Response response = okHttp.newCall(request).execute();
			if (response.isSuccessful()) {
				//HTTP请求成功，由解析类发送message对象
				login_Analysis.verification_Response_Analysis(response.body().string(), handler);
				return;
			}
			//HTTP请求失败,能够传送一个message对象
			message.arg1 = 0;
			message.obj = "连接服务器失败";
		} catch (Exception e) {
			//HTTP请求失败,能够传送一个message对象
			message.arg1 = 0;
			message.obj = "系统错误,请稍后再试";
			e.printStackTrace();
		}
		//利用handler对象发送message对象
		handler.sendMessage(message);
	}

}
