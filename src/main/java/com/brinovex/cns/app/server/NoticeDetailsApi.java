/*
 * Fetches a cargo's history records through StrRequest.postForSuccess. The decrypted JSON is
 * serialised back to text and handed to NoticeDetailsAnalysis together with the same handler. On
 * failure the handler has already received the error message, and nothing else runs.
 */
package com.brinovex.cns.app.server;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.brinovex.cns.app.analysis.NoticeDetailsAnalysis;

public class NoticeDetailsApi {
	
	//历史记录解析类（Activity子类，须在主线程创建）
	NoticeDetailsAnalysis noticeDetailsAnalysis = new NoticeDetailsAnalysis();
	
	/**
	 * 请求货物历史记录（在线程池中同步执行），解密后交给NoticeDetailsAnalysis解析
	 */
	public void requestNoticeDetailsListApi(String data, String url, Handler handler){
		JSONObject jsonObject = StrRequest.postForSuccess(url, data, handler);
		if (jsonObject != null) {
			//由解析类保存历史记录并发送message对象
			noticeDetailsAnalysis.NoticeDetailsAnalysis_Api(jsonObject.toJSONString(), handler);
		}
	}

}
