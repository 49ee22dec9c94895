// Stand-in for AMap 2D SDK's BitmapDescriptor: a marker icon, here only its resource id.
package com.amap.api.maps2d.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
