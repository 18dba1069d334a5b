/*
 * Thin facade over one EngineUtil instance. Each public method forwards to the engine, some only
 * after a type check on the given View or a null check on the engine's variable store. Geometry
 * queries dispatch on ElementView versus EngineVideoView and fall back to zero for any other view,
 * including null. The four-argument constructor sets caching and a resource key on the engine
 * right after building it, before any view can be loaded. Lifecycle calls pass straight through,
 * so their ordering rules are EngineUtil's.
 */
package com.quadetia.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.quadetia.media.MediaProgressbar;
import com.quadetia.variable.Variable2;
import com.quadetia.view.ElementView;
import com.quadetia.view.EngineVideoView;
import com.quadetia.view.ImageElementView;
import com.quadetia.view.TextElementView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BadgeCountListener;
import unnamed.ThemeEngineCallback;
import unnamed.MediaInterface;
import unnamed.MusicPlayListener;
import unnamed.NowPlayingView;
import unnamed.ParseEndCallback;
import unnamed.RecyclableBitmap;
import unnamed.SceneInfoCollector;
import unnamed.StatusReceiver;
import unnamed.VideoListener;
import unnamed.BatteryListener;

public class SceneEngineWrapper {
    /**
     * Resource position codes 0 to 4 meant for setResPosition. Wallpaper is 0, and the
     * declarations are not in numeric order.
     */
    public static final int RES_POSITION_AD = 1;
    public static final int RES_POSITION_DY_VIEW = 3;
    public static final int RES_POSITION_FULL_SCENE = 4;
    public static final int RES_POSITION_WALLPAPER = 0;
    public static final int RES_POSITION_WZL = 2;
    /**
     * Public and mutable. Every method here dereferences it without a check, so setting it to null
     * makes each call throw.
     */
    public EngineUtil engine;

    public SceneEngineWrapper(Context context, ThemeEngineCallback callback) {
        this.engine = new EngineUtil(context, callback);
    }

    public void onDestroy() {
        this.engine.onDestroy();
    }

    /**
     * Passes the bundle to the engine's own teardown instead of using the no-argument variant.
     */
    public void onDestroy(Bundle bundle) {
        this.engine.onDestroy(bundle);
    }

    /**
     * Chains to the two-argument constructor so the engine exists before its cache flag and key
     * are set.
     */
    public SceneEngineWrapper(Context context, ThemeEngineCallback callback, boolean isThemeState, String resourceKey) {
        this(context, callback);
        EngineUtil engineUtil = this.engine;
        engineUtil.cacheEnabled = isThemeState;
        engineUtil.resourceKey = resourceKey;
    }

    public void addExtraView(View view, boolean padScene) {
        this.engine.addExtraView(view, padScene);
    }

    public Bitmap decodeBitmap(String res) {
        return this.engine.decodeBitmap(res);
    }

    public BatteryListener getBatteryInterface() {
        return this.engine.getBatteryInterface();
    }

    public BadgeCountListener getCallAndMmsInterface() {
        return this.engine.getCallAndMmsInterface();
    }

    public int getCurPlayCount(String key) {
        return this.engine.getCurPlayCount(key);
    }

    public float getCurProcess(String key) {
        return this.engine.getCurProcess(key);
    }

    public float getLastPoints() {
        return this.engine.getLastPoints();
    }

    public MediaInterface getMediaInterface() {
        return this.engine.getMediaInterface();
    }

    public List<MediaProgressbar> getMediaProgressBarList() {
        return this.engine.getMediaProgressList();
    }

    public NowPlayingView getMusicInterface() {
        return this.engine.getMusicInterface();
    }

    public Object getObjectByName(String name) {
        return this.engine.getObjectByName(name);
    }

    public float getScale() {
        // Reads the engine's scale field directly, with no getter in between.
        return this.engine.scale;
    }

    public float getScaleVariableValue(String variableName) {
        return this.engine.getScaleVariableValue(variableName);
    }

    public StatusReceiver getSystemDataInterface() {
        return this.engine.getSystemDataInterface();
    }

    /**
     * Returns null, instead of throwing, while the engine has no variable store.
     */
    public Variable2 getVariable(String variableName) {
        EngineUtil engineUtil = this.engine;
        if (engineUtil.variables != null) {
            return engineUtil.variables.getVariable(variableName);
        }
        return null;
    }

    public String getVariableManagerValue(String variableName) {
        EngineUtil engineUtil = this.engine;
        if (engineUtil.variables != null) {
            return engineUtil.variables.getValue(variableName);
        }
        return null;
    }

    public float getVariableValue(String variableName) {
        return this.engine.getVariableValue(variableName);
    }

    public View getViewByName(String name) {
        return this.engine.getViewByName(name);
    }

    /**
     * ElementView heights come from the engine, while video views report their own height. Any
     * other view gives 0.
     */
    public float getViewHeightValue(View view) {
        if (view instanceof ElementView) {
            return this.engine.getElementViewHeightValue((ElementView) view);
        }
        if (view instanceof EngineVideoView) {
            return ((EngineVideoView) view).getHeightValue();
        }
        return 0.0f;
    }

    /**
     * Unsupported views get a new zero Rect on each call, so callers may change it without
     * affecting later results.
     */
    public Rect getViewRect(View view) {
        if (view instanceof ElementView) {
            return this.engine.getElementViewRect((ElementView) view);
        }
        if (view instanceof EngineVideoView) {
            return this.engine.getVideoViewRect((EngineVideoView) view);
        }
        return new Rect(0, 0, 0, 0);
    }

    public float getViewWidthValue(View view) {
        if (view instanceof ElementView) {
            return this.engine.getElementViewWidthValue((ElementView) view);
        }
        if (view instanceof EngineVideoView) {
            return ((EngineVideoView) view).getWidthValue();
        }
        return 0.0f;
    }

    /**
     * Only an ElementView has a position here. A video view yields 0 even though its size can be
     * read.
     */
    public float getViewXValue(View view) {
        if (view instanceof ElementView) {
            return this.engine.getElementViewXValue((ElementView) view);
        }
        return 0.0f;
    }

    public float getViewYValue(View view) {
        if (view instanceof ElementView) {
            return this.engine.getElementViewYValue((ElementView) view);
        }
        return 0.0f;
    }

    public ArrayList<View> getViewsByName(String name) {
        return this.engine.getViewsByName(name);
    }

    public void hideTargetByName(String keyName) {
        this.engine.hideTargetByName(keyName);
    }

    public boolean isDownOnButton() {
        return this.engine.isDownOnButton();
    }

    public boolean isVideoPlaying(String key) {
        return this.engine.isVideoPlaying(key);
    }

    /**
     * Any failure gives 0, including a null value (parseFloat throws on null) or text that is not
     * numeric, so 0 cannot be told apart from a stored "0".
     */
    public float lastVariableValue(String key) {
        try {
            return Float.parseFloat(this.engine.getValueFromFile(key));
        } catch (Throwable unused) {
            return 0.0f;
        }
    }

    public View loadView(String str) {
        return this.engine.loadView(str);
    }

    public View loadViewAsync(String str, ParseEndCallback parseEndCallback) {
        return this.engine.loadViewAsync(str, parseEndCallback);
    }

    public void onBitmapUpdate(RecyclableBitmap engineBitmap) {
        this.engine.onBitmapUpdate(engineBitmap);
    }

    public void onLanguageChange() {
        this.engine.onLanguageChange();
    }

    public void onPause() {
        this.engine.onPause();
    }

    /**
     * Forwards to the engine's onChangePoints with the string still unparsed.
     */
    public void onPointeChange(String pointCount) {
        this.engine.onChangePoints(pointCount);
    }

    public void onResume() {
        this.engine.onResume();
    }

    public void onStart() {
        this.engine.onStart();
    }

    public void onStop() {
        this.engine.onStop();
    }

    /**
     * Any view other than a TextElementView, including null, is ignored without error.
     */
    public void onStringExpressionChange(View view, String text) {
        if (view != null && (view instanceof TextElementView)) {
            ((TextElementView) view).onStringExpressionChange(text);
        }
    }

    public void onVariableValueChange(String variableName, String value) {
        this.engine.onVariableValueChange(variableName, value);
    }

    public void removeExtraView() {
        this.engine.removeExtraView();
    }

    /**
     * Any view other than an ImageElementView, including null, is ignored, and the bitmap is not
     * applied.
     */
    public void setBitmap(View view, String name, Bitmap bitmap) {
        if (view != null && (view instanceof ImageElementView)) {
            ((ImageElementView) view).setBitmap(name, bitmap);
        }
    }

    /**
     * Does nothing until the engine has created its view.
     */
    public void setEngineViewVisibility(int visibility) {
        if (this.engine.engineView != null) {
            this.engine.engineView.setVisibility(visibility);
        }
    }

    public void setNeedToDoParseViewException(boolean isNeedToDoParseViewException) {
        this.engine.setNeedToDoParseViewException(isNeedToDoParseViewException);
    }

    public void setOnlineMusic(String groupId) {
        this.engine.setOnlineMusic(groupId);
    }

    public void setOnlineMusicStateListener(MusicPlayListener onlineMusicStateListener) {
        this.engine.setOnlineMusicStateListener(onlineMusicStateListener);
    }

    /**
     * The value is forwarded with no range check, so any int reaches the engine, not only the
     * RES_POSITION_ codes.
     */
    public void setResPosition(int resPosition) {
        this.engine.setResPosition(resPosition);
    }

    public void setSceneActionListener(SceneInfoCollector sceneInfoCollector) {
        this.engine.setSceneActionListener(sceneInfoCollector);
    }

    /**
     * The write is dropped with no error when no variable store exists; the matching getters
     * return null in that case.
     */
    public void setVariableManagerValue(String variableName, String value) {
        EngineUtil engineUtil = this.engine;
        if (engineUtil.variables != null) {
            engineUtil.variables.setValue(variableName, value);
        }
    }

    public void setVideoSound(String fileName, float value) {
        this.engine.setVideoSound(fileName, value);
    }

    public void setVideoStateListener(VideoListener listener) {
        this.engine.setVideoStateListener(listener);
    }

    public void showTargetByName(String name) {
        this.engine.showTargetByName(name);
    }
}
