// Stand-in for AMap 2D SDK's Projection: a linear mapping with the camera target at the view centre.
package com.amap.api.maps2d;

import android.graphics.Point;

import com.amap.api.maps2d.model.LatLng;

public class Projection {
    private final LatLng target;
    private final double pixelsPerDegree;
    private final int centreX;
    private final int centreY;

    Projection(LatLng target, float zoom, int centreX, int centreY) {
        this.target = target;
        // Linear in latitude, unlike the SDK's Mercator projection.
        this.pixelsPerDegree = 256 * Math.pow(2, zoom) / 360;
        this.centreX = centreX;
        this.centreY = centreY;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(centreX + (latLng.longitude - target.longitude) * pixelsPerDegree),
                (int) Math.round(centreY - (latLng.latitude - target.latitude) * pixelsPerDegree));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(target.latitude - (point.y - centreY) / pixelsPerDegree,
                target.longitude + (point.x - centreX) / pixelsPerDegree);
    }
}
