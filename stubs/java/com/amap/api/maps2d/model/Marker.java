// Stand-in for AMap 2D SDK's Marker: a position and an attached object.
package com.amap.api.maps2d.model;

public final class Marker {
    private LatLng position;
    private Object object;

    public Marker(MarkerOptions options) {
        // Only the position is kept; icon and draggable are dropped, though AMap's Marker keeps
        // them.
        position = options.position;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
