/*
 * Replaces the stored CargoHistoryRecord rows with those in a JSON response. It clears the table,
 * maps the response's result array to records, saves each one with blank fields defaulted, then
 * notifies the Handler.
 */
package com.brinovex.cns.app.analysis;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.brinovex.cns.app.info.CargoHistoryRecord;
import com.brinovex.cns.app.util.Util;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalDb;

public class NoticeDetailsAnalysis extends FinalActivity{
	Message message;
	FinalDb db_cns;
	Util util=new Util();
	public void NoticeDetailsAnalysis_Api(String ajaxData,Handler handler){
		
		message=new Message();
		db_cns=FinalDb.create(this,"brinovex_ncs.db",true);
		
		try {
			// Clearing comes before parsing, so a malformed response still leaves the table empty.
			db_cns.deleteAll(CargoHistoryRecord.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// One record object is reused for every element; each of its fields is reassigned on
			// every pass, so no value carries over.
			CargoHistoryRecord record=new CargoHistoryRecord();
			JSONObject json=JSON.parseObject(ajaxData);
			JSONArray result=(JSONArray)json.get("result");
			List<CargoHistoryRecord> records=JSON.parseObject(result.toString(),
					new TypeReference<List<CargoHistoryRecord>>(){});
			for (CargoHistoryRecord car : records) {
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
				// Util.isEmpty picks the fallback: a blank flag is stored as "0", and the other
				// blank fields as a single space.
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
			// arg1 becomes 1 only when every record is saved; on any failure the Message goes out
			// with arg1 0.
			message.arg1=1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendMessage(message);
	}
}
