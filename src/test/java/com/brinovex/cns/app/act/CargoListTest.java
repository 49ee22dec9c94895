/*
 * Drives MainAct's cargo list against the test backend. Switching to the list loads page 1, and
 * going back to the map and returning reloads it. A pull-up then appends page 2. The test then
 * checks that recycled rows, a row tap and the share icon behave correctly. A second test calls
 * CargoListApi directly with an encrypted page request and counts the handler messages it yields.
 */
package com.brinovex.cns.app.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinovex.cns.R;
import com.brinovex.cns.app.crypt.DESede;
import com.brinovex.cns.app.info.CargoInfo;
import com.brinovex.cns.app.info.Parameter;
import com.brinovex.cns.app.server.CargoListApi;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.ShareAction;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The cargo list, its pages, a row's details and its share button. */
public class CargoListTest extends AppTestBase {

    @Test
    public void pagesDetailsAndShare() {
        seedUser();
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        PullToRefreshListView list = main.findViewById(R.id.listView);
        ListView rows = list.getRefreshableView();
        click(main.btn_list);
        // Page 1 has eleven rows: row 0 is the loading label, so ten of them are cargo.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 11);
        assertEquals(View.VISIBLE, main.listView_RelativeLayout.getVisibility());

        // Back to the map and to the list again: the list starts over at page 1.
        click(main.btn_map);
        // Keeps the current list object, so the wait below ends only once the reload has replaced
        // it and not on the old page's rows.
        List<CargoInfo> shown = main.cargoList;
        click(main.btn_list);
        waitFor(() -> main.cargoList != shown);
        pullUp(list);
        // After page 2 the adapter holds 14 rows and the database 13 cargo, so page 1's ten cargo
        // stay stored alongside the three new ones.
        waitFor(() -> rows.getAdapter().getCount() == 14);
        assertEquals(13, db().findAll(CargoInfo.class).size());

        // A row recycled from the cargo above it shows what a fresh row for its own cargo shows.
        View recycled = rows.getAdapter().getView(1, null, rows);
        // Each row from 2 to 13 is drawn into the view last used for the row above it. A field
        // left unset for one cargo would keep the previous cargo's value and fail the comparison
        // with a freshly inflated view.
        for (int i = 2; i < 14; i++) {
            recycled = rows.getAdapter().getView(i, recycled, rows);
            assertEquals(shown(rows.getAdapter().getView(i, null, rows)), shown(recycled));
        }

        // Row 1 is the first cargo (row 0 is the loading label).
        CargoInfo first = (CargoInfo) rows.getAdapter().getItem(1);
        rows.performItemClick(null, 1, 1);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("Id"));

        View row = rows.getAdapter().getView(1, null, rows);
        click(row.findViewById(R.id.imageView_share));
        // The share opens asynchronously, so the wait matches a title ending in this cargo's sn
        // rather than any share that was opened.
        waitFor(() -> ShareAction.getLastOpened() != null
                && ShareAction.getLastOpened().getTitle().endsWith(first.getSn()));
        assertTrue(ShareAction.getLastOpened().getTargetUrl().endsWith(first.getSn()));
    }

    /** The address, the arrival time if visible, and the state and exception icons of a row. */
    static String shown(View row) {
        // Hidden arrival text counts as empty, so a stale value in a hidden view does not make two
        // rows differ. The icons are compared by the resource id each drawable was created from.
        TextView arrival = row.findViewById(R.id.expected_arrival_txt);
        StringBuilder shown = new StringBuilder(((TextView) row.findViewById(R.id.cargo_address_list)).getText())
                .append('|').append(arrival.getVisibility() == View.VISIBLE ? arrival.getText() : "");
        shown.append('|').append(shadowOf(((ImageView) row.findViewById(R.id.headPortrait_img)).getDrawable()).getCreatedFromResId());
        for (int id : new int[] {R.id.imageView11, R.id.imageView12, R.id.imageView13, R.id.imageView14, R.id.imageView15, R.id.imageView16}) {
            shown.append('|').append(shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId());
        }
        return shown.toString();
    }

    @Test
    public void pageAnswerSendsOneMessage() {
        seedUser();
        List<Integer> sent = new ArrayList<>();
        Handler handler = recorder(sent);
        // Builds a page-1 request for the seeded device number, encrypted with DESede under
        // Parameter.key.
        String page = new DESede(Parameter.key).encode("{\"devnum\":\"DEV-13800138001\",\"p\":\"1\"}");
        new CargoListApi().requestCargoListApi(new Parameter().getUrl(3), page, handler);
        // There is only one idle and no waitFor, so the answer's message must already be queued
        // when requestCargoListApi returns. Exactly one message, with arg1 4, is expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(4), sent);
    }
}
