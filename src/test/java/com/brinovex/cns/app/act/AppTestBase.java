package com.brinovex.cns.app.act;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.brinovex.cns.app.info.UserInfo;
import com.brinovex.cns.backend.BackendServer;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.tsz.afinal.FinalDb;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs the app under Robolectric against the backend stand-in, started once on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so one server serves every test class in the JVM; nothing here stops it.
     */
    static BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Started on the first test only; port 0 lets the system pick a free port, which url()
        // then reports.
        if (server == null) {
            server = new BackendServer(0, Paths.get("stubs/server/data.json"));
            server.start();
        }
        // Reset before every test because some tests point this property at an unreachable port,
        // and that must not carry into the next test.
        System.setProperty("cns.server.url", server.url());
        // Screens of earlier tests never unregister; each test gets a fresh bus.
        Field bus = com.ypy.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // ButterKnife's click debounce is static and re-armed by a post that a finished test may
        // leave unrun.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // Forced on so the first click of a test is never dropped as a repeat of a click from an
        // earlier test.
        debounce.set(null, true);
    }

    static void click(View view) {
        // The click's effects are posted to the main looper; idling runs them before the caller
        // asserts.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static FinalDb db() {
        // Every call opens the same file, so what one call saves the next one finds.
        return FinalDb.create(RuntimeEnvironment.getApplication(), "brinovex_ncs.db");
    }

    /** Stores the data file's first user as a logged-in user. */
    static void seedUser() {
        UserInfo user = new UserInfo();
        user.setUserId("U1001");
        user.setECode("10001");
        user.setDev_num("DEV-13800138001");
        user.setName("上海博诺货运有限公司");
        user.setShortname("张伟");
        user.setUsername("13800138001");
        db().save(user);
    }

    /** Runs the main looper until the condition holds, while background requests go on. */
    static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 s; fail throws, which is the only other way out of the loop.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idle first, so callbacks that worker threads have posted are run before the
            // condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                // The sleep lets real background threads make progress between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A main-looper handler that records the arg1 of each message it gets. */
    static Handler recorder(List<Integer> sent) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only arg1 is kept; what and obj are dropped.
                sent.add(msg.arg1);
            }
        };
    }

    /** A finger drags upward over the view: a pull-up on a PullToRefresh list. */
    static void pullUp(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        // The last row must be in view before the drag, since a pull-up only starts at the end of
        // the list.
        list.setSelection(list.getCount() - 1);
        // Lets the new selection be laid out before the touch arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // The drag goes from y=400 to y=100, 300 px upward over 100 ms, and every event carries
        // the same down time t.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String dialogMessage() {
        // String.valueOf turns a null message into "null" instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started; each call takes one intent off the started queue.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
