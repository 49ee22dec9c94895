/*
 * Checks MainAct's map mode against the test backend. Tapping a cargo marker fills the card, opens
 * the sliding drawer and loads that cargo's history into a list, the database and a polyline on
 * the second map. That map's camera then fits and follows the track. The other test drives the
 * history request directly and expects a failure message both for an unknown cargo and for an
 * unreachable server.
 */
package com.brinovex.cns.app.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.SlidingDrawer;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.brinovex.cns.R;
import com.brinovex.cns.app.analysis.PageHistoryRecordCount_Analysis;
import com.brinovex.cns.app.info.CargoHistoryRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.DoubleSummaryStatistics;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The user's cargo on the map, the cargo card and its history track. */
public class CargoMapTest extends AppTestBase {

    /**
     * Also used by DetailsTest: it seeds the user and returns only once 13 cargo markers are on
     * the main map.
     */
    static MainAct openMain() {
        seedUser();
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        waitFor(() -> main.mMapView.getMap().getMarkers().size() == 13);
        return main;
    }

    @Test
    public void markerFillsCardAndLoadsHistory() {
        MainAct main = openMain();
        AMap map = main.mMapView.getMap();
        Marker marker = null;
        for (Marker m : map.getMarkers()) {
            // Markers are matched on their attached object equalling the sn; if several matched,
            // the last would win, and with none, marker stays null.
            if ("BX10004".equals(m.getObject())) marker = m;
        }
        map.tap(marker);
        assertEquals("DD2024050104", main.cargo_code_txt.getText().toString());
        assertEquals("低电报警", main.cargo_state.getText().toString());
        assertTrue(main.system_datetime.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d .+"));
        SlidingDrawer drawer = main.findViewById(R.id.slidingDrawer);
        assertTrue(drawer.isOpened());

        // Seven history rows, seven stored records and seven polyline points: here each record
        // becomes one track point.
        waitFor(() -> main.map_listView.getAdapter() != null && main.map_listView.getAdapter().getCount() == 7);
        assertEquals(7, db().findAll(CargoHistoryRecord.class).size());
        AMap track = main.bMapView.getMap();
        assertEquals(7, track.getPolylines().get(0).getPoints().size());

        // The history map fits its track alone, not the cargo points of the main map.
        main.onMapLoaded(2);
        // The expected target is the midpoint of the track's bounding box; for example, latitudes
        // spanning 31.10 to 31.30 give 31.20.
        DoubleSummaryStatistics lat = track.getPolylines().get(0).getPoints().stream().mapToDouble(p -> p.latitude).summaryStatistics();
        DoubleSummaryStatistics lng = track.getPolylines().get(0).getPoints().stream().mapToDouble(p -> p.longitude).summaryStatistics();
        assertEquals((lat.getMin() + lat.getMax()) / 2, track.getCameraTarget().latitude, 1e-9);
        assertEquals((lng.getMin() + lng.getMax()) / 2, track.getCameraTarget().longitude, 1e-9);

        // A history row centres the second map on its point.
        ListAdapter rows = main.map_listView.getAdapter();
        CargoHistoryRecord third = (CargoHistoryRecord) rows.getItem(2);
        click(rows.getView(2, null, main.map_listView).findViewById(R.id.list_tiem));
        // The exact parsed latitude is compared, so the wait ends only after the camera has moved
        // to the third record and not on the earlier fitted target.
        waitFor(() -> track.getCameraTarget() != null
                && track.getCameraTarget().latitude == Double.parseDouble(third.getLat()));
        assertEquals(new LatLng(Double.parseDouble(third.getLat()), Double.parseDouble(third.getLng())).toString(),
                track.getCameraTarget().toString());

        drawer.close();
        assertFalse(drawer.isOpened());
        // close() is expected to hide relativeLayoutfloat at once, with no looper idle in between.
        assertEquals(View.INVISIBLE, main.relativeLayoutfloat.getVisibility());
    }

    @Test
    public void failedHistoryIsNoSuccess() {
        List<Integer> sent = new ArrayList<>();
        Handler handler = recorder(sent);
        PageHistoryRecordCount_Analysis history = new PageHistoryRecordCount_Analysis();
        // The server knows no such cargo; then no server answers at all.
        history.PageHistoryRecordCountAnalysis(RuntimeEnvironment.getApplication(), "7", "BX99999", handler);
        // Port 1 on loopback is expected to refuse the connection. startServer sets the URL
        // property again before each test, so this override does not carry over.
        System.setProperty("cns.server.url", "http://127.0.0.1:1/");
        history.PageHistoryRecordCountAnalysis(RuntimeEnvironment.getApplication(), "7", "BX10004", handler);
        // A single idle without waitFor means both failure messages must already be queued, each
        // expected to carry arg1 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0, 0), sent);
    }
}
