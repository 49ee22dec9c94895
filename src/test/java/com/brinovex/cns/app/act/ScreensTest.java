/*
 * Opens every activity the manifest lists and checks that each gets a window. A user and one
 * CargoInfo row are seeded first, so screens that read them have data. The list comes from the
 * package manager, so a new manifest activity is covered without changing the test.
 */
package com.brinovex.cns.app.act;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.brinovex.cns.app.info.CargoInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Every screen of the manifest opens and resumes with the extras its callers give. */
public class ScreensTest extends AppTestBase {

    @Test
    public void everyManifestActivityOpens() throws Exception {
        seedUser();
        CargoInfo cargo = new CargoInfo();
        cargo.setSn("BX10002");
        cargo.setFlag("1");
        cargo.setMobile("13812345678");
        cargo.setName("客户");
        cargo.setDuration("3600");
        db().save(cargo);
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.brinovex.cns", PackageManager.GET_ACTIVITIES).activities;
        // A read that returned few or no activities would let the loop pass with little checked,
        // so a floor is asserted first.
        assertTrue(activities.length >= 16);
        for (ActivityInfo info : activities) {
            // asSubclass throws ClassCastException if a manifest entry names a class that is not
            // an Activity.
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            // Only these two screens get a string Id extra; all others open with a bare intent.
            if (type == NoticeDetailsActivity.class || type == SmsActivity.class) {
                intent.putExtra("Id", "1");
            }
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // The activity name is the failure message, so a broken screen is named in the report.
            assertTrue(info.name, activity.getWindow().getDecorView().getRootView() != null);
        }
    }
}
