// Stand-in for AMap 2D SDK's AMap: keeps camera, markers and polylines; test hooks getMarkers, tap, getCameraTarget, getZoom, getPolylines.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private LatLng target = new LatLng(0, 0);
    private float zoom = 10;

    AMap(MapView view) {
        this.view = view;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoomTo != null) {
            zoom = update.zoomTo;
        }
        // Zoom is neither clamped nor rounded in this stub, whereas the SDK keeps it within its
        // supported levels.
        zoom += update.zoomBy;
    }

    /**
     * Does nothing in this stub, while the SDK redraws the map.
     */
    public void invalidate() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public Projection getProjection() {
        return new Projection(target, zoom, view.getWidth() / 2, view.getHeight() / 2);
    }

    // Test hooks.
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public boolean tap(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    public LatLng getCameraTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }
}
