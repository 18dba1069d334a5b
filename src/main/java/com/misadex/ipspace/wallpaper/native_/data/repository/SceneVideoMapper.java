package com.misadex.ipspace.wallpaper.native_.data.repository;

import com.wx.desktop.common.ini.bean.IniScene;

import kotlin.jvm.functions.Function1;

/**
 * Maps each IniScene to its scene video through the repository's mapping. The argument must be an
 * IniScene.
 */
public final class SceneVideoMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return NativeEngineRepository$loadSceneVideosInternal$2.mapScene((IniScene) obj);
    }
}
