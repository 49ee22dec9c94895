/*
 * Follows a pushed alarm to the cargo details. The Umeng handler gets a message for BX10005, and
 * the test waits for notification 100. It then starts NoticeDetailsActivity with the intent saved
 * in that notification's PendingIntent and waits for the details to load. The address checked
 * differs from the payload's, so it comes from what the details screen loads, not from the push.
 */
package com.brinovex.cns.app.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brinovex.cns.R;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A cargo searched by its code opens in the details. */
public class SearchTest extends AppTestBase {

    @Test
    public void tappedNotificationSearchesTheCargo() {
        MainAct main = CargoMapTest.openMain();
        Context app = RuntimeEnvironment.getApplication();
        PushAgent.getInstance(app).getMessageHandler().handleMessage(app,
                "{\"info\":\"电子元件\",\"sn\":\"BX10005\",\"ord\":\"DD2024050105\",\"flag\":\"开箱报警\","
                        + "\"address\":\"南京市\",\"time\":\"2024-05-03 10:00:00\"}");
        waitFor(() -> shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(100) != null);
        Notification notification = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(100);
        // getSavedIntent returns the intent the PendingIntent wraps, so the tap is simulated by
        // launching that intent directly.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();

        NoticeDetailsActivity details = Robolectric.buildActivity(NoticeDetailsActivity.class, tapped).setup().get();
        // The order number is polled because it arrives after setup. State and address are read
        // only once it shows.
        waitFor(() -> "DD2024050105".equals(text(details, R.id.cargo_info_number_txt)));
        assertEquals("开箱报警", text(details, R.id.cargo_state_txt));
        assertEquals("湖南省长沙市开福区", text(details, R.id.cargo_addre_txt));
    }
}
