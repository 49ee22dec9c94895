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
	public void NoticeDateilsisAnalyisi_Api(String ajaxData,Handler handler){
		
		message=new Message();
		db_cns=FinalDb.create(this,"brinovex_ncs.db",true);
		
		try {
			db_cns.deleteAll(CargoHistoryRecord.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			CargoHistoryRecord cargoHistoryRecord_1=new CargoHistoryRecord();
			JSONObject cargoHistoryRecord=JSON.parseObject(ajaxData);
			JSONArray addresses=(JSONArray)cargoHistoryRecord.get("result");
			List<CargoHistoryRecord> cargoHistoryRecord_2=JSON.parseObject(addresses.toString(),
					new TypeReference<List<CargoHistoryRecord>>(){});
			for (CargoHistoryRecord car : cargoHistoryRecord_2) {
				if(!Util.isEmpty(car.getAddress())){
					cargoHistoryRecord_1.setAddress(car.getAddress());
				}else{
					cargoHistoryRecord_1.setAddress(" ");
				}
				if(!Util.isEmpty(car.getDatetime())){
					cargoHistoryRecord_1.setDatetime(car.getDatetime());
				}else{
					cargoHistoryRecord_1.setDatetime(" ");
				}
				if(!Util.isEmpty(car.getFlag())){
					cargoHistoryRecord_1.setFlag(car.getFlag());
				}else{
					cargoHistoryRecord_1.setFlag("0");
				}
				if(!Util.isEmpty(car.getLat())){
					cargoHistoryRecord_1.setLat(car.getLat());
				}else{
					cargoHistoryRecord_1.setLat(" ");
				}
				if(!Util.isEmpty(car.getLng())){
					cargoHistoryRecord_1.setLng(car.getLng());
				}else{
					cargoHistoryRecord_1.setLng(" ");
				}
			db_cns.save(cargoHistoryRecord_1);
			}
			message.arg1=1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendMessage(message);
	}
}
