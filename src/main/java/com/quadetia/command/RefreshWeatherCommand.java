/*
 * Reads no attributes and always accepts the element. Every run asks the platform to refresh
 * provider data for the weather URI, without any condition or delay check.
 */
package com.quadetia.command;

import com.quadetia.constants.CommonConstants;
import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

public class RefreshWeatherCommand extends BaseCommand {
	public static final String TAG = "RefreshWeatherCommand";


	public RefreshWeatherCommand(EngineUtil engine) {
		super(engine);
	}

	@Override
	public boolean parseElement(XmlPullParser parser, String appPath) {
		return true;
	}

	@Override
	public void runCommand() {
		engine.platform.refreshProviderDataByUri(CommonConstants.WeatherURI);
	}
}
