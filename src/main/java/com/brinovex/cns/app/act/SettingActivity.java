/*
 * Settings screen that shows the stored user's name and code and routes to other screens. onCreate
 * sets the layout, opens the "brinovex_ncs.db" database, binds views, registers with the app's
 * activity stack, and then fills the header from the UserInfo table. Navigation buttons start
 * other activities without finishing this one. Two confirmation dialogs change the database: one
 * deletes every CargoMapInfo row, and the other deletes every UserInfo row and opens
 * RegisterActivity.
 */
package com.brinovex.cns.app.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinovex.cns.R;
import com.brinovex.cns.app.info.CargoMapInfo;
import com.brinovex.cns.app.info.UserInfo;
import com.brinovex.cns.app.util.SysMyApplication;
import com.umeng.message.PushAgent;
import com.ypy.eventbus.EventBus;

import java.util.List;

import net.tsz.afinal.FinalDb;

//设置页面
public class SettingActivity extends Activity {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is only usable after that call.
     */
    @Bind(R.id.user_name)
    TextView user_name;
    @Bind(R.id.user_id)
    TextView user_id;
    /**
     * Opened in onCreate and shared by dataInit and both dialog handlers, and set to null in
     * onDestroy.
     */
    FinalDb db_cns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, otherwise the
        // call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        PushAgent.getInstance(this).onAppStart();
        // The database must be open before dataInit reads from it.
        db_cns = FinalDb.create(this, "brinovex_ncs.db");
        // Binding has to follow setContentView so the view lookups find the inflated layout.
        ButterKnife.bind(this);
        // 添加到Activity栈
        SysMyApplication.getInstance().addActivity(this);
        dataInit();
    }

    /**
     * Each row overwrites the same two TextViews, so the last UserInfo row wins: with rows A then
     * B, B's name is shown. With no rows, the TextViews keep their layout text.
     */
    private void dataInit() {
        List<UserInfo> userList = db_cns.findAll(UserInfo.class);
        for (UserInfo l : userList) {
            user_name.setText(l.getName());
            user_id.setText("ID:" + l.getECode());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        setContentView(R.layout.null_object);
        db_cns = null;
        System.gc();
    }

    @OnClick(R.id.back_img)
    void settingBack() {
        finish();
    }

    @OnClick(R.id.notice)
    void noticeClick() {
        Intent intent = new Intent(this, NoticeSettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.customer)
    void customerClick() {
        Intent intent = new Intent(this, CustomerManageActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.about)
    void aboutBack() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.feed_back)
    void feedBackClick() {
        Intent intent = new Intent(this, FeedBackActivity.class);
        startActivity(intent);
    }

    /**
     * Nothing is deleted here, because the cargo rows are removed only if the user confirms in
     * myDialog.
     */
    @OnClick(R.id.clear)
    void clear() {
        myDialog();
    }

    @OnClick(R.id.cancellation_btn)
    void cancellationBack() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要注销吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // A failed delete is only logged, and RegisterActivity is still started.
                try {
                    db_cns.deleteAll(UserInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This activity is not finished, so it stays on the stack beneath
                // RegisterActivity.
                startActivity(new Intent(SettingActivity.this, RegisterActivity.class));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Confirmation dialog whose positive button removes every CargoMapInfo row. Unlike the logout
     * delete, this delete is not wrapped in try, so a database exception propagates.
     */
    private void myDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("清理缓存会增加流量消耗!");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确认清理", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the delete runs.
                dialog.dismiss();
                db_cns.deleteAll(CargoMapInfo.class);
            }
        });
        builder.setNegativeButton("取消清理", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


}
