// Stand-in for AMap 2D SDK's CameraUpdate: a new target and/or zoom that AMap.moveCamera applies.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final Float zoomTo;
    final float zoomBy;

    CameraUpdate(LatLng target, Float zoomTo, float zoomBy) {
        this.target = target;
        this.zoomTo = zoomTo;
        this.zoomBy = zoomBy;
    }
}
