/*
 * Feeds two push messages as JSON strings to the Umeng message handler, then checks three things.
 * Both are saved as NotificationInfoS rows, notification id 100 carries the cargo text, and the
 * fourth tab lists both and then prunes the older one. push varies only sn and time, so both
 * messages share cargo, order, flag and address.
 */
package com.brinovex.cns.app.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.brinovex.cns.R;
import com.brinovex.cns.app.info.NotificationInfoS;
import com.umeng.message.PushAgent;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A pushed message is stored, notified, listed, and old messages are removed. */
public class PushTest extends AppTestBase {

    /**
     * Also used by other tests in the package. sn and time are spliced into the JSON unescaped, so
     * they must not contain quotes.
     */
    static void push(String sn, String time) {
        Context app = RuntimeEnvironment.getApplication();
        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, "{\"info\":\"电子元件\",\"sn\":\"" + sn
                + "\",\"ord\":\"DD1\",\"flag\":\"开箱报警\",\"address\":\"南京市\",\"time\":\"" + time + "\"}");
    }

    @Test
    public void storedNotifiedListedAndPruned() {
        MainAct main = CargoMapTest.openMain();
        push("BX10001", "2024-05-01 09:00:00");
        push("BX10002", "2024-05-03 10:00:00");
        assertEquals(2, db().findAll(NotificationInfoS.class).size());
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test polls until notification 100 exists before reading it, so the notification may
        // be posted after handleMessage returns.
        waitFor(() -> shadowOf(manager).getNotification(100) != null);
        Notification notification = shadowOf(manager).getNotification(100);
        assertTrue(shadowOf(notification).getContentText().toString().contains("您的货物[电子元件]"));

        click(main.findViewById(R.id.bottom_tab4));
        // The adapter still counts both messages here; the pruning shows up in the database rows
        // read next.
        assertEquals(2, main.sms_listView.getAdapter().getCount());
        // The first message is over a day older than the newest and is removed.
        List<NotificationInfoS> left = db().findAll(NotificationInfoS.class);
        // 09:00 on the 1st is 49 hours before 10:00 on the 3rd, so only BX10002 is left.
        assertEquals(1, left.size());
        assertEquals("BX10002", left.get(0).getSn());
    }
}
