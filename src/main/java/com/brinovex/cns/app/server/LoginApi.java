/*
 * Requests an SMS verification code. The response body from StrRequest.post goes to
 * Login_Analysis. A failed request has already reported its error to the handler, so nothing more
 * happens here.
 */
package com.brinovex.cns.app.server;

import android.os.Handler;

import com.brinovex.cns.app.analysis.Login_Analysis;

public class LoginApi {
	
	//登录返回信息解析类
	Login_Analysis login_Analysis = new Login_Analysis();
	
	/**
	 * 请求短信验证码（在线程池中同步执行），返回数据交给Login_Analysis解析
	 */
	public void verificationCodeFinalHttpInit(String url, String params, Handler handler){
		String body = StrRequest.post(url, params, handler);
		if (body != null) {
			//HTTP请求成功，由解析类发送message对象
			login_Analysis.verification_Response_Analysis(body, handler);
		}
	}

}
