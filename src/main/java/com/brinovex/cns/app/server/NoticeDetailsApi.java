package com.brinovex.cns.app.server;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinovex.cns.app.analysis.NoticeDetailsAnalysis;
import com.brinovex.cns.app.crypt.DESede;
import com.brinovex.cns.app.info.Parameter;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NoticeDetailsApi {
	
	//初始化OKHTTP
	OkHttpClient okHttp = new OkHttpClient();
	//加密类
	DESede deSede = new DESede(Parameter.key);
	//历史记录解析类（Activity子类，须在主线程创建）
	NoticeDetailsAnalysis noticeDetailsAnalysis = new NoticeDetailsAnalysis();
	
	/**
	 * 请求货物历史记录（在线程池中同步执行），解密后交给NoticeDetailsAnalysis解析
	 */
	public void requestNoticeDetailsListApi(String data, String url, Handler handler){
		//初始化Message
		Message message = new Message();
		try {
			MultipartBody.Builder builder = new MultipartBody.Builder();
			builder.setType(MultipartBody.FORM);//表单提交
			builder.addFormDataPart("str", data);
			//创建request请求，并设置后台地址
			Request request = new Request.Builder().url(url).post(builder.build()).build();
			Response response = okHttp.newCall(request).execute();
			if (response.isSuccessful()) {
				//HTTP请求成功，解密返回数据
				String json = deSede.decode(response.body().string());
				JSONObject jsonObject = JSON.parseObject(json);
				if(jsonObject.get("code").equals("SUCCESS")){
					//由解析类保存历史记录并发送message对象
					noticeDetailsAnalysis.NoticeDateilsisAnalyisi_Api(json, handler);
					return;
				}
				message.arg1 = 0;
				message.obj = jsonObject.get("result")+",请联系客服处理";
			} else {
				//HTTP请求失败,能够传送一个message对象
				message.arg1 = 0;
				message.obj = "连接服务器失败";
			}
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
