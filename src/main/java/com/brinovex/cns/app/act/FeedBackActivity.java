/*
 * Screen where the signed-in user writes feedback and sends it to the server. onCreate binds the
 * views and opens the local database. feedBackSubmit checks the text, takes the user id from the
 * first stored UserInfo row, wraps user_id and content as JSON, encrypts it with DESede and passes
 * it to Request. Request posts it and shows a toast based on the decrypted reply. onDestroy drops
 * the helper objects.
 */
package com.brinovex.cns.app.act;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinovex.cns.R;
import com.brinovex.cns.app.crypt.DESede;
import com.brinovex.cns.app.info.Parameter;
import com.brinovex.cns.app.info.UserInfo;
import com.brinovex.cns.app.util.SysMyApplication;
import com.brinovex.cns.app.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FeedBackActivity  extends Activity {

	FinalDb db_cns;

	@Bind(R.id.feed_back_txt)
	TextView feed_back_txt;

	String id;

	Parameter parameter = new Parameter();
	private DESede deSede = new DESede(Parameter.key);
	FinalHttp finalHttp = new FinalHttp();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feed_back);

		ButterKnife.bind(this);
		SysMyApplication.getInstance().addActivity(this);
		// Uses the same database file name as MyActivity, so UserInfo rows written by other
		// screens are visible here.
		this.db_cns = FinalDb.create(this, "brinovex_ncs.db");

	}


	@OnClick(R.id.back_img)
	void feedBack(){
		finish();
	}


	@OnClick(R.id.feed_submit)
	void feedBackSubmit(){

			String content=feed_back_txt.getText().toString();
			if(Util.isEmpty(content)){
				Toast.makeText(this,"意见内容不能为空！",Toast.LENGTH_SHORT).show();
				return;
			}else{
				// At least one UserInfo row must exist, and only the first is used; with an empty
				// table, get(0) throws IndexOutOfBoundsException.
				List<UserInfo> userInfo=this.db_cns.findAll(UserInfo.class);
				this.id=userInfo.get(0).getUserId();
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("user_id",id);
				map.put("content",content);

				Log.d("user_id="+id,"content="+content);

				AjaxParams ajaxParams = new AjaxParams();
				// The whole map travels as one encrypted form field named str; the second
				// argument, true, asks fastjson for pretty-printed JSON.
				ajaxParams.put("str", deSede.encode(JSON.toJSONString(map, true)));
				Request(ajaxParams);
			}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		setContentView(R.layout.null_object);
		parameter=null;
		deSede=null;
		db_cns=null;
		finalHttp=null;
		System.gc();
	}
	public void Request(AjaxParams params) {
		final DESede deSede=this.deSede;//回调可能在界面销毁（deSede置null）之后到达
		finalHttp.post(parameter.getUrl(4),params,new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String strJson) {
				super.onSuccess(strJson);
				// The reply is ciphertext too and is decrypted with the same key before parsing. A
				// code of SUCCESS means the feedback was accepted; otherwise the server's result
				// text becomes the toast.
				JSONObject object=JSONObject.parseObject(deSede.decode(strJson));
				if(object.get("code").equals("SUCCESS")){
					Toast.makeText(FeedBackActivity.this,"提交成功，感谢您对我们的支持！",Toast.LENGTH_SHORT).show();
				}else{
					Log.i("打印失败原因：",object.toString());
					Toast.makeText(FeedBackActivity.this,object.get("result").toString(),Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				try {
					JSONObject object=JSONObject.parseObject(deSede.decode(strMsg));
				} catch (Exception e) {//strMsg是错误描述，不是密文
					e.printStackTrace();
				}
				Toast.makeText(FeedBackActivity.this,"服务器请求失败了",Toast.LENGTH_SHORT).show();
			}
		});
	}

}
