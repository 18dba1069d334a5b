/*
 * Stand-in for the theme server (not on this host): the data half of the local replacement that
 * ThemeServer serves. It reads stubs/themeserver/data/ at run time (resources.json: the items;
 * catalog.json: designers, categories, tags, menus, home slots, online config, system params, hot
 * words; files/: images, tones and theme package folders) and answers the queries the app's
 * requests make: filters, keyword match, sort and paging are computed here from that data.
 * Items are free (price "0", no login needed) unless the data gives an item a "price".
 *
 * Data format. resources.json {"resources": [item]}, an item: hitopId (numeric), resId, resType
 * (1 theme, 2 wallpaper, 3 AOD, 4 font, 90 widget, 91 icon, 95 ringtone, 96 video ringtone), title, designerId,
 * designerName, briefInfo, version, categoryId, tags (second-level tag ids), keywords,
 * downloadCount, createTime (yyyy-MM-dd, the "new" order), file (under files/; a folder is served
 * zipped as a package), fileName (the last segment of its fileUrl), previews (the preview file
 * names the app picks covers by, e.g. cover.jpg, each mapped to a file under files/); optional
 * collections (collection ids), price (a paid item; default "0"), widgetCards (a widget's cards: widgetCardId,
 * widgetInnerId "name-category", cardName, cardBriefInfo, cardWidth, cardHeight, preview: a file under files/). Size, SHA-256 hash and URLs are computed from the files.
 * catalog.json: designers, categories, tagGroups (first level with its second-level tags), menus
 * (getAppMenuConfig's tabs by menuType or parentMenuId; 9: getAppMenuForOutApp's ring store, its url relative to this server), pages (themeBiz/slot's slot lists by appPage, each with a
 * query {types, sort "hot"|"new", limit} filled from the items), onlineConfig (configKey -> value),
 * systemParams (getOnlineParamList's entries), hotWords, apkVer (apkVer/queryForceUpdate: targetVersion,
 * the highest app version code that must update, and the prompt's popupTitle/popupContent/popupClosable).
 */
package themeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Catalog {
    /** Page size when a request names none; the largest page served. */
    static final int DEFAULT_PAGE_SIZE = 20;
    static final int MAX_PAGE_SIZE = 100;
    /** rankListType values this server ranks by (see catalog.json onlineConfig new_rank_list_*). */
    static final String RANK_POPULAR = "1";
    static final String RANK_NEW = "5";
    /** The time of every entry of a zipped package (2026-01-01), so its bytes never change. */
    private static final long STAMP = 1767225600000L;

    /** The path segment of themeServer/resources/<name> and the resType it lists. */
    static final Map<String, Integer> LIST_PATHS = new HashMap<>();

    static {
        LIST_PATHS.put("theme", 1);
        LIST_PATHS.put("wallpaper", 2);
        LIST_PATHS.put("wallpaperForGallery", 2);
        LIST_PATHS.put("aod", 3);
        LIST_PATHS.put("font", 4);
        LIST_PATHS.put("liveWallpaper", 5);
        LIST_PATHS.put("getWidget", 90);
        LIST_PATHS.put("icon", 91);
        LIST_PATHS.put("magicLockScreen", 92);
        LIST_PATHS.put("magicBaby", 94);
        LIST_PATHS.put("ringtone", 95);
        LIST_PATHS.put("videoRingtone", 96);
    }

    final File dataDir;
    final File filesDir;
    final JSONObject catalog;
    final List<JSONObject> resources = new ArrayList<>();
    private final Map<String, JSONObject> byHitopId = new HashMap<>();
    private final Map<String, String> tagNames = new HashMap<>();
    private final Map<String, String> categoryNames = new HashMap<>();
    private final Map<String, byte[]> packageCache = new HashMap<>();
    /** Download counts, starting from the data's and raised by themeBiz/downloadCount. */
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    /** Favourites per user key (the token header, else the udId header): hitopIds. */
    private final Map<String, Set<String>> favorites = new HashMap<>();
    /** Items marked "not interested" per user key (feedback/negative): left out of that user's recommend feed. */
    private final Map<String, Set<String>> disliked = new HashMap<>();

    Catalog(File dataDir) throws IOException, JSONException {
        this.dataDir = dataDir;
        this.filesDir = new File(dataDir, "files");
        this.catalog = new JSONObject(read(new File(dataDir, "catalog.json")));
        JSONArray list = new JSONObject(read(new File(dataDir, "resources.json"))).getJSONArray("resources");
        for (int i = 0; i < list.length(); i++) {
            JSONObject res = list.getJSONObject(i);
            resources.add(res);
            byHitopId.put(res.getString("hitopId"), res);
            downloads.put(res.getString("hitopId"), res.optInt("downloadCount"));
        }
        JSONArray groups = catalog.optJSONArray("tagGroups");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONArray tags = groups.getJSONObject(i).getJSONArray("tags");
            for (int j = 0; j < tags.length(); j++) {
                JSONObject tag = tags.getJSONObject(j);
                tagNames.put(tag.getString("secondLevelTagId"), tag.getString("secondLevelTagName"));
            }
        }
        JSONArray categories = catalog.optJSONArray("categories");
        for (int i = 0; categories != null && i < categories.length(); i++) {
            JSONObject c = categories.getJSONObject(i);
            categoryNames.put(c.getString("categoryId"), c.getString("categoryName"));
        }
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    JSONObject byId(String hitopId) {
        return hitopId == null ? null : byHitopId.get(hitopId);
    }

    // ------------------------------------------------------------------------------ queries

    /** Items of one of the given types (all types when null or empty), in data order. */
    List<JSONObject> ofTypes(List<Integer> types) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject res : resources) {
            if (types == null || types.isEmpty() || types.contains(res.optInt("resType"))) {
                out.add(res);
            }
        }
        return out;
    }

    /** True when the keyword (case-insensitive) is part of the title, designer, category, a tag or a keyword. */
    boolean matches(JSONObject res, String keyword) {
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) {
            return true;
        }
        List<String> fields = new ArrayList<>(Arrays.asList(res.optString("title"), res.optString("designerName"),
                String.valueOf(categoryNames.get(res.optString("categoryId")))));
        JSONArray tags = res.optJSONArray("tags");
        for (int i = 0; tags != null && i < tags.length(); i++) {
            fields.add(String.valueOf(tagNames.get(tags.optString(i))));
        }
        JSONArray words = res.optJSONArray("keywords");
        for (int i = 0; words != null && i < words.length(); i++) {
            fields.add(words.optString(i));
        }
        for (String f : fields) {
            if (f != null && f.toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    static boolean hasTag(JSONObject res, String tagId) {
        JSONArray tags = res.optJSONArray("tags");
        for (int i = 0; tags != null && i < tags.length(); i++) {
            if (tagId.equals(tags.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** Sorts in place: "hot" / rank 1 by downloads, otherwise newest first; hitopId breaks ties. */
    void sort(List<JSONObject> list, String order) {
        Comparator<JSONObject> byId = Comparator.comparing(r -> r.optString("hitopId"));
        if ("hot".equals(order) || RANK_POPULAR.equals(order)) {
            list.sort(Comparator.<JSONObject>comparingInt(r -> downloads.getOrDefault(r.optString("hitopId"), 0))
                    .reversed().thenComparing(byId));
        } else {
            list.sort(Comparator.<JSONObject, String>comparing(r -> r.optString("createTime")).reversed()
                    .thenComparing(byId));
        }
    }

    /**
     * The list request of themeServer/resources/<type> (GetResBaseBodyBean / RequestData): the
     * filters hitopId, hitopIdList, keyWord, categoryId, secondTagId, designerId, collectionId and
     * favoriteFlag, the order rankListType, the page cursor or pageNum with pageSize. A null
     * resType lists every type (getRecommendMultiResource).
     */
    JSONObject list(Integer resType, JSONObject req, String userKey, String base) throws JSONException {
        return list(resType, req, userKey, base, Collections.emptySet());
    }

    /** The list as above without the items of leaveOut (hitopIds). */
    JSONObject list(Integer resType, JSONObject req, String userKey, String base, Set<String> leaveOut) throws JSONException {
        List<JSONObject> found = ofTypes(resType == null ? null : Collections.singletonList(resType));
        String hitopId = opt(req, "hitopId");
        Set<String> idList = stringSet(req.opt("hitopIdList"));
        String keyWord = opt(req, "keyWord");
        String categoryId = opt(req, "categoryId");
        String tagId = opt(req, "secondTagId");
        String designerId = opt(req, "designerId");
        String collectionId = opt(req, "collectionId");
        boolean favoritesOnly = "1".equals(opt(req, "favoriteFlag"));
        Set<String> mine = favoritesOf(userKey);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject res : found) {
            String id = res.optString("hitopId");
            if ((hitopId != null && !hitopId.equals(id))
                    || (!idList.isEmpty() && !idList.contains(id))
                    || (keyWord != null && !matches(res, keyWord))
                    || (categoryId != null && !categoryId.equals(res.optString("categoryId")))
                    || (tagId != null && !hasTag(res, tagId))
                    || (designerId != null && !designerId.equals(res.optString("designerId")))
                    || (collectionId != null && !stringSet(res.opt("collections")).contains(collectionId))
                    || (favoritesOnly && !mine.contains(id)) || leaveOut.contains(id)) {
                continue;
            }
            out.add(res);
        }
        sort(out, opt(req, "rankListType"));
        int pageSize = pageSize(req);
        int offset = offset(req, pageSize);
        JSONObject rsp = ThemeServer.ok();
        JSONArray items = page(out, offset, pageSize, base);
        String rankListType = opt(req, "rankListType");
        String rankName = rankName(resType, rankListType);
        for (int i = 0; rankName != null && i < items.length(); i++) {
            // a rank list's items carry the rank (HotRankVo): its name, the place, the count of
            // works in it and their downloads together
            long views = 0;
            for (JSONObject res : out) {
                views += downloads.getOrDefault(res.optString("hitopId"), 0);
            }
            items.getJSONObject(i).put("hotRankVo", new JSONObject().put("rankId", rankListType)
                    .put("rankType", parseInt(rankListType, 0)).put("ranking", String.valueOf(offset + i + 1))
                    .put("rankName", rankName).put("rankNum", String.valueOf(out.size()))
                    .put("rankView", String.valueOf(views)));
        }
        rsp.put("resourceList", items);
        rsp.put("cursor", next(out.size(), offset, pageSize));
        rsp.put("rankCursor", Math.min(out.size(), offset + pageSize));
        rsp.put("searchTotal", out.size());
        rsp.put("fileHost", base);
        rsp.put("currency", "USD");
        rsp.put("symbol", "$");
        return rsp;
    }

    /** The name of a rank list of the resType (onlineConfig new_rank_list_<resType>); null when there is none. */
    String rankName(Integer resType, String rankListType) throws JSONException {
        JSONObject config = catalog.optJSONObject("onlineConfig");
        JSONObject ranks = config == null || resType == null || rankListType == null ? null
                : config.optJSONObject("new_rank_list_" + resType);
        JSONArray list = ranks == null ? null : ranks.optJSONArray("rankList");
        for (int i = 0; list != null && i < list.length(); i++) {
            if (rankListType.equals(list.getJSONObject(i).optString("rankListType"))) {
                return list.getJSONObject(i).optString("name");
            }
        }
        return null;
    }

    JSONArray page(List<JSONObject> list, int offset, int pageSize, String base) throws JSONException {
        JSONArray arr = new JSONArray();
        for (int i = offset; i < list.size() && i < offset + pageSize; i++) {
            JSONObject item = item(list.get(i), base);
            item.put("cursor", i + 1);
            arr.put(item);
        }
        return arr;
    }

    static int pageSize(JSONObject req) {
        int size = parseInt(opt(req, "pageSize"), DEFAULT_PAGE_SIZE);
        return size <= 0 ? DEFAULT_PAGE_SIZE : Math.min(size, MAX_PAGE_SIZE);
    }

    /** The cursor of the next page: the index of its first item, or -1 (the app's end mark) when none is left. */
    static int next(int total, int offset, int pageSize) {
        return offset + pageSize < total ? offset + pageSize : -1;
    }

    /** cursor is the index of the first item of the page ("0" first); pageNum counts pages from 1. */
    static int offset(JSONObject req, int pageSize) {
        String cursor = opt(req, "cursor");
        if (cursor != null) {
            return Math.max(0, parseInt(cursor, 0));
        }
        int pageNum = parseInt(opt(req, "pageNum"), 1);
        return Math.max(0, (pageNum - 1) * pageSize);
    }

    // ------------------------------------------------------------------------------ item form

    /** One item in the form of BaseResItemBean / the hitop.mate *List beans (and RingToneBean for tones). */
    JSONObject item(JSONObject res, String base) throws JSONException {
        String id = res.getString("hitopId");
        int type = res.optInt("resType");
        byte[] file = fileBytes(res);
        String fileUrl = base + "files/res/" + id + "/" + res.optString("fileName");
        JSONObject o = new JSONObject();
        o.put("hitopId", id);
        o.put("resId", res.optString("resId"));
        o.put("title", res.optString("title"));
        o.put("resType", type);
        // an item's own price (optional "price" in the data); a priced item needs a login to get
        String price = res.optString("price", "0");
        o.put("price", price);
        o.put("actualPrice", price);
        o.put("downloadCount", downloads.getOrDefault(id, 0));
        o.put("designerId", res.optString("designerId"));
        o.put("designerName", res.optString("designerName"));
        o.put("briefInfo", res.optString("briefInfo"));
        o.put("version", res.optString("version"));
        o.put("createTime", res.optString("createTime"));
        o.put("lastUpdateTime", res.optString("createTime"));
        // in KB, as ItemInfo keeps it (getSizeString); a wallpaper's in bytes, which
        // DownloadCommandManager compares with the file it gets
        long bytes = file == null ? 0 : file.length;
        o.put("size", type == 2 ? bytes : (bytes + 1023) / 1024);
        o.put("fileUrl", fileUrl);
        o.put("downloadUrl", fileUrl);
        o.put("hash", file == null ? "" : sha256(file));
        o.put("hashAlgorithm", "SHA-256");
        o.put("previewFilesUrl", new JSONArray(previewUrls(res, base)));
        o.put("vipOnly", 0);
        o.put("isSpecialEncrypt", 0);
        o.put("isNoNeedLogin", "0".equals(price));
        o.put("tagList", tagList(res));
        JSONArray cards = res.optJSONArray("widgetCards");
        for (int i = 0; type == 90 && cards != null && i < cards.length(); i++) {   // GetThemeRspBean.WidgetCardBean
            JSONObject card = new JSONObject(cards.getJSONObject(i).toString());
            card.put("cardPreviewFilesUrl", base + "files/" + card.remove("preview"));
            o.append("widgetCardList", card);
        }
        if (type == 95) {                                  // RingToneBean
            o.put("id", id);
            o.put("audiourl", fileUrl);
            o.put("rturl", fileUrl);
            o.put("singer", res.optString("designerName"));
            o.put("imgurl", cover(res, base));
            o.put("rtsz", String.valueOf(file == null ? 0 : file.length));
            o.put("rtmd5", file == null ? "" : digest("MD5", file));
            o.put("charge", "0");
        }
        if (type == 96) {                                  // VideoRingtoneBean; its H5 page is ThemeServer's h5/videoRingtone
            List<String> previews = previewUrls(res, base);
            o.put("id", id);
            o.put("nm", res.optString("title"));
            o.put("url", fileUrl);
            o.put("pvurl", cover(res, base));
            o.put("pvaurl", previews.isEmpty() ? null : previews.get(previews.size() - 1));
            o.put("videoRingtoneH5", base + "h5/videoRingtone?id=" + id);
            o.put("listencount", String.valueOf(downloads.getOrDefault(id, 0)));
        }
        return o;
    }

    JSONArray tagList(JSONObject res) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray tags = res.optJSONArray("tags");
        for (int i = 0; tags != null && i < tags.length(); i++) {
            String tagId = tags.getString(i);
            out.put(new JSONObject().put("tagId", tagId).put("tagName", String.valueOf(tagNames.get(tagId))));
        }
        return out;
    }

    List<String> previewUrls(JSONObject res, String base) {
        List<String> urls = new ArrayList<>();
        JSONObject previews = res.optJSONObject("previews");
        if (previews != null) {
            for (java.util.Iterator<String> it = previews.keys(); it.hasNext(); ) {
                urls.add(base + "files/res/" + res.optString("hitopId") + "/" + it.next());
            }
        }
        Collections.sort(urls);
        return urls;
    }

    /** The item's "cover.jpg" preview, else its first. */
    String cover(JSONObject res, String base) {
        List<String> urls = previewUrls(res, base);
        for (String u : urls) {
            if (u.endsWith("/cover.jpg")) {
                return u;
            }
        }
        return urls.isEmpty() ? null : urls.get(0);
    }

    /** A slot (hitop.mate.Slot) that opens the item's detail: resType = targetType = its type, targetId = hitopId. */
    JSONObject slot(JSONObject res, String base) throws JSONException {
        String type = String.valueOf(res.optInt("resType"));
        return new JSONObject().put("targetId", res.optString("hitopId")).put("hitopId", res.optString("hitopId"))
                .put("resType", type).put("targetType", type).put("title", res.optString("title"))
                .put("preview", cover(res, base)).put("previewInFoldOrLand", cover(res, base));
    }

    // ------------------------------------------------------------------------------ files

    /** The bytes the item's fileUrl serves: its file, or its package folder zipped. */
    byte[] fileBytes(JSONObject res) {
        String file = res.optString("file", null);
        return file == null ? null : dataFile(file);
    }

    /** A file under data/files (a folder comes zipped); null when absent or outside. */
    synchronized byte[] dataFile(String relative) {
        File f = new File(filesDir, relative);
        try {
            if (!f.getCanonicalPath().startsWith(filesDir.getCanonicalPath() + File.separator) || !f.exists()) {
                return null;
            }
            if (f.isFile()) {
                return Files.readAllBytes(f.toPath());
            }
            byte[] zip = packageCache.get(relative);
            if (zip == null) {
                zip = zipFolder(f, false);
                packageCache.put(relative, zip);
            }
            return zip;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Zips a theme package folder as the app installs it: description.xml, preview/ and theme-widget/ at the top;
     * every other sub-folder (icons, com.hihonor.aod, ...) becomes a nested zip
     * entry of that name, as in a .hnt package. Entries are sorted and timestamped alike, so the
     * bytes (and the hash and size sent with the item) stay the same from run to run.
     */
    static byte[] zipFolder(File dir, boolean nested) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addEntries(zip, dir, "", nested);
        }
        return bytes.toByteArray();
    }

    private static void addEntries(ZipOutputStream zip, File dir, String prefix, boolean keepFolders)
            throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            String name = prefix + child.getName();
            byte[] data;
            if (child.isDirectory()) {
                // the app probes "preview" as an entry; it reads an installed widget's theme-widget/ as a folder
                if (keepFolders || prefix.isEmpty() && (child.getName().equals("preview") || child.getName().equals("theme-widget"))) {
                    ZipEntry folder = new ZipEntry(name + "/");
                    folder.setTime(STAMP);
                    zip.putNextEntry(folder);
                    zip.closeEntry();
                    addEntries(zip, child, name + "/", true);
                    continue;
                }
                data = zipFolder(child, true);
            } else {
                data = Files.readAllBytes(child.toPath());
            }
            ZipEntry entry = new ZipEntry(name);
            entry.setTime(STAMP);
            zip.putNextEntry(entry);
            zip.write(data);
            zip.closeEntry();
        }
    }

    static String sha256(byte[] data) {
        return digest("SHA-256", data);
    }

    static String digest(String algorithm, byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
                sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------------------ state

    int downloadsOf(String hitopId) {
        return downloads.getOrDefault(hitopId, 0);
    }

    /** Counts one download of the item; false when there is no such item. */
    synchronized boolean countDownload(String hitopId) {
        if (hitopId == null || !byHitopId.containsKey(hitopId)) {
            return false;
        }
        downloads.merge(hitopId, 1, Integer::sum);
        return true;
    }

    synchronized Set<String> favoritesOf(String userKey) {
        return new HashSet<>(favorites.getOrDefault(userKey, Collections.emptySet()));
    }

    /** The items the user marked "not interested" (feedback/negative). */
    synchronized Set<String> dislikedBy(String userKey) {
        return new HashSet<>(disliked.getOrDefault(userKey, Collections.emptySet()));
    }

    synchronized void dislike(String userKey, String hitopId) {
        disliked.computeIfAbsent(userKey, k -> new HashSet<>()).add(hitopId);
    }

    synchronized void setFavorite(String userKey, String hitopId, boolean on) {
        Set<String> set = favorites.computeIfAbsent(userKey, k -> new HashSet<>());
        if (on) {
            set.add(hitopId);
        } else {
            set.remove(hitopId);
        }
    }

    // ------------------------------------------------------------------------------ helpers

    /** A request field as a string; null when absent, null or blank. */
    static String opt(JSONObject req, String name) {
        Object v = req.opt(name);
        if (v == null || v == JSONObject.NULL) {
            return null;
        }
        String s = String.valueOf(v).trim();
        return s.isEmpty() ? null : s;
    }

    static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A JSON array of strings, or one comma-separated string, as a set. */
    static Set<String> stringSet(Object v) {
        Set<String> out = new HashSet<>();
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.length(); i++) {
                out.add(a.optString(i));
            }
        } else if (v instanceof String && !((String) v).trim().isEmpty()) {
            for (String s : ((String) v).split(",")) {
                out.add(s.trim());
            }
        }
        return out;
    }

    String categoryName(String categoryId) {
        return categoryNames.get(categoryId);
    }
}
