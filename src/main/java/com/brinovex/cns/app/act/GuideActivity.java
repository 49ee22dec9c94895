/*
 * Shows the guide screen. Its button starts MainAct and then finishes this activity, so Back from
 * the main screen does not lead to the guide again. It also registers in the application's
 * activity list so a global exit can close it.
 */
package com.brinovex.cns.app.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.brinovex.cns.R;
import com.brinovex.cns.app.util.SysMyApplication;

//引导页面：首次登录后显示，点击开始使用进入主页面
public class GuideActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题 一定要在setContentView上面
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, MainAct.class));
                finish();
            }
        });
        // 添加到Activity栈
        SysMyApplication.getInstance().addActivity(this);
    }
}
