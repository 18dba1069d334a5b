/*
 * Public mutable click data: action and view type, view size, and the pressure and touch point on
 * press and release. Both points start at (0,0), never null.
 */
package com.hihonor.adsdk.oversea.base.agg.api;

import android.graphics.Point;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class AggAdClickParam {
    public int actionType;

    public int clickViewType;

    public float downPressure;

    @NonNull
    public Point downTouchPoint = new Point();

    public int viewHeight;

    public int viewWidth;

    public float upPressure;

    @NonNull
    public Point upTouchPoint = new Point();
}
