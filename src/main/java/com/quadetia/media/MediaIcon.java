/*
 * Image element that resizes each bitmap it is given to the current width and height expressions,
 * then passes it to ImageElementView.
 */
package com.quadetia.media;

import android.graphics.Bitmap;

import com.quadetia.engine.EngineUtil;
import com.quadetia.view.ImageElementView;

import org.xmlpull.v1.XmlPullParser;

import unnamed.BitmapCompressionUtil;

public class MediaIcon extends ImageElementView {
    public static final String TAG = "MediaIcon";
    /**
     * 图片元素构造器。
     * 
     * @param context 控件上下文
     */
    public MediaIcon(EngineUtil context) {
        super(context);
    }

    @Override
    public boolean parseElement(XmlPullParser xmlParser, String orrientation) {
        return super.parseElement(xmlParser, orrientation);
    }

    @Override
    public void setBitmap(String selectedKey, Bitmap bitmap) {
        // Sizes are read at call time and truncated to int, so 120.7 becomes 120.
        bitmap = BitmapCompressionUtil.scaleBitmapByWH(bitmap, (int) widthExp.getValue(), (int) heightExp.getValue());
        super.setBitmap(selectedKey, bitmap);
    }

}
