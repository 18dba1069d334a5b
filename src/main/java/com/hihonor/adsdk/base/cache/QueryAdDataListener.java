package com.hihonor.adsdk.base.cache;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

import java.util.List;

/**
 * Told the ads a cache query found, with the query's result code (0 found, 1 and 2 when nothing
 * usable was found).
 */
public interface QueryAdDataListener {
    void onQueryResult(List<BaseAdInfo> adInfos, int code);
}
