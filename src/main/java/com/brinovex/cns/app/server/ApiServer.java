/*
 * Sends HTTP POSTs through FinalHttp to endpoints taken from Parameter, decodes each reply with
 * one shared DESede instance, parses it with fastjson, and writes the records into the local
 * FinalDb database, then posts a Msg string on the default EventBus to report the outcome. The Msg
 * carries only a status word, so the data itself is left in the tables. Each entry method clears
 * the tables it fills before storing, so new results replace earlier ones. The instance fields
 * pageType and errorInfo are shared between a request method and its reply handling.
 */
package com.brinovex.cns.app.server;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.brinovex.cns.app.crypt.DESede;
import com.brinovex.cns.app.info.CargoHistoryRecord;
import com.brinovex.cns.app.info.CargoInfo;
import com.brinovex.cns.app.info.CargoMapInfo;
import com.brinovex.cns.app.info.ErrorInfo;
import com.brinovex.cns.app.info.InitInfo;
import com.brinovex.cns.app.info.Parameter;
import com.brinovex.cns.app.info.UpdateInfo;
import com.brinovex.cns.app.util.Msg;
import com.brinovex.cns.app.util.SysMyApplication;
import com.brinovex.cns.app.util.Util;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ApiServer extends FinalActivity {	

	
	//网络请求HTTP实例化
    FinalHttp finalHttp = new FinalHttp();
    /**
     * Used only for the isEmpty checks when copying history records.
     */
    Util util = new Util();
    //数据库操作实例化
    FinalDb db_cns = FinalDb.create(SysMyApplication.getInstance(), "brinovex_ncs.db", true);
    Parameter parameter = new Parameter();
    /**
     * Field initialisers run in textual order, so parameter must stay above this line to be set
     * when the key is read; the same deSede encodes request bodies and decodes every reply.
     */
    private DESede deSede = new DESede(parameter.Secretkey);
    //错误
    ErrorInfo errorInfo;
    //为"1"时清空货物列表缓存
    String pageType;
    
    /**
     * Creates the single ErrorInfo that every failure path fills, saves and then clears.
     */
    public ApiServer(){
    	errorInfo = new ErrorInfo();
    }
	
	
	/*************************************************************
	 * 
	 * 地图物流打印
	 *
	 *************************************************************/
    public void cargoRequestHttpEncapsulation(AjaxParams params){
    	try {
			// The old map rows are removed before the request is sent, so if the request fails the
			// table stays empty rather than showing stale cargo.
			db_cns.deleteAll(CargoMapInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	// Only onSuccess is overridden, so a network failure posts no Msg at all.
    	finalHttp.post(parameter.getUrl(2), params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				//对数据进行依次解密
				JSONObject jsonObject = JSON.parseObject(deSede.decode(t));
				Log.d("开始解密地图信息请求结果", ""+jsonObject);
				// Replies whose code is not "SUCCESS" are dropped without a Msg.
				if(jsonObject.get("code").equals("SUCCESS")){
					saveRequest(jsonObject);				
				}
			}
		});
    }
    /**
     * 解析地址货物列表Json数据
     */
    void saveRequest(JSONObject json){
    	try {
			db_cns.deleteAll(ErrorInfo.class);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    	JSONObject json2 = (JSONObject) json.get("result");
    	JSONArray jsonArray = (JSONArray) json2.get("cargo");
		// A missing or empty cargo array is reported as MapFail; an error row is saved only if
		// posting that message itself throws.
		if((jsonArray==null)||(jsonArray.size()==0)){
			try {
				EventBus.getDefault().post(new Msg("MapFail"));
			} catch (Exception e1) {
				errorInfo.setErrorInfo("请求货物信息失败，请联系管理员");
				db_cns.save(errorInfo);
				EventBus.getDefault().post(new Msg("MapFail"));
				errorInfo.setErrorInfo(null);
				e1.printStackTrace();
			}
		}else{
			//接收返回的json数据
			
			Log.i("开始打印货物请求结果", ""+jsonArray);
	    	try {
	    		// Each entry has its own try, so a bad entry is skipped while the rest are still
	    		// saved.
	    		for(int i=0;i<jsonArray.size();i++){
		    		try {
		    			CargoMapInfo cargoMapInfo = new CargoMapInfo();

		    			JSONObject jsonObject = jsonArray.getJSONObject(i);
				    	cargoMapInfo.setSn(jsonObject.get("sn").toString());
				    	cargoMapInfo.setOrd_id(jsonObject.get("ord_id").toString());								    	
				    	cargoMapInfo.setOrd_info(jsonObject.get("ord_info").toString());
				    	cargoMapInfo.setDev_id(jsonObject.get("dev_id").toString());
				    	JSONObject jsonLoc = (JSONObject) json2.get("loc");
				    	try {
				    		// Location lookup by sn: a cargo with sn "A1" reads loc["A1"]. If that
				    		// key is absent, the catch below leaves the location fields unset, but
				    		// the row is still saved.
				    		JSONObject jsonSn = (JSONObject) jsonLoc.get(jsonObject.get("sn").toString());
				    		cargoMapInfo.setDatetime(jsonSn.get("datetime").toString());
				    		cargoMapInfo.setLat(jsonSn.get("lat").toString());
				    		cargoMapInfo.setLng(jsonSn.get("lng").toString());
				    		cargoMapInfo.setAddress(jsonSn.get("address").toString());
				    		// A flag that is not numeric throws here after the earlier location
				    		// fields were already set, so the row keeps those and has no flag.
				    		cargoMapInfo.setFlag(Integer.parseInt(String.valueOf(jsonSn.get("flag"))));
						} catch (Exception e) {
							e.printStackTrace();
						}                  
			    		db_cns.save(cargoMapInfo);
		    		} catch (Exception e) {
						e.printStackTrace();
					}
		    	}
	    		// MapOK is posted even when some entries were skipped by the inner catches.
	    		EventBus.getDefault().post(new Msg("MapOK"));
			} catch (Exception e) {
				errorInfo.setErrorInfo("解析出错");
				db_cns.save(errorInfo);
				EventBus.getDefault().post(new Msg("MapFail"));
				e.printStackTrace();
			}    
	    	// Resets the shared message so a later failure does not inherit this text.
	    	errorInfo.setErrorInfo(null);
		}    
    }
	
	
    /*************************************************************
	 * 
	 * 作业看板
	 *
	 *************************************************************/
    public void cargoRequestHttpEncapsulationList(AjaxParams params, String type){
    	// Read later when the reply is handled in cargoListHandle; it holds the type from the most
    	// recent list call.
    	pageType = type;
    	finalHttp.post(parameter.getUrl(3), params, new AjaxCallBack<String>() {    	
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				//对数据进行依次解密
				JSONObject jsonObject = JSON.parseObject(deSede.decode(t));
				// The success check is left to cargoListHandle.
				cargoListHandle(jsonObject);
			}
			
		});
    }
    
    /*************************************************************
     * 
     * 作业看板下拉
     * 活动待办打印
     * 活动结束打印
     *
     *************************************************************/
    public void cargoListHandle(JSONObject jsonObject){
    	try {
			db_cns.deleteAll(ErrorInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("开始打印作业看板请求结果", ""+jsonObject);
		if(jsonObject.get("code").equals("SUCCESS")){
			//如果请求到的数据没有错，则进行json解析
			
			//首先清除所有缓存
			db_cns.deleteAll(InitInfo.class);
			// pageType must be non-null here, and only cargoRequestHttpEncapsulationList sets it.
			if(pageType.equals("1")){
				try {
					db_cns.deleteAll(CargoInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			JSONObject result = (JSONObject) jsonObject.get("result");						
			InitInfo initInfo = new InitInfo();
			if((result.toString().length()>0)||(!result.toString().equals(""))){
				// The total page count is stored as an int, e.g. "totalpage":"5" gives 5.
				initInfo.setPage((Integer.parseInt(result.get("totalpage").toString())));					
				db_cns.save(initInfo);
				JSONArray jsonArray = (JSONArray) result.get("items");
				Object[] items;
				CargoInfo cargoInfo = new CargoInfo();
				try {
					// The array is serialised and parsed again, so each element comes back as an
					// Object that is then re-read from its text.
					items = getJsonToArray(jsonArray.toString());
					for(int i=0; i<items.length; i++){
						//把每一个对象转换为JSONObject
						JSONObject objects = JSONObject.parseObject(items[i].toString());
						//再获得这个JSONObject对象里面的每一个元素
						try {
							// Every field below follows one pattern. A non-empty value is copied.
							// An empty string, or a missing key (toString on null throws), falls
							// back to a default. Text fields get a single space, flag, id and
							// lnglat get "0", and nflag gets 0.
							if(objects.get("address").toString().length()>0){
								cargoInfo.setAddress(objects.get("address").toString());
							}else{
								cargoInfo.setAddress(" ");
							}
						} catch (Exception e) {
							cargoInfo.setAddress(" ");
							e.printStackTrace();
						}
						try {
							if(objects.get("mobile").toString().length()>0){
								cargoInfo.setMobile(objects.get("mobile").toString());
							}else{
								cargoInfo.setMobile(" ");
							}						
						} catch (Exception e) {
							cargoInfo.setMobile(" ");
							e.printStackTrace();
						}
						
						try {
							if(objects.get("sn").toString().length()>0){
								cargoInfo.setSn(objects.get("sn").toString());
							}else{
								cargoInfo.setSn(" ");
							}
						} catch (Exception e) {
							cargoInfo.setSn(" ");
							e.printStackTrace();
						}
						try {
							if(objects.get("ord_info").toString().length()>0){
								cargoInfo.setOrd_info(objects.getString("ord_info"));
							}else{
								cargoInfo.setOrd_info(" ");
							}						
						} catch (Exception e) {
							cargoInfo.setOrd_info(" ");
							e.printStackTrace();
						}
						
						try {
							if(objects.get("email").toString().length()>0){
								cargoInfo.setEmail(objects.get("email").toString());
							}else{
								cargoInfo.setEmail(" ");
							}
						} catch (Exception e) {
							cargoInfo.setEmail(" ");
							e.printStackTrace();
						}
						try {
							if(objects.get("naddress").toString().length()>0){
								cargoInfo.setNaddress(objects.get("naddress").toString());
							}else{
								cargoInfo.setNaddress(" ");
							}
						} catch (Exception e) {
							cargoInfo.setNaddress(" ");
							e.printStackTrace();
						}
						try {
							if(objects.get("duration").toString().length()>0){
								cargoInfo.setDuration(objects.get("duration").toString());
							}else{
								cargoInfo.setDuration(" ");
							}						
						} catch (Exception e) {
							cargoInfo.setDuration(" ");
							e.printStackTrace();
						}
						try {
							if(objects.get("code").toString().length()>0){
								cargoInfo.setCode(objects.get("code").toString());
							}else{
								cargoInfo.setCode(" ");
							}
						} catch (Exception e) {
							cargoInfo.setCode(" ");
							e.printStackTrace();
						}
						try {
							if(objects.get("flag").toString().length()>0){
								cargoInfo.setFlag(objects.get("flag").toString());
							}else{
								cargoInfo.setFlag("0");
							}
						} catch (Exception e) {
							cargoInfo.setFlag("0");
							e.printStackTrace();
						}
						try {
							if(objects.get("id").toString().length()>0){
								cargoInfo.setId(objects.get("id").toString());
							}else{
								cargoInfo.setId("0");
							}
						} catch (Exception e) {
							cargoInfo.setId("0");
							e.printStackTrace();
						}
						try {
							if(objects.get("ndatetime").toString().length()>0){
								cargoInfo.setNdatetime(objects.get("ndatetime").toString());
							}else{
								cargoInfo.setNdatetime(" ");
							}
						} catch (Exception e) {
							cargoInfo.setNdatetime(" ");
							e.printStackTrace();
						}
						try {
							if(objects.get("ord_id").toString().length()>0){
								cargoInfo.setOrd_id(objects.get("ord_id").toString());
							}else{
								cargoInfo.setOrd_id(" ");
							}
						} catch (Exception e) {
							cargoInfo.setOrd_id(" ");
							e.printStackTrace();
						}
						try {
							if(objects.get("name").toString().length()>0){
								cargoInfo.setName(objects.get("name").toString());
							}else{
								cargoInfo.setName(" ");
							}
						} catch (Exception e) {
							cargoInfo.setName(" ");
							e.printStackTrace();
						}
						try {
							if(objects.get("dev_id").toString().length()>0){
								cargoInfo.setDev_id(objects.get("dev_id").toString());
							}else{
								cargoInfo.setDev_id(" ");
							}
						} catch (Exception e) {
							cargoInfo.setDev_id(" ");
							e.printStackTrace();
						}
						try {
							if(objects.get("nflag").toString().length()>0){
								// A non-numeric nflag such as "x" throws NumberFormatException and
								// becomes 0.
								cargoInfo.setNflag( Integer.parseInt(objects.get("nflag").toString()));
							}else{
								cargoInfo.setNflag(0);
							}
						} catch (Exception e) {
							cargoInfo.setNflag(0);
							e.printStackTrace();
						}
						try {
							if(objects.get("lnglat").toString().length()>0){
								cargoInfo.setLnglat(objects.get("lnglat").toString());
							}else{
								cargoInfo.setLnglat("0");
							}
						} catch (Exception e) {
							cargoInfo.setLnglat("0");
							e.printStackTrace();
						}
						// The per-field catches never reach here, so only a failing save or array
						// parse ends the loop and leads to ListFail.
						db_cns.save(cargoInfo);
					}
					
					
					//加载列表页面				
					EventBus.getDefault().post(new Msg("ListOK"));
				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getDefault().post(new Msg("ListFail"));
				}			
				
			}
		}else{
			// On a non-SUCCESS reply the cached InitInfo and CargoInfo rows are kept, because
			// clearing happens only in the success branch.
			EventBus.getDefault().post(new Msg("ListFail"));
		}
    }

    
    
    /*************************************************************
     * 
     * 历史记录查询
     * 需要单号和页码
     * 
     *************************************************************/
    public void cargoHistoryAlert(String id, String page){
    	try {
			db_cns.deleteAll(CargoHistoryRecord.class);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			db_cns.deleteAll(ErrorInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		//自己封所求所需的提交内容
		Map<String,String> map = new HashMap<String,String>();
		map.put("cno", id);
		map.put("p", page);
				
		//模拟表单提交
		AjaxParams ajaxParams = new AjaxParams();
		//加密后提交
		ajaxParams.put("str", deSede.encode(JSON.toJSONString(map)));
		
		// Only onSuccess is overridden, so a network failure leaves both tables empty and posts
		// nothing.
		finalHttp.post(parameter.getUrl(10), ajaxParams, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject jsonObject = JSON.parseObject(deSede.decode(t));
					Log.d("开始打印历史信息", ""+jsonObject);
					CargoHistoryRecord cargoHistoryrecord = new CargoHistoryRecord();
					// A reply whose code is not "SUCCESS" stores nothing and posts no Msg.
					if(jsonObject.get("code").equals("SUCCESS")){
						try {
							JSONArray result = (JSONArray) jsonObject.get("result");
							// Maps the result array straight onto CargoHistoryRecord. Empty values
							// are replaced before saving: " " for text and "0" for flag.
							List<CargoHistoryRecord> list = JSON.parseObject(result.toString(), new TypeReference<List<CargoHistoryRecord>>() {});
							for (CargoHistoryRecord ex : list) {
								if(!util.isEmpty(ex.getAddress())){
									cargoHistoryrecord.setAddress(ex.getAddress());
								}else{
									cargoHistoryrecord.setAddress(" ");
								}
								if(!util.isEmpty(ex.getDatetime())){
									cargoHistoryrecord.setDatetime(ex.getDatetime());
								}else{
									cargoHistoryrecord.setDatetime(" ");
								}
								if(!util.isEmpty(ex.getFlag())){
									cargoHistoryrecord.setFlag(ex.getFlag());
								}else{
									cargoHistoryrecord.setFlag("0");
								}
								if(!util.isEmpty(ex.getLat())){
									cargoHistoryrecord.setLat(ex.getLat());
								}else{
									cargoHistoryrecord.setLat(" ");
								}
								if(!util.isEmpty(ex.getLng())){
									cargoHistoryrecord.setLng(ex.getLng());
								}else{
									cargoHistoryrecord.setLng(" ");
								}
								db_cns.save(cargoHistoryrecord);
							}							
							
							// Posted only after every record in the list has been saved.
							EventBus.getDefault().post(new Msg("HistoryRecordOK"));
						} catch (Exception e) {
							e.printStackTrace();
							try {
								errorInfo.setErrorInfo("数据解析错误");
								db_cns.save(errorInfo);
								errorInfo.setErrorInfo(null);
								EventBus.getDefault().post(new Msg("HistoryRecordFail"));
							} catch (Exception e2) {
								e2.printStackTrace();
							}
							
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					errorInfo.setErrorInfo("数据解析错误");
					db_cns.save(errorInfo);
					errorInfo.setErrorInfo(null);
					EventBus.getDefault().post(new Msg("HistoryRecordFail"));
				}
			}
		});
    }
    
    /**
     * 解析Json
     */
    public Object[] getJsonToArray(String json){
    	//json转为JSONArray形式
    	JSONArray jsonToArr2 = JSONArray.parseArray(json);
    	return jsonToArr2.toArray();
    }
    
    
    
    /*************************************************************
	 * 
	 * 版本更新
	 * 
	 *************************************************************/
    public void update(){
    	try {
			Log.d("版本更新", "清理缓存");
			db_cns.deleteAll(UpdateInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	Log.d("查看请求地址", ""+parameter.getUrl(12));
    	finalHttp.post(parameter.getUrl(12), new AjaxCallBack<String>() {
			
    		// Belongs to this callback, so each update call builds its own record.
    		UpdateInfo updateInfo = new UpdateInfo();
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				//解析JSON, 对数据进行依次解密
				JSONObject jsonObject = JSON.parseObject(deSede.decode(t));
				Log.i("新版本信息", jsonObject.toJSONString());
				try {
					db_cns.deleteAll(UpdateInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(jsonObject.get("code").equals("SUCCESS")){
					//如果请求到的数据没有错，则进行json解析
					JSONObject json = (JSONObject) jsonObject.get("result");
					
					try {
						// A fixed id of 1 keeps the table at one row.
						updateInfo.setId(1);
						updateInfo.setContent(json.get("desc").toString());
						// The version comes from result's "code", not from the outer status code
						// checked above.
						updateInfo.setVersion(json.get("code").toString());
						updateInfo.setUrl(json.get("url").toString());
						
						db_cns.save(updateInfo);
						EventBus.getDefault().post(new Msg("updateOK"));
					} catch (Exception e) {
						e.printStackTrace();
						EventBus.getDefault().post(new Msg("updateFail"));
					}
					
				}else{
					EventBus.getDefault().post(new Msg("updateFail"));
				}
				updateInfo=null;
			}


			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Log.d("请求出错了", ""+strMsg);
			}
		});
    }


}
