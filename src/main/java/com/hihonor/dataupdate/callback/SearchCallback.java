package com.hihonor.dataupdate.callback;

import com.hihonor.dataupdate.param.DataUpdateNewVersionInfo;

/**
 * Result of a resource version search: the new version, or null when there is none or the search
 * failed.
 */
public interface SearchCallback {
    void onSearchResult(DataUpdateNewVersionInfo info);
}
