/*
 * Holds one site's identity and server endpoints and carries them across process boundaries as a
 * Parcelable. parseSiteInfo fills an instance from an XML element, but only when the element's tag
 * matches the site variant (test, dev or production) that the context reports. It takes the id
 * from one attribute and the server hosts from a JSON object in another. writeToParcel and CREATOR
 * move the same fields in one fixed order, so the two must be edited together. Any field not set
 * by the parser or the parcel keeps the constructor's default.
 */
package com.hihonor.cloudservice.honorid.core.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import unnamed.AccountNameUtils;
import unnamed.LogUtil;
import unnamed.MagicProvider;
import unnamed.NumberParser;

public class SiteListInfo implements Parcelable {
    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel writes them. A
     * field added to one side but not the other shifts every later read. qrsServer is not in this
     * sequence, so a rebuilt copy leaves it at its default of null.
     */
    public static final Parcelable.Creator<SiteListInfo> CREATOR = new Parcelable.Creator<SiteListInfo>() {
        @Override
        public SiteListInfo createFromParcel(Parcel parcel) {
            SiteListInfo siteListInfo = new SiteListInfo();
            siteListInfo.setSiteId(parcel.readInt());
            siteListInfo.siteName = parcel.readString();
            siteListInfo.siteKey = parcel.readString();
            siteListInfo.dataVersion = parcel.readInt();
            siteListInfo.keyVersion = parcel.readInt();
            siteListInfo.flags = parcel.readInt();
            siteListInfo.status = parcel.readInt();
            siteListInfo.priority = parcel.readInt();
            siteListInfo.region = parcel.readString();
            siteListInfo.timeout = parcel.readInt();
            siteListInfo.port = parcel.readInt();
            siteListInfo.scheme = parcel.readString();
            siteListInfo.authServer = parcel.readString();
            siteListInfo.casServer = parcel.readString();
            siteListInfo.tmsServer = parcel.readString();
            // Fills the empty list that the field initializer created, rather than allocating a
            // new one, so extraUrls holds only the entries from the parcel.
            parcel.readStringList(siteListInfo.extraUrls);
            siteListInfo.weight = parcel.readInt();
            siteListInfo.restUrl = parcel.readString();
            siteListInfo.setWiseDeviceUrl(parcel.readString());
            siteListInfo.ttl = parcel.readInt();
            siteListInfo.limit = parcel.readInt();
            siteListInfo.offset = parcel.readInt();
            siteListInfo.mode = parcel.readInt();
            siteListInfo.level = parcel.readInt();
            return siteListInfo;
        }

        @Override
        public SiteListInfo[] newArray(int i) {
            return new SiteListInfo[i];
        }
    };
    public static final String TAG = "SiteListInfo";
    private String authServer;
    private String casServer;
    private int dataVersion;
    private int flags;
    private ArrayList<String> extraUrls = new ArrayList<>();
    private int keyVersion;
    private int level;
    private int limit;
    private int mode;
    private int offset;
    private int port;
    private int priority;
    private String qrsServer;
    private String region;
    private String restUrl;
    private String scheme;
    private int siteId = 0;
    private String siteName = "";
    private String siteKey = "";

    private int status = 0;
    private int ttl = 0;
    private int timeout = 0;

    private int weight = -1;
    private String wiseDeviceUrl;

    /**
     * Gives every string field except qrsServer an empty value. Every number is 0 apart from port,
     * level and weight, which start at -1. parseSiteInfo and the parcel creator rely on these
     * defaults for anything they do not overwrite.
     */
    public SiteListInfo() {
        this.dataVersion = 0;
        this.keyVersion = 0;
        this.flags = 0;
        this.priority = 0;
        this.region = "";
        this.port = -1;
        this.scheme = "";
        this.authServer = "";
        this.casServer = "";
        this.tmsServer = "";
        this.restUrl = "";
        this.wiseDeviceUrl = "";
        this.ttl = 0;
        this.limit = 0;
        this.offset = 0;
        this.mode = 0;
        this.level = -1;
    }

    /**
     * Any exception from the parser is logged by class name only and turned into 0. A failed parse
     * therefore leaves siteId at 0, the same as its default.
     */
    private static int getInt(String str) {
        try {
            return NumberParser.parse(str);
        } catch (Exception e) {
            LogUtil.logInfo(TAG, "e = " + e.getClass().getSimpleName(), true);
            return 0;
        }
    }

    public String getAuthServer() {
        return this.authServer;
    }

    public String getCasServer() {
        return this.casServer;
    }

    public int getSiteId() {
        return this.siteId;
    }

    private void setSiteId(int i) {
        this.siteId = i;
    }

    public void setWiseDeviceUrl(String str) {
        this.wiseDeviceUrl = str;
    }

    // Reads the site id and server domains from the element matching the current environment.
    public static void parseSiteInfo(Context context, XmlPullParser xmlPullParser, SiteListInfo siteListInfo, String str) {
        String str2;
        if (xmlPullParser == null || siteListInfo == null || str == null) {
            return;
        }
        // The test check wins over the dev check, so a context that reports both selects
        // "site-test". Elements with any other tag, including the other two variants, are skipped
        // entirely.
        if (MagicProvider.isTestSite(context)) {
            str2 = "site-test";
        } else {
            str2 = MagicProvider.isDevSite(context) ? "site-dev" : "site";
        }
        if (str2.equals(str)) {
            // Walks every attribute of the current element, so attribute order does not matter. A
            // repeated id or domain attribute overwrites the value from the earlier one.
            for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                if (xmlPullParser.getAttributeName(i).equals("id")) {
                    siteListInfo.setSiteId(getInt(xmlPullParser.getAttributeValue(i)));
                } else if (xmlPullParser.getAttributeName(i).equals("domain")) {
                    try {
                        String attributeValue = xmlPullParser.getAttributeValue(i);
                        LogUtil.logInfo(TAG, "TAG_DOMAIN::=" + attributeValue, false);
                        // A value that is not valid JSON throws here, before any field is touched.
                        // An exception after this point keeps the new values of fields already
                        // assigned above it and leaves later ones unchanged.
                        JSONObject jSONObject = new JSONObject(attributeValue);
                        siteListInfo.authServer = AccountNameUtils.getString(jSONObject, "as").trim();
                        siteListInfo.casServer = AccountNameUtils.getString(jSONObject, "cas").trim();
                        siteListInfo.tmsServer = AccountNameUtils.getString(jSONObject, "tms").trim();
                        siteListInfo.restUrl = "https://" + AccountNameUtils.getString(jSONObject, "address").trim() + "/rest.php";
                        siteListInfo.setWiseDeviceUrl("https://" + AccountNameUtils.getString(jSONObject, "wisedevice").trim());
                        // Like as, cas and tms, qrs gets no scheme, and it is trimmed in a
                        // separate step.
                        siteListInfo.qrsServer = AccountNameUtils.getString(jSONObject, "qrs");
                        siteListInfo.qrsServer = siteListInfo.qrsServer.trim();
                    } catch (JSONException e) {
                        LogUtil.logInfo(TAG, "parseJSONArrayInfos JSONException: " + e.getClass().getSimpleName(), true);
                    } catch (Exception e2) {
                        LogUtil.logInfo(TAG, "parseJSONArrayInfos Exception: " + e2.getClass().getSimpleName(), true);
                    }
                }
            }
        }
    }

    private String tmsServer;

    public int describeContents() {
        return 0;
    }

    /**
     * The parcel holds no version marker or field names, so the writer and CREATOR must use the
     * same field order. qrsServer is not written.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.siteId);
        parcel.writeString(this.siteName);
        parcel.writeString(this.siteKey);
        parcel.writeInt(this.dataVersion);
        parcel.writeInt(this.keyVersion);
        parcel.writeInt(this.flags);
        parcel.writeInt(this.status);
        parcel.writeInt(this.priority);
        parcel.writeString(this.region);
        parcel.writeInt(this.timeout);
        parcel.writeInt(this.port);
        parcel.writeString(this.scheme);
        parcel.writeString(this.authServer);
        parcel.writeString(this.casServer);
        parcel.writeString(this.tmsServer);
        parcel.writeStringList(this.extraUrls);
        parcel.writeInt(this.weight);
        parcel.writeString(this.restUrl);
        parcel.writeString(this.wiseDeviceUrl);
        parcel.writeInt(this.ttl);
        parcel.writeInt(this.limit);
        parcel.writeInt(this.offset);
        parcel.writeInt(this.mode);
        parcel.writeInt(this.level);
    }
}
