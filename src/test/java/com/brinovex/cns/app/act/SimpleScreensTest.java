/*
 * Builds each of four simple screens and clicks its own back control, asserting that the activity
 * finishes. Each screen uses a different view id for back, so the table pairs a class with its id.
 */
package com.brinovex.cns.app.act;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brinovex.cns.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** About, customer management, alarm and notice settings open, and back closes them. */
public class SimpleScreensTest extends AppTestBase {

    @Test
    public void backClosesEachScreen() {
        Object[][] screens = {{AboutActivity.class, R.id.back_img}, {CustomerManageActivity.class, R.id.back_relativeLayout_btn},
                {CallThePoliceActivity.class, R.id.call_police_back}, {NoticeSettingActivity.class, R.id.notice_setting_back}};
        for (Object[] screen : screens) {
            Activity activity = Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class)).setup().get();
            click(activity.findViewById((int) screen[1]));
            // The class name labels a failure, so the screen that stayed open is named.
            assertTrue(activity.getClass().getName(), activity.isFinishing());
        }
    }
}
