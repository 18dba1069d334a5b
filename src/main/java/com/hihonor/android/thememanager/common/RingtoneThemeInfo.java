/*
 * Holds the metadata of one ringtone theme (display names, ringtone names, image, video and color
 * values) and builds a list of such entries from an XML stream. pull2xml walks the parser events
 * and creates an entry at each <type> start tag. Each text node goes through setTransition, keyed
 * by the enclosing tag's name, and the entry joins the list at </type>. Entries move between
 * components as a Parcelable, whose constructor reads the same seventeen strings, in the same
 * order, that writeToParcel writes.
 */
package com.hihonor.android.thememanager.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.ErrorLogger4;
import unnamed.ErrorLogger;
import unnamed.LogUtil2;
import unnamed.RingtoneThemeHelper;

public class RingtoneThemeInfo implements BaseColumns, Parcelable {

    /**
     * Rebuilds entries through the Parcel constructor, as the Parcelable contract requires.
     */
    public static final Parcelable.Creator<RingtoneThemeInfo> CREATOR = new Parcelable.Creator<RingtoneThemeInfo>() {
        @Override
        public RingtoneThemeInfo createFromParcel(Parcel parcel) {
            return new RingtoneThemeInfo(parcel);
        }

        @Override
        public RingtoneThemeInfo[] newArray(int size) {
            return new RingtoneThemeInfo[size];
        }
    };

    /**
     * Longest text node, in characters, that the parser stores; longer text is dropped.
     */
    private static final int MAX_NUM = 5000;
    private static final String TAG = "RingtoneThemeInfo";

    private String mAlarmRingtoneName;

    /**
     * No XML tag fills the Url fields; they are set only by their setters or from a parcel.
     */
    private String mAlarmRingtoneUrl;

    private String mCallRingtoneName;

    private String mCallRingtoneUrl;

    private String mColorEnd;

    /**
     * Raw text of the <startcolor> element, kept as a string.
     */
    private String mColorSatrt;

    /**
     * Set only through setmIsCurrent; neither the parser nor the parcel carries it, so an
     * unparcelled copy reads false.
     */
    private boolean mIsCurrent;

    /**
     * Raw text of the <default> element, stored as a string and not as a boolean.
     */
    private String mIsDefault;

    /**
     * Resolved path built from the <listimage> text under the ringtone theme cover directory.
     */
    private String mListImageParh;

    private String mMessageRingtoneName;

    private String mMessageRingtoneUrl;

    private String mNotificationRingtoneName;

    private String mNotificationRingtoneUrl;

    /**
     * Resolved path built from the <priviewimage> text under the same cover directory as the list
     * image.
     */
    private String mPriviewPath;

    private String mRingtoneThemeName;

    private String mRingtoneThemeNameCn;

    private String mTitleId;

    /**
     * Resolved path built from the <video> text under the ringtone theme video directory.
     */
    private String mVideoPath;

    /**
     * Used by the parser; all strings start null and mIsCurrent false.
     */
    RingtoneThemeInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value into the wrong field.
     */
    protected RingtoneThemeInfo(Parcel parcel) {
        this.mRingtoneThemeName = parcel.readString();
        this.mCallRingtoneName = parcel.readString();
        this.mCallRingtoneUrl = parcel.readString();
        this.mMessageRingtoneName = parcel.readString();
        this.mMessageRingtoneUrl = parcel.readString();
        this.mNotificationRingtoneName = parcel.readString();
        this.mNotificationRingtoneUrl = parcel.readString();
        this.mAlarmRingtoneName = parcel.readString();
        this.mAlarmRingtoneUrl = parcel.readString();
        this.mRingtoneThemeNameCn = parcel.readString();
        this.mListImageParh = parcel.readString();
        this.mPriviewPath = parcel.readString();
        this.mColorSatrt = parcel.readString();
        this.mColorEnd = parcel.readString();
        this.mTitleId = parcel.readString();
        this.mIsDefault = parcel.readString();
        this.mVideoPath = parcel.readString();
    }

    /**
     * Adds the entry only on a </type> end tag; end tags of child elements are ignored, and a null
     * entry (no <type> seen yet) is never added.
     */
    private static void addRingtoneThemeInfo(RingtoneThemeInfo ringtoneThemeInfo,
            XmlPullParser xmlPullParser, List<RingtoneThemeInfo> list) {
        if ("type".equals(xmlPullParser.getName()) && ringtoneThemeInfo != null) {
            list.add(ringtoneThemeInfo);
        }
    }

    /**
     * True means skip: the text is non-null and longer than MAX_NUM, e.g. 5001 characters. Null
     * text gives false and is passed on.
     */
    private static boolean checkTextLength(XmlPullParser xmlPullParser) {
        String text = xmlPullParser.getText();
        if (text == null || text.length() <= MAX_NUM) {
            return false;
        }
        return true;
    }

    /**
     * Returns every entry whose </type> was reached. On an XmlPullParserException or IOException
     * the error is logged and the partial list is returned, so callers get a possibly empty list
     * rather than those exceptions.
     */
    public static List<RingtoneThemeInfo> pull2xml(InputStream inputStream) {
        ArrayList<RingtoneThemeInfo> arrayList = new ArrayList<>();
        try {
            XmlPullParserFactory newInstance = XmlPullParserFactory.newInstance();
            // DOCTYPE declarations are not processed; the input is decoded as UTF-8 below.
            newInstance.setFeature("http://xmlpull.org/v1/doc/features.html#process-docdecl", false);
            newInstance.setNamespaceAware(true);
            XmlPullParser newPullParser = newInstance.newPullParser();
            newPullParser.setInput(inputStream, "utf-8");
            int eventType = newPullParser.getEventType();
            RingtoneThemeInfo ringtoneThemeInfo = null;
            String tagName = null;
            // Event codes are the XmlPullParser constants: 1 END_DOCUMENT ends the loop, 2
            // START_TAG records the tag name, 3 END_TAG may close an entry, and 4 TEXT fills the
            // field for the current tag. Other events are ignored.
            while (eventType != 1) {
                if (eventType == 2) {
                    tagName = newPullParser.getName();
                    if ("type".equals(newPullParser.getName())) {
                        // A new entry replaces the previous reference, which is already in the
                        // list if its </type> was seen.
                        ringtoneThemeInfo = new RingtoneThemeInfo();
                    }
                } else if (eventType != 3) {
                    // overlong text nodes are skipped
                    if (eventType == 4 && !checkTextLength(newPullParser)) {
                        setTransition(ringtoneThemeInfo, newPullParser, tagName);
                    }
                } else {
                    addRingtoneThemeInfo(ringtoneThemeInfo, newPullParser, arrayList);
                    // Clearing the tag name sends text after an end tag, such as whitespace
                    // between elements, to setTransition's logging branch instead of overwriting
                    // the last field.
                    tagName = null;
                }
                eventType = newPullParser.next();
            }
        } catch (XmlPullParserException e) {
            LogUtil2.error(TAG, "pull2xml XmlPullParserException = " + e);
        } catch (IOException e2) {
            LogUtil2.error(TAG, "pull2xml IOException = " + e2);
        }
        return arrayList;
    }

    /**
     * Text before the first <type> is dropped because the entry is null. Image and video text is
     * prefixed with a fixed resource directory and resolved by
     * RingtoneThemeHelper.getRingtoneThemePath with "themes". Any other tag name, including null
     * and "type", is only logged.
     */
    private static void setTransition(RingtoneThemeInfo ringtoneThemeInfo, XmlPullParser xmlPullParser,
            String tagName) {
        if (ringtoneThemeInfo == null) {
            return;
        }

        if ("title".equals(tagName)) {
            ringtoneThemeInfo.setmRingtoneThemeName(xmlPullParser.getText());
        } else if ("title-cn".equals(tagName)) {
            ringtoneThemeInfo.setmRingtoneThemeNameCn(xmlPullParser.getText());
        } else if ("ringtonename".equals(tagName)) {
            ringtoneThemeInfo.setmCallRingtoneName(xmlPullParser.getText());
        } else if ("alarmname".equals(tagName)) {
            ringtoneThemeInfo.setmAlarmRingtoneName(xmlPullParser.getText());
        } else if ("notificationname".equals(tagName)) {
            ringtoneThemeInfo.setmNotificationRingtoneName(xmlPullParser.getText());
        } else if ("mmsname".equals(tagName)) {
            ringtoneThemeInfo.setmMessageRingtoneName(xmlPullParser.getText());
        } else if ("listimage".equals(tagName)) {
            ringtoneThemeInfo.setmListImageParh(
                    RingtoneThemeHelper.getRingtoneThemePath("/theme_resources/ringtone_themes/ringtone_theme_cover/" + xmlPullParser.getText(), "themes"));
        } else if ("priviewimage".equals(tagName)) {
            ringtoneThemeInfo.setmPriviewPath(
                    RingtoneThemeHelper.getRingtoneThemePath("/theme_resources/ringtone_themes/ringtone_theme_cover/" + xmlPullParser.getText(), "themes"));
        } else if ("default".equals(tagName)) {
            ringtoneThemeInfo.setmIsDefault(xmlPullParser.getText());
        } else if ("startcolor".equals(tagName)) {
            ringtoneThemeInfo.setmColorSatrt(xmlPullParser.getText());
        } else if ("endcolor".equals(tagName)) {
            ringtoneThemeInfo.setmColorEnd(xmlPullParser.getText());
        } else if ("title_id".equals(tagName)) {
            ringtoneThemeInfo.setmTitleId(xmlPullParser.getText());
        } else if ("video".equals(tagName)) {
            ringtoneThemeInfo.setmVideoPath(
                    RingtoneThemeHelper.getRingtoneThemePath("/theme_resources/ringtone_themes/ringtone_theme_video/" + xmlPullParser.getText(),
                            "themes"));
        } else {
            ErrorLogger.logJoined("unexpected tagName: ", tagName, "RingtoneThemeInfo");
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getmAlarmRingtoneName() {
        return this.mAlarmRingtoneName;
    }

    public String getmAlarmRingtoneUrl() {
        return this.mAlarmRingtoneUrl;
    }

    public String getmCallRingtoneName() {
        return this.mCallRingtoneName;
    }

    public String getmCallRingtoneUrl() {
        return this.mCallRingtoneUrl;
    }

    public String getmColorEnd() {
        return this.mColorEnd;
    }

    public String getmColorSatrt() {
        return this.mColorSatrt;
    }

    /**
     * False unless setmIsCurrent was called on this instance.
     */
    public boolean getmIsCurrent() {
        return this.mIsCurrent;
    }

    public String getmIsDefault() {
        return this.mIsDefault;
    }

    public String getmListImageParh() {
        return this.mListImageParh;
    }

    public String getmMessageRingtoneName() {
        return this.mMessageRingtoneName;
    }

    public String getmMessageRingtoneUrl() {
        return this.mMessageRingtoneUrl;
    }

    public String getmNotificationRingtoneName() {
        return this.mNotificationRingtoneName;
    }

    public String getmNotificationRingtoneUrl() {
        return this.mNotificationRingtoneUrl;
    }

    public String getmPriviewPath() {
        return this.mPriviewPath;
    }

    public String getmRingtoneThemeName() {
        return this.mRingtoneThemeName;
    }

    public String getmRingtoneThemeNameCn() {
        return this.mRingtoneThemeNameCn;
    }

    public String getmTitleId() {
        return this.mTitleId;
    }

    public String getmVideoPath() {
        return this.mVideoPath;
    }

    public void setmAlarmRingtoneName(String alarmRingtoneName) {
        this.mAlarmRingtoneName = alarmRingtoneName;
    }

    public void setmAlarmRingtoneUrl(String alarmRingtoneUrl) {
        this.mAlarmRingtoneUrl = alarmRingtoneUrl;
    }

    public void setmCallRingtoneName(String callRingtoneName) {
        this.mCallRingtoneName = callRingtoneName;
    }

    public void setmCallRingtoneUrl(String callRingtoneUrl) {
        this.mCallRingtoneUrl = callRingtoneUrl;
    }

    public void setmColorEnd(String colorEnd) {
        this.mColorEnd = colorEnd;
    }

    public void setmColorSatrt(String colorStart) {
        this.mColorSatrt = colorStart;
    }

    public void setmIsCurrent(boolean isCurrent) {
        this.mIsCurrent = isCurrent;
    }

    public void setmIsDefault(String isDefault) {
        this.mIsDefault = isDefault;
    }

    public void setmListImageParh(String listImagePath) {
        this.mListImageParh = listImagePath;
    }

    public void setmMessageRingtoneName(String messageRingtoneName) {
        this.mMessageRingtoneName = messageRingtoneName;
    }

    public void setmMessageRingtoneUrl(String messageRingtoneUrl) {
        this.mMessageRingtoneUrl = messageRingtoneUrl;
    }

    public void setmNotificationRingtoneName(String notificationRingtoneName) {
        this.mNotificationRingtoneName = notificationRingtoneName;
    }

    public void setmNotificationRingtoneUrl(String notificationRingtoneUrl) {
        this.mNotificationRingtoneUrl = notificationRingtoneUrl;
    }

    public void setmPriviewPath(String previewPath) {
        this.mPriviewPath = previewPath;
    }

    public void setmRingtoneThemeName(String ringtoneThemeName) {
        this.mRingtoneThemeName = ringtoneThemeName;
    }

    public void setmRingtoneThemeNameCn(String ringtoneThemeNameCn) {
        this.mRingtoneThemeNameCn = ringtoneThemeNameCn;
    }

    public void setmTitleId(String titleId) {
        this.mTitleId = titleId;
    }

    public void setmVideoPath(String videoPath) {
        this.mVideoPath = videoPath;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null parcel gets nothing written.
        if (parcel == null) {
            return;
        }
        // Seventeen strings in the order the Parcel constructor reads them; mIsCurrent is left
        // out.
        parcel.writeString(this.mRingtoneThemeName);
        parcel.writeString(this.mCallRingtoneName);
        parcel.writeString(this.mCallRingtoneUrl);
        parcel.writeString(this.mMessageRingtoneName);
        parcel.writeString(this.mMessageRingtoneUrl);
        parcel.writeString(this.mNotificationRingtoneName);
        parcel.writeString(this.mNotificationRingtoneUrl);
        parcel.writeString(this.mAlarmRingtoneName);
        parcel.writeString(this.mAlarmRingtoneUrl);
        parcel.writeString(this.mRingtoneThemeNameCn);
        parcel.writeString(this.mListImageParh);
        parcel.writeString(this.mPriviewPath);
        parcel.writeString(this.mColorSatrt);
        parcel.writeString(this.mColorEnd);
        parcel.writeString(this.mTitleId);
        parcel.writeString(this.mIsDefault);
        parcel.writeString(this.mVideoPath);
    }
}
