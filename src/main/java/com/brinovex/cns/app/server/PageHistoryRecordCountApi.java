/*
 * Asks the server how many history track points a cargo has. It then passes that count, with the
 * sn and the handler, to PageHistoryRecordCount_Analysis, which requests the points. Any failure
 * has already been reported to the handler by StrRequest.
 */
package com.brinovex.cns.app.server;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.brinovex.cns.app.analysis.PageHistoryRecordCount_Analysis;

public class PageHistoryRecordCountApi {
	
	//历史轨迹解析类（Activity子类，须在主线程创建）
	PageHistoryRecordCount_Analysis pageHistoryRecordCount_Analysis = new PageHistoryRecordCount_Analysis();
	
	/**
	 * 请求货物历史轨迹的总条数（在线程池中同步执行），再按总条数请求全部轨迹
	 */
	public void getPageHistoryRecordCount(Context context, String url, String params, String sn, Handler handler){
		//返回 {"code":"SUCCESS","result":总条数}
		JSONObject jsonObject = StrRequest.postForSuccess(url, params, handler);
		// String.valueOf turns the result into text whatever JSON type it arrived as. A missing
		// result becomes "null".
		if (jsonObject != null) {
			//由解析类请求轨迹并发送message对象
			pageHistoryRecordCount_Analysis.PageHistoryRecordCountAnalysis(context,
					String.valueOf(jsonObject.get("result")), sn, handler);
		}
	}

}
