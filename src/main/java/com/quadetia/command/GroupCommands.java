/*
 * Parses a command that fires triggers by type from the engine's shared elementList. runCommand
 * fires every trigger whose type equals params. onGroupOtherCommand fires those with a different
 * non-null type that return a group command for target.
 */
package com.quadetia.command;

import org.xmlpull.v1.XmlPullParser;

import com.quadetia.engine.EngineUtil;

import unnamed.AbstractLogger;

public class GroupCommands extends BaseCommand {

    public static final String TAG = "GroupCommands";
    protected String target;
    protected String method;
    protected String params;

    public GroupCommands(EngineUtil engine) {
        super(engine);
        this.engine = engine;
    }

    /**
     * Returns the target attribute, which onGroupOtherCommand also passes to getGroupCommands.
     */
    public String getName() {
        return target;
    }
    @Override
    public boolean parseElement(XmlPullParser parser, String target) {
        try {
            this.target = parser.getAttributeValue(null, "target");
            method = parser.getAttributeValue(null, "method");
            parser.getAttributeValue(null, "paramTypes");
            params = parser.getAttributeValue(null, "params");
            // With method "perform" the triggers fire during parsing, so elementList must already
            // hold them at that point.
            if("perform".equals(method)){
                runCommand();
            }
            return true;
        } catch (Exception e) {
            AbstractLogger.getInstance().warn(TAG, e.getMessage());
        }catch (Throwable e) {
            AbstractLogger.getInstance().warn(TAG, e.getMessage());
        }
        return false;
    }


    @Override
    public void runCommand() {
        for (Trigger t : engine.elementList) {
            if (t.type != null && t.type.equals(params)) {
                t.onTrigger();
            }
        }
    }

    public void onGroupOtherCommand() {
        AbstractLogger.getInstance().info(TAG, "onGroupOtherCommands()，mParams：" + params + ", mTarget:" + target);

        for (Trigger t : engine.elementList) {
            if (t.type != null && !t.type.equals(params)) {
                if (t.getGroupCommands(target) != null) {
                    t.onTrigger();
                }
            }
        }


    }
}
