/*
 * Screen that reads an "Id" string extra, shows it in a toast, parses it to an int and passes it
 * to dataLoad, which opens the database and loads all CargoInfo rows.
 */
package com.brinovex.cns.app.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brinovex.cns.R;
import com.brinovex.cns.app.info.CargoInfo;
import com.brinovex.cns.app.util.SysMyApplication;
import com.umeng.message.PushAgent;
import com.ypy.eventbus.EventBus;

import net.tsz.afinal.FinalDb;

//短信详情页面
public class SmsActivity extends Activity {
     /**
      * Opened in dataLoad and set to null in onDestroy.
      */
     FinalDb db_cns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sms);
        PushAgent.getInstance(this).onAppStart();
        ButterKnife.bind(this);
        // 添加到Activity栈
        SysMyApplication.getInstance().addActivity(this);
        // getExtras returns null when the intent carries no extras, which makes getString throw.
        // Integer.parseInt accepts "12" as 12 but throws NumberFormatException for a missing or
        // non-numeric value, so onCreate fails for a null or non-numeric "Id".
        Bundle bundle = getIntent().getExtras();
        String id = bundle.getString("Id");
        msg("看看接收到的参数" + id);
        dataLoad(Integer.parseInt(id));
    }


    void dataLoad(int id) {
        // A new handle is created on each call and replaces any earlier one in db_cns.
        db_cns = FinalDb.create(this, "brinovex_ncs.db");
        db_cns.findAll(CargoInfo.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        setContentView(R.layout.null_object);
        db_cns = null;
        System.gc();
    }

    /**
     * Short toast helper, called from onCreate to show the received Id.
     */
    void msg(String m) {
        Toast.makeText(this, m, Toast.LENGTH_SHORT).show();
    }


}
