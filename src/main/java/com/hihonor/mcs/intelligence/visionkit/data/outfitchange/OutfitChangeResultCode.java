/*
 * Integer codes from 21001 to 21006 for cloud-side outfit-change failures: a rejected portrait or
 * clothing photo, a failed try-off or an invalid try-off area, and a try-on that finds several
 * people or none.
 */
package com.hihonor.mcs.intelligence.visionkit.data.outfitchange;

public class OutfitChangeResultCode {

    private static final String TAG = "OutfitChangeResult";

    // 云侧人像照不合理
    public static final int CLOUD_PORTRAIT_PHOTO_REJECT = 21001;

    // 云侧服装照不合理
    public static final int CLOUD_CLOTHING_PHOTO_REJECT = 21002;

    // FD失败
    public static final int CLOUD_TRY_OFF_FAILED = 21003;

    // FD可操作区域无效
    public static final int CLOUD_TRY_OFF_AREA_IS_INVALUABLE = 21004;

    // 试衣检测到多个人
    public static final int CLOUD_TRY_ON_MULTIPLE_PEOPLE_FOUND = 21005;

    // 试衣检测未检测元人
    public static final int CLOUD_TRY_ON_NO_PERSON_FOUND = 21006;
}
