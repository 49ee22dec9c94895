/*
 * Checks that confirming back on MainAct or RegisterActivity also finishes earlier screens:
 * AboutActivity and SettingActivity built first must finish as well.
 */
package com.brinovex.cns.app.act;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Back on MainAct or RegisterActivity, confirmed, finishes every screen. */
public class ExitTest extends AppTestBase {

    private static void backAndConfirm(Activity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void backFromMainOrRegisterFinishesAll() {
        seedUser();
        for (Class<? extends Activity> type : new Class[]{MainAct.class, RegisterActivity.class}) {
            // Fresh about and settings screens are built in each round, so the second round does
            // not reuse screens the first already finished.
            Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            Activity activity = Robolectric.buildActivity(type).setup().get();
            // Nothing is finishing before the confirm, so the finish is caused by the dialog's
            // positive button.
            assertFalse(about.isFinishing());
            backAndConfirm(activity);
            assertTrue(about.isFinishing() && settings.isFinishing() && activity.isFinishing());
        }
    }
}
