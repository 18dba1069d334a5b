/*
 * Maps the element's command attribute to a platform media control: previous, play, pause or next
 * track, or raising or lowering music volume by a step expression. runCommand refreshes both
 * condition and voiceStep before acting, and it calls musicAction only when the condition equals
 * 1.
 */
package com.quadetia.command;

import android.text.TextUtils;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.DeviceSettingsUtil;
import unnamed.Expression2;

public class MediaCommand extends BaseCommand {
	public static final String TAG = "MediaCommand";

	private String commandName;
	private Expression2 voiceStep;

	/**
	 * A null or empty command returns early. A name matching none of the six branches also does
	 * nothing.
	 */
	private void musicAction(String command) {
		if (TextUtils.isEmpty(command)) {
			return;
		}
		if ("skipToPrevious".equals(command)) {
			engine.platform.musicPrev();
		} else if ("mediaPlay".equals(command)) {
			engine.platform.musicPlay();
		} else if ("mediaPause".equals(command)) {
			engine.platform.musicPause();
		} else if ("skipToNext".equals(command)) {
			engine.platform.musicNext();
		} else if ("addVoice".equals(command)) {
			// The step value is truncated toward zero before use, so 12.7 becomes 12.
			int new100Step = (int) this.voiceStep.getValue();
			DeviceSettingsUtil.addMusicVolume(engine.context, new100Step, true);
		} else if ("subVoice".equals(command)) {
			int new100Step = (int) this.voiceStep.getValue();
			DeviceSettingsUtil.subMusicVolume(engine.context, new100Step, true);
		}
	}

	public MediaCommand(EngineUtil engine) {
		super(engine);
	}

	@Override
	public boolean parseElement(XmlPullParser parser, String xmlFilePath) {
		commandName = parser.getAttributeValue(null, "command");
		String voiceStepStr = parser.getAttributeValue(null, "voiceStep100");
		String strCondition = parser.getAttributeValue(null, "condition");

		// voiceStep and condition are always built, even when their attributes are missing, so
		// runCommand can refresh them without null checks.
		voiceStep = new Expression2(engine, null, voiceStepStr, 10, null, false);
		condition = new Expression2(engine, null, strCondition, 1, null, false);

		return true;
	}

	@Override
	public void runCommand() {
		condition.onVariableChange(null, null);
		voiceStep.onVariableChange(null, null);

		// Only an exact 1 triggers the action; a value such as 2 does nothing.
		if (condition.getValue() == 1) {
			musicAction(commandName);
		}
	}
}
