package com.hihonor.android.thememanager.entity.imageExt.api

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import java.io.Closeable

/**
 * Callers first call enablePreloadCroppedImage, then preloadCroppedImage, then read the result
 * with getImageCropDrawable or getImageCropBitmap. The no-argument preloadCroppedImage passes a
 * cropHeight of 0. Because this is Closeable, instances can be used inside use {}.
 */
interface ICroppedImage : Closeable {

    /**
     * 启用/禁用预加载能力
     * @param enable true：启用，false：停用
     */
    fun enablePreloadCroppedImage(enable: Boolean)

    /**
     * 根据剪裁区域标记预加载图片数据，preloadCroppedImage -> getImageCropDrawable
     */
    fun preloadCroppedImage() = preloadCroppedImage(0)

    /**
     * [enablePreloadCroppedImage] 启用图片预加载
     * [preloadCroppedImage] 通知预加载
     * [getImageCropDrawable] 根据 preloadCroppedImage 触发的预加载流程，获取结果
     * @return cropBitmap
     */
    fun getImageCropDrawable(): Drawable?

    /**
     * [enablePreloadCroppedImage] 启用图片预加载
     * [preloadCroppedImage] 通知预加载
     * [getImageCropBitmap] 根据 preloadCroppedImage 触发的预加载流程，获取结果
     * @return cropBitmap
     */
    fun getImageCropBitmap(): Bitmap?

    /**
     * 回收图片bitmap（如果有）
     */
    fun recycleBitmap()

    /**
     * 加载剪裁图片数据，比如显式指定剪裁高度
     * [enablePreloadCroppedImage] 启用图片预加载
     * [preloadCroppedImage] 通知预加载
     * [getImageCropDrawable] 根据 preloadCroppedImage 触发的预加载流程，获取结果
     * [getImageCropBitmap] 根据 preloadCroppedImage 触发的预加载流程，获取结果
     * @param cropHeight 裁剪高度
     */
    fun preloadCroppedImage(cropHeight: Int)

    /**
     * 判断是否开启了剪裁能力
     */
    fun isCroppedImageEnabled(): Boolean
}
