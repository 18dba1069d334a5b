/*
 * Holds the display and behaviour options for an H5 page (title bar, immersion, system bar text
 * colour, progress bar, colour and drawable resources, engine type) and carries them between
 * components as a Parcel. A config is built from a URL, from a JSONObject or from a Parcel, and
 * the chained setters return this so calls can be strung together. getInstance keeps one shared
 * config whose engine type is backed by the "h5_config" SharedPreferences, so setEngineType on it
 * persists the value and notifies preference listeners. writeToParcel and the Parcel constructor
 * must keep their fields in the same order.
 */
package com.hihonor.hm.h5.container;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * H5容器的配置项，包括头部显示和WebView行为配置。
 */
public class H5Config implements Parcelable {
    /**
     * The three modes for the system bar text colour; AUTO (3) is the default both in the field
     * initializer and in the JSON constructor.
     */
    public static final int SYS_SAR_TEXT_COLOR_LIGHT = 1;
    public static final int SYS_SAR_TEXT_COLOR_DARK = 2;
    public static final int SYS_SAR_TEXT_COLOR_AUTO = 3;
    /**
     * Engine type values stored under KEY_ENGINE_TYPE; ENGINE_BLINK and ENGINE_HONOR share the
     * value 1, so either one selects the same engine.
     */
    public static final int ENGINE_WEBKIT = 0;

    @Deprecated
    public static final int ENGINE_BLINK = 1;
    public static final int ENGINE_HONOR = 1;
    /**
     * Preference key for the engine type; H5ContainerView's change listener reacts to this exact
     * key.
     */
    public static final String KEY_ENGINE_TYPE = "h5_engine_type";
    /**
     * Shared config created lazily by getInstance; it is the only instance that gets mPrefs, so
     * engine type changes persist only through it.
     */
    private static H5Config sInstance;
    /**
     * Rebuilds a config through the Parcel constructor, which expects the field order used by
     * writeToParcel.
     */
    public static final Creator<H5Config> CREATOR = new Creator<H5Config>() {
        @Override
        public H5Config createFromParcel(Parcel in) {
            return new H5Config(in);
        }

        @Override
        public H5Config[] newArray(int size) {
            return new H5Config[size];
        }
    };
    /**
     * These fields are package-private with no getters in this class, so code in this package
     * reads them directly.
     */
    String baseUrl;
    String titleText;
    /**
     * The four JS colour values default to 0 and are set through their setters or a Parcel; the
     * JSON constructor does not read them.
     */
    int titleColorJs;
    int backgroundColorJs;
    int darkModeTextColorJs;
    int darkModeBackgroundColorJs;
    boolean showTitleView = false;
    boolean immerse = false;
    boolean refreshTitleAfterLoaded = false;
    boolean showNavigationBar = true;
    boolean showCloseIcon = false;
    boolean forceLight = false;
    boolean forceDark = false;
    int sysBarTextColorMode = SYS_SAR_TEXT_COLOR_AUTO;
    int progressBarHeight = 3;
    int progressBarColorId;
    int titleTextColorId;
    int titleBackGroundColorId;
    int statusBarColorId;
    int navigationColorId;
    int backDrawableRes;
    int closeDrawableRes;
    /**
     * Stays null on configs built by any constructor; only getInstance fills it in.
     */
    private SharedPreferences mPrefs;
    private int engineType;

    {
        // The instance initializer runs before every constructor body, so all three constructors
        // start from these resource defaults; the Parcel constructor then overwrites them, while
        // the URL and JSON constructors keep them.
        progressBarColorId = R.color.color_h5_page_progress_bar;
        titleTextColorId = R.color.color_h5_btn_color;
        titleBackGroundColorId = R.color.color_h5_page_sys_ui;
        statusBarColorId = R.color.color_h5_page_sys_ui;
        navigationColorId = R.color.color_h5_page_sys_ui;
        backDrawableRes = R.drawable.ic_back_selector;
        closeDrawableRes = R.drawable.ic_close_selector;

        // Default engine before any saved value; getInstance replaces it with the stored
        // preference.
        engineType = ENGINE_WEBKIT;
    }

    public H5Config(String url) {
        baseUrl = url;
    }

    /**
     * A null object leaves every default and a null baseUrl. Missing keys fall back to the given
     * defaults and optString gives an empty string; e.g. {"isImmerse":true} yields immerse true,
     * showNavigationBar true, progressBarHeight 3, baseUrl "". Note the JSON key "isImmerse"
     * differs from the field name.
     */
    public H5Config(JSONObject jsonObject) {
        if (jsonObject != null) {
            baseUrl = jsonObject.optString("baseUrl");
            titleText = jsonObject.optString("titleText");
            showTitleView = jsonObject.optBoolean("showTitleView", false);
            immerse = jsonObject.optBoolean("isImmerse", false);
            refreshTitleAfterLoaded = jsonObject.optBoolean("refreshTitleAfterLoaded", false);
            showNavigationBar = jsonObject.optBoolean("showNavigationBar", true);
            showCloseIcon = jsonObject.optBoolean("showCloseIcon", false);
            forceLight = jsonObject.optBoolean("forceLight", false);
            forceDark = jsonObject.optBoolean("forceDark", false);
            sysBarTextColorMode = jsonObject.optInt("sysBarTextColorMode", SYS_SAR_TEXT_COLOR_AUTO);
            progressBarHeight = jsonObject.optInt("progressBarHeight", 3);
        }
    }

    /**
     * Reads two strings, seven booleans stored as bytes, then fourteen ints, in exactly the order
     * writeToParcel writes them. mPrefs is not carried, so a config rebuilt here does not persist
     * engine type changes.
     */
    protected H5Config(Parcel in) {
        baseUrl = in.readString();
        titleText = in.readString();
        showTitleView = in.readByte() != 0;
        immerse = in.readByte() != 0;
        refreshTitleAfterLoaded = in.readByte() != 0;
        showNavigationBar = in.readByte() != 0;
        showCloseIcon = in.readByte() != 0;
        forceLight = in.readByte() != 0;
        forceDark = in.readByte() != 0;
        sysBarTextColorMode = in.readInt();
        progressBarHeight = in.readInt();
        progressBarColorId = in.readInt();
        titleTextColorId = in.readInt();
        titleBackGroundColorId = in.readInt();
        statusBarColorId = in.readInt();
        navigationColorId = in.readInt();
        backDrawableRes = in.readInt();
        closeDrawableRes = in.readInt();
        titleColorJs = in.readInt();
        backgroundColorJs = in.readInt();
        darkModeTextColorJs = in.readInt();
        darkModeBackgroundColorJs = in.readInt();
        engineType = in.readInt();
    }

    /**
     * Synchronized so concurrent first calls build one instance. The context is used only on the
     * first call to open the private "h5_config" preferences and read the saved engine type,
     * defaulting to WebKit; later calls ignore the argument.
     */
    public static synchronized H5Config getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new H5Config("");
            sInstance.mPrefs = context.getSharedPreferences("h5_config", Context.MODE_PRIVATE);
            sInstance.engineType = sInstance.mPrefs.getInt(KEY_ENGINE_TYPE, ENGINE_WEBKIT);
        }
        return sInstance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flag methods like this one only switch an option on; of the boolean options, only immerse
     * has an overload taking an explicit value.
     */
    public H5Config showTitleView() {
        showTitleView = true;
        return this;
    }

    public H5Config setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public H5Config setTitleColorJs(int color) {
        titleColorJs = color;
        return this;
    }

    /**
     * Sets the immerse flag and returns this; despite the name it does not query anything.
     */
    public H5Config isImmerse() {
        immerse = true;
        return this;
    }

    public H5Config isImmerse(boolean immerse) {
        this.immerse = immerse;
        return this;
    }

    public H5Config refreshTitleAfterLoaded() {
        refreshTitleAfterLoaded = true;
        return this;
    }

    public H5Config hideNavigationBar() {
        showNavigationBar = false;
        return this;
    }

    public H5Config showCloseIcon() {
        showCloseIcon = true;
        return this;
    }

    public H5Config setBackgroundColorJs(int color) {
        backgroundColorJs = color;
        return this;
    }

    public H5Config setDarkModeTextColorJs(int color) {
        darkModeTextColorJs = color;
        return this;
    }

    public H5Config setDarkModeBackgroundColorJs(int color) {
        darkModeBackgroundColorJs = color;
        return this;
    }

    public H5Config forceLight() {
        forceLight = true;
        return this;
    }

    public H5Config forceDark() {
        forceDark = true;
        return this;
    }

    public H5Config setSysBarTextColorMode(int modeValue) {
        sysBarTextColorMode = modeValue;
        return this;
    }

    public H5Config setProgressBarHeight(int height) {
        progressBarHeight = height;
        return this;
    }

    public H5Config setProgressBarColorId(int colorId) {
        progressBarColorId = colorId;
        return this;
    }

    public H5Config setTitleTextColorId(int colorId) {
        titleTextColorId = colorId;
        return this;
    }

    public H5Config setTitleBackGroundColorId(int colorId) {
        titleBackGroundColorId = colorId;
        return this;
    }

    public H5Config setStatusBarColorId(int colorId) {
        statusBarColorId = colorId;
        return this;
    }

    public H5Config setNavigationColorId(int colorId) {
        navigationColorId = colorId;
        return this;
    }

    public H5Config setBackDrawableRes(int drawableId) {
        backDrawableRes = drawableId;
        return this;
    }

    public H5Config setCloseDrawableRes(int drawableId) {
        closeDrawableRes = drawableId;
        return this;
    }

    public int getEngineType() {
        return engineType;
    }

    /**
     * Updates the field, and on the shared config also writes the value with apply(). When the
     * stored value changes, registered change listeners, such as the one each H5ContainerView
     * installs, are told about it and switch their engine.
     */
    public H5Config setEngineType(int engineType) {
        this.engineType = engineType;
        // 保存到SharedPreferences
        if (mPrefs != null) {
            mPrefs.edit().putInt(KEY_ENGINE_TYPE, engineType).apply();
        }
        return this;
    }

    /**
     * Null on any config not obtained from getInstance; H5ContainerView registers its listener on
     * this and so relies on the shared config.
     */
    public SharedPreferences getSharedPreferences() {
        return mPrefs;
    }

    /**
     * Write order must match the Parcel constructor: strings, then booleans as 1/0 bytes, then
     * ints ending with engineType.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(baseUrl);
        dest.writeString(titleText);
        dest.writeByte((byte) (showTitleView ? 1 : 0));
        dest.writeByte((byte) (immerse ? 1 : 0));
        dest.writeByte((byte) (refreshTitleAfterLoaded ? 1 : 0));
        dest.writeByte((byte) (showNavigationBar ? 1 : 0));
        dest.writeByte((byte) (showCloseIcon ? 1 : 0));
        dest.writeByte((byte) (forceLight ? 1 : 0));
        dest.writeByte((byte) (forceDark ? 1 : 0));
        dest.writeInt(sysBarTextColorMode);
        dest.writeInt(progressBarHeight);
        dest.writeInt(progressBarColorId);
        dest.writeInt(titleTextColorId);
        dest.writeInt(titleBackGroundColorId);
        dest.writeInt(statusBarColorId);
        dest.writeInt(navigationColorId);
        dest.writeInt(backDrawableRes);
        dest.writeInt(closeDrawableRes);
        dest.writeInt(titleColorJs);
        dest.writeInt(backgroundColorJs);
        dest.writeInt(darkModeTextColorJs);
        dest.writeInt(darkModeBackgroundColorJs);
        dest.writeInt(engineType);
    }
}
