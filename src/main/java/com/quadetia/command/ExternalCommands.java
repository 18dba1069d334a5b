/*
 * Holds the triggers declared under one XML element and fires them by type when an external event
 * arrives. parseElement must run first: it collects each Trigger child that parses successfully,
 * up to the END_TAG matching target. onExternalCommand then fires, in declaration order, every
 * trigger whose type equals the given string.
 */
package com.quadetia.command;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.quadetia.engine.EngineUtil;

import unnamed.AbstractLogger;

public class ExternalCommands {
    public static final String TAG = "ExternalCommands";

    protected EngineUtil engine;
    public ArrayList<Trigger> triggers;

    public ExternalCommands(EngineUtil engine) {
        this.engine = engine;
        triggers = new ArrayList<Trigger>();
    }

    public void onExternalCommand(String type) {
        for (Trigger t : triggers) {
            // Triggers without a type never match, and a null type argument matches nothing.
            if (t.type != null && t.type.equals(type)) {
                t.onTrigger();
            }
        }
    }

    public boolean parseElement(XmlPullParser parser, String target) {
        try {
            int event = parser.next();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        if ("Trigger".equalsIgnoreCase(parser.getName())) {
                            Trigger trigger = new Trigger(engine);
                            if (trigger.parseElement(parser, "Trigger")) {
                                triggers.add(trigger);
                            }
                        }
                    }
                    break;
                    case XmlPullParser.END_TAG: {
                        String tagName = parser.getName();
                        // If END_DOCUMENT arrives before this closing tag the method returns
                        // false, but the triggers collected so far stay in the list.
                        if (tagName.equalsIgnoreCase(target)) {
                            return true;
                        }
                    }
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            AbstractLogger.getInstance().error(TAG, "parseElement XmlPullParserException: " + AbstractLogger.printException(e));
        } catch (Throwable e) {
            AbstractLogger.getInstance().error(TAG, "parseElement error: " + AbstractLogger.printThrowable(e));
        }
        return false;
    }
}
