/*
 * Seeds a user and one empty CargoMapInfo row, then opens SettingActivity and checks its header.
 * Four rows must each start their own screen. Clearing the cache must empty CargoMapInfo, and
 * logging out must delete UserInfo and start RegisterActivity. Both of these destructive actions
 * go through a dialog that confirm accepts.
 */
package com.brinovex.cns.app.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.brinovex.cns.R;
import com.brinovex.cns.app.info.CargoMapInfo;
import com.brinovex.cns.app.info.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings show the user, open their screens, clear the map cache and log out. */
public class SettingsTest extends AppTestBase {

    /**
     * Presses the positive button of the most recently shown alert dialog, so it must come right
     * after the click that opened that dialog.
     */
    private static void confirm() {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void userScreensCacheAndLogout() {
        seedUser();
        // An empty row is enough, since the later check is only that the table ends up empty.
        db().save(new CargoMapInfo());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("上海博诺货运有限公司", text(settings, R.id.user_name));
        assertEquals("ID:10001", text(settings, R.id.user_id));
        // Each pair is a clickable view id and the activity it should start. The casts in the loop
        // rely on that order within the pair.
        Object[][] cells = {{R.id.notice, NoticeSettingActivity.class}, {R.id.customer, CustomerManageActivity.class},
                {R.id.about, AboutActivity.class}, {R.id.feed_back, FeedBackActivity.class}};
        for (Object[] cell : cells) {
            click(settings.findViewById((int) cell[0]));
            assertEquals(((Class<?>) cell[1]).getName(), nextStarted(settings));
        }

        click(settings.findViewById(R.id.clear));
        confirm();
        assertTrue(db().findAll(CargoMapInfo.class).isEmpty());

        // Logout runs on the same activity after the cache check, so the user row is still there
        // until this point.
        click(settings.findViewById(R.id.cancellation_btn));
        confirm();
        assertTrue(db().findAll(UserInfo.class).isEmpty());
        assertEquals(RegisterActivity.class.getName(), nextStarted(settings));
    }
}
