/*
 * Receives a named variable's new value, and expression replacements, by variable name.
 */
package com.quadetia.variable;

public abstract interface VariableChangeListener
{
    public abstract void onVariableChange(String variableName, String value);

    public abstract void replaceExpression(String variableName, String value);
}
