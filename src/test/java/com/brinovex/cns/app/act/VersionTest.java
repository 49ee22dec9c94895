/*
 * Tests the update check against a server whose offered version each test can set; finally blocks
 * reset it to 1.1.1 so later tests see that value. On MainAct's start, a newer version shows a
 * dialog whose positive button downloads the package into the files dir and starts an install
 * intent. A failed download shows a toast, and a later check can still be accepted. From My page,
 * grid cell 3 runs the check: an equal version gives the already-latest message, and a newer one
 * can be installed twice in a row.
 */
package com.brinovex.cns.app.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AdapterView;

import com.brinovex.cns.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The version check on MainAct's start and on My page. */
public class VersionTest extends AppTestBase {

    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        seedUser();
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        // The check runs by itself after MainAct starts, so the test polls for a dialog whose
        // message begins with the offered version.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && dialogMessage().startsWith("最新版本为:1.1.1"));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // peek leaves the intent in place, so the following get returns that same intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must match the server's package byte for byte and must lie under
        // getFilesDir.
        assertArrayEquals(server.apk(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertTrue(install.getData().getPath().startsWith(main.getFilesDir().getPath()));
        // The progress dialog must be closed by the time the install intent is started.
        assertFalse(main.mProgress.isShowing());
    }

    @Test
    public void newerMajorVersionIsOfferedAndAFailedDownloadRetried() {
        seedUser();
        server.setVersion("2.0.0");
        try {
            MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && dialogMessage().startsWith("最新版本为:2.0.0"));
            // Points the first update entry at a URL the test expects to fail. This has to happen
            // after the dialog shows, once updateInfo has been filled.
            main.updateInfo.get(0).setUrl(server.url() + "files/missing.apk");
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            waitFor(() -> toast() != null && toast().startsWith("下载失败啦"));
            assertFalse(main.mProgress.isShowing());

            // The version is checked again and the update accepted once more.
            int shown = ShadowDialog.getShownDialogs().size();
            // Triggers a new check by hand. The dialog count is taken first so the wait can tell
            // the new dialog from the old one.
            main.updateVersion.getNewVersionName();
            waitFor(() -> ShadowDialog.getShownDialogs().size() > shown);
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        } finally {
            server.setVersion("1.1.1");
        }
    }

    @Test
    public void sameVersionIsAlreadyLatest() {
        seedUser();
        // Offering 1.1.0 must give the already-latest message, while 1.1.1 and 2.0.0 are offered
        // as updates.
        server.setVersion("1.1.0");
        try {
            MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
            AdapterView<?> cells = my.findViewById(R.id.gridview);
            // Cell 3 of the My page grid runs the version check.
            cells.performItemClick(null, 3, 3);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("当前已是最新版本", dialogMessage());
        } finally {
            server.setVersion("1.1.1");
        }
    }

    @Test
    public void myPageUpdateClosesProgressAndRunsAgain() {
        seedUser();
        server.setVersion("2.0.0");
        try {
            MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
            AdapterView<?> cells = my.findViewById(R.id.gridview);
            // Two rounds show that check, download and install can repeat on one activity. The
            // wait also requires the dialog to be showing, because the first round's dismissed
            // dialog, with the same message, stays the latest until a new one appears.
            for (int i = 0; i < 2; i++) {
                cells.performItemClick(null, 3, 3);
                waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                        && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                        && dialogMessage().startsWith("最新版本为:2.0.0"));
                click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
                waitFor(() -> shadowOf(my).peekNextStartedActivity() != null);
                // get consumes the intent, so the second round's peek waits for a new one.
                Intent install = shadowOf(my).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, install.getAction());
                assertTrue(install.getData().getPath().startsWith(my.getFilesDir().getPath()));
                assertFalse(my.mProgress.isShowing());
            }
        } finally {
            server.setVersion("1.1.1");
        }
    }
}
