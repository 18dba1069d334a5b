package com.wx.webview.framework.score;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DomainScore;

/**
 * The permission scores of web domains, shared by every JS bridge: a page's URL gets the score of
 * its host's domain (the host itself or a parent domain), or the caller's default.
 */
public final class WebviewScoreManager {
    private static final String TAG = "WebviewScoreManager";
    private static final WebviewScoreManager INSTANCE = new WebviewScoreManager();

    private final Map<String, Integer> domainScores = new ConcurrentHashMap<>();

    private WebviewScoreManager() {
    }

    public static WebviewScoreManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the scores with a JSON array of {"domain": ..., "score": ...}.
     */
    public void setDomainScoreListString(String domainScoreListString) {
        domainScores.clear();
        if (TextUtils.isEmpty(domainScoreListString)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(domainScoreListString);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null && !TextUtils.isEmpty(item.optString("domain"))) {
                    domainScores.put(item.optString("domain"), item.optInt("score"));
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "setDomainScoreListString: " + e.getMessage());
        }
    }

    public void addDomainScoreList(List<DomainScore> domainScoreList) {
        if (domainScoreList == null) {
            return;
        }
        for (DomainScore domainScore : domainScoreList) {
            if (domainScore != null && !TextUtils.isEmpty(domainScore.getDomain())) {
                domainScores.put(domainScore.getDomain(), domainScore.getScore());
            }
        }
    }

    /**
     * The score of url's host: the host's own entry, else the nearest parent domain's, else
     * defaultScore.
     */
    public int getPermissionScore(String url, int defaultScore) {
        if (TextUtils.isEmpty(url)) {
            return defaultScore;
        }
        String host = Uri.parse(url).getHost();
        while (!TextUtils.isEmpty(host)) {
            Integer score = domainScores.get(host);
            if (score != null) {
                return score;
            }
            int dot = host.indexOf('.');
            host = dot < 0 ? null : host.substring(dot + 1);
        }
        return defaultScore;
    }
}
