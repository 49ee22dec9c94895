/*
 * Fetches a cargo's history track and stores it as CargoHistoryRecord rows in brinovex_ncs.db,
 * replacing the old rows. The request posts sn as cno and count as limit, DESede-encrypted JSON in
 * form field str, to parameter.getUrl(10), and the reply is decrypted the same way. The Handler
 * gets arg1 3 on success or 0 with a reason. Success also posts a HistoryRecordOK Msg on the
 * default EventBus.
 */
package com.brinovex.cns.app.analysis;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.brinovex.cns.app.crypt.DESede;
import com.brinovex.cns.app.info.CargoHistoryRecord;
import com.brinovex.cns.app.info.Parameter;
import com.brinovex.cns.app.util.Msg;
import com.brinovex.cns.app.util.Util;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalDb;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PageHistoryRecordCount_Analysis extends FinalActivity{
	Parameter parameter = new Parameter();
	DESede des = new DESede(Parameter.key);
	OkHttpClient okHttp = new OkHttpClient();
	Message message;
	FinalDb db_cns;
	Util util = new Util();

	/**
	 * execute() runs the HTTP call synchronously and blocks until the reply arrives. On Android
	 * the caller must therefore be off the main thread.
	 */
	public void PageHistoryRecordCountAnalysis(Context context,String count,
			String sn, Handler handler) {
		db_cns = FinalDb.create(context, "brinovex_ncs.db", true);
		try {
			// Old records are deleted before the request, so a failed request leaves no history
			// stored.
			db_cns.deleteAll(CargoHistoryRecord.class);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		message = new Message();
		try {
			Map<String, String> params = new HashMap<>();
			params.put("cno", sn);
			params.put("limit", count);
			String data = des.encode(JSON.toJSONString(params));
			MultipartBody.Builder builder = new MultipartBody.Builder();
			builder.setType(MultipartBody.FORM);
			builder.addFormDataPart("str", data);
			Request ajax = new Request.Builder()
					.url(parameter.getUrl(10))
					.post(builder.build()).build();
			Response resultHistory = okHttp.newCall(ajax).execute();
			if (resultHistory.isSuccessful()) {
				Log.d("开始处理历史轨迹信息", "33333333333");
				Log.d("开始查看请求的总条数",count+"");
				JSONObject json_result = JSON.parseObject(des.decode(resultHistory.body().string()));// 刚返回的一段json串

				CargoHistoryRecord record = new CargoHistoryRecord();
				// If code is SUCCESS but result cannot be parsed, the inner catch runs and leaves
				// arg1 0, no obj and no EventBus post.
				if (json_result.get("code").equals("SUCCESS")) {
					try {
						JSONArray result = (JSONArray) json_result
								.get("result");// JSON串中指定对象
						List<CargoHistoryRecord> records = JSON
								.parseObject(
										result.toString(),
										new TypeReference<List<CargoHistoryRecord>>() {
										});// 这一步是核心，将JSON串给了JAVABEAN对象
						// The single record object gets every field reassigned on each pass, so
						// saved rows never inherit earlier values.
						for (CargoHistoryRecord car : records) {
							Log.d("开始打印请求到的地址", ""+car.getAddress());
							if(!Util.isEmpty(car.getAddress())){
								record.setAddress(car.getAddress());
							}else{
								record.setAddress(" ");
							}
							if(!Util.isEmpty(car.getDatetime())){
								record.setDatetime(car.getDatetime());
							}else{
								record.setDatetime(" ");
							}
							if(!Util.isEmpty(car.getFlag())){
								record.setFlag(car.getFlag());
							}else{
								record.setFlag("0");
							}
							if(!Util.isEmpty(car.getLat())){
								record.setLat(car.getLat());
							}else{
								record.setLat(" ");
							}
							if(!Util.isEmpty(car.getLng())){
								record.setLng(car.getLng());
							}else{
								record.setLng(" ");
							}
							db_cns.save(record);
						}
						message.arg1 = 3;// 标识处理成功
						EventBus.getDefault().post(new Msg("HistoryRecordOK"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} else {
					message.arg1 = 0;
					// obj carries the server's result text plus a note asking the user to contact
					// support.
					message.obj = json_result.get("result") + ",请联系客服处理";
				}
			} else {
				resultHistory.close();
				message.arg1 = 0;
				// For example, an HTTP 500 reply yields obj "错误码:500,请联系客服处理".
				message.obj = "错误码:" + resultHistory.code() + ",请联系客服处理";
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Network and decryption failures end here with arg1 0 and obj unset.
			message.arg1 = 0;

		}

		handler.sendMessage(message);
		message = null;
	}

}
