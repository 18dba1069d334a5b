/*
 * Part of the theme server's stand-in (see ThemeServer): what the operators schedule, from
 * data/campaigns.json. Each rule and popup has a "from" and "to" date (ISO days, both included; a
 * missing one leaves that side open), checked against today's date on this host.
 * - advertisement/getAdvertisementRule (AdRuleRequest): the "adRules" of the asked adType and start
 *   (hotStartFlag 1 a hot start, else cold) that run today in the asked country (a rule's
 *   "countries"; a request without a country comes from the China app, "CN"). Answers hitAdvertisement
 *   (whether any rule hit), the data's osVersionSwitch and each hit rule's "entity" (an
 *   AdvertisementEntity: the ads server's slot as adId, switches, intervals, timeouts).
 * - popup/getPopupConfig (PopupReq): the first of the "popups" of the asked popupType that runs today
 *   (and, when it names "resTypes", for the asked resType), as popupConfig with its popupId and
 *   popupType; no popupConfig when none.
 */
package themeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.util.Locale;

final class Campaigns {
    private final JSONObject data;

    Campaigns(Catalog catalog) throws IOException, JSONException {
        File file = new File(catalog.dataDir, "campaigns.json");
        this.data = file.isFile() ? new JSONObject(Catalog.read(file)) : new JSONObject();
    }

    JSONObject adRules(JSONObject req) throws JSONException {
        int adType = Catalog.parseInt(Catalog.opt(req, "adType"), -1);
        int hot = Catalog.parseInt(Catalog.opt(req, "hotStartFlag"), 0) == 1 ? 1 : 0;
        String country = Catalog.opt(req, "country") == null ? "CN" : Catalog.opt(req, "country");
        JSONArray rules = data.optJSONArray("adRules");
        JSONArray hits = new JSONArray();
        for (int i = 0; rules != null && i < rules.length(); i++) {
            JSONObject rule = rules.getJSONObject(i);
            if (rule.optInt("adType", -1) == adType && rule.optInt("hotStart", 0) == hot && runsToday(rule)
                    && Catalog.stringSet(rule.opt("countries")).contains(country.toUpperCase(Locale.ROOT))) {
                hits.put(new JSONObject(rule.getJSONObject("entity").toString()).put("adType", adType));
            }
        }
        return ThemeServer.ok().put("hitAdvertisement", hits.length() > 0)
                .put("osVersionSwitch", data.optBoolean("osVersionSwitch", true)).put("advertisementEntityList", hits);
    }

    JSONObject popup(JSONObject req) throws JSONException {
        int type = Catalog.parseInt(Catalog.opt(req, "popupType"), -1);
        String resType = Catalog.opt(req, "resType");
        JSONArray popups = data.optJSONArray("popups");
        for (int i = 0; popups != null && i < popups.length(); i++) {
            JSONObject p = popups.getJSONObject(i);
            if (p.optInt("popupType", -2) == type && runsToday(p)
                    && (!p.has("resTypes") || Catalog.stringSet(p.opt("resTypes")).contains(String.valueOf(resType)))) {
                return ThemeServer.ok().put("popupConfig", new JSONObject(p.getJSONObject("config").toString())
                        .put("popupId", p.optString("popupId")).put("popupType", type));
            }
        }
        return ThemeServer.ok();
    }

    private static boolean runsToday(JSONObject o) {
        LocalDate today = LocalDate.now();
        String from = o.optString("from", "");
        String to = o.optString("to", "");
        return (from.isEmpty() || !today.isBefore(LocalDate.parse(from))) && (to.isEmpty() || !today.isAfter(LocalDate.parse(to)));
    }
}
