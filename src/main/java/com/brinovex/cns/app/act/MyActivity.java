/*
 * Profile screen that shows the stored user's short name and enterprise name, a grid of entries, a
 * version check and logout. onCreate, onResume and onRestart each call initMy and then initView,
 * which reload the UserInfo row and rebuild the grid adapter. Grid cell 3 records the installed
 * version. onEventMainThread handles updateOK and updateFail messages, and updateVersion can offer
 * a download: thread fetches the APK through finalHttp, drives mProgress and hands the finished
 * file to the system installer. Logout empties the local tables and opens RegisterActivity.
 */
package com.brinovex.cns.app.act;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinovex.cns.R;
import com.brinovex.cns.app.adapter.MyGridAdapter;
import com.brinovex.cns.app.info.CallThePoliceSetUp;
import com.brinovex.cns.app.info.CargoHistoryRecord;
import com.brinovex.cns.app.info.CargoInfo;
import com.brinovex.cns.app.info.CargoMapInfo;
import com.brinovex.cns.app.info.ErrorInfo;
import com.brinovex.cns.app.info.NoticeInfo;
import com.brinovex.cns.app.info.NoticeListToDescInfo;
import com.brinovex.cns.app.info.SmsInfo;
import com.brinovex.cns.app.info.UpdateInfo;
import com.brinovex.cns.app.info.UserInfo;
import com.brinovex.cns.app.util.BaseActivity;
import com.brinovex.cns.app.util.Msg;
import com.brinovex.cns.app.util.MyGridView;
import com.brinovex.cns.app.util.UpdateVersion;
import com.brinovex.cns.app.util.Util;
import com.umeng.message.PushAgent;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class MyActivity extends BaseActivity {


    FinalDb db_cns;
    FinalHttp finalHttp=new FinalHttp();
    List<UserInfo> userInfo;
    /**
     * Supplies both the installed version name and the remote version lookup that grid cell 3
     * uses.
     */
    UpdateVersion updateVersion =new UpdateVersion();
    /**
     * The installed app version, set only when grid cell 3 is tapped; updateVersion compares the
     * server's version against it.
     */
    String versionName;

    /**
     * Filled in onEventMainThread. Its first row supplies the new version name and, inside thread,
     * the download URL.
     */
    List<UpdateInfo> updateInfo;

    @Bind(R.id.enterprise_name_txt)
    TextView enterprise_name_txt;
    @Bind(R.id.user_name_txt)
    TextView user_name_txt;

    /**
     * Created by progressDialog right after the download thread starts; the download callbacks
     * update it and dismiss it.
     */
    ProgressDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my);
        PushAgent.getInstance(this).onAppStart();

        ButterKnife.bind(this);
        // Registering here lets onEventMainThread receive Msg events; onDestroy unregisters.
        EventBus.getDefault().register(this);

        initMy();
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Swaps in the null_object layout before the fields are cleared, which replaces the bound
        // view tree.
        setContentView(R.layout.null_object);
        gridview=null;
        userInfo=null;
        updateInfo=null;
        this.db_cns=null;
        updateVersion=null;
        finalHttp=null;
        versionName=null;

        System.gc();
    }

    /**
     * A first launch runs onCreate and then onResume, and returning from another screen runs
     * onRestart and then onResume. In both cases initMy and initView run twice, reopening the
     * database and replacing the grid adapter each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initMy();
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initMy();
        initView();
    }

    /**
     * EventBus calls this on the main thread because of its onEventMainThread name. updateOK leads
     * to updateVersion with the first stored UpdateInfo version, and updateFail shows a plain
     * up-to-date dialog. Any other message only refreshes updateInfo.
     */
    public void onEventMainThread(Msg msg){

        updateInfo = db_cns.findAll(UpdateInfo.class);
        if(msg.getMsg().equals("updateOK")){
            // Needs at least one UpdateInfo row; with none, get(0) throws.
            updateVersion(updateInfo.get(0).getVersion());
        }else if(msg.getMsg().equals("updateFail")){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("已经是最新版本了");
            builder.setTitle("版本检查");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        }


    }

    /**
     * Depends on at least one stored UserInfo row; an empty table makes get(0) throw
     * IndexOutOfBoundsException.
     */
    void initMy(){
        this.db_cns=FinalDb.create(this,"brinovex_ncs.db");
        this.userInfo=this.db_cns.findAll(UserInfo.class);
        this.user_name_txt.setText(this.userInfo.get(0).getShortname());
        this.enterprise_name_txt.setText(this.userInfo.get(0).getName());
    }

    private MyGridView gridview;
    private void initView() {
        gridview = findViewById(R.id.gridview);
        gridview.setAdapter(new MyGridAdapter(this));
        gridview.setOnItemClickListener(new  AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // Position 0 opens customer management, 1 opens the alarm screen, 2 opens feedback
                // and 3 runs the version check; any other position does nothing.
                switch (position){
                    case 0:
                        Intent intent_CustomerManageActivity = new Intent(MyActivity.this,CustomerManageActivity.class);
                        MyActivity.this.startActivity(intent_CustomerManageActivity);
                        break;
                    case 1:
                        Intent intent_CallThePoliceActivity = new Intent(MyActivity.this,CallThePoliceActivity.class);
                        MyActivity.this.startActivity(intent_CallThePoliceActivity);
                        break;
                    case 2:
                        Intent intent_FeedBackActivity = new Intent(MyActivity.this,FeedBackActivity.class);
                        MyActivity.this.startActivity(intent_FeedBackActivity);
                        break;
                    case 3:
                        try {
                            // An exception from reading the version or starting the lookup is
                            // printed and swallowed, so a failed check shows nothing on screen
                            // here.
                            MyActivity.this.versionName=updateVersion.getAppVersionName(MyActivity.this);
                            updateVersion.getNewVersionName();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        break;
                    default:
                        break;
                }

            }




        });
    }

    /**
     * A positive compareVersion result, for example server 1.2.10 against installed 1.2.9, offers
     * an update; an equal or older server version leads to the already-latest dialog.
     */
    public void updateVersion(String newVersionName){

        // Versions are compared part by part as numbers
        if(Util.compareVersion(newVersionName,versionName)>0){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("最新版本为:" + newVersionName + ",建议您立即更新");
            builder.setTitle("检测到新版本");

            builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which) {
                    PackageManager pm = MyActivity.this.getPackageManager();
                    // Checks WRITE_EXTERNAL_STORAGE for the package name written here. The
                    // download thread and progress dialog start only when the permission is
                    // granted.
                    boolean permission=(PackageManager.PERMISSION_GRANTED==pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "com.brinovex.cns"));
                    if(permission){
                        // new Thread(thread) runs the run method of the thread field on a fresh
                        // thread. The field itself is never started, so this can happen again on
                        // later taps.
                        new Thread(thread).start();
                        progressDialog();
                    }
                    else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(MyActivity.this);
                        builder.setTitle("权限提示");
                        builder.setMessage("更新需要存储设备读写权限，请在系统设置中允许货联网读写存储权限！");
                        builder.setIcon(R.drawable.alert);
                        builder.setCancelable(false);
                        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                                // Without the permission, the user is told to grant it in system
                                // settings, a ScanCodeFinish message is posted and this screen
                                // closes.
                                EventBus.getDefault().post(new Msg("ScanCodeFinish"));
                                finish();
                            }
                        });

                        builder.create().show();
                    }


                }

            });

            builder.setNegativeButton("暂不更新",	new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,	int which) {

                }
            });
            builder.create().show();
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(MyActivity.this);
            builder.setMessage("当前已是最新版本");
            builder.setTitle("版本检查");

            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        }

    }
    Thread thread=new Thread(){
        public   void  run(){
            // The APK is saved as brinovex.apk under the app's private files directory, and the
            // download URL comes from the first stored UpdateInfo row.
            String apkPath= getFilesDir().getAbsolutePath()+"/brinovex.apk";
            Log.i("apkPath",apkPath);
            super.run();
            finalHttp.download(updateInfo.get(0).getUrl(),apkPath,new AjaxCallBack<File>(){
                @Override
                public void onStart() {
                    super.onStart();
                    Log.i(">>>>>>>>>>>>>", "开始下载");
                }
                @Override
                public void onLoading(long count, long current) {
                    super.onLoading(count, current);
                    // Converts progress to an integer percentage for the horizontal bar. Equal
                    // counts give 100 without dividing, which covers a zero-length download where
                    // both are 0. Otherwise the fraction is truncated: 500 of 2000 bytes gives
                    // 0.25, which becomes 25.
                    int completed;
                    if(current==count){
                        completed=100;
                    }else{
                        float schedule = (float)current/count;
                        completed =(int)(schedule*100);
                    }
                    mProgress.setProgress(completed);
                }
                @Override
                public void onSuccess(File t) {
                    super.onSuccess(t);
                    mProgress.dismiss();
                    t.setReadable(true, false);//安装程序要能读取私有目录中的安装包
                    openFile(t);
                }
                @Override
                public void onFailure(Throwable t, int errorNo,String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    // The dialog was made non-cancelable, so it must be dismissed here or it would
                    // stay over the screen.
                    mProgress.dismiss();
                    msg("下载失败啦，失败原因：" + strMsg);
                    Log.i("错误信息",strMsg);
                }
            });
        }
    };
    /**
     * Asks the system to open the downloaded file as an Android package archive through a file
     * Uri; FLAG_ACTIVITY_NEW_TASK starts it in its own task.
     */
    private void openFile(File file) {
        Log.e("OpenFile", file.getName());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri data = Uri.fromFile(file);
        String type = "application/vnd.android.package-archive";
        intent.setDataAndType(data, type);
        startActivity(intent);
    }
    private void progressDialog(){
        mProgress = new ProgressDialog(MyActivity.this);
        mProgress.setIcon(R.drawable.download);
        mProgress.setTitle("版本更新");
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Neither outside touches nor the back key close the dialog; only the download callbacks
        // dismiss it.
        mProgress.setCanceledOnTouchOutside(false);
        mProgress.setCancelable(false);
        mProgress.show();
    }

    void msg(String Text) {
        Toast.makeText(MyActivity.this, Text, Toast.LENGTH_SHORT).show();
    }




    /**
     * Bound to both the back image and its enclosing layout, so either one closes the screen.
     */
    @OnClick({R.id.back_img,R.id.back_RelativeLayout})
    void back_img_OnClick(){
        MyActivity.this.finish();
    }

    @OnClick(R.id.go_out)
    public void go_out_onClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要注销吗?");
        builder.setTitle("提示");
        // Empties all ten local tables, including the UserInfo row that initMy needs, then opens
        // RegisterActivity and closes this screen. If one delete throws, the later deletes are
        // skipped, but the exception is caught so navigation still happens.
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {

                    db_cns.deleteAll(UserInfo.class);
                    db_cns.deleteAll(CallThePoliceSetUp.class);
                    db_cns.deleteAll(CargoHistoryRecord.class);
                    db_cns.deleteAll(CargoInfo.class);
                    db_cns.deleteAll(CargoMapInfo.class);
                    db_cns.deleteAll(ErrorInfo.class);
                    db_cns.deleteAll(NoticeInfo.class);
                    db_cns.deleteAll(NoticeListToDescInfo.class);
                    db_cns.deleteAll(SmsInfo.class);
                    db_cns.deleteAll(UpdateInfo.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent_RegisterActivity = new Intent(MyActivity.this,RegisterActivity.class);
                MyActivity.this.startActivity(intent_RegisterActivity);
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
