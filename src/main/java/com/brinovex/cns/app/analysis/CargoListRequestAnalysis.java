/*
 * Parses a cargo list JSON response. It saves the page count as an InitInfo row and each item as a
 * CargoInfo row in brinovex_ncs.db, then reports through the given Handler. Each item field is
 * read in its own try block, so a missing key or bad value falls back to a default instead of
 * dropping the item: a single space for most fields, and "0" or 0 for flag, nflag and lnglat. arg1
 * is 4 only when the whole loop finishes.
 */
package com.brinovex.cns.app.analysis;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brinovex.cns.app.info.CargoInfo;
import com.brinovex.cns.app.info.InitInfo;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalDb;

public class CargoListRequestAnalysis extends FinalActivity {
	FinalDb db_cns;
	Message message;
	public void cargoListResponseAnalysis(String ajaxData,Handler handler){
		message=new Message();
		// Opens brinovex_ncs.db through afinal's FinalDb with this object as the Context, again on
		// every call.
		db_cns=FinalDb.create(this,"brinovex_ncs.db",true);
		InitInfo initInfo=new InitInfo();
		try {
			JSONObject cargo=JSON.parseObject(ajaxData);
			// totalpage must be present and hold integer text. Otherwise the outer catch runs,
			// nothing is saved and arg1 stays 0.
			initInfo.setPage(Integer.parseInt(cargo.get("totalpage").toString()));
			db_cns.save(initInfo);
			// If items is missing, get returns null and the toString below throws into the outer
			// catch.
			JSONArray items=(JSONArray)cargo.get("items");//数组
			// One CargoInfo instance serves every item. Each field is assigned on every pass,
			// either from JSON or from its default, so no value carries over from an earlier item.
			CargoInfo db_cargo=new CargoInfo();
			// Converts the array to its elements, and each element is re-parsed from its text as a
			// JSONObject below.
			Object[] ob = getJsonToArray(items.toString());
			for(int i=0;i<ob.length;i++){//遍历数组
				JSONObject obj = JSONObject.parseObject(ob[i].toString());//遍历每一个数组元素
				try {
					// get returns null for a missing key, so toString throws and the catch stores
					// the default; an empty string takes the else branch and stores the same
					// default.
					if(obj.get("address").toString().length()>0){
						db_cargo.setAddress(obj.get("address").toString());
					}else{
						db_cargo.setAddress(" ");
					}
				} catch (Exception e) {
					db_cargo.setAddress(" ");
					e.printStackTrace();}
				try {
					if(obj.get("mobile").toString().length()>0){
						db_cargo.setMobile(obj.get("mobile").toString());
					}else{
						db_cargo.setMobile(" ");
					}
				} catch (Exception e) {
					db_cargo.setMobile(" ");
					e.printStackTrace();
				}
				try {
					if(obj.get("sn").toString().length()>0){
						db_cargo.setSn(obj.get("sn").toString());
					}else{
						db_cargo.setSn(" ");
					}
				} catch (Exception e) {
					db_cargo.setSn(" ");
					e.printStackTrace();
				}
				try {
					if(obj.get("ord_info").toString().length()>0){
						db_cargo.setOrd_info(obj.getString("ord_info"));
					}else{
						db_cargo.setOrd_info(" ");
					}
				} catch (Exception e) {
					db_cargo.setOrd_info(" ");
					e.printStackTrace();
				}
				try {
					if(obj.get("email").toString().length()>0){
						db_cargo.setEmail(obj.get("email").toString());
					}else{
						db_cargo.setEmail(" ");
					}
				} catch (Exception e) {
					db_cargo.setEmail(" ");
					e.printStackTrace();
				}
				try {
					if(obj.get("naddress").toString().length()>0){
						db_cargo.setNaddress(obj.get("naddress").toString());
					}else{
						db_cargo.setNaddress(" ");
					}
				} catch (Exception e) {
					db_cargo.setNaddress(" ");
					e.printStackTrace();
				}
				try {
					if(obj.get("duration").toString().length()>0){
						db_cargo.setDuration(obj.get("duration").toString());
					}else{
						db_cargo.setDuration(" ");
					}
				} catch (Exception e) {
					db_cargo.setDuration(" ");
					e.printStackTrace();
				}
				try {
					if(obj.get("code").toString().length()>0){
						db_cargo.setCode(obj.get("code").toString());
					}else{
						db_cargo.setCode(" ");
					}
				} catch (Exception e) {
					db_cargo.setCode(" ");
					e.printStackTrace();
				}
				try {
					if(obj.get("flag").toString().length()>0){
						db_cargo.setFlag(obj.get("flag").toString());
					}else{
						db_cargo.setFlag("0");
					}
				} catch (Exception e) {
					db_cargo.setFlag("0");
					e.printStackTrace();
				}
				try {
					if(obj.get("ndatetime").toString().length()>0){
						db_cargo.setNdatetime(obj.get("ndatetime").toString());
					}else{
						db_cargo.setNdatetime(" ");
					}
				} catch (Exception e) {
					db_cargo.setNdatetime(" ");
					e.printStackTrace();
				}
				try {
					if(obj.get("ord_id").toString().length()>0){
						db_cargo.setOrd_id(obj.get("ord_id").toString());
					}else{
						db_cargo.setOrd_id(" ");
					}
				} catch (Exception e) {
					db_cargo.setOrd_id(" ");
					e.printStackTrace();
				}
				try {
					if(obj.get("name").toString().length()>0){
						db_cargo.setName(obj.get("name").toString());
					}else{
						db_cargo.setName(" ");
					}
				} catch (Exception e) {
					db_cargo.setName(" ");
					e.printStackTrace();
				}
				try {
					if(obj.get("dev_id").toString().length()>0){
						db_cargo.setDev_id(obj.get("dev_id").toString());
					}else{
						db_cargo.setDev_id(" ");
					}
				} catch (Exception e) {
					db_cargo.setDev_id(" ");
					e.printStackTrace();
				}
				try {
					if(obj.get("nflag").toString().length()>0){
						// Non-numeric text makes parseInt throw and is caught to store 0; for
						// example "3" stores 3 and "x" stores 0.
						db_cargo.setNflag(Integer.parseInt(obj.get("nflag").toString()));
					}else{
						db_cargo.setNflag(0);
					}
				} catch (Exception e) {
					db_cargo.setNflag(0);
					e.printStackTrace();
				}
				try {
					if(obj.get("lnglat").toString().length()>0){
						db_cargo.setLnglat(obj.get("lnglat").toString());
					}else{
						db_cargo.setLnglat("0");
					}
				} catch (Exception e) {
					db_cargo.setLnglat("0");
					e.printStackTrace();
				}
				db_cns.save(db_cargo);
				// The whole CargoInfo table is read once per item only to log the first row's
				// nflag.
				List<CargoInfo> saved=db_cns.findAll(CargoInfo.class);
				Log.d("开始打印保存结果",saved.get(0).getNflag()+"");
			}
			// Reached only after every item is saved. An earlier exception leaves arg1 at the new
			// Message's default of 0.
			message.arg1=4;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent whether or not parsing succeeded, so the receiver must check arg1.
		handler.sendMessage(message);
	}
	  /**
	   * Returns the elements of the JSON array text str as an Object array.
	   */
	  public Object[] getJsonToArray(String str) {
	        JSONArray ja = JSONArray.parseArray(str);
	        return ja.toArray();
	    }
}
