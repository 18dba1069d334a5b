/*
 * Controls a named video through the engine. If the sound expression differs from -1, runCommand
 * sets that video's volume and reports it as a user change. Otherwise a src attribute makes it
 * load the file under xmlPath and start playback, and without src the play expression decides
 * whether playback starts.
 */
package com.quadetia.command;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.ErrorLogger;
import unnamed.Expression2;

public class VideoCommand extends BaseCommand {
	public static final String TAG = "VideoCommand";
	private String name;
	private String src;
	private Expression2 playVariable;
	private Expression2 soundVariable;

	public VideoCommand(EngineUtil engine) {
		super(engine);
	}

	@Override
	public boolean parseElement(XmlPullParser parser, String packagePath) {
		try {
			name = parser.getAttributeValue(null, "name");
			src = parser.getAttributeValue(null, "src");
			playVariable = new Expression2(engine, "play",
					parser.getAttributeValue(null, "play"), -1, null, false);
			soundVariable = new Expression2(engine, "sound",
					parser.getAttributeValue(null, "sound"), -1, null, false);
			return true;
		} catch (Exception e) {
			AbstractLogger logger = AbstractLogger.getInstance();
			ErrorLogger.logException(e, new StringBuilder("parseElement error: "), logger, TAG);
		}

		return false;
	}

	@Override
	public void runCommand() {
		// No onVariableChange is called on any expression here, so runCommand uses each
		// expression's current value as is.
		if (soundVariable.getValue() != -1) {
			float soundValue = soundVariable.getValue();
			engine.setVideoSound(name, soundValue);
			engine.videoSoundChangedByUser(name, soundValue);
		} else {
			if (src != null) {
				// With src set, every run reloads the file and forces playback on, ignoring the
				// play expression.
				engine.loadVideo(name, engine.xmlPath + src);
				engine.playVideo(name, true);
			} else {
				engine.playVideo(name, (playVariable.getValue() == 1));
			}
		}
	}
}
