package com.brinovex.cns.app.act;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brinovex.cns.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The SMS detail opens with its Id; WXEntryActivity opens. */
public class SmsAndWxTest extends AppTestBase {

    @Test
    public void smsDetailAndWxEntryOpen() {
        // The toast repeats the "Id" extra, here 3, so it shows that the extra arrived.
        SmsActivity sms = Robolectric.buildActivity(SmsActivity.class, new Intent().putExtra("Id", "3")).setup().get();
        // A toast left by an earlier test's MainAct request may come after it.
        assertTrue(ShadowToast.showedToast("看看接收到的参数3"));
        assertFalse(sms.isFinishing());
        // Built with no extras, the WeChat entry screen must still stay open.
        assertFalse(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
