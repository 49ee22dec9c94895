package com.brinovex.cns.app.server;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinovex.cns.app.analysis.PageHistoryRecordCount_Analysis;
import com.brinovex.cns.app.crypt.DESede;
import com.brinovex.cns.app.info.Parameter;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PageHistoryRecordCountApi {
	
	//初始化OKHTTP
	OkHttpClient okHttp = new OkHttpClient();
	//加密类
	DESede deSede = new DESede(Parameter.key);
	//历史轨迹解析类（Activity子类，须在主线程创建）
	PageHistoryRecordCount_Analysis pageHistoryRecordCount_Analysis = new PageHistoryRecordCount_Analysis();
	
	/**
	 * 请求货物历史轨迹的总条数（在线程池中同步执行），再按总条数请求全部轨迹
	 */
	public void getPageHistoryRecordCount(Context context, String url, String params, String sn, Handler handler){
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
				//HTTP请求成功，解密返回数据 {"code":"SUCCESS","result":总条数}
				JSONObject jsonObject = JSON.parseObject(deSede.decode(response.body().string()));
				if(jsonObject.get("code").equals("SUCCESS")){
					//由解析类请求轨迹并发送message对象
					pageHistoryRecordCount_Analysis.PageHistoryRecordCountAnalysis(context,
							String.valueOf(jsonObject.get("result")), sn, handler);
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
