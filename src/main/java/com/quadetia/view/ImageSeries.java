/*
 * Renders a string as a row of per-character images. parseElement loads one scaled bitmap per
 * mapList character and binds a string expression whose updates reach onStringExpressionChange.
 * Text and spacing changes both run setViewSize, and draw lays the same glyphs out left to right
 * at y 0, so a character with no loaded bitmap takes no width in either.
 */
package com.quadetia.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import com.quadetia.engine.EngineUtil;

import unnamed.AbstractLogger;
import unnamed.Expression2;
import unnamed.RecyclableBitmap;
import unnamed.SourcePathUtil;
import unnamed.StringExpression;

public class ImageSeries extends ElementView implements StringExpression.StringExpressionListener {

	public static final String TAG = "ImageSeries";
	/**
	 * Keyed by the one-character string from mapList; a character gets an entry only if its image
	 * loaded.
	 */
	private HashMap<String, RecyclableBitmap> bitmaps = new HashMap<String, RecyclableBitmap>();
	/**
	 * Maps a character to the file-name suffix of its image; a repeated character keeps the last
	 * suffix given.
	 */
	private HashMap<String, String> charMap = new HashMap<String, String>();
	private String basePath;
	private String extension;
	private String text;
	private Paint paint = null;
	private Expression2 spacing;

	public ImageSeries(EngineUtil engine) {
		super(engine);
		paint = new Paint();
		paint.setAntiAlias(true);
	}
	
	private void parseMapList(String mapList){
		if(!TextUtils.isEmpty(mapList)){
			String result[] = mapList.split(",");
			for (int i = 0; i < result.length; i++) {
				// Each comma-separated entry is its first character followed by the suffix, so
				// "5five" maps "5" to "five".
				charMap.put(result[i].substring(0, 1), result[i].substring(1));
			}
		AbstractLogger.getInstance().i(TAG, "parseMapList success.");
		}
	}

	@Override
	public void draw(Canvas canvas) {
		try{
			if (text == null)
				return;
			int currentStartX = 0;
			for (int i = 0; i < text.length(); i++) {
				String currentChar = String.valueOf(text.charAt(i));
				RecyclableBitmap bitmap = bitmaps.containsKey(currentChar) ? bitmaps.get(currentChar) : null;
				if (bitmap != null) {
					Bitmap drawBitmap = bitmap.getBitmap();
					if(drawBitmap != null){
						canvas.drawBitmap(drawBitmap, currentStartX, 0, paint);
						// Spacing is added after every drawn glyph, the last one included, which
						// matches the width setViewSize computes; with widths 10 and 12 and
						// spacing 2 the glyphs land at x 0 and 12 and the view is 26 wide.
						if (spacing != null) {
							currentStartX += drawBitmap.getWidth() + spacing.getValue();
						} else {
							currentStartX += drawBitmap.getWidth();
						}
					}
				}
			}
		}catch(Throwable e){
			AbstractLogger.getInstance().e(TAG, e.getMessage());
		}

	}

	@Override
	public void onExpressionChange(String name, float value) {
		if (name.equals("space")) {
			setViewSize();
		} else {
			super.onExpressionChange(name, value);
		}
	}

	@Override
	public boolean onSetAlpha(int alpha) {
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
		}
		if (alpha < 0)
			alpha = 0;
		if (alpha > 255)
			alpha = 255;
		AbstractLogger.getInstance().d(TAG, "ImageSeries Alpha" + alpha);
		paint.setAlpha(alpha);
		return true;
	}

	@Override
	public void onStringExpressionChange(String newVal) {
		text = newVal;
		setViewSize();
	}

	@Override
	public boolean parseElement(XmlPullParser xml, String endTag) {
		EngineUtil engine = this.engine;

		parseBaseAttributes(xml);
		try{
			String dr;
			// Splitting at the last dot keeps the extension apart so each glyph suffix goes before
			// it: a filtered src of a/num.png gives base a/num and extension .png, so suffix five
			// asks for the base (after checkSourcePath) plus _five.png.
			dr = SourcePathUtil.filteSourcePath(xml.getAttributeValue(null, "src"));
			int index = dr.lastIndexOf('.');
			if(index >= 0){
				basePath = dr.substring(0, index);
				extension = dr.substring(index);
			} else {
				basePath = dr;
				extension = "";
			}
			basePath = SourcePathUtil.checkSourcePath(basePath);
			
			String string = xml.getAttributeValue(null, "string");
			new StringExpression(engine, string, this);
			
			String mapList = xml.getAttributeValue(null, "mapList");
			parseMapList(mapList);
			
			for (Map.Entry<String, String> entry : charMap.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				RecyclableBitmap bitmap = engine.getScaledBitmap(basePath + "_" + value + extension, this);
				if (bitmap != null) {
					bitmaps.put(key, bitmap);
				}
			}
			String spa	 = xml.getAttributeValue(null, "space");
			spacing = new Expression2(engine, "space", spa, 0, this, false);
			// The size is computed again here because the string expression may already have
			// delivered text before the bitmaps and spacing existed.
			setViewSize();
			return parseChildren(endTag, xml);
		}catch(Throwable e){
			AbstractLogger.getInstance().e(TAG, e.getMessage());
		}
		return false;
	}

	private void setViewSize() {
		// 计算宽高
		try {
			// Empty or null text leaves the previous size unchanged.
			if (TextUtils.isEmpty(text))
				return;
			int x = 0, y = 0;
			for (int i = 0; i < text.length(); i++) {
				String currentChar = String.valueOf(text.charAt(i));
				if (bitmaps.containsKey(currentChar)) {
					RecyclableBitmap currentBitmap = bitmaps.get(currentChar);
					if (spacing != null) {
						x += currentBitmap.getWidth() + spacing.getValue();
					} else {
						x += currentBitmap.getWidth();
					}

					// Height is the tallest glyph among those present, since all are drawn from y
					// 0.
					if (y < currentBitmap.getHeight()) {
						y = currentBitmap.getHeight();
					}
				}
			}
			setSize(x, y);
		} catch (Exception e) {
			AbstractLogger.getInstance().e(TAG, e.getMessage());
		}

	}

}
