package com.hihonor.hm.msgcenterview.utils

import android.graphics.Bitmap
import android.util.Base64
import android.view.View
import android.widget.ImageView

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@NBSInstrumented
object DecodeUtil {
    fun decodeBase64ToBitmap(base64String: String?): Bitmap? {
        if (base64String == null) {
            return null
        }
        val decodedBytes = Base64.decode(base64String, Base64.DEFAULT)
        return NBSBitmapFactoryInstrumentation.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    }

    fun loadURLImage(url: String?, hivMsgBigImage: ImageView) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val imageUrl = URL(url)
                val conn = NBSInstrumentation.openConnection(imageUrl.openConnection()) as HttpURLConnection
                conn.readTimeout = 2000
                conn.connectTimeout = 2000
                var bitmap: Bitmap? = null
                try {
                    val statusCode = conn.responseCode
                    if (statusCode == 200) { //正常响应
                        // 从流中读取图片数据
                        conn.inputStream.use { iStream ->
                            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(iStream)
                        }
                    }
                } finally {
                    conn.disconnect()
                }
                withContext(Dispatchers.Main) {
                    // UI修改必须在主线程
                    if (bitmap != null) {
                        hivMsgBigImage.visibility = View.VISIBLE
                        hivMsgBigImage.setImageBitmap(bitmap)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
