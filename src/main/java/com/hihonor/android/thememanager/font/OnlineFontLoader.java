/*
 * Loads one page of online fonts in the background. Optional filters from the bundle are copied
 * into a GetFontBodyBean, the request is sent through NetHelper in network cache mode, and the
 * response is parsed into a FontInfo list using the same bundle. The latest raw response is kept
 * in a field.
 */
package com.hihonor.android.thememanager.font;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.hitop.NetHelper;
import com.hihonor.android.thememanager.hitop.entity.res.GetFontBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetFontRspBean;

import java.util.HashMap;
import java.util.List;

import unnamed.AsyncLoader;
import unnamed.CommonHelper;
import unnamed.LogUtil2;
import unnamed.MathUtils3;

public class OnlineFontLoader extends AsyncLoader<List<FontInfo>> {
    private static final String LOG_TAG = "OnlineFontLoader";

    /**
     * Overwritten on each load and null when the request returned nothing.
     */
    GetFontRspBean getFontRspBean;

    /**
     * A null bundle yields null. Only non-empty filters are set on the request, and rankListType
     * is converted by MathUtils3.parseInt with -1 passed as its second argument. Missing cursor or
     * pageSize keys become "0" because Bundle.getInt returns 0 for an absent key.
     */
    @Override
    public List<FontInfo> loadInBackground() {
        if (mBundle == null) {
            LogUtil2.error(LOG_TAG, "loadInBackground fail");
            return null;
        }

        String collectionId = mBundle.getString("collectionId");
        String rankListType = mBundle.getString("rankListType");
        String keyWord = mBundle.getString("keyWord");
        String categoryId = mBundle.getString("categoryId");

        GetFontBodyBean getFontBodyBean = new GetFontBodyBean();
        if (!TextUtils.isEmpty(collectionId)) {
            getFontBodyBean.setCollectionId(collectionId);
        }

        if (!TextUtils.isEmpty(rankListType)) {
            getFontBodyBean.setRankListType(MathUtils3.parseInt(rankListType, -1));
        }

        if (!TextUtils.isEmpty(keyWord)) {
            getFontBodyBean.setKeyWord(keyWord);
        }

        if (!TextUtils.isEmpty(categoryId)) {
            getFontBodyBean.setCategoryId(categoryId);
        }

        getFontBodyBean.setCursor(String.valueOf(mBundle.getInt("cursor")));
        getFontBodyBean.setPageSize(String.valueOf(mBundle.getInt("pageSize")));

        getFontRspBean = NetHelper.INSTANCE.getFontInfo(getFontBodyBean, null, Const.Cache.NET);

        if (getFontRspBean != null) {
            return FontInfo.parseFontInfoList(getFontRspBean, mBundle);
        }
        return null;
    }

    /**
     * mBundle is assigned after super, so loadInBackground can rely on it.
     */
    public OnlineFontLoader(final Context context, Bundle bundle) {
        super(context, bundle);
        mBundle = bundle;
    }

    /**
     * Returns an empty map for a null bundle. Otherwise the map holds action=ListInfo and t="4",
     * plus k set to the keyword, or "" when no keyword is present.
     */
    protected HashMap<String, String> buildListInfo(final Bundle bundle) {
        if (bundle == null) {
            LogUtil2.error(LOG_TAG, "buildListInfo fail");
            return new HashMap<>();
        }

        HashMap<String, String> retMap = CommonHelper.singletonMap("action",
                "ListInfo");
        retMap.put("t", String.valueOf(4));
        retMap.put("k", bundle.getString("keyWord", ""));
        return retMap;
    }
}
