/*
 * Takes no attributes, so parsing always succeeds. Each run asks the platform to refresh provider
 * data for the health URI, with no condition or delay check.
 */
package com.quadetia.command;

import com.quadetia.constants.CommonConstants;
import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

public class RefreshHealthyCommand extends BaseCommand {
    public static final String TAG = "RefreshHealthyCommand";

    public RefreshHealthyCommand(EngineUtil engine) {
        super(engine);
    }

    @Override
    public boolean parseElement(XmlPullParser parser, String appPath) {
        return true;
    }

    @Override
    public void runCommand() {
        engine.platform.refreshProviderDataByUri(CommonConstants.HEALTH_URI);
    }
}
