/*
 * Launch screen that decides which activity to open next. If "brinovex_ncs.db" has no UserInfo
 * row, db_update copies the first UserInfo_1 row from "brinovex.db" and opens MainAct, or opens
 * RegisterActivity if that copy fails. Otherwise a two-second TimeCount runs. Its onFinish opens
 * GuideActivity on first launch after saving an InitInfo marker. On later launches it opens
 * MainAct when the stored user has an ECode, and RegisterActivity otherwise. The migration path
 * never starts the timer, so it skips the InitInfo check.
 */
package com.brinovex.cns.app.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Window;

import com.tencent.bugly.crashreport.CrashReport;
import com.brinovex.cns.R;
import com.brinovex.cns.app.info.InitInfo;
import com.brinovex.cns.app.info.UserInfo;
import com.brinovex.cns.app.info.UserInfo_1;
import com.brinovex.cns.app.util.SysMyApplication;
import com.umeng.message.PushAgent;
import com.ypy.eventbus.EventBus;

import java.util.List;

import net.tsz.afinal.FinalDb;

//欢迎页面
public class WelComeActivity extends Activity {
    FinalDb db;
    /**
     * Current database, read in onCreate, written by db_update and read again by
     * TimeCount.onFinish.
     */
    FinalDb db_cns;
    /**
     * Created in onCreate but started only when user rows exist, and cancelled in onDestroy.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wel_come);
        PushAgent.getInstance(this).onAppStart();
        // 初始化 Bugly 崩溃上报
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // 2000 ms total with 1000 ms ticks. onTick is empty, so only onFinish after two seconds
        // matters.
        time = new TimeCount(2000, 1000);
        // "brinovex.db" is read only as the source of UserInfo_1 records to migrate.
        db = FinalDb.create(this, "brinovex.db", true);
        SysMyApplication.getInstance().addActivity(this);
        db_cns = FinalDb.create(this, "brinovex_ncs.db");
        List<UserInfo> userList = db_cns.findAll(UserInfo.class);
        // An empty UserInfo table means no user has been stored yet, so the user is copied from
        // the other database instead of waiting for the timer.
        if (userList.size() == 0) {
            Log.d("开始导用户数据", ">>>>>>>>>>>>>>>>>>>>");
            db_update();
        } else {
            time.start();
        }

    }

    /**
     * Any failure falls into the catch and opens RegisterActivity. That includes findAll throwing,
     * or get(0) throwing IndexOutOfBoundsException when UserInfo_1 is empty.
     */
    private void db_update() {
        try {
            List<UserInfo_1> userInfo1 = db.findAll(UserInfo_1.class);
            UserInfo userInfos = new UserInfo();
            // The copied record always gets id 0. UserInfo_1's code becomes ECode and its phone
            // becomes Username.
            userInfos.setId(0);
            userInfos.setDev_num(userInfo1.get(0).getDev_num());
            userInfos.setECode(userInfo1.get(0).getCode());
            userInfos.setName(userInfo1.get(0).getName());
            userInfos.setFlag(userInfo1.get(0).getFlag());
            userInfos.setShortname(userInfo1.get(0).getShortname());
            userInfos.setUserId(userInfo1.get(0).getUserid());
            userInfos.setUsername(userInfo1.get(0).getPhone());
            // The row is saved before MainAct starts, so the next launch finds it and takes the
            // timer path.
            db_cns.save(userInfos);
            Log.d("开始用户数据导成功", ">>>>>>>>>>>>>>>>>>>");
            Intent intent = new Intent(this, MainAct.class);
            startActivity(intent);
        } catch (Exception e) {
            Log.d("开始用户数据导失败", ">>>>>>>>>>>>>>>>>>>>");
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivity(intent);
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        setContentView(R.layout.null_object);
        // Cancelling prevents onFinish from starting a new screen if this activity is destroyed
        // within the two seconds.
        time.cancel();
        time = null;
        db = null;
        System.gc();
    }

    /**
     * Inner class, so onFinish can use the outer db_cns and start activities from WelComeActivity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            try {
                // 首次启动时写入初始化记录并进入引导页
                List<InitInfo> initInfo = db_cns.findAll(InitInfo.class);
                // A null result and an empty result are both treated as a first launch.
                if (initInfo == null || initInfo.size() == 0) {
                    InitInfo initInfo1 = new InitInfo();
                    // Writing this single marker row makes every later launch take the else branch
                    // and skip the guide.
                    initInfo1.setId(1);
                    initInfo1.setInit("1");
                    initInfo1.setVersion("1.0");
                    db_cns.save(initInfo1);
                    Intent intent = new Intent(WelComeActivity.this, GuideActivity.class);
                    startActivity(intent);
                    System.gc();
                } else {
                    try {
                        List<UserInfo> list = db_cns.findAll(UserInfo.class);
                        // get(0) throws on an empty table, and that exception is caught below and
                        // routes to RegisterActivity.
                        Log.d("开始打印导成功的用户数据", "" + list.get(0).getUserId() + "|" + list.get(0).getECode() + "|" + list.get(0).getDev_num() + "|" + list.get(0).getUsername());
                        // A stored user without an ECode counts as not logged in. The throw sends
                        // it to the same RegisterActivity path as a missing user.
                        if (list.get(0).getECode() == null )
                            throw new Exception("未登录");
                        Intent intent = new Intent(WelComeActivity.this, MainAct.class);
                        startActivity(intent);

                    } catch (Exception e) {
                        Intent intent = new Intent(WelComeActivity.this, RegisterActivity.class);
                        startActivity(intent);
                        e.printStackTrace();
                    }
                    System.gc();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
