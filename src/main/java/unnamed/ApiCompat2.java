/*
 * Static wrappers over Android calls that take a class argument or newer platform types. They set
 * named uniforms on a RuntimeShader, wrap that shader as a RenderEffect, build ComponentInfoFlags,
 * read typed values from Parcel, Bundle and Intent, and register a back callback. No method keeps
 * state; each forwards its arguments to one platform call with a fixed key, name or value.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.RenderEffect;
import android.graphics.RuntimeShader;
import android.os.Bundle;
import android.os.Parcel;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.hihonor.android.thememanager.cloud.bean.OnlineThemeDataMap;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.logic.label.entity.Label;
import com.hihonor.android.thememanager.search.entity.RingToneBean;
import com.hihonor.mcs.intelligence.visionkit.data.clipLabel.ClipLabelContent;

import java.io.Serializable;
import java.util.ArrayList;

public final class ApiCompat2 {
    /**
     * Every uniform name used in these setters has to match one declared in the shader source the
     * RuntimeShader was built from.
     */
    public static void setUnselectRadius(RuntimeShader runtimeShader, float radius) {
        runtimeShader.setFloatUniform("uUnselectRadius", radius);
    }

    public static void setSelectRadius(RuntimeShader runtimeShader, float radius) {
        runtimeShader.setFloatUniform("uSelectRadius1", radius);
    }

    /**
     * Sets all four float components of uSelectedColor2 in a single call.
     */
    public static void setSelectedColor(RuntimeShader runtimeShader, float value1, float value2, float value3, float value4) {
        runtimeShader.setFloatUniform("uSelectedColor2", value1, value2, value3, value4);
    }

    public static void setUnselectedPositions(RuntimeShader runtimeShader, float[] positions) {
        runtimeShader.setFloatUniform("uUnselectedPos", positions);
    }

    public static void setSelectedPositions(RuntimeShader runtimeShader, float[] positions) {
        runtimeShader.setFloatUniform("uSelectedPos", positions);
    }

    /**
     * uSelectedNum is the one integer uniform here, hence setIntUniform instead of
     * setFloatUniform.
     */
    public static void setSelectedNum(RuntimeShader runtimeShader, int selectedNum) {
        runtimeShader.setIntUniform("uSelectedNum", selectedNum);
    }

    public static void setDirection(RuntimeShader runtimeShader, float direction) {
        runtimeShader.setFloatUniform("uDirect", direction);
    }

    public static void setDistance(RuntimeShader runtimeShader, float distance) {
        runtimeShader.setFloatUniform("uDist", distance);
    }

    /**
     * The RTL flag travels as a float uniform, not a boolean.
     */
    public static void setShouldRtl(RuntimeShader runtimeShader, float shouldRtl) {
        runtimeShader.setFloatUniform("uShouldRTL", shouldRtl);
    }

    /**
     * The shader reads the content being rendered through its uContent child shader.
     */
    public static RenderEffect createContentEffect(RuntimeShader runtimeShader) {
        return RenderEffect.createRuntimeShaderEffect(runtimeShader, "uContent");
    }

    /**
     * Wraps the fixed mask 8 for PackageManager overloads that take ComponentInfoFlags;
     * getComponentInfoFlagsFull does the same with 640.
     */
    public static PackageManager.ComponentInfoFlags getComponentInfoFlagsBasic() {
        return PackageManager.ComponentInfoFlags.of(8);
    }

    public static PackageManager.ComponentInfoFlags getComponentInfoFlagsFull() {
        return PackageManager.ComponentInfoFlags.of(640);
    }

    /**
     * This and the following class-typed reads limit results to the named class, even where the
     * return type is Object.
     */
    public static Object[] readClipLabelContents(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelableArray(classLoader, ClipLabelContent.class);
    }

    /**
     * Yields null when the bundle has no song_info entry.
     */
    public static Object getSongInfoFromBundle(Bundle bundle) {
        return bundle.getParcelable("song_info", RingToneBean.class);
    }

    public static Serializable getLabelFromBundle(Bundle bundle) {
        return bundle.getSerializable("label", Label.class);
    }

    public static Object getOnlineDataMapFromIntent(Intent intent) {
        return intent.getParcelableExtra("online_data_map", OnlineThemeDataMap.class);
    }

    public static Object getInteractionThemeDataMap(Intent intent) {
        return intent.getParcelableExtra("interaction_theme_data_map", OnlineThemeDataMap.class);
    }

    /**
     * Elements are read as Float into a raw ArrayList, so callers cast each one.
     */
    public static ArrayList readFloatList(Parcel parcel, ClassLoader classLoader) {
        return parcel.readArrayList(classLoader, Float.class);
    }

    public static Object readThemeInfo(Parcel parcel, ClassLoader classLoader) {
        return parcel.readParcelable(classLoader, ThemeInfo.class);
    }

    /**
     * Priority 0 is the dispatcher's default priority.
     */
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(0, callback);
    }
}
