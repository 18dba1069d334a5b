/*
 * Click data plus a click flag and a time value for skip events.
 */
package com.hihonor.adsdk.oversea.base.agg.api;

import androidx.annotation.Keep;

@Keep
public class AggAdSkipParam extends AggAdClickParam {

    public boolean isClick;

    public int time;

}
