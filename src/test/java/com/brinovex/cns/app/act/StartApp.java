package com.brinovex.cns.app.act;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: launches the app the way Android does from the manifest (the launcher
 * activity, under Robolectric as the host) against the backend stand-in, follows the screens it
 * opens and prints the one it lands on with its texts. Not part of the test suite.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        // Limiting the launcher intent to this package makes resolveActivity pick the app's own
        // launcher screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name;
        Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("Backend stand-in: " + server.url());
        System.out.println("Started: " + name);
        // Builds each started screen in turn from the intent that started it, and stops at the
        // first screen that starts no other.
        for (Intent next; ; screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get()) {
            // Runs three seconds of posted and delayed main-thread work, so a start scheduled with
            // a delay still happens.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            next = shadowOf(screen).getNextStartedActivity();
            if (next == null) break;
            System.out.println("Opened: " + next.getComponent().getClassName());
        }
        System.out.println("Landed on: " + screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView());
    }

    /**
     * Depth first; a hidden or gone view skips its whole subtree, and empty texts are left out.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
