/*
 * Maps a country code to a group id using a JSON asset bundled with the app. The asset is read and
 * parsed on the first getGroupId call that finds the static list null, and the parsed list is kept
 * for later lookups. getCurrentGroupId runs the country code that GrsManager resolves through the
 * same lookup. An empty code, or one that matches no group, yields DR5.
 */
package com.hihonor.adsdk.oversea.base.grs;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryGroupsUtils {

    private static final String TAG = "CountryGroupsUtils";

    private static final String ASSET_PATH = "hihonor/countryGroups.json";

    /**
     * Null until the first lookup. loadCountryGroups never returns null, so once this is set the
     * asset is not parsed again, even if the result was an empty list from a failed read.
     */
    private static List<CountryGroup> countryGroups;


    /**
     * 国家scode转DR分组id
     *
     * @param scode 国家scode
     * @return DR分组id
     */
    public static String getGroupId(String scode) {
        if (countryGroups == null) {
            countryGroups = loadCountryGroups();
        }

        if (!TextUtils.isEmpty(scode) && countryGroups != null) {
            for (int i = 0; i < countryGroups.size(); i++) {
                CountryGroup group = countryGroups.get(i);
                // Groups are checked in file order and the first one listing the code wins. With
                // groups DR1 [AA] and DR2 [AA, BB], "AA" gives DR1, "BB" gives DR2 and "CC" falls
                // through to DR5.
                if (group.getCountries().contains(scode)) {
                    return group.getId();
                }
            }
        }

        return GrsConstants.GROUP_DR5; // 没有找到，默认使用DR5分组
    }

    //读域名assets配置
    private static String readAssetContent() {
        // Returns an empty string when there is no context or the read fails; parsing that string
        // then throws, and loadCountryGroups ends with an empty list.
        Context context = HnAds.get().getContext();
        if (context == null) {
            Logger2.error(TAG, "context is null");
            return "";
        }
        AssetManager asset = context.getResources().getAssets();
        try (BufferedReader br = new BufferedReader(
                new InputStreamReader(asset.open(ASSET_PATH), StandardCharsets.UTF_8))) {
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line breaks, so lines are joined with nothing between them; JSON
            // whitespace between tokens is unaffected.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            Logger2.error(TAG, "getAssetsGrsContent error");
        }
        return "";
    }

    /**
     * 解析countryGroups.json
     *
     * @return List<CountryGroup>
     */
    private static List<CountryGroup> loadCountryGroups() {
        List<CountryGroup> countryGroups = new ArrayList<>();
        String content = readAssetContent();
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray jsonArray = jsonObject.optJSONArray("countryGroups");
            if (jsonArray == null) {
                return countryGroups;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                CountryGroup countryGroup = new CountryGroup();
                JSONObject groupObject = jsonArray.optJSONObject(i);
                countryGroup.setId(groupObject.optString("id"));
                countryGroup.setName(groupObject.optString("name"));
                countryGroup.setDescription(groupObject.optString("description"));
                // A group without a countries array is skipped entirely, so every stored group has
                // a non-null country list, which getGroupId relies on when it calls contains.
                JSONArray countryArray = groupObject.optJSONArray("countries");
                if (countryArray != null) {
                    List<String> countries = new ArrayList<>();
                    for (int j = 0; j < countryArray.length(); j++) {
                        countries.add(countryArray.optString(j));
                    }
                    countryGroup.setCountries(countries);
                    countryGroups.add(countryGroup);
                }
            }

        } catch (JSONException e) {
            Logger2.error(TAG, "getGrsConfigModel error");
        }
        return countryGroups;
    }


    /**
     * 获取当前环境的DR分组id
     *
     * @return DR分组id
     */
    public static String getCurrentGroupId() {
        return getGroupId(GrsManager.getInstance().getCountryCode());
    }

}
