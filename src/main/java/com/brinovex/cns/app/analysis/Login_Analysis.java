/*
 * Decrypts a login verification reply with the DESede key and posts arg1 1 with the JSON result
 * text when code is "SUCCESS", or arg1 0 with the result text otherwise.
 */
package com.brinovex.cns.app.analysis;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinovex.cns.app.crypt.DESede;
import com.brinovex.cns.app.info.Parameter;

public class Login_Analysis {
	Parameter parameter=new Parameter();
	DESede des=new DESede(Parameter.key);
	Message message;
	public void verification_Response_Analysis(String response,Handler handler){
		message=new Message();
		JSONObject ob=JSON.parseObject(des.decode(response));
		// A missing code key makes get return null and this call throw, so nothing is sent.
		if(ob.get("code").equals("SUCCESS")){
			message.arg1=1;//1标识请求返回成功
			message.obj=ob.get("result").toString();
		}else{
			message.arg1=0;//0标识返回失败，失败信息包含在Msg中
			message.obj=ob.get("result").toString();
		}
		handler.sendMessage(message);
		message=null;
	}
	
}
