package com.hihonor.uikit.transparency.data.repo;

import android.content.res.Configuration;

import com.hihonor.uikit.transparency.data.repo.creators.IBaseRepoCreator;
import com.hihonor.uikit.transparency.style.StyleConfig;
import com.hihonor.uikit.transparency.style.StyleType;

/**
 * Parameter warehouse builder (factory)：
 * <p>
 *
 * Engine：
 * It's secondary definiteness work.
 * senses：
 * It can provide personal services of materials according to different players.
 *
 */
public interface IParamsFactory {

    /**
     * Bind StyleConfig.
     *
     * @param config StyleConfig
     */
    void bindStyleConfig(StyleConfig config);

    /**
     * debug message
     *
     * @param message message
     */
    default void debugMessage(String message) {

    }

    /**
     * Provide material parameter library(factory) of this factory.
     * When the material parameter library is empty, you need to determine how to return it and how to avoid null pointer.
     *
     * @param scenes  The scene in which the current material parameter library is located.
     * @param type StyleType
     * @return Material warehouse（factory）, may be null
     */
    IGradeParamsRepo getGradeParamsRepo(StyleType type, int scenes);

    /**
     * Initialize the degree algorithm of this factory.
     *
     * @param config     StyleConfig
     * @param mStyleType StyleType
     * @param scenes     The scene in which the current material parameter library is located.
     */
    void initAlgorithm(StyleConfig config, StyleType mStyleType, int scenes);

    /**
     * 配置发生变更
     * @param newConfig
     * @param style
     */
    boolean onConfigurationChanged(Configuration newConfig, StyleType style);

    /**
     * 注册自定义RepoCreator
     * 如果不注册，会采用默认的
     *
     * @param repoCreator
     */
    void registerRepoCreator(IBaseRepoCreator repoCreator);

    /**
     * 重置
     */
    void reset();

    /**
     * 主题色，有颜色值、二选一
     *
     * @param lightColor
     * @param darkColor
     */
    default void withThemeColor(int lightColor, int darkColor) {

    }

    /**
     * 主题色，资源Id、二选一
     *
     * @param lightColor 资源Id
     */
    default void withThemeColorId(int lightColor) {

    }
}
