/*
 * Logs a user in by phone number and verification code on a single screen. The code button
 * encrypts the number with DESede and runs the request on a two-thread pool through LoginApi; the
 * result comes back to the main thread through handler, which starts a 120-second countdown on
 * that button. Submit encrypts mobile, code and push registration id and posts them with
 * FinalHttp. login stores the user or an ErrorInfo row in FinalDb, then posts an EventBus message
 * that onEventMainThread turns into opening MainAct or showing the stored error.
 */
package com.brinovex.cns.app.act;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinovex.cns.R;
import com.brinovex.cns.app.crypt.DESede;
import com.brinovex.cns.app.info.ErrorInfo;
import com.brinovex.cns.app.info.Parameter;
import com.brinovex.cns.app.info.UserInfo;
import com.brinovex.cns.app.server.ApiServer;
import com.brinovex.cns.app.server.LoginApi;
import com.brinovex.cns.app.thread.ThreadPoolUtils;
import com.brinovex.cns.app.util.Msg;
import com.brinovex.cns.app.util.SysMyApplication;
import com.brinovex.cns.app.util.SystemBarTintManager;
import com.brinovex.cns.app.util.Util;
import com.umeng.message.PushAgent;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class RegisterActivity extends Activity {
    @Bind(R.id.verification_btn)
    Button verification_btn;
    @Bind(R.id.user_phone)
    EditText user_phone;
    @Bind(R.id.user_verification_code)
    EditText user_verification_code;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    /**
     * Created in onCreate, cancelled and set to null in onDestroy; handler checks it for null
     * before starting it.
     */
    private TimeCount time;
    String phone;
    /**
     * Used both to encrypt outgoing request bodies and to decrypt login responses; onDestroy sets
     * it to null, which onSuccess reads as the sign that the screen is gone.
     */
    private DESede deSede=new DESede(Parameter.key);
    Parameter parameter=new Parameter();
    UserInfo userInfo=new UserInfo();
    ErrorInfo errorInfo=new ErrorInfo();
    ApiServer apiServer=new ApiServer();
    FinalHttp finalHttp=new FinalHttp();
    Util util;
    /**
     * Opened in onCreate and reopened in login; holds the saved UserInfo and the ErrorInfo rows
     * that the LoginFail branch reads.
     */
    FinalDb db_cns;
    List<ErrorInfo> errorInfos;
    String device_token;
    PushAgent pushAgent;                    //推送
    LoginApi loginApi=new LoginApi();       //异步登陆API
    ThreadPoolUtils threadPoolUtils = new ThreadPoolUtils(ThreadPoolUtils.Type.FixedThread, 2);/* 加载数据线程池 两线程*/
    /**
     * Created during construction on the main thread, so messages sent from the pool thread are
     * handled there and may touch views; arg1 of 1 starts the countdown and toasts obj, 0 only
     * toasts obj, and any other value is ignored.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1==1){
                if (time!=null){//界面销毁后time为null
                    time.start();//倒计时
                }
                msg(msg.obj.toString());
            }else if (msg.arg1==0){
                msg(msg.obj.toString());
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.title_map_background_color);//通知栏所需颜色
        }
        setContentView(R.layout.activity_register);
        /*开启推送*/
        PushAgent.getInstance(this).onAppStart();
        pushAgent = PushAgent.getInstance(this);
        // Must follow setContentView, since the generated binder looks the views up by id in the
        // inflated layout.
        ButterKnife.bind(this);//开启注解

        /*注册一个事件接收*/
        EventBus.getDefault().register(this);

         /*添加到Activity容器中*/
        SysMyApplication.getInstance().addActivity(this);

        /*上下文 数据库名字*/
        db_cns = FinalDb.create(this, "brinovex_ncs.db");

        // 120000 ms in steps of 1000 ms gives about 120 ticks, for example 119500 remaining shows
        // as 119 seconds.
        time = new TimeCount(120000, 1000);//参数：第一个是时间，第二个是计时单位
    }
    /**
     * 生命周期函数：在Activity销毁时调用
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出时，注销注册的事件
        EventBus.getDefault().unregister(this);
        setContentView(R.layout.null_object);//释放setContentView资源
        parameter=null;
        userInfo=null;
        errorInfo=null;
        apiServer=null;
        finalHttp=null;
        deSede=null;
        phone=null;
        // Cancel must come before nulling so no further onTick or onFinish touches the button.
        time.cancel();//停止倒计时
        time=null;
        util=null;
        db_cns=null;
        errorInfos=null;
        device_token=null;
        // Shutting the pool down stops it from accepting new code requests from this screen.
        threadPoolUtils.shutdown();
        threadPoolUtils=null;
        loginApi=null;

        System.gc();//回收内存

    }

    /*半透明化*/
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears only the translucent status bit in the window flags and writes the
        // attributes back; the API 19 target matches the KitKat check in onCreate.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    @OnClick(R.id.verification_btn)
    void verificationBtn(){
        try {
            // Any code already typed is cleared whenever a new code is requested.
            user_verification_code.setText("");
            phone=user_phone.getText().toString();
            // Only input exactly 11 characters long is sent; anything else refocuses the phone
            // field and shows a toast.
            if (phone!=null&&phone.length()==11){
                Map<String,Object> map=new HashMap<>();//封装手机号码
                map.put("mobile",phone);

                Log.d("加密前的参数",""+JSON.toJSONString(map,true));
                // The body is encoded here on the main thread and captured as a final value by the
                // task, which only logs and sends it.
                final String params=deSede.encode(JSON.toJSONString(map,true));//加密，本次请求用自己的参数
                threadPoolUtils.submit(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("加密后的参数",""+params);
                        /*请求登录接口-验证码*/
                        loginApi.verificationCodeFinalHttpInit(parameter.getUrl(5),params,handler);
                    }
                });

            }else {
                user_phone.requestFocus();
                msg("请输入正确的手机号");
            }
        }catch (Exception e){
            // Any exception while building or encrypting the request shows the generic system
            // error dialog.
            confirmMsg();
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_submit)
    void btnsubmitClick(){
        // The push registration id is sent as dev_num and stored with the user.
        device_token=pushAgent.getRegistrationId();
            Log.d("开始登录之前打印token", "" + device_token);
            if (device_token==null){
                // Reads the id up to three more times back to back with no wait; if it is still
                // null the error dialog is shown and nothing is sent.
                for (int i=0;i<3;i++){
                    device_token=pushAgent.getRegistrationId();
                }
                if (device_token==null){
                    confirmMsg();
                    return;
                }
            }

            phone=user_phone.getText().toString();
            String verificationCode=user_verification_code.getText().toString();
            // Phone is checked before the code, so with both empty only the phone message is
            // shown.
            if (Util.isEmpty(phone)) {
                msg("手机号码不能为空");
            } else if (Util.isEmpty(verificationCode)) {
                msg("验证码不能为空");
            } else {
                Log.d("手机号是=" + phone, "device_token=" + device_token);
                /*封装参数*/
                registerParameterEncapsulation(phone, verificationCode, device_token);
                // The button stays disabled until a LoginFail event or onFailure re-enables it; on
                // success it stays disabled while MainAct opens.
                btn_submit.setText("登录中...");
                btn_submit.setEnabled(false);
            }
    }

    /**封装登录参数*/
    void registerParameterEncapsulation(String phone,String verificationCode,String sn){
        // The keys mobile, verify and dev_num form the login body.
        Map<String,Object> map=new HashMap<>();
        map.put("mobile",phone);
        map.put("verify",verificationCode);
        map.put("dev_num",sn);

        AjaxParams ajaxParams = new AjaxParams();
        String params=JSON.toJSONString(map, true);
        // The pretty-printed JSON is DESede-encrypted and sent as the single form field str.
        ajaxParams.put("str",deSede.encode(params));

        login(ajaxParams);
    }


    //////////////////////////////////EventBUs/接收消息///////////////////////////////////////////////////

    /**
     * 界面上只留一个响应函数。不能多个响应函数，因为开始注册了事件。
     */
    public void onEventMainThread(Msg event){
        // LoginOK and LoginFail are posted by login's callback; LoginOKMap is posted before
        // MainAct starts.
        if (event.getMsg().equals("LoginOK")){
                //登录成功后发送LoginOKMap消息
                EventBus.getDefault().post(new Msg("LoginOKMap"));
                Intent intent=new Intent(this,MainAct.class);
                startActivity(intent);
        }else if (event.getMsg().equals("LoginFail")){
            // Relies on login having deleted old ErrorInfo rows and saved one for this attempt
            // before posting LoginFail, so the first row is this attempt's message.
            msg(db_cns.findAll(ErrorInfo.class).get(0).getErrorInfo());
            btn_submit.setText("登录");
            btn_submit.setEnabled(true);
        }
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////




    /**
     * 返回键退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of the back key opens the dialog; held-key repeats are
        // ignored, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定要退出吗?");
            builder.setTitle("提示");
            builder.setPositiveButton("确认",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            // Closes the activities held by the application container, including
                            // this one, which was added in onCreate.
                            SysMyApplication.getInstance().exit();
                        }
                    });
            builder.setNegativeButton("取消",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
        return false;
    }

     /**
      * An inner class so its callbacks can reach verification_btn directly.
      */
     class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            verification_btn.setText("验证码");
            verification_btn.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // The button cannot be clicked during the countdown; onFinish restores the label and
            // clickability.
            verification_btn.setClickable(false);
            verification_btn.setText(millisUntilFinished / 1000 + "秒");
        }
    }
    void msg(String m) {
        Toast.makeText(this, m, Toast.LENGTH_SHORT).show();
    }
    void msgPermission(){
        // Shows a dialog with a single button that only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("请在系统设置中允许程序读取设备序列号，否则程序无法登陆");
        builder.setTitle("提示");
        builder.setPositiveButton("好的",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /*登录*/
    public void login(AjaxParams ajaxParams){
        // Clearing ErrorInfo before the request means each LoginFail shows only the error from the
        // current attempt.
        db_cns=FinalDb.create(this,"brinovex_ncs.db",true);
        db_cns.deleteAll(ErrorInfo.class);//只保留本次登录的错误信息
         finalHttp.post(parameter.getUrl(1), ajaxParams, new AjaxCallBack<String>() {

             @Override
             public void onSuccess(String t) {
                 super.onSuccess(t);
                 if (deSede==null){//界面已销毁
                     return;
                 }
                 // The reply is DESede-encrypted JSON; it is decrypted, parsed, and its code
                 // compared with SUCCESS.
                 JSONObject object=JSON.parseObject( deSede.decode(t));
                 Log.d("开始打印登录结果", "" + object);
                 if (object.get("code").equals("SUCCESS")) {
                    /*删除现有的用户信息*/
                     try {
                         // Removing stored users first leaves only the newly logged-in user; a
                         // failed delete is logged and login continues.
                         db_cns.deleteAll(UserInfo.class);
                     }catch (Exception e){
                         e.printStackTrace();
                     }
                     try {
                         UserInfo userInfos=JSON.parseObject(object.get("result").toString(), UserInfo.class);//JSON字符串转对象
                         // The stored user keeps the same device id that was sent in the request.
                         userInfos.setDev_num(device_token);
                         db_cns.save(userInfos);     //保存用户信息
                         EventBus.getDefault().post(new Msg("LoginOK"));
                     }catch (Exception e){
                         // Parse or save failures are turned into a stored ErrorInfo so the
                         // LoginFail handler has a row to show.
                         errorInfo.setErrorInfo("数据解析错误");
                         db_cns.save(errorInfo);
                         // The shared errorInfo object is reused for every save, so its text is
                         // cleared after each save.
                         errorInfo.setErrorInfo(null);
                         EventBus.getDefault().post(new Msg("LoginFail"));
                         e.printStackTrace();
                     }

                     //打印数据库信息
                     List<UserInfo> userInfo=db_cns.findAll(UserInfo.class);
                     Log.d("开始打印保存结果", "" + userInfo);
                 }else {
                     //解析登陆错误信息
                     errorInfo.setErrorInfo(object.get("result").toString());
                     db_cns.save(errorInfo);
                     errorInfo.setErrorInfo(null);
                     EventBus.getDefault().post(new Msg("LoginFail"));
                 }
             }

             @Override
             public void onFailure(Throwable t, int errorNo, String strMsg) {
                 super.onFailure(t, errorNo, strMsg);
                 // Network failure saves no ErrorInfo and posts no event, so the button is
                 // re-enabled here.
                 msg("连接服务器失败");
                 btn_submit.setText("登录");
                 btn_submit.setEnabled(true);
             }

         });

    }

    /*消息确认框*/
    public void confirmMsg(){
        // The button has no action of its own; tapping it just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("系统错误，请重试");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.create().show();
    }
}
