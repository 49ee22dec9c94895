/*
 * Sends a blocking OkHttp multipart POST with one form field "str" to a given url, then decodes
 * the reply with DESede and parses it as JSON. A SUCCESS reply's result text goes to
 * CargoListRequestAnalysis along with the handler. Every other outcome sends a Message with arg1 0
 * and user-facing text through that handler. Because execute() blocks, callers must run this off
 * the Android main thread.
 */
package com.brinovex.cns.app.server;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinovex.cns.app.analysis.CargoListRequestAnalysis;
import com.brinovex.cns.app.crypt.DESede;
import com.brinovex.cns.app.info.Parameter;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CargoListApi {
	
	//初始化OKHTTP
	OkHttpClient okHttp = new OkHttpClient();
	//初始化信息
	Message message;	
	//加密类
	DESede deSede;
	//参数信息
	Parameter parameter = new Parameter();
	//货物列表解析类
	CargoListRequestAnalysis cargoListRequestAnalysis;
	
	public CargoListApi() {
		//初始化
		deSede = new DESede(parameter.Secretkey);
		cargoListRequestAnalysis = new CargoListRequestAnalysis();
	}
	
	/**
	 * str is sent as given, so the caller must encode it first; url and handler must be non-null.
	 */
	public void requestCargoListApi(String url, String str, Handler handler){
		//初始化Message
		message = new Message();
		try {
			MultipartBody.Builder builder = new MultipartBody.Builder();
	        builder.setType(MultipartBody.FORM);//表单提交
	        builder.addFormDataPart("str", str);
			//创建request请求，并设置后台地址
			Request request = new Request.Builder().url(url).post(builder.build()).build();
			//通过okhttp新建了一个call对象，该对象类似于打电话对象，通过execute()执行请求
			Response response = okHttp.newCall(request).execute();
			if (response.isSuccessful()) {
				//HTTP请求成功，解密返回数据
				JSONObject jsonObject = JSON.parseObject(deSede.decode(response.body().string()));
				Log.d("开始打印看板信息", ""+jsonObject);
				if(jsonObject.get("code").equals("SUCCESS")){
					//如果请求到的数据没有错，则进行json解析
					cargoListRequestAnalysis.cargoListResponseAnalysis(jsonObject.get("result").toString(), handler);										
					//解析类已发送message对象
					return;
				}else{
					//HTTP请求失败,能够传送一个message对象				
					message.arg1 = 0;
					// Appends a request to contact support to the server's own result text.
					message.obj = jsonObject.get("result")+",请联系客服处理";
				}
				
			} else {
				response.close();
				//HTTP请求失败,能够传送一个message对象				
				message.arg1 = 0;
				message.obj = "连接服务器失败";
			}
		} catch (Exception e) {
			//HTTP请求失败,能够传送一个message对象				
			message.arg1 = 0;
			// Covers network errors, decode or parse failures, and a reply missing "code".
			message.obj = "系统错误,请稍后再试";
			e.printStackTrace();
		}
		//利用handler对象发送message对象
		handler.sendMessage(message);
		
	}

}
