/*
 * Supplies the preview list that GalleryPreviewView.load pages through.
 */
package com.hihonor.android.thememanager.entity.preview

/**
 * 可预览的资源信息：提供其预览项列表
 */
interface IPreviewInfo {
    fun getPreviewList(): List<PreviewData>
}
