/*
 * Supplies video thumbnails from HnVideoModel: load() builds a rounded-corner bitmap on the IO
 * dispatcher and posts it to loadData, while setImagePreview sets a drawable straight on an image
 * view.
 */
package com.hihonor.android.thememanager.detail.vedio

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.entity.ThemeImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ErrorLogger4

class HnVideoViewModel(app: Application) : AndroidViewModel(app) {
    private val _loadData = MutableLiveData<Bitmap>()
    val model by lazy { HnVideoModel() }
    val loadData: MutableLiveData<Bitmap> = _loadData

    /**
     * 获取圆角Bitmap
     */
    fun getRoundedCornerBitmap(bitmap: Bitmap, cornerRadius: Float): Bitmap {
        val output: Bitmap = Bitmap.createBitmap(
            bitmap.width,
            bitmap.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)

        val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

        return output
    }

    /**
     * Posts null when the model returns no image or no bitmap. postValue is used because the work
     * runs off the main thread.
     */
    fun load(fileUrl: String?, themeInfo: ItemInfo, radius: Float) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = model.loadThumbVideoPicture(themeInfo)?.bitmap?.let {
                getRoundedCornerBitmap(it, radius)
            }

            ErrorLogger4.logFlag("1 getRoundedCornerBitmap end ", "video-HnVideoCardView", data == null)
            _loadData.postValue(data)
        }
    }

    /**
     * Runs on the caller's thread and returns true in every case; width and height default to 0.
     */
    fun setImagePreview(itemInfo: ItemInfo, imageView: ThemeImage, with: Int = 0, height: Int = 0): Boolean {
        imageView.setImageDrawable(model.loadThumbVideoPicture(itemInfo, with, height))
        return true
    }
}
