/*
 * Holds one named variable of a scene: a string value fed by a numeric Expression2 or a
 * StringExpression, restored from and saved to the engine's value files, and announced to
 * listeners and threshold triggers on each change. parseElement reads a Var element's attributes,
 * expands number[] and string[] declarations into separate element variables named like arr[0],
 * wires the expression, applies persistence rules and restores a stored value, then consumes child
 * VariableAnimation and Trigger elements until the closing Var tag. Expressions call back through
 * onExpressionChange or onStringExpressionChange, and both funnel into setValue. Trigger commands
 * named play, pause, resume and stop drive the attached animations.
 */
package com.quadetia.variable;

import android.text.TextUtils;

import com.quadetia.command.Trigger;
import com.quadetia.engine.EngineUtil;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.ExceptionLogHelper;
import unnamed.Expression2;
import unnamed.PlaybackTimer;
import unnamed.StringExpression;
import unnamed.LogHelper;
import unnamed.TriggerListener;
import unnamed.VariableAnimation;
import unnamed.VariableChecks;
import unnamed.XmlAttrUtils;

public class Variable2 implements TriggerListener, Expression2.ExpressionListener, StringExpression.StringExpressionListener
{
    public static final String TAG = "Var";
    private String cpuRateBit;
    /**
     * Once true, only the first accepted setValue call changes the value; later ones are ignored
     * because valueSet is then true.
     */
    private boolean constant = false;
    private boolean valueSet = false;
    private EngineUtil engine;
    private Expression2 globalPersist;
    private String index;
    private String name;
    /**
     * Starts true and is false only while parseElement runs; setValue reads it to decide whether a
     * stored file value overrides the incoming one.
     */
    private boolean parsing = true;
    /**
     * Kept as the text "true" or "false" and compared with equals, so every variable persists by
     * default until setPersist or a persist attribute says otherwise.
     */
    private String persist = "true";
    /**
     * Minimum absolute numeric change needed to fire triggers; 0 when the attribute is absent or
     * when XmlAttrUtils.isDigit rejects it.
     */
    private float threshold;
    private VariableStore variableStore;
    private String value;
    private String deviceTimeFormat;
    private String size;
    /**
     * Null or "number" means numeric, while "number[]" and "string[]" mark array declarations; any
     * other text is handled as a string expression.
     */
    public String type;
    private ArrayList<PlaybackTimer> animations;
    private CopyOnWriteArrayList<VariableChangeListener> listeners;
    /**
     * Null until a threshold attribute or a Trigger child appears; setValue skips trigger firing
     * while it is null.
     */
    private ArrayList<Trigger> triggers;

    /**
     * Binds the variable to the engine and to the engine's current variable store; the constructor
     * does not register the variable, so callers add it to the store themselves.
     */
    public Variable2(EngineUtil engine, String name)
    {
        this.engine = engine;
        this.name = name;
        this.variableStore = engine.variables;
        this.listeners = new CopyOnWriteArrayList();
        this.animations = new ArrayList();
        if ((name != null) && (name.equals("point_count"))) {
            this.persist = "true";
        }
    }

    /**
     * VariableStore.addVariable keeps whichever variable was registered first under a name, so an
     * existing entry must be dropped here or a freshly built element variable would never be
     * stored.
     */
    private void clearVariable(String name)
    {
        VariableStore variables = this.engine.variables;
        if (variables == null) {
            return;
        }
        Variable2 old = variables.getVariable(name);
        if (old != null) {
            variables.removeVariable(name);
        }
    }

    /**
     * Null text leaves the value untouched. Numeric and number[] variables get an Expression2
     * whose changes arrive through onExpressionChange, but only when engine.notRecursion accepts
     * the name and expression text; otherwise the expression is still built and only a log line
     * records the skip. Every other type gets a StringExpression reporting through
     * onStringExpressionChange.
     */
    private void parseExpression(String text)
    {
        if (text == null) {
            return;
        }
        if ((isNumber()) || (isNumberArray()))
        {
            Expression2 expression = new Expression2(this.engine, this.name, text, 0.0F, null, false);
            if ((this.name != null) && (this.engine.notRecursion(this.name, expression.text))) {
                expression.setExpressionChangeListener(this);
            }
            else {
                AbstractLogger.getInstance().i(TAG, new StringBuilder().append(this.name).append(" has recursion, no need to add expressionListener").toString());
            }
        }
        else
        {
            new StringExpression(this.engine, text, this);
        }
    }

    /**
     * Handles one child start tag: a VariableAnimation that parses is registered both with the
     * engine's animation manager and locally so trigger commands reach it, and a Trigger that
     * parses is appended to a list created on demand. Other tags are ignored.
     */
    private void parserStartTag(XmlPullParser xmlParser)
    {
        if ("VariableAnimation".equalsIgnoreCase(xmlParser.getName()))
        {
            VariableAnimation animation = new VariableAnimation(this.engine, this);
            if (animation.parseElement(xmlParser))
            {
                this.engine.animationManager.addAnimation(animation);
                this.animations.add(animation);
            }
        }
        else if ("Trigger".equalsIgnoreCase(xmlParser.getName()))
        {
            Trigger trigger = new Trigger(this.engine);
            if (trigger.parseElement(xmlParser, "Trigger"))
            {
                if (this.triggers == null) {
                    this.triggers = new ArrayList();
                }
                this.triggers.add(trigger);
            }
        }
    }

    private void setType(String type)
    {
        this.type = type;
    }

    /**
     * Expands array declarations into element variables before handling the expression. For a
     * variable arr with values="5,7", this creates arr[0] with expression 5 and arr[1] with
     * expression 7. Without values, a numeric size creates that many empty elements, and the const
     * flag is copied only when no index is given.
     */
    private void setVariableValue(XmlPullParser xmlParser, String expression)
    {
        Variable2 tempVar;
        int i;
        if ("string[]".equals(this.type)) {
            String values = xmlParser.getAttributeValue(null, "values");
            
            if (values != null)
            {
                String[] splits = values.split(",");
                i = 0;
                while (i < splits.length)
                {
                    String name = new StringBuilder().append(this.name).append("[").append(i).append("]").toString();
                    clearVariable(name);
                    tempVar = new Variable2(this.engine, name);
                    this.variableStore.addVariable(tempVar);
                    // The type must be set before parseExpression, since a null type counts as
                    // numeric and a string[] element would then get an Expression2.
                    tempVar.setType(this.type);
                    tempVar.parseExpression(splits[i]);
                    tempVar.setConst(this.constant);
                    // Element variables are never saved to file, whatever the parent's persist
                    // setting.
                    tempVar.setPersist(false);
                    i++;
                }
            }
            else if ((this.size != null) && (this.index == null))
            {
                if (XmlAttrUtils.isDigit(this.size))
                {
                    i=0;
                    while (i < Integer.parseInt(this.size))
                    {
                        String name = new StringBuilder().append(this.name).append("[").append(i).append("]").toString();
                        clearVariable(name);
                        tempVar = new Variable2(this.engine, name);
                        this.variableStore.addVariable(tempVar);
                        tempVar.setType(this.type);
                        tempVar.setConst(this.constant);
                        tempVar.setPersist(false);
                        i++;
                    }
                }
            }
            else if ((this.size != null) && (XmlAttrUtils.isDigit(this.size)))
            {
                i=0;
                while (i < Integer.parseInt(this.size))
                {
                    String name = new StringBuilder().append(this.name).append("[").append(i).append("]").toString();
                    clearVariable(name);
                    tempVar = new Variable2(this.engine, name);
                    this.variableStore.addVariable(tempVar);
                    tempVar.setType(this.type);
                    tempVar.setPersist(false);
                    i++;
                }
            }
        } else if ("number[]".equals(this.type)) {
            String values = xmlParser.getAttributeValue(null, "values");
            if (values != null)
            {
                String[] splits = values.split(",");
                i=0;
                while (i < splits.length)
                {
                    String name = new StringBuilder().append(this.name).append("[").append(i).append("]").toString();
                    clearVariable(name);
                    tempVar = new Variable2(this.engine, name);
                    this.variableStore.addVariable(tempVar);
                    tempVar.setType(this.type);
                    tempVar.parseExpression(splits[i]);
                    tempVar.setConst(this.constant);
                    tempVar.setPersist(false);
                    i++;
                }
            }
            else if ((this.size != null) && (this.index == null))
            {
                if (XmlAttrUtils.isDigit(this.size))
                {
                    i=0;
                    while (i < Integer.parseInt(this.size))
                    {
                        String name = new StringBuilder().append(this.name).append("[").append(i).append("]").toString();
                        clearVariable(name);
                        tempVar = new Variable2(this.engine, name);
                        this.variableStore.addVariable(tempVar);
                        tempVar.setType(this.type);
                        tempVar.setConst(this.constant);
                        tempVar.setPersist(false);
                        i++;
                    }
                }
            }
            else if ((this.size != null) && (XmlAttrUtils.isDigit(this.size)))
            {
                i=0;
                while (i < Integer.parseInt(this.size))
                {
                    String name = new StringBuilder().append(this.name).append("[").append(i).append("]").toString();
                    clearVariable(name);
                    tempVar = new Variable2(this.engine, name);
                    this.variableStore.addVariable(tempVar);
                    tempVar.setType(this.type);
                    tempVar.setPersist(false);
                    i++;
                }
            }
        }


        // With an index, the expression goes only to that one existing element, so index 2 on arr
        // sets arr[2]; the parent itself gets no expression, and nothing happens if that element
        // was never created.
        if (this.index != null)
        {
            String name = new StringBuilder().append(this.name).append("[").append(this.index).append("]").toString();
            Variable2 var = this.variableStore.getVariable(name);
            if (var != null) {
                var.parseExpression(expression);
                var.setConst(this.constant);
            }
            return;
        }
        parseExpression(expression);
    }

    /**
     * A listener already in the list is not added a second time.
     */
    public void addVariableChangeListener(VariableChangeListener listener)
    {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public boolean getConst()
    {
        return this.constant;
    }

    public String getCpuRateBit()
    {
        return this.cpuRateBit;
    }

    public String getDeviceTimeFormat()
    {
        return this.deviceTimeFormat;
    }

    /**
     * Prefers the expression's own name over the name passed in.
     */
    @Override
    public String getExpressionName(Expression2 expression, String name)
    {
        if (expression != null) {
            return expression.name;
        }
        return name;
    }

    @Override
    public String getName()
    {
        return this.name;
    }

    public boolean getPersist()
    {
        return Boolean.parseBoolean(this.persist);
    }

    public String getValue()
    {
        return this.value;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it affect which listeners
     * setValue notifies.
     */
    public CopyOnWriteArrayList<VariableChangeListener> getVariableChangeListener()
    {
        return this.listeners;
    }

    /**
     * A missing type counts as numeric.
     */
    public boolean isNumber()
    {
        if ((this.type == null) || (this.type.equals("number"))) {
            return true;
        }
        return false;
    }

    public boolean isNumberArray()
    {
        if ("number[]".equals(this.type)) {
            return true;
        }
        return false;
    }

    public boolean isStringArray()
    {
        if ("string[]".equals(this.type)) {
            return true;
        }
        return false;
    }

    /**
     * Maps trigger command names to animation controls; any other name is ignored.
     */
    @Override
    public void onAnimationTrigge(String animationName)
    {
        if ("play".equals(animationName)) {
            startAnimation();
        }
        else if ("resume".equals(animationName)) {
            resumeAnimation();
        }
        else if ("pause".equals(animationName)) {
            pauseAnimation();
        }
        else if ("stop".equals(animationName)) {
            stopAnimation();
        }
    }

    @Override
    public void onClickableTrigge(String eventTarget) {}

    /**
     * The float is turned into text by concatenation, so 3 becomes "3.0"; setValue compares text,
     * so "3" followed by "3.0" counts as a change.
     */
    @Override
    public void onExpressionChange(String name, float value)
    {
        setValue(new StringBuilder().append("").append(value).toString());
    }

    @Override
    public void onStringExpressionChange(String value)
    {
        setValue(value);
    }

    @Override
    public void onVisibilityTrigge(String eventTarget) {}

    /**
     * Returns true once the matching closing Var tag is consumed, and false if the document ends
     * or reading fails. Attributes are read first, then array elements and the expression are set
     * up, persistence is settled and any stored value is restored, all before child elements are
     * read.
     */
    public boolean parseElement(XmlPullParser xmlParser)
    {
        // Marks parsing as in progress, which makes setValue let a stored file value override the
        // new one.
        this.parsing = false;
        this.type = xmlParser.getAttributeValue(null, "type");
        String thresholdStr = xmlParser.getAttributeValue(null, "threshold");
        String constString = xmlParser.getAttributeValue(null, "const");
        this.index = xmlParser.getAttributeValue(null, "index");
        this.size = xmlParser.getAttributeValue(null, "size");
        String globalPersistExp = xmlParser.getAttributeValue(null, "globalPersist");
        this.deviceTimeFormat = xmlParser.getAttributeValue(null, "assigning");
        this.cpuRateBit = xmlParser.getAttributeValue(null, "bit");
        try
        {
            if (thresholdStr != null) {
                if (XmlAttrUtils.isDigit(thresholdStr)) {
                    this.threshold = Float.parseFloat(thresholdStr);
                } else {
                    this.threshold = 0.0F;
                }
                // Creating the list here lets setValue run its threshold check even before any
                // Trigger child is added.
                this.triggers = new ArrayList();
            }
            if (!TextUtils.isEmpty(constString)) {
                // Only "true" or "1" make the variable constant; any other non-empty text clears
                // the flag.
                if (("true".equals(constString)) || ("1".equals(constString))) {
                    this.constant = true;
                } else {
                    this.constant = false;
                }
            }
        }
        catch (Exception e)
        {
            ExceptionLogHelper.logError(e, new StringBuilder("parseElement error1: "), AbstractLogger.getInstance(), TAG);
        }
        String expression = xmlParser.getAttributeValue(null, "expression");
        // A deviceTime variable with an assigning format and no expression is never persisted, and
        // the engine is told of it with a null value.
        if ((TextUtils.isEmpty(expression)) && (!TextUtils.isEmpty(this.deviceTimeFormat)) && ("deviceTime".equals(this.name)))
        {
            setPersist(false);
            this.engine.onVariableValueChange(this.name, null);
        }
        if (TextUtils.isEmpty(expression)) {
            if (("processCpuRate".equals(this.name)) || ("processCpuFree".equals(this.name))) {
                setPersist(false);
                this.engine.onVariableValueChange(this.name, null);
            }
        }
        // For pollingTime, a time attribute is used as the expression when none is given.
        if ("pollingTime".equals(this.name))
        {
            String time = xmlParser.getAttributeValue(null, "time");
            if ((!TextUtils.isEmpty(time)) && (TextUtils.isEmpty(expression))) {
                expression = time;
            }
        }
        setVariableValue(xmlParser, expression);
        // Built only after setVariableValue, so until here globalPersist is null and setValue
        // skips global saving.
        this.globalPersist = new Expression2(this.engine, "globalPersist", globalPersistExp, 0.0F, null, false);

        // The persist attribute is applied only after the expression is set up, and it overrides
        // the earlier special cases.
        String persistStr = xmlParser.getAttributeValue(null, "persist");
        if (!TextUtils.isEmpty(persistStr)) {
            setPersist(Boolean.parseBoolean(persistStr));
        }
        // Expressions mentioning rand, screen_width or screen_height are neither saved nor
        // restored, locally or globally, even when the persist attribute asked for it.
        if ((expression != null) && ((expression.contains("rand")) || (expression.contains("screen_width")) || (expression.contains("screen_height"))))
        {
            this.persist = "false";
            this.globalPersist.setValue(0.0F);
        }
        // Restores the locally stored value for persisted non-system variables; an empty stored
        // value keeps the current one.
        if ((this.persist.equals("true")) && (!VariableChecks.isSystemVar(this.name)))
        {
            String value = this.engine.getValueFromFile(this.name);
            if (!TextUtils.isEmpty(value)) {
                setValue(value);
            }
        }
        // A globalPersist expression evaluating to exactly 1 also restores from the global store,
        // and since this runs second it wins over the local value.
        if (this.globalPersist.getValue() == 1.0F)
        {
            String fileValue = this.engine.getValueFromFile(this.name, true);
            if (!TextUtils.isEmpty(fileValue)) {
                setValue(fileValue);
            }
        }
        try
        {
            // 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
            int event = xmlParser.next();
            // Reads children until the closing Var tag; each start tag is handed to parserStartTag
            // and end tags with other names are skipped.
            while (event != 1)
            {
                switch (event)
                {
                    case 2:
                    parserStartTag(xmlParser);
                    break;
                    case 3:
                    if ("Var".equalsIgnoreCase(xmlParser.getName()))
                    {
                        this.parsing = true;
                        return true;
                    }
                    break;
                }
                event = xmlParser.next();
            }
        }
        catch (Throwable e)
        {
            LogHelper.logError(e, new StringBuilder("parseElement error2: "), AbstractLogger.getInstance(), TAG);
        }
        // Reached when the document ends before a closing Var tag or reading fails; parsing is
        // reset either way.
        this.parsing = true;
        return false;
    }

    public void pauseAnimation()
    {
        for (int i = 0; i < this.animations.size(); i++)
        {
            PlaybackTimer item = this.animations.get(i);
            item.pause();
        }
    }

    public void removeVariableChangeListener(VariableChangeListener listener)
    {
        this.listeners.remove(listener);
    }

    public void resumeAnimation()
    {
        for (int i = 0; i < this.animations.size(); i++)
        {
            PlaybackTimer item = this.animations.get(i);
            item.resume();
        }
    }

    public void setConst(boolean constant)
    {
        this.constant = constant;
    }

    /**
     * Stored as text to match the equals comparisons made on the persist field.
     */
    public void setPersist(boolean persist)
    {
        if (persist) {
            this.persist = "true";
        } else {
            this.persist = "false";
        }
    }

    /**
     * Ignores a value equal to the current one and, for a constant variable, any value after the
     * first accepted one. While parseElement runs, a non-empty stored file value replaces the
     * incoming value, and that replacement is what gets saved and reported. Saving goes to the
     * local file for persisted non-system variables and to the global store when globalPersist
     * evaluates to 1, before listeners and triggers are notified.
     */
    public void setValue(String valueToSet)
    {
        if ((this.value != null) && (this.value.equals(valueToSet))) {
            return;
        }
        if ((this.constant) && (this.valueSet)) {
            return;
        }
        String tmpValue = this.value;
        this.value = valueToSet;
        if ((this.persist.equals("true")) && (!VariableChecks.isSystemVar(this.name)))
        {
            String fileValue = "";
            if (!this.parsing)
            {
                fileValue = this.engine.getValueFromFile(this.name);
                if (!TextUtils.isEmpty(fileValue))
                {
                    this.value = fileValue;
                    valueToSet = fileValue;
                }
            }
            this.engine.saveValueToFile(this.name, valueToSet);
        }
        if ((this.globalPersist != null) && (this.globalPersist.getValue() == 1.0F)) {
            this.engine.saveValueToFile(this.name, valueToSet, true);
        }
        for (int i = 0; i < this.listeners.size(); i++)
        {
            VariableChangeListener listener = this.listeners.get(i);
            listener.onVariableChange(this.name, valueToSet);
        }
        try
        {
            // Triggers fire when both the old and new values parse as numbers and differ by at
            // least threshold: with threshold 5, "10" to "14" fires nothing and "10" to "16"
            // fires. A null or non-numeric value throws inside the try and is swallowed, so the
            // very first assignment never fires triggers.
            if ((this.triggers != null) && (Math.abs(Float.parseFloat(tmpValue) - Float.parseFloat(valueToSet)) >= this.threshold)) {
                for (int i = 0; i < this.triggers.size(); i++)
                {
                    Trigger trigger = this.triggers.get(i);
                    trigger.onTrigger();
                }
            }
        }
        catch (Exception e) {}
        // Reached even when trigger parsing failed, so a constant variable locks after its first
        // assignment.
        this.valueSet = true;
    }

    /**
     * Starts every attached animation in list order, passing each the engine.
     */
    public void startAnimation()
    {
        for (int i = 0; i < this.animations.size(); i++)
        {
            PlaybackTimer item = this.animations.get(i);
            item.start(this.engine);
        }
    }

    public void stopAnimation()
    {
        for (int i = 0; i < this.animations.size(); i++)
        {
            PlaybackTimer item = this.animations.get(i);
            item.stop();
        }
    }
}
