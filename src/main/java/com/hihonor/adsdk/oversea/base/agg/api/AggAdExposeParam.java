/*
 * The exposure target view and its show percent, both as public fields.
 */
package com.hihonor.adsdk.oversea.base.agg.api;

import android.view.View;

import androidx.annotation.Keep;

@Keep
public class AggAdExposeParam {

    public View target;

    public int showPercent;
}
