/*
 * Plays a sound file from the XML package. parseElement resolves the sound attribute against
 * engine.xmlPath, preloads it through the platform, then reads the optional volume, loop and
 * keepCur attributes. runCommand passes these four stored values to playSound on every call, with
 * no condition check.
 */
package com.quadetia.command;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.ErrorLogger;

public class SoundCommand extends BaseCommand {
	public static final String TAG = "SoundCommand";
	private String soundPath;
	private float volume = 1.0f;
	private boolean loop = false;
	private boolean keepCurrent = false;

	public SoundCommand(EngineUtil engine) {
		super(engine);
	}

	@Override
	public boolean parseElement(XmlPullParser parser, String packagePath) {
		try {
			soundPath = parser.getAttributeValue(null, "sound");

			// A missing sound attribute rejects the element before anything is loaded.
			if (soundPath == null) {
				return false;
			}

			// Plain concatenation inserts no separator: an xmlPath of "a/" and a sound of "b.ogg"
			// give "a/b.ogg".
			soundPath = engine.xmlPath + soundPath;
			engine.platform.loadSound(soundPath);

			String volumeString = parser.getAttributeValue(null, "volume");
			if (volumeString != null) {
				// A non-numeric volume throws here. The catch logs it and returns false, although
				// loadSound has already run.
				volume = Float.parseFloat(volumeString);
			}

			String loopString = parser.getAttributeValue(null, "loop");
			if (loopString != null) {
				// parseBoolean yields true only for "true" in any letter case; any other text
				// gives false.
				loop = Boolean.parseBoolean(loopString);
			}

			String keepCurrentString = parser.getAttributeValue(null, "keepCur");
			if (keepCurrentString != null) {
				keepCurrent = Boolean.parseBoolean(keepCurrentString);
			}

			return true;
		} catch (Exception e) {
			AbstractLogger logger = AbstractLogger.getInstance();
			ErrorLogger.logException(e, new StringBuilder("parseElement error: "), logger, TAG);
		}

		return false;	}

	@Override
	public void runCommand() {
		engine.platform.playSound(soundPath, volume, loop, keepCurrent);
	}
}
