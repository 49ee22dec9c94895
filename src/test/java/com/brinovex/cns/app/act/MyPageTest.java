/*
 * Drives the My page from the main screen. The avatar on MainAct opens MyActivity, which shows the
 * seeded user's name and enterprise. Its first three grid cells open their screens, and its back
 * image finishes it. Its logout deletes the stored UserInfo and starts registration once the user
 * confirms. A separate MyActivity is built for the back check, so the first one is not already
 * finishing when the logout's own finish is asserted.
 */
package com.brinovex.cns.app.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.AdapterView;

import com.brinovex.cns.R;
import com.brinovex.cns.app.info.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** My page's names, cells, back and logout. */
public class MyPageTest extends AppTestBase {

    @Test
    public void namesCellsBackAndLogout() {
        seedUser();
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        click(main.findViewById(R.id.my_img));
        assertEquals(MyActivity.class.getName(), nextStarted(main));

        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals("张伟", text(my, R.id.user_name_txt));
        assertEquals("上海博诺货运有限公司", text(my, R.id.enterprise_name_txt));
        AdapterView<?> cells = my.findViewById(R.id.gridview);
        Class<?>[] opened = {CustomerManageActivity.class, CallThePoliceActivity.class, FeedBackActivity.class};
        for (int i = 0; i < opened.length; i++) {
            // performItemClick passes position i and id i with a null view, so the grid's listener
            // gets no view to look at. Cells 0 to 2 are checked in that order.
            cells.performItemClick(null, i, i);
            assertEquals(opened[i].getName(), nextStarted(my));
        }

        MyActivity back = Robolectric.buildActivity(MyActivity.class).setup().get();
        click(back.findViewById(R.id.back_img));
        assertTrue(back.isFinishing());

        click(my.findViewById(R.id.go_out));
        // Logout asks first. Pressing the positive button of the newest alert dialog confirms it,
        // and the database and next-activity checks come after that.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(db().findAll(UserInfo.class).isEmpty());
        assertEquals(RegisterActivity.class.getName(), nextStarted(my));
        assertTrue(my.isFinishing());
    }
}
