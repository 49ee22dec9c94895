/*
 * Shows the notice settings screen without a title bar. Its only control is a back button that
 * finishes the activity. It registers itself in the application's activity list so a global exit
 * can close it.
 */
package com.brinovex.cns.app.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.brinovex.cns.R;
import com.brinovex.cns.app.util.SysMyApplication;

//通知设置页面
public class NoticeSettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题 一定要在setContentView上面
        setContentView(R.layout.activity_notice_setting);
        findViewById(R.id.notice_setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 添加到Activity栈
        SysMyApplication.getInstance().addActivity(this);
    }
}
