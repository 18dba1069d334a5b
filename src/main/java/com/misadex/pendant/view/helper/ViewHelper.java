package com.misadex.pendant.view.helper;

import android.graphics.Point;
import android.os.IBinder;
import android.util.Size;

/**
 * Geometry of the main view and its touch view, used to place overlays.
 */
public interface ViewHelper {
    IBinder getTouchViewWindowToken();

    Size getTouchViewSize();

    Point getTouchCenterPoint();

    Point getTouchViewPosition();

    Point getCenterPoint();

    Point getViewPosition();

    Size getViewSize();
}
