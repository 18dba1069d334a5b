/*
 * Binds ResBaseRspBean's generic item type to RingToneBean and adds nothing else.
 */
package com.hihonor.android.thememanager.hitop.entity.res;

import com.hihonor.android.thememanager.search.entity.RingToneBean;

public class GetRingToneRspBean extends ResBaseRspBean<RingToneBean> {
}
