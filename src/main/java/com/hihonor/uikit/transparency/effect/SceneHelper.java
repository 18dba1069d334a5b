/*
 * Static helpers that produce a scene bit mask. One ORs a transparency switch state taken from a
 * fetcher onto the given scene bits. The other reads the scene value from a layout attribute,
 * using a namespace that is chosen on the first parse from a platform check and cached afterwards.
 */
package com.hihonor.uikit.transparency.effect;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyPlatform;
import com.hihonor.uikit.transparency.data.algorithm.degree.interfaces.IMaterialFetcher;

/**
 * 场景辅助函数
 */
public final class SceneHelper {

    private static final String RES_NAMESPACE = "http://schemas.android.com/apk/res-auto";

    private static final String HONOR_RES_NAMESPACE = "http://schemas.android.com/apk/res/androidhnext";

    /**
     * Null until the first parseScenes call that gets past the null checks.
     */
    private static String sNameSpace;

    private SceneHelper() {

    }

    /**
     * 合并scenes 和transparency mode
     *
     * @param fetcher 背景属性获取接口
     * @param transparencyScenes 场景
     * @return 最终场景
     */
    public static int mergeAllScenes(IMaterialFetcher fetcher, int transparencyScenes) {
        // With no fetcher, the switch state defaults to the Off bit.
        int scenes = SceneType.TransparencyOFF.getMode();
        if (fetcher != null) {
            scenes = fetcher.getTransparencyMode(null) ?
                    SceneType.TransparencyOn.getMode() : SceneType.TransparencyOFF.getMode();
        }
        // The OR keeps any switch bit already present in transparencyScenes, so both bits can end
        // up set. For example, a fetcher that reports on (0x1) merged with 0x2 | 0x20 gives 0x23.
        scenes |= transparencyScenes;
        return scenes;
    }

    /**
     * 解析方法
     *
     * @param context 上下文
     * @param attrs 属性集
     * @return scenes 场景值
     */
    public static int parseScenes(Context context, AttributeSet attrs) {
        // A missing context or attribute set yields 0, meaning no scene bits.
        if (context == null || attrs == null) {
            return 0;
        }
        try {
            // Decided once and reused, so a later change in the platform result is not picked up.
            if (sNameSpace == null) {
                if (TransparencyPlatform.isUIKit()) {
                    sNameSpace = RES_NAMESPACE;
                } else {
                    sNameSpace = HONOR_RES_NAMESPACE;
                }
            }
            String res = attrs.getAttributeValue(sNameSpace, SceneType.SCENE_ATTR);
            if (res != null) {
                // Integer.decode accepts decimal, 0x hex and leading-zero octal text, so "0x221"
                // gives 545. Malformed text throws NumberFormatException, which the catch
                // swallows, and the method returns 0.
                return Integer.decode(res);
            }
        } catch (Exception e) {
            // do nothing
        }
        return 0;
    }
}
