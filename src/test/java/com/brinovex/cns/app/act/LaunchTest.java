/*
 * Builds WelComeActivity under different stored states and checks which screen it starts. With no
 * user it goes to RegisterActivity at once. A user in the older brinovex.db is copied into the
 * current database and goes straight to MainAct. Otherwise the screen waits out a countdown and
 * chooses GuideActivity, MainAct or RegisterActivity from InitInfo and the user's code.
 */
package com.brinovex.cns.app.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brinovex.cns.R;
import com.brinovex.cns.app.info.InitInfo;
import com.brinovex.cns.app.info.UserInfo;
import com.brinovex.cns.app.info.UserInfo_1;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher routes by the stored user. */
public class LaunchTest extends AppTestBase {

    private WelComeActivity launch() {
        return Robolectric.buildActivity(WelComeActivity.class).setup().get();
    }

    private static void countDown() {
        // Advances looper time just past two seconds, enough for the countdown these tests wait
        // on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    @Test
    public void noUserOpensRegister() {
        WelComeActivity activity = launch();
        assertEquals(RegisterActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void oldDatabaseUserIsCopiedAndOpensMain() throws Exception {
        UserInfo_1 old = new UserInfo_1();
        // Sets the old record's fields by reflection, by field name.
        for (String[] f : new String[][]{{"dev_num", "DEV-13800138001"}, {"code", "10001"}, {"name", "上海博诺货运有限公司"},
                {"flag", "1"}, {"shortname", "张伟"}, {"userid", "U1001"}, {"phone", "13800138001"}}) {
            Field field = UserInfo_1.class.getDeclaredField(f[0]);
            field.setAccessible(true);
            field.set(old, f[1]);
        }
        FinalDb.create(RuntimeEnvironment.getApplication(), "brinovex.db").save(old);

        WelComeActivity activity = launch();
        // No countdown here: the copied user leads to MainAct straight from setup.
        assertEquals(MainAct.class.getName(), nextStarted(activity));
        List<UserInfo> users = db().findAll(UserInfo.class);
        // Exactly one user is copied, with code mapped to ECode, phone to Username and userid to
        // UserId.
        assertEquals(1, users.size());
        assertEquals("10001", users.get(0).getECode());
        assertEquals("13800138001", users.get(0).getUsername());
        assertEquals("U1001", users.get(0).getUserId());
    }

    @Test
    public void firstLaunchAfterLoginShowsGuideThenMain() {
        seedUser();
        WelComeActivity activity = launch();
        // Nothing starts during setup; the guide follows only after the countdown, which also
        // stores one InitInfo.
        assertNull(nextStarted(activity));
        countDown();
        assertEquals(GuideActivity.class.getName(), nextStarted(activity));
        assertEquals(1, db().findAll(InitInfo.class).size());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide.findViewById(R.id.guide_btn));
        assertEquals(MainAct.class.getName(), nextStarted(guide));
    }

    @Test
    public void loggedInOpensMainAfterCountdown() {
        seedUser();
        db().save(new InitInfo());
        WelComeActivity activity = launch();
        countDown();
        assertEquals(MainAct.class.getName(), nextStarted(activity));
    }

    @Test
    public void storedUserWithoutCodeOpensRegister() {
        // A user with an id but no ECode is routed to RegisterActivity even though InitInfo is
        // present.
        UserInfo user = new UserInfo();
        user.setUserId("U1001");
        db().save(user);
        db().save(new InitInfo());
        WelComeActivity activity = launch();
        countDown();
        assertEquals(RegisterActivity.class.getName(), nextStarted(activity));
    }
}
