/*
 * Shows the about screen without a title bar and binds its back image through ButterKnife so that
 * a tap calls aboutBack and finishes the activity. It also registers itself in the application's
 * activity list.
 */
package com.brinovex.cns.app.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinovex.cns.R;
import com.brinovex.cns.app.util.SysMyApplication;

public class AboutActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题 一定要在setContentView（R.id.**）方法上面


        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);


        // Adds this activity to the shared list kept by SysMyApplication; onDestroy never removes
        // it.
        SysMyApplication.getInstance().addActivity(this);
    }
    @OnClick(R.id.back_img)void aboutBack(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only asks the VM for a collection after teardown; the VM may ignore the request.
        System.gc();
    }


}
