/*
 * Offers static wrappers over Android calls that take a target class or otherwise need API 33
 * signatures. They cover typed reads from intents, bundles and parcels, RuntimeShader creation,
 * uniform setters keyed by fixed uniform names, and back-callback registration. Each wrapper does
 * a single call or cast and returns its result unchanged, letting any exception pass through.
 */
package unnamed;

import android.content.Intent;
import android.graphics.RuntimeShader;
import android.os.Bundle;
import android.os.Parcel;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.hihonor.android.thememanager.ResourceKind;
import com.hihonor.android.thememanager.cloud.bean.OnlineThemeDataMap;
import com.hihonor.mcs.intelligence.visionkit.data.clipLabel.ClipLabelContent;
import com.wx.desktop.api.bathmos.model.ResUpdateDetail;

import java.io.Serializable;
import java.util.ArrayList;

public final class IntentDataUtils {
    public static void noOp(){
        // empty
    }

    public static Object getInteractionThemeDataMap(Intent intent) {
        // Returns null when the intent has no parcelable under this key.
        return intent.getParcelableExtra("interaction_theme_data_map",
                OnlineThemeDataMap.class);
    }


    public static Object[] getClipLabelContents(Bundle args) {
        // The typed getParcelableArray reads the array elements as ClipLabelContent.
        return args.getParcelableArray("bundle_key_clip_label_contents", ClipLabelContent.class);
    }

    public static ArrayList getUpdateList(Intent intent) {
        return intent.getParcelableArrayListExtra(
                "updateList", ResUpdateDetail.class);
    }
    public static ArrayList readStringList(Parcel parcel,ClassLoader loader) {
        // The typed readArrayList reads list elements as String with the given class loader.
        return parcel.readArrayList(loader,String.class);
    }
    public static RuntimeShader createRuntimeShader(String s){
        return new RuntimeShader(s);
    }
    public static void setUniformK(RuntimeShader shader, float f) {
        // Each uniform name must match a uniform declared in the shader source. Otherwise
        // RuntimeShader throws IllegalArgumentException.
        shader.setFloatUniform("uK", f);
    }
    public static void setSelectedColor1(RuntimeShader shader, float a, float b, float c, float d) {
        // Sets four floats at once, so the uniform must be declared with four float components.
        shader.setFloatUniform("uSelectedColor1", a, b, c, d);
    }
    public static void setUnselectedColor(RuntimeShader shader, float a,float b,float c,float d) {
        shader.setFloatUniform("uUnselectedColor", a, b, c, d);
    }
    public static void setSDist(RuntimeShader shader, float a) {
        shader.setFloatUniform("uSDist", a);
    }

    public static void setUnselectedNum(RuntimeShader shader, int a) {
        // Uses the int setter, so this uniform must be declared as an int type in the shader.
        shader.setIntUniform("uUnselectedNum", a);
    }

    public static void setOri(RuntimeShader shader, float a) {
        shader.setFloatUniform("uOri", a);
    }
    public static void setSelectRadius2(RuntimeShader shader, float a) {
        shader.setFloatUniform("uSelectRadius2", a);
    }
    public static void setResolution(RuntimeShader shader, float a, float b) {
        // Sets two floats, matching a two-component uniform.
        shader.setFloatUniform("uResolution", a, b);
    }

    public static OnBackInvokedCallback toBackCallback(Object object) {
        // Throws ClassCastException when the object isn't an OnBackInvokedCallback.
        return (OnBackInvokedCallback)object;
    }
    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback onBackInvokedCallback) {
        // PRIORITY_OVERLAY ranks above the default priority, so this callback receives back events
        // ahead of default-priority callbacks.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, onBackInvokedCallback);
    }
    public static Serializable getResource(Bundle bundle) {
        // Returns null when the bundle has no serializable under this key.
        return bundle.getSerializable("resource", ResourceKind.class);
    }
}
