/*
 * Keeps process-wide static configuration: fixed version strings, an app tag, a channel, and
 * replaceable getters for directories and shared preferences. Defaults are set when the class
 * loads. Each setter replaces the value for every later caller, without synchronization. The
 * default preferences getter prefixes the app tag to file names, so the tag should be set before
 * any preferences are opened.
 */
package com.velvotia.framework.cfg;

import com.velvotia.framework.dirgetter.IDirGetter;
import com.velvotia.framework.sharedpreferencesgetter.DefSharedPreferencesGetter;
import com.velvotia.framework.sharedpreferencesgetter.ISharedPreferencesGetter;

import unnamed.AppDirGetter;

public class FrameworkCfg {
    public static final String VERSION_CODE = "200111300";
    public static final String VERSION = "20.1.11.300";
    public static final String LOCKSCREEN_DIR = "lockscreen";
    public static final String WALLPAPER_DIR = "wallpaper";
    private static String mAppTag = "";
    private static String mChannel = "";
    /**
     * Both getters have defaults, so callers work without any setup, and setters only swap the
     * implementation.
     */
    private static IDirGetter mIDirGetter = new AppDirGetter();
    private static ISharedPreferencesGetter mISharedPrferencesGetter = new DefSharedPreferencesGetter();

    public static String getVersion() {
        return VERSION;
    }

    public static String getVersionCode() {
        return VERSION_CODE;
    }

    public static void setDirGetter(IDirGetter dirGetter) {
        mIDirGetter = dirGetter;
    }

    public static IDirGetter getDirGetter() {
        return mIDirGetter;
    }

    public static void setAppTag(String appTag) {
        mAppTag = appTag;
    }

    public static String getAppTag() {
        return mAppTag;
    }

    public static void setChannel(String channel) {
        // A null channel is stored as an empty string, so getChannel never returns null. setAppTag
        // has no such guard.
        if (channel == null) {
            mChannel = "";
        } else {
            mChannel = channel;
        }
    }

    public static String getChannel() {
        return mChannel;
    }

    public static void setISharedPreferencesGetter(ISharedPreferencesGetter iSharedPreferencesGetter) {
        mISharedPrferencesGetter = iSharedPreferencesGetter;
    }

    public static ISharedPreferencesGetter getSharedPreferencesGetter() {
        return mISharedPrferencesGetter;
    }
}
