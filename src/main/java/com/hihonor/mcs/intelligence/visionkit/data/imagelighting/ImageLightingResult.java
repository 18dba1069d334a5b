package com.hihonor.mcs.intelligence.visionkit.data.imagelighting;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 图片打光结果类
 *
 *
 */
public class ImageLightingResult {
    /**
     * Both lists stay null when the default constructor is used, so callers must null-check them
     * before iterating.
     */
    private List<String> urls;  // url列表
    private List<Bitmap> bitmaps; // 图片打光结果图，为bitmap list

    /**
     * 图片打光结果类默认构造函数
     *
     *
     */
    public ImageLightingResult() {
    }

    /**
     * 图片打光结果类构造函数
     *
     *
     * @param urls 原码流
     * @param bitmaps 打光结果图
     */
    public ImageLightingResult(List<String> urls, List<Bitmap> bitmaps) {
        // The caller's list references are stored as given, so later changes to those lists show
        // up here.
        this.urls = urls;
        this.bitmaps = bitmaps;
    }

    /**
     * 获取结果图像
     *
     *
     * @return {@link List}<{@link Bitmap}>
     */
    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }

    /**
     * 获取原码
     *
     *
     * @return {@link List}<{@link String}>
     */
    public List<String> getUrls() {
        return urls;
    }

    /**
     * 设置结果图
     *
     *
     * @param bitmaps 结果图
     */
    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    /**
     * 设置原码
     *
     *
     * @param urls 原码
     */
    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
