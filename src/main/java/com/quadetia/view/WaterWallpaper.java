/*
 * Water view used as the wallpaper. After the base parse it sets the width and height expressions
 * to the screen size, resolves the image source and reports the resulting path to the platform. An
 * "@" source is looked up as a variable, and an empty result falls back to
 * default_lock_wallpaper.jpg, then to background.jpg, under xmlPath. decodeBitmap loads a scaled
 * bitmap through the engine and redraws.
 */
package com.quadetia.view;

import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

import com.quadetia.engine.EngineUtil;

import unnamed.CompositeCallbacks;
import unnamed.FileWrapper;

public class WaterWallpaper extends WaterImageElementView {

	public static final String TAG = "WaterWallpaper";

	public WaterWallpaper(EngineUtil engineUtil) {
		super(engineUtil);
	}

	@Override
	public boolean parseElement(XmlPullParser xmlPullParser, String endTag) {
		boolean result = super.parseElement(xmlPullParser, endTag);
		EngineUtil engine = this.engine;
		int width = engine.getScreenWidth();
		int height = engine.getScreenHeight();
		// A 480 by 853 screen is treated as 854 pixels tall.
		if (width == 480 && height == 853) {
			height = 854;
		}
		this.widthExp.setValue((float) width);
		this.heightExp.setValue((float) height);
		if (result) {
			String wallpaper = xmlPullParser.getAttributeValue(null, "src");
			if (!TextUtils.isEmpty(wallpaper) && wallpaper.charAt(0) == '@') {
				// The lookup key is the src field set by the base parse, minus its first
				// character.
				wallpaper = engine.variables.getValue(this.src.substring(1));
			}
			// If neither fallback file exists, the source stays empty.
			if (TextUtils.isEmpty(wallpaper)) {
				String fallback = "default_lock_wallpaper.jpg";
				FileWrapper file = new FileWrapper(CompositeCallbacks.appendStrings(new StringBuilder(), engine.xmlPath, "default_lock_wallpaper.jpg"), engine.cacheEnabled, engine.context, engine.resourceKey);
				if (!file.exists()) {
					fallback = "background.jpg";
					FileWrapper bgFile = new FileWrapper(CompositeCallbacks.appendStrings(new StringBuilder(), engine.xmlPath, "background.jpg"), engine.cacheEnabled, engine.context, engine.resourceKey);
					if (bgFile.exists()) {
						wallpaper = fallback;
					}
				} else {
					wallpaper = fallback;
				}
			}
			onStringExpressionChange(wallpaper);
			engine.platform.setWallpaperInfo(engine.xmlPath + wallpaper, -1.0F);
		}
		return result;
	}

	@Override
	protected final boolean decodeBitmap() {
		try {
			// On an exception the previous bitmap is kept and false is returned.
			this.sourceBitmap = this.engine.getScaledBitmap(this.resolvedSrc, this, -1.0F);
			postInvalidate();
			return true;
		} catch (Exception ignored) {
			return false;
		}
	}
}
