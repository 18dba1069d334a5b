/*
 * Repeats a list of nested VariableCommand children once per loop index. Each index is published
 * to an engine variable, and the children run only when the cycle condition is nonzero for that
 * index. parseElement reads begin, end, frequency, the index variable name and the condition, then
 * collects VariableCommand children until the closing tag; other children are ignored. The
 * inherited condition and delay fields are neither parsed nor consulted.
 */
package com.quadetia.command;

import com.quadetia.engine.EngineUtil;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.Expression2;
import unnamed.FloatUtils;

public class CycleCommand extends BaseCommand {

    public static final String TAG = "CycleCommand";
    /**
     * -1 marks an attribute as absent, so runCommand can tell whether frequency or the begin..end
     * range applies.
     */
    private Integer begin = -1, end = -1, fequency = -1;
    private String indexFlag;
    private Expression2 condition2;
    private ArrayList<BaseCommand> commands = new ArrayList<BaseCommand>();

    public CycleCommand(EngineUtil engine) {
        super(engine);
    }

    @Override
    public boolean parseElement(XmlPullParser parser, String target) {
        try {
            indexFlag = parser.getAttributeValue(null, "indexFlag");
            String beginStr = parser.getAttributeValue(null, "begin");
            if (beginStr != null) {
                begin = Integer.parseInt(beginStr);
            }
            String endStr = parser.getAttributeValue(null, "end");
            if (endStr != null) {
                end = Integer.parseInt(endStr);
            }
            String fequencyStr = parser.getAttributeValue(null, "frequency");
            if (fequencyStr != null) {
                fequency = Integer.parseInt(fequencyStr);
            }
            condition2 =
                    new Expression2(engine, "cycleCondition", parser.getAttributeValue(null, "cycleCondition"), 1, null, false);
            int event = parser.next();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG: {
                        if ("VariableCommand".equalsIgnoreCase(parser.getName())) {
                            VariableCommand variableCommand = new VariableCommand(engine);
                            if (variableCommand.parseElement(parser, "VariableCommand")) {
                                commands.add(variableCommand);
                            }
                        }
                    }
                    break;
                    case XmlPullParser.END_TAG: {
                        String tag = parser.getName();
                        if (tag != null && tag.equalsIgnoreCase(target)) {
                            return true;
                        }
                    }
                }
                event = parser.next();
            }
            // Reaching the end of the document without the closing tag still counts as success.
            return true;
        } catch (Throwable e) {
            AbstractLogger.getInstance().warn(TAG, e.getMessage());
        }
        return false;
    }

    @Override
    public void runCommand() {
        // A positive frequency loops from 0; otherwise the begin..end range is used inclusively
        int firstIndex = 0, lastIndex = 0;
        // For example, frequency 3 runs indexes 0, 1 and 2. With no frequency, begin 2 and end 4
        // run 2, 3 and 4. If neither case applies, including end 0, both bounds stay 0 and nothing
        // runs.
        if (fequency > 0) {
            firstIndex = 0;
            lastIndex = fequency;
        } else if (begin >= 0 && end > 0) {
            firstIndex = begin;
            lastIndex = end + 1;
        }
        for (int i = firstIndex; i < lastIndex; i++) {
            // Without an indexFlag name the loop body is skipped for every index, so no child
            // command runs.
            if (indexFlag != null) {
                // The index is published before the condition is evaluated, and the children run
                // while that value is still set.
                engine.onVariableValueChange(indexFlag, String.valueOf(i));
                if (condition2 == null || FloatUtils.isEqualed(condition2.getValue(), 0)) {
                    continue;
                }
                for (int j = 0, size = commands.size(); j < size; ++j) {
                    commands.get(j).runCommand();
                }
            }
        }
    }
}
