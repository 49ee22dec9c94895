/*
 * Shows the customer management screen without a title bar and binds its back button so that a tap
 * finishes the activity. It also registers itself in the application's activity list.
 */
package com.brinovex.cns.app.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinovex.cns.R;
import com.brinovex.cns.app.util.SysMyApplication;

public class CustomerManageActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_customer_manage);
        ButterKnife.bind(this);

        SysMyApplication.getInstance().addActivity(this);
    }
    @OnClick(R.id.back_relativeLayout_btn) void customerManageClick(){
        finish();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Swaps in the null_object layout after the activity is destroyed and only asks the VM for
        // a collection.
        setContentView(R.layout.null_object);
        System.gc();
    }
}
