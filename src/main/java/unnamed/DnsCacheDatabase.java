/*
 * Persists DNS lookup results in SQLite across restarts, using two tables: dns_domain for plain
 * results and httpdns_domain, which also keeps a per-entry TTL, lazy-update flag, emergency text
 * and retry-after value. Writers turn a DnsResult into a CacheEntry4 whose ip column holds a JSON
 * address list, delete any row for the domain, then insert it. Readers turn rows back into
 * DnsResult or DnsResult2 and delete rows whose entry reports isTimeOut. All static methods share
 * one lazily opened writable database held in static fields, and the public ones log exceptions
 * and return false or an empty result instead of throwing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DNManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsConfig;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DnsUtil;
import com.hihonor.framework.common.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is private, so callers use only the static methods, which reach the single
 * helper instance through getDnsDB.
 */
class DnsCacheDatabase extends SQLiteOpenHelper {

    private static final String TAG = "FileCacheManager";

    /**
     * Raising this runs onUpgrade on existing installs; onUpgrade only has a branch for a version
     * 1 database, so any later version needs its own branch there.
     */
    private static final int DB_VERSION = 2;

    private static final String DB_NAME = "restclient_dns.db";

    private static final String DNS_TABLE = "dns_domain";

    private static final String HTTPDNS_TABLE = "httpdns_domain";

    private static final String COLUMN_ID = "_id";

    private static final String COLUMN_DOMAIN = "domain";

    private static final String COLUMN_IP = "ip";

    private static final String COLUMN_SOURCE = "source";

    private static final String COLUMN_TTL = "ttl";

    private static final String COLUMN_CREATE = "createTime";

    private static final String COLUMN_HTTPDNS_RETRY_AFTER = "retryAfter";

    private static final String COLUMN_HTTPDNS_LAZY_UPDATE = "lazyupdate";

    private static final String COLUMN_HTTPDNS_EMERGENCY = "emergency";

    /**
     * Opened once by getDnsDB and reused by every call; volatile so that the unlocked null check
     * in getDnsDB sees a fully published value.
     */
    private static volatile SQLiteDatabase sSqLiteDatabase;

    private static volatile DnsCacheDatabase sNetCacheSQLiteOpenHelper;

    /**
     * domain is UNIQUE, so each domain has at most one row, which is why the insert methods delete
     * before inserting; ttl is declared TEXT here but is read back with getLong.
     */
    private static final String SQL_CREATE_TABLE = "Create table dns_domain( " + COLUMN_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_DOMAIN + " TEXT UNIQUE, " + COLUMN_IP
            + " TEXT, " + COLUMN_TTL + " TEXT, " + COLUMN_SOURCE + " INTEGER, " + COLUMN_CREATE
            + " INTEGER);";

    /**
     * Executed both by onCreate and by the version 1 upgrade, so a column change here affects both
     * paths.
     */
    private static final String SQL_HTTPDNS_CREATE_TABLE =
            "Create table " + HTTPDNS_TABLE + "( " + COLUMN_ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_DOMAIN + " TEXT UNIQUE, "
                    + COLUMN_IP + " TEXT, " + COLUMN_TTL + " INTEGER, " + COLUMN_SOURCE
                    + " INTEGER, " + COLUMN_CREATE + " INTEGER, " + COLUMN_HTTPDNS_LAZY_UPDATE
                    + " INTEGER, " + COLUMN_HTTPDNS_EMERGENCY + " TEXT, "
                    + COLUMN_HTTPDNS_RETRY_AFTER + " INTEGER);";

    /**
     * Readers fetch by position: getString(0) is domain, getString(1) ip, getLong(2) ttl,
     * getInt(3) source and getLong(4) createTime, so reordering this array breaks every query.
     */
    private static final String[] COLUMNS = new String[]{COLUMN_DOMAIN, COLUMN_IP, COLUMN_TTL,
            COLUMN_SOURCE, COLUMN_CREATE};

    /**
     * Positions 5 to 7 add lazyupdate, emergency and retryAfter, read in that order by
     * getAllHttpDns.
     */
    private static final String[] HTTPDNS_COLUMNS = new String[]{COLUMN_DOMAIN, COLUMN_IP,
            COLUMN_TTL, COLUMN_SOURCE, COLUMN_CREATE, COLUMN_HTTPDNS_LAZY_UPDATE,
            COLUMN_HTTPDNS_EMERGENCY, COLUMN_HTTPDNS_RETRY_AFTER};

    private DnsCacheDatabase(Context context) {
        // Passing DB_VERSION makes SQLiteOpenHelper call onCreate for a new file or onUpgrade for
        // an older one on first open.
        super(context, DB_NAME, (SQLiteDatabase.CursorFactory) null, DB_VERSION);
    }

    /**
     * Packs the IP list into the JSON stored in the ip column, for example
     * {"address":["<ip1>","<ip2>"]}. Returns null when DnsUtil.isIpListEmpty is true or the JSON
     * cannot be built; callers then store nothing.
     */
    private static CacheEntry4 convertToAddress(String str, DnsResult dnsResult) {
        JSONObject jSONObject;
        // An empty list yields no entry, so insertOrUpdateAddress and insertOrUpdateAddressHttpDns
        // return false without touching the database.
        if (DnsUtil.isIpListEmpty(dnsResult)) {
            return null;
        }
        try {
            jSONObject = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            for (String ip : dnsResult.getIpList()) {
                jSONArray.put(ip);
            }
            jSONObject.put("address", jSONArray);
            // A DnsResult2 carries its min TTL, emergency, retry-after, lazy-update flag and
            // source into the entry; a plain DnsResult contributes only its source, and the other
            // fields keep what the two-argument constructor sets.
            if (dnsResult instanceof DnsResult2) {
                DnsResult2 dnsResult2 = (DnsResult2) dnsResult;
                CacheEntry4 cacheEntry = new CacheEntry4(str, jSONObject.toString(),
                        dnsResult2.getMinTtl());
                cacheEntry.emergency = dnsResult2.getEmergency();
                cacheEntry.retryAfter = dnsResult2.getRetryAfter();
                cacheEntry.lazyUpdate = dnsResult2.isLazyUpate();
                cacheEntry.source = dnsResult2.getSource();
                return cacheEntry;
            }
            CacheEntry4 cacheEntry2 = new CacheEntry4(str, jSONObject.toString());
            cacheEntry2.source = dnsResult.getSource();
            return cacheEntry2;
        } catch (JSONException e) {
            Logger.w(TAG, "ConvertAddress Failed:" + dnsResult.toString());
            return null;
        }
    }

    /**
     * Rebuilds addresses from the JSON ip column, giving each one DnsConfig.getDefaultCacheTtl()
     * rather than a stored TTL; on malformed JSON it returns an empty DnsResult, so the caller
     * adds nothing.
     */
    private static DnsResult convertToDomainResult(CacheEntry4 cacheEntry4) {
        DnsResult dnsResult = new DnsResult();
        try {
            JSONArray jSONArray =
                    new JSONObject(cacheEntry4.ip).getJSONArray("address");
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                String string = jSONArray.getString(i);
                // An IPv4 string is typed A; any other string, including malformed text, is typed
                // AAAA.
                DnsResult.IpAddress build =
                        new DnsResult.IpAddress.Builder().value(string).type(DnsUtil.isIPv4(string)
                                ? "A" : "AAAA").ttl(DnsConfig.getDefaultCacheTtl()).build();
                dnsResult.addAddress(build);
            }
            return dnsResult;
        } catch (JSONException e) {
            Logger.w(TAG, "ConvertAddress Failed:" + cacheEntry4.toString());
            return new DnsResult();
        }
    }

    /**
     * Unlike convertToDomainResult, each address gets the row's stored ttl, and the result carries
     * the row's domain, createTime and HTTPDNS fields. If the JSON fails partway, addresses added
     * before the failure remain but none of the metadata setters below have run.
     */
    private static DnsResult2 convertToHttpDnsResult(CacheEntry4 cacheEntry4) {
        DnsResult2 dnsResult2 = new DnsResult2();
        try {
            JSONArray jSONArray = new JSONObject(cacheEntry4.ip).getJSONArray("address");
            for (int i = 0; i < jSONArray.length(); i++) {
                String string = jSONArray.getString(i);
                DnsResult.IpAddress build =
                        new DnsResult.IpAddress.Builder().value(string).type(DnsUtil.isIPv4(string)
                                ? "A" : "AAAA").ttl(cacheEntry4.ttl).build();
                dnsResult2.addAddress(build);
            }
            dnsResult2.setCreateTime(cacheEntry4.createTime);
            dnsResult2.setDomain(cacheEntry4.domain);
            dnsResult2.setSource(cacheEntry4.source);
            dnsResult2.setLazyUpate(cacheEntry4.lazyUpdate);
            dnsResult2.setRetryAfter(cacheEntry4.retryAfter);
            dnsResult2.setEmergency(cacheEntry4.emergency);
        } catch (JSONException e) {
            Logger.w(TAG, "convertHttpDnsAddress Failed:" + cacheEntry4.toString());
        }
        return dnsResult2;
    }

    /**
     * Returns the unexpired cached results keyed by domain. Rows are first grouped by domain; then
     * each expired entry deletes its domain's row and is skipped, and a domain left with no IPs is
     * not put in the map. If the query throws, the failure is logged and any rows read before it
     * are still processed.
     */
    public static HashMap<String, DnsResult> getAll() {
        HashMap<String, List<CacheEntry4>> map = new HashMap<>();
        HashMap<String, DnsResult> map2 = new HashMap<>();
        Cursor cursorQuery = null;
        try {
            cursorQuery = getDnsDB().query(DNS_TABLE, COLUMNS, null, null, null, null, null);
            if (cursorQuery.getCount() > 0) {
                while (cursorQuery.moveToNext()) {
                    CacheEntry4 cacheEntry4 = new CacheEntry4();
                    cacheEntry4.domain = cursorQuery.getString(0);
                    cacheEntry4.ip = cursorQuery.getString(1);
                    cacheEntry4.ttl = cursorQuery.getLong(2);
                    cacheEntry4.source = cursorQuery.getInt(3);
                    cacheEntry4.createTime = cursorQuery.getLong(4);
                    // Rows with an empty domain are skipped because they cannot serve as map keys.
                    if (!TextUtils.isEmpty(cacheEntry4.domain)) {
                        List<CacheEntry4> arrayList = map.get(cacheEntry4.domain);
                        if (arrayList == null) {
                            arrayList = new ArrayList<>();
                        }
                        arrayList.add(cacheEntry4);
                        map.put(cacheEntry4.domain, arrayList);
                    }
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, "query exception:" + e.getClass().getSimpleName());
        } finally {
            // The cursor is closed on every path, including after a query exception.
            if (cursorQuery != null) {
                cursorQuery.close();
            }
        }
        for (Map.Entry<String, List<CacheEntry4>> entry : map.entrySet()) {
            DnsResult dnsResult = new DnsResult();
            Iterator<CacheEntry4> it = entry.getValue().iterator();
            while (it.hasNext()) {
                CacheEntry4 cacheEntry = it.next();
                Logger.v(TAG, "Address: %s", cacheEntry);
                if (cacheEntry.isTimeOut()) {
                    // remove deletes by domain; because domain is UNIQUE this is the same row as
                    // the expired entry.
                    remove(entry.getKey());
                } else {
                    dnsResult.addAddress(
                            convertToDomainResult(cacheEntry).getAddressList());
                }
            }
            if (!DnsUtil.isIpListEmpty(dnsResult)) {
                map2.put(entry.getKey(), dnsResult);
            }
        }
        return map2;
    }

    /**
     * Same flow for httpdns_domain, one entry per domain. Example: a row with isTimeOut true and
     * lazyUpdate false is deleted, and its fresh empty DnsResult2 fails the isIpListEmpty check,
     * so it is left out; with lazyupdate 1 the same row is returned even though it is expired.
     */
    public static HashMap<String, DnsResult2> getAllHttpDns() {
        HashMap<String, CacheEntry4> map = new HashMap<>();
        HashMap<String, DnsResult2> map2 = new HashMap<>();
        Cursor cursorQuery = null;
        try {
            cursorQuery = getDnsDB().query(HTTPDNS_TABLE, HTTPDNS_COLUMNS, null, null, null,
                    null, null);
            if (cursorQuery.getCount() > 0) {
                while (cursorQuery.moveToNext()) {
                    CacheEntry4 cacheEntry4 = new CacheEntry4();
                    cacheEntry4.domain = cursorQuery.getString(0);
                    cacheEntry4.ip = cursorQuery.getString(1);
                    cacheEntry4.ttl = cursorQuery.getLong(2);
                    cacheEntry4.source = cursorQuery.getInt(3);
                    cacheEntry4.createTime = cursorQuery.getLong(4);
                    // lazyupdate is stored as a number; any positive value counts as true.
                    cacheEntry4.lazyUpdate = cursorQuery.getInt(5) > 0;
                    cacheEntry4.emergency = cursorQuery.getString(6);
                    cacheEntry4.retryAfter = cursorQuery.getLong(7);
                    if (!TextUtils.isEmpty(cacheEntry4.domain)) {
                        map.put(cacheEntry4.domain, cacheEntry4);
                    }
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, "query exception:" + e.getClass().getSimpleName());
        } finally {
            if (cursorQuery != null) {
                cursorQuery.close();
            }
        }
        for (Map.Entry<String, CacheEntry4> entry : map.entrySet()) {
            DnsResult2 dnsResult2 = new DnsResult2();
            CacheEntry4 cacheEntry = entry.getValue();
            Logger.v(TAG, "Address: %s", cacheEntry);
            // Expired entries are kept only when they are marked for lazy update.
            if (!cacheEntry.isTimeOut() || cacheEntry.lazyUpdate) {
                dnsResult2 = convertToHttpDnsResult(cacheEntry);
            } else {
                removeHttpDns(entry.getKey());
            }
            if (!DnsUtil.isIpListEmpty(dnsResult2)) {
                map2.put(entry.getKey(), dnsResult2);
            }
        }
        return map2;
    }

    /**
     * Opens the database on first use with double-checked locking on the class. The helper is
     * built on the device-protected storage context, so the file lives in Android's
     * device-protected storage. Throws SQLiteException while DNManager has no context, and the
     * public methods catch that and return false or empty results.
     */
    private static SQLiteDatabase getDnsDB() throws SQLiteException {
        if (sSqLiteDatabase == null) {
            if (DNManager.getInstance().getContext() == null) {
                throw new SQLiteException("Can't access database");
            }
            synchronized (DnsCacheDatabase.class) {
                if (sSqLiteDatabase == null) {
                    // The helper is created only once, even if an earlier getWritableDatabase call
                    // threw and left sSqLiteDatabase null.
                    if (sNetCacheSQLiteOpenHelper == null) {
                        sNetCacheSQLiteOpenHelper = new DnsCacheDatabase(
                                DNManager.getInstance().getContext()
                                        .createDeviceProtectedStorageContext());
                    }
                    sSqLiteDatabase = sNetCacheSQLiteOpenHelper.getWritableDatabase();
                }
            }
        }
        if (sSqLiteDatabase != null) {
            return sSqLiteDatabase;
        }
        throw new SQLiteException("Can't access database");
    }

    /**
     * insertOrThrow returns the new row id, so a positive id means success; a constraint failure
     * such as a duplicate domain throws instead, and the caller catches it.
     */
    private static boolean insertHttpDnsLine(SQLiteDatabase sQLiteDatabase, CacheEntry4 cacheEntry4) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_DOMAIN, cacheEntry4.domain);
        contentValues.put(COLUMN_IP, cacheEntry4.ip);
        contentValues.put(COLUMN_TTL, Long.valueOf(cacheEntry4.ttl));
        contentValues.put(COLUMN_SOURCE, Integer.valueOf(cacheEntry4.source));
        contentValues.put(COLUMN_CREATE, Long.valueOf(cacheEntry4.createTime));
        contentValues.put(COLUMN_HTTPDNS_RETRY_AFTER, Long.valueOf(cacheEntry4.retryAfter));
        // The Boolean is read back by getAllHttpDns through getInt(5) > 0.
        contentValues.put(COLUMN_HTTPDNS_LAZY_UPDATE, Boolean.valueOf(cacheEntry4.lazyUpdate));
        contentValues.put(COLUMN_HTTPDNS_EMERGENCY, cacheEntry4.emergency);
        Logger.v(TAG, contentValues.toString());
        return sQLiteDatabase.insertOrThrow(HTTPDNS_TABLE, "", contentValues) > 0;
    }

    /**
     * Writes only the five columns that dns_domain has; HTTPDNS fields on the entry are not
     * stored.
     */
    private static boolean insertLine(SQLiteDatabase sQLiteDatabase, CacheEntry4 cacheEntry4) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_DOMAIN, cacheEntry4.domain);
        contentValues.put(COLUMN_IP, cacheEntry4.ip);
        contentValues.put(COLUMN_TTL, Long.valueOf(cacheEntry4.ttl));
        contentValues.put(COLUMN_SOURCE, Integer.valueOf(cacheEntry4.source));
        contentValues.put(COLUMN_CREATE, Long.valueOf(cacheEntry4.createTime));
        return sQLiteDatabase.insertOrThrow(DNS_TABLE, "", contentValues) > 0;
    }

    /**
     * Replaces the cached row for a domain. Returns false for an empty domain, an empty IP list, a
     * JSON failure or any database error.
     */
    public static boolean insertOrUpdateAddress(String str, DnsResult dnsResult) {
        if (TextUtils.isEmpty(str)) {
            Logger.w(TAG, "invalid parameter: domain is null");
            return false;
        }
        Logger.v(TAG, "insertOrUpdateAddress: %s", str);
        CacheEntry4 cacheEntry4Convert = convertToAddress(str, dnsResult);
        boolean z = false;
        if (cacheEntry4Convert == null) {
            Logger.w(TAG, "convert address failed, domain:", str);
            return false;
        }
        try {
            SQLiteDatabase dnsDB = getDnsDB();
            // Deleting first is required because domain is UNIQUE; inserting while an old row
            // exists would throw, and the stale IPs would stay.
            dnsDB.delete(DNS_TABLE, "domain=?", new String[]{str});
            if (insertLine(dnsDB, cacheEntry4Convert)) {
                z = true;
            }
        } catch (Exception e) {
            Logger.w(TAG, "insert exception:" + e.getClass().getSimpleName());
        }
        return z;
    }

    /**
     * Same replace flow on httpdns_domain; a DnsResult2 goes through convertToAddress's DnsResult2
     * branch, so its TTL and HTTPDNS fields are written.
     */
    public static boolean insertOrUpdateAddressHttpDns(String str, DnsResult2 dnsResult2) {
        if (TextUtils.isEmpty(str)) {
            Logger.w(TAG, "invalid parameter: domain is null");
            return false;
        }
        Logger.v(TAG, "insertOrUpdateAddress: %s", str);
        CacheEntry4 cacheEntry4Convert = convertToAddress(str, dnsResult2);
        boolean z = false;
        if (cacheEntry4Convert == null) {
            Logger.w(TAG, "convert address failed, domain:", str);
            return false;
        }
        try {
            SQLiteDatabase dnsDB = getDnsDB();
            dnsDB.delete(HTTPDNS_TABLE, "domain=?", new String[]{str});
            if (insertHttpDnsLine(dnsDB, cacheEntry4Convert)) {
                z = true;
            }
        } catch (Exception e) {
            Logger.w(TAG, "insert exception:" + e.getClass().getSimpleName());
        }
        return z;
    }

    /**
     * Reads one domain's row and returns an empty DnsResult, not null, for an empty name, no row,
     * a query error or an expired row; an expired row is also deleted.
     */
    public static DnsResult query(String str) {
        DnsResult dnsResult = new DnsResult();
        if (TextUtils.isEmpty(str)) {
            Logger.w(TAG, "invalid parameter: domain is null");
            return dnsResult;
        }
        ArrayList<CacheEntry4> arrayList = new ArrayList<>();
        Cursor cursorQuery = null;
        try {
            cursorQuery = getDnsDB().query(DNS_TABLE, COLUMNS, "domain=?", new String[]{str}, null,
                    null, null);
            if (cursorQuery.getCount() > 0) {
                while (cursorQuery.moveToNext()) {
                    CacheEntry4 cacheEntry4 = new CacheEntry4();
                    cacheEntry4.domain = cursorQuery.getString(0);
                    cacheEntry4.ip = cursorQuery.getString(1);
                    cacheEntry4.ttl = cursorQuery.getLong(2);
                    cacheEntry4.source = cursorQuery.getInt(3);
                    cacheEntry4.createTime = cursorQuery.getLong(4);
                    arrayList.add(cacheEntry4);
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, "query exception:" + e.getClass().getSimpleName());
        } finally {
            if (cursorQuery != null) {
                cursorQuery.close();
            }
        }
        Iterator<CacheEntry4> it = arrayList.iterator();
        while (it.hasNext()) {
            CacheEntry4 cacheEntry = it.next();
            if (cacheEntry.isTimeOut()) {
                remove(str);
            } else {
                dnsResult.addAddress(convertToDomainResult(cacheEntry).getAddressList());
            }
        }
        return dnsResult;
    }

    /**
     * delete returns the number of rows removed, and any count including 0 counts as success, so
     * this is false only for an empty domain or an exception.
     */
    public static boolean remove(String str) {
        boolean z = false;
        if (TextUtils.isEmpty(str)) {
            Logger.w(TAG, "invalid parameter: domain is null");
            return false;
        }
        Logger.v(TAG, "file cache remove operation:", str);
        try {
            if (getDnsDB().delete(DNS_TABLE, "domain=?", new String[]{str}) >= 0) {
                z = true;
            }
            return z;
        } catch (Exception e) {
            Logger.i(TAG, "remove exception:" + e.getClass().getSimpleName());
            return false;
        }
    }

    /**
     * Clears only dns_domain; rows in httpdns_domain stay.
     */
    public static boolean removeAll() {
        Logger.v(TAG, "file cache removeAll operation");
        try {
            getDnsDB().execSQL("delete from dns_domain");
            return true;
        } catch (Exception e) {
            Logger.i(TAG, "remove exception:" + e.getClass().getSimpleName());
            return false;
        }
    }

    /**
     * Same as remove but on httpdns_domain; a domain with no row still returns true.
     */
    public static boolean removeHttpDns(String str) {
        boolean z = false;
        if (TextUtils.isEmpty(str)) {
            Logger.w(TAG, "invalid parameter: domain is null");
            return false;
        }
        Logger.v(TAG, "file cache remove operation:", str);
        try {
            if (getDnsDB().delete(HTTPDNS_TABLE, "domain=?", new String[]{str}) >= 0) {
                z = true;
            }
        } catch (Exception e) {
            Logger.i(TAG, "remove exception:" + e.getClass().getSimpleName());
        }
        return z;
    }

    /**
     * Runs only when the database file is new, and builds both tables at the current schema.
     */
    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL(SQL_CREATE_TABLE);
        sQLiteDatabase.execSQL(SQL_HTTPDNS_CREATE_TABLE);
    }

    /**
     * Only an upgrade from version 1 is handled: source and createTime are added, then the old ttl
     * values are copied into createTime, then every ttl is reset to
     * DnsConfig.getDefaultCacheTtl(). The copy must come before the reset, or every createTime
     * would get the default. Finally the httpdns table is created, because version 1 did not have
     * it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        if (i == 1) {
            sQLiteDatabase.execSQL("Alter table dns_domain add column " + COLUMN_SOURCE + " INTEGER");
            sQLiteDatabase.execSQL("Alter table dns_domain add column " + COLUMN_CREATE + " INTEGER");
            sQLiteDatabase.execSQL("UPDATE dns_domain SET " + COLUMN_CREATE + "=" + COLUMN_TTL);
            sQLiteDatabase.execSQL(
                    "UPDATE dns_domain SET " + COLUMN_TTL + "=" + DnsConfig.getDefaultCacheTtl());
            sQLiteDatabase.execSQL(SQL_HTTPDNS_CREATE_TABLE);
        }
    }
}
