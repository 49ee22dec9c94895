// Stand-in for AMap 2D SDK's Polyline: the kept points of a line added to the map.
package com.amap.api.maps2d.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;

    public Polyline(PolylineOptions options) {
        // Only the points are kept; width, color and geodesic are dropped, unlike AMap's Polyline.
        points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }
}
