/*
 * Builds an indexed array of values from a VarArray element and binds variables to entries by
 * index. parseElement fills name[0], name[1]… from the comma-separated "values" attribute, then
 * collects Var and Item children. On the closing tag it creates one "<var>.index" expression per
 * Var and rewrites name[i] from the items. onExpressionChange copies the selected item into a
 * bound variable. onStringExpressionChange refreshes an item and re-applies every index.
 */
package com.quadetia.variable;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.quadetia.engine.EngineUtil;

import unnamed.AbstractLogger;
import unnamed.Expression2;
import unnamed.StringExpression;

public class VariableArray implements Expression2.ExpressionListener, StringExpression.ExpressionListener {
    public static final String TAG = "VarArray";
    /**
     * Variables from Var children; entry i pairs with the index expression text at the same
     * position in indexes.
     */
    private ArrayList<Variable2> variables;
    private ArrayList<String> indexes;
    /**
     * One entry per Item child, in order, as text; itemBindings has an entry at the same position,
     * null unless the item is a live string expression.
     */
    private ArrayList<String> itemValues;
    private ArrayList<StringExpression> itemBindings;
    /**
     * Index expressions created when the element closes, one per entry in variables.
     */
    private ArrayList<Expression2> expressionBindings;
    private String type;
    private String name;
    private String values;
    private EngineUtil engine;
    private boolean constant = false;

    public VariableArray(EngineUtil engine) {
        this.engine = engine;
        this.variables = new ArrayList();
        this.indexes = new ArrayList();
        this.itemValues = new ArrayList();
        this.itemBindings = new ArrayList();
        this.expressionBindings = new ArrayList();
    }

    @Override
    public String getExpressionName(Expression2 expression, String name) {
        return expression != null ? expression.name : name;
    }

    public boolean isNumber() {
        // A missing type counts as numeric.
        return this.type == null || this.type.equals("number");
    }

    private boolean getBooleanValue(String text) {
        // Only "true" or "1" give true; null, empty, "TRUE" or any other text give false.
        return TextUtils.isEmpty(text) ? false : "true".equals(text) || "1".equals(text);
    }

    /**
     * Writes each item into name[i], creating missing variables; unlike the "values" attribute
     * path it also resets type and const on variables that already exist.
     */
    private void creatVarFromArray() {
        for (int i = 0; i < this.itemValues.size(); ++i) {
            String varName = this.name + "[" + i + "]";
            EngineUtil engine = this.engine;
            Variable2 var = engine.variables.getVariable(varName);
            if (var == null) {
                var = new Variable2(engine, varName);
                engine.variables.addVariable(var);
            }

            var.type = this.type;
            var.setConst(this.constant);
            engine.variables.setValue(varName, this.itemValues.get(i));
        }

    }

    @Override
    public void onExpressionChange(String varName, float val) {
        if (varName == null) {
            return;
        }
        // strip the ".index" suffix to get the bound variable's name
        varName = varName.substring(0, varName.lastIndexOf(46));
        Iterator iterator = this.variables.iterator();

        while (iterator.hasNext()) {
            Variable2 var = (Variable2) iterator.next();
            // The first bound variable with a matching name takes the item at the truncated index:
            // with items ["a","b","c"], "sel.index" at 1.7 sets sel to "b". Indexes below 0 or at
            // or past the item count change nothing.
            if (var.getName().equals(varName) && val >= 0.0F && val < (float) this.itemValues.size()) {
                var.setValue(this.itemValues.get((int) val));
                return;
            }
        }

    }

    @Override
    public void onStringExpressionChange(String contents) {
        int i = 0;
        // Finds the first live item whose current value equals the new contents; i counts every
        // entry, including null ones, so it matches the item's position.
        for (StringExpression tmp : this.itemBindings) {
            if (tmp != null && tmp.getValue().equals(contents)) {
                // Removing and re-adding at i replaces the entry without shifting the others.
                this.itemValues.remove(i);
                this.itemValues.add(i, contents);
                break;
            }
            i++;
        }
        // Re-evaluates every index so variables pointing at the refreshed item pick up its new
        // text.
        Iterator iterator = this.expressionBindings.iterator();

        while (iterator.hasNext()) {
            Expression2 expression = (Expression2) iterator.next();
            this.onExpressionChange(expression.name, expression.getValue());
        }

    }

    public boolean parseElement(XmlPullParser parser) {
        EngineUtil engine = this.engine;
        this.type = parser.getAttributeValue((String) null, "type");
        this.name = parser.getAttributeValue((String) null, "name");
        this.values = parser.getAttributeValue((String) null, "values");
        this.constant = this.getBooleanValue(parser.getAttributeValue((String) null, "const"));

        int xmlType;
        try {
            // "values" is handled only when both it and "name" are present. Each part is evaluated
            // once, with no listener: "3" under a numeric type becomes "3.0".
            if (!TextUtils.isEmpty(this.values) && !TextUtils.isEmpty(this.name)) {
                String[] items = this.values.split(",");

                for (int index = 0; index < items.length; ++index) {
                    String value = items[index];
                    String varName = this.name + "[" + index + "]";
                    if (this.isNumber()) {
                        Expression2 expression = new Expression2(engine, varName, value, 0.0F, (Expression2.ExpressionListener) null, false);
                        value = expression.getValue() + "";
                    } else {
                        StringExpression stringExpression = new StringExpression(engine, value, (StringExpression.ExpressionListener) null);
                        value = stringExpression.getValue();
                    }

                    Variable2 variable = engine.variables.getVariable(varName);
                    // const is applied only to newly created variables here; existing ones keep
                    // theirs.
                    if (variable == null) {
                        variable = new Variable2(engine, varName);
                        variable.setConst(this.constant);
                        engine.variables.addVariable(variable);
                    }

                    variable.type = this.type;
                    engine.variables.setValue(varName, value);
                }
            }
        } catch (Exception e) {
            AbstractLogger.getInstance().e(TAG, "parseElement error: " + e.toString());
        }

        try {
            xmlType = parser.next();

            while (true) {
                if (xmlType == 1) {
                    return false;
                }

                switch (xmlType) {
                    case 2:
                        // Each Var is registered with the array's type, not a type of its own. Its
                        // "index" text is kept for the closing step.
                        if ("Var".equalsIgnoreCase(parser.getName())) {
                            String varName = parser.getAttributeValue((String) null, "name");
                            String isConst = parser.getAttributeValue((String) null, "const");
                            Variable2 variable = engine.variables.getVariable(varName);
                            if (variable == null) {
                                variable = new Variable2(engine, varName);
                                engine.variables.addVariable(variable);
                            }

                            variable.type = this.type;
                            variable.setConst(this.getBooleanValue(isConst));
                            this.variables.add(variable);
                            this.indexes.add(parser.getAttributeValue((String) null, "index"));
                        } else if ("Item".equalsIgnoreCase(parser.getName())) {
                            String itemValue = parser.getAttributeValue((String) null, "value");
                            String itemExpression = parser.getAttributeValue((String) null, "expression");
                            boolean noExpression = TextUtils.isEmpty(itemExpression);
                            // An expression item stores its numeric value as text, with no string
                            // binding. An item whose value contains '@' becomes a live string
                            // expression reporting to onStringExpressionChange. Any other value,
                            // even null, is stored as given.
                            if (!noExpression) {
                                Expression2 expression = new Expression2(engine, (String) null, itemExpression, 0.0F, this, false);
                                this.itemValues.add(expression.getValue() + "");
                                this.itemBindings.add((StringExpression) null);
                            } else if (itemValue != null && itemValue.contains("@")) {
                                StringExpression stringExpression = new StringExpression(engine, itemValue, this);
                                this.itemValues.add(stringExpression.getValue());
                                this.itemBindings.add(stringExpression);
                            } else {
                                this.itemValues.add(itemValue);
                                this.itemBindings.add((StringExpression) null);
                            }
                        }
                        break;
                    case 3:
                        // Only the end tag named VarArray, ignoring case, finishes parsing; it is
                        // matched by that literal name.
                        if ("VarArray".equalsIgnoreCase(parser.getName())) {
                            for (int i = 0; i < this.variables.size(); ++i) {
                                Variable2 variable = this.variables.get(i);
                                // The ".index" suffix is what onExpressionChange strips to find
                                // the variable again.
                                Expression2 indexExpression = new Expression2(this.engine, variable.getName() + ".index", this.indexes.get(i), 0.0F, this, false);
                                this.expressionBindings.add(indexExpression);
                            }

                            // Items from children overwrite name[0], name[1]… already set from
                            // "values", so with values "1,2,3" and two Items, name[0] and name[1]
                            // take the items and name[2] keeps 3.0.
                            if (!TextUtils.isEmpty(this.name) && this.itemValues.size() > 0) {
                                this.creatVarFromArray();
                            }

                            return true;
                        }
                }

                xmlType = parser.next();
            }
        } catch (XmlPullParserException e) {
            AbstractLogger.getInstance().e(TAG, "parseElement XmlPullParserException: " + AbstractLogger.printException(e));
        } catch (Throwable e) {
            AbstractLogger.getInstance().e(TAG, "parseElement error: " + e.toString());
        }

        // Reached only after a caught error.
        return false;
    }
}
