package com.quadetia.command;

import com.quadetia.engine.EngineUtil;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;

/**
 * A Trigger tag: the commands it holds run, in order, each time the trigger fires. Its "action"
 * attribute (kept in type) says when the owner fires it, e.g. "down", "up", "click", "double" for
 * a button, or the name of an external command.
 */
public class Trigger {
    public static final String TAG = "Trigger";

    protected EngineUtil engine;
    public String type;
    private final ArrayList<BaseCommand> commands = new ArrayList<>();

    public Trigger(EngineUtil engine) {
        this.engine = engine;
    }

    /**
     * Reads the action and the command children up to the END_TAG named endTag (ignoring case).
     * Unknown child tags are skipped. False at the end of the document or on a parser error.
     */
    public boolean parseElement(XmlPullParser parser, String endTag) {
        try {
            type = parser.getAttributeValue(null, "action");
            int eventType = parser.next();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    BaseCommand command = newCommand(parser.getName());
                    if (command != null && command.parseElement(parser, engine.xmlPath)) {
                        commands.add(command);
                    }
                } else if (eventType == XmlPullParser.END_TAG && parser.getName() != null
                        && parser.getName().equalsIgnoreCase(endTag)) {
                    return true;
                }
                eventType = parser.next();
            }
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG, "parseElement error: " + AbstractLogger.printException(e));
        }
        return false;
    }

    private BaseCommand newCommand(String tag) {
        if ("Command".equalsIgnoreCase(tag)) {
            return new BaseCommand(engine);
        } else if ("VariableCommand".equalsIgnoreCase(tag)) {
            return new VariableCommand(engine);
        } else if ("IntentCommand".equalsIgnoreCase(tag)) {
            return new IntentCommand(engine);
        } else if ("SoundCommand".equalsIgnoreCase(tag)) {
            return new SoundCommand(engine);
        } else if ("ExternCommand".equalsIgnoreCase(tag)) {
            return new ExternCommand(engine);
        } else if ("MediaCommand".equalsIgnoreCase(tag)) {
            return new MediaCommand(engine);
        } else if ("CycleCommand".equalsIgnoreCase(tag)) {
            return new CycleCommand(engine);
        } else if ("GroupCommands".equalsIgnoreCase(tag) || "GroupCommand".equalsIgnoreCase(tag)) {
            return new GroupCommands(engine);
        } else if ("ProgressCommand".equalsIgnoreCase(tag)) {
            return new ProgressCommand(engine);
        } else if ("VideoCommand".equalsIgnoreCase(tag)) {
            return new VideoCommand(engine);
        } else if ("RefreshWeatherCommand".equalsIgnoreCase(tag)) {
            return new RefreshWeatherCommand(engine);
        } else if ("RefreshHealthyCommand".equalsIgnoreCase(tag)) {
            return new RefreshHealthyCommand(engine);
        }
        return null;
    }

    public void onTrigger() {
        for (BaseCommand command : commands) {
            try {
                command.runCommand();
            } catch (Throwable e) {
                AbstractLogger.getInstance().e(TAG, "onTrigger error: " + AbstractLogger.printException(e));
            }
        }
    }

    /**
     * The first IntentCommand of this trigger, or null.
     */
    public IntentCommand getIntentCommand() {
        for (BaseCommand command : commands) {
            if (command instanceof IntentCommand) {
                return (IntentCommand) command;
            }
        }
        return null;
    }

    /**
     * The GroupCommands of this trigger aimed at target, or null.
     */
    public GroupCommands getGroupCommands(String target) {
        for (BaseCommand command : commands) {
            if (command instanceof GroupCommands && target != null
                    && target.equals(((GroupCommands) command).getName())) {
                return (GroupCommands) command;
            }
        }
        return null;
    }
}
