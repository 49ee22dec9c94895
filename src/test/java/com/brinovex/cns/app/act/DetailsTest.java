/*
 * Tests NoticeDetailsActivity with cargo saved straight into the local database and the Id extra
 * choosing which one it shows. The tests cover the info fields, paging the history list, the call
 * and share buttons, and a reused history row showing its own icon. They also check that a history
 * answer arriving after destroy throws nothing, and that show-on-map finishes the screen and
 * focuses the main card without moving other markers.
 */
package com.brinovex.cns.app.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.brinovex.cns.R;
import com.brinovex.cns.app.info.CargoHistoryRecord;
import com.brinovex.cns.app.info.CargoInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.ShareAction;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Cargo details, its history pages, the phone call, "show on map" and share. */
public class DetailsTest extends AppTestBase {

    /**
     * Builds an unsaved cargo with fixed order info, address, phone, name and duration; only sn,
     * order id and flag vary.
     */
    static CargoInfo cargo(String sn, String ordId, String flag) {
        CargoInfo cargo = new CargoInfo();
        cargo.setSn(sn);
        cargo.setOrd_id(ordId);
        cargo.setOrd_info("电子元件");
        cargo.setFlag(flag);
        cargo.setAddress("上海市浦东新区");
        cargo.setMobile("13612345678");
        cargo.setName("客户甲");
        cargo.setDuration("3600");
        return cargo;
    }

    private static NoticeDetailsActivity open(String id) {
        Intent intent = new Intent().putExtra("Id", id);
        return Robolectric.buildActivity(NoticeDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void infoHistoryPagesCallAndShare() {
        seedUser();
        db().save(cargo("BX10002", "DD2024050102", "1"));
        db().save(cargo("BX10001", "DD2024050101", "4"));
        // Id "2" is expected to show the second cargo saved, BX10001, not the first.
        NoticeDetailsActivity details = open("2");
        assertEquals("DD2024050101", text(details, R.id.cargo_info_number_txt));
        assertEquals("客户开箱", text(details, R.id.cargo_state_txt));
        assertEquals("13612345678", text(details, R.id.phone_txt));

        PullToRefreshListView history = details.findViewById(R.id.cargo_history_info_listview);
        ListView rows = history.getRefreshableView();
        // The first history page gives eleven rows. After the pull-up the stored records drop to
        // eight and the rows to nine, so the second page replaces the first in both, with one row
        // more than the records.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 11);
        pullUp(history);
        waitFor(() -> "加载成功".equals(toast()));
        assertEquals(8, db().findAll(CargoHistoryRecord.class).size());
        assertEquals(9, rows.getAdapter().getCount());

        IntentFilter filter = new IntentFilter(Intent.ACTION_CALL);
        filter.addDataScheme("tel");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers an activity component with a tel-scheme ACTION_CALL filter, so the call intent
        // has something to resolve to. The intent it starts is then read back from the shadow.
        shadowOf(details.getPackageManager()).addActivityIfNotPresent(new ComponentName("phone", "phone.Call"));
        shadowOf(details.getPackageManager()).addIntentFilterForActivity(new ComponentName("phone", "phone.Call"), filter);
        click(details.findViewById(R.id.btn_phone));
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:13612345678"), call.getData());

        click(details.findViewById(R.id.imageView3));
        // Either of two state texts is accepted in the share text; the title must end with the sn.
        assertTrue(ShareAction.getLastOpened().getText().contains("客户开箱") || ShareAction.getLastOpened().getText().contains("已送达"));
        assertTrue(ShareAction.getLastOpened().getTitle().endsWith("BX10001"));
    }

    @Test
    public void recycledHistoryRowShowsItsOwnIcon() {
        seedUser();
        db().save(cargo("BX10004", "DD2024050104", "2"));
        ListView rows = ((PullToRefreshListView) open("1").findViewById(R.id.cargo_history_info_listview)).getRefreshableView();
        // Eight rows for BX10004. The loop skips row 0 and keeps the last row with flag "2" and
        // the last with flag "7"; an index stays 0 if its flag is absent.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 8);
        int alarm = 0, located = 0;
        for (int i = 1; i < 8; i++) {
            String flag = ((CargoHistoryRecord) rows.getAdapter().getItem(i)).getFlag();
            if (flag.equals("2")) alarm = i;
            if (flag.equals("7")) located = i;
        }
        // The located row is drawn into the view first made for the alarm row, so an icon the
        // adapter failed to reset would still show the alarm row's icon.
        View row = rows.getAdapter().getView(located, rows.getAdapter().getView(alarm, null, rows), rows);
        assertEquals(icon(rows.getAdapter().getView(located, null, rows)), icon(row));
    }

    static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.cargo_transport_state_image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void historyAnswerAfterLeavingIsDropped() throws Exception {
        seedUser();
        db().save(cargo("BX10001", "DD2024050101", "4"));
        // Only create() is called, without setup; the database filling below shows the history
        // request still runs.
        ActivityController<NoticeDetailsActivity> details =
                Robolectric.buildActivity(NoticeDetailsActivity.class, new Intent().putExtra("Id", "1")).create();
        // Polls up to 500 times at 20 ms, about ten seconds, for the ten history records to be
        // stored before destroying.
        for (int i = 0; i < 500 && db().findAll(CargoHistoryRecord.class).size() < 10; i++) Thread.sleep(20);
        assertEquals(10, db().findAll(CargoHistoryRecord.class).size());
        details.destroy();
        // The pause lets the request post its answer; the idle then handles it after destroy, and
        // the test passes if nothing throws.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showOnMapFillsMainCard() {
        MainAct main = CargoMapTest.openMain();
        Map<Object, LatLng> places = new HashMap<>();
        // Records each marker's position, keyed by its attached object, before anything moves.
        for (Marker m : main.mMapView.getMap().getMarkers()) places.put(m.getObject(), m.getPosition());
        db().save(cargo("BX10005", "DD2024050105", "3"));
        NoticeDetailsActivity details = open("1");
        click(details.findViewById(R.id.image_map_btn));
        assertTrue(details.isFinishing());
        waitFor(() -> "DD2024050105".equals(main.cargo_code_txt.getText().toString()));
        assertEquals("开箱报警", main.cargo_state.getText().toString());
        // Only this cargo's marker jumps, back onto its place; no other marker moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of looper time let the marker's jump finish; each marker must then sit
        // within 0.01 degrees of where it started.
        for (Marker m : main.mMapView.getMap().getMarkers()) {
            assertEquals(places.get(m.getObject()).latitude, m.getPosition().latitude, 0.01);
            assertEquals(places.get(m.getObject()).longitude, m.getPosition().longitude, 0.01);
        }
    }
}
