// Stand-in for AMap 2D SDK's UiSettings: keeps the zoom-controls flag.
package com.amap.api.maps2d;

public class UiSettings {
    private boolean zoomControlsEnabled = true;

    /**
     * Only stored; the SDK also shows or hides the controls.
     */
    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
