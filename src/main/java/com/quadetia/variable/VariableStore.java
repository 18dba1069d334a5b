/*
 * Keeps the engine's variables in a name-keyed map, with every method synchronized on the store.
 * Reading, setting or adding a listener for an unknown name first creates and registers a bare
 * Variable2, so these calls act on a stored variable. The three setters differ only in the
 * persistence they force before handing the value to Variable2.setValue.
 */
package com.quadetia.variable;

import android.text.TextUtils;

import java.util.HashMap;

import com.quadetia.engine.EngineUtil;

import unnamed.VariableChecks;

public class VariableStore
{
    private EngineUtil engine;
    private HashMap<String, Variable2> variables = new HashMap();

    public VariableStore(EngineUtil engine)
    {
        this.engine = engine;
    }

    /**
     * The first registration wins: a second variable with the same name is ignored, so replacing
     * one requires removeVariable first.
     */
    public synchronized void addVariable(Variable2 variable)
    {
        if (this.variables.get(variable.getName()) == null) {
            this.variables.put(variable.getName(), variable);
        }
    }

    public synchronized void addVariableChangeListener(String name, VariableChangeListener listener)
    {
        Variable2 variable = this.variables.get(name);
        if (variable == null)
        {
            variable = new Variable2(this.engine, name);
            addVariable(variable);
        }
        // System variables never persist, whichever path creates them.
        if (VariableChecks.isSystemVar(name)) {
            variable.setPersist(false);
        }
        variable.addVariableChangeListener(listener);
    }

    public synchronized String getValue(String name)
    {
        Variable2 variable = this.variables.get(name);
        if (variable == null)
        {
            variable = new Variable2(this.engine, name);
            addVariable(variable);
        }
        return variable.getValue();
    }

    /**
     * Unlike getValue, this does not create a missing variable and returns null for it.
     */
    public synchronized Variable2 getVariable(String name)
    {
        return this.variables.get(name);
    }

    public synchronized void removeVariable(String name)
    {
        this.variables.remove(name);
    }

    /**
     * Drops every variable together with the listeners attached to them.
     */
    public synchronized void reset()
    {
        this.variables.clear();
    }

    public synchronized void setValue(String name, String value)
    {
        Variable2 variable = this.variables.get(name);
        if (variable == null)
        {
            variable = new Variable2(this.engine, name);
            addVariable(variable);
        }
        // System variables are forced to non-persistent before the write; other variables keep
        // their current persist setting.
        if ((!TextUtils.isEmpty(name)) && (VariableChecks.isSystemVar(name))) {
            variable.setPersist(false);
        }
        variable.setValue(value);
    }

    public synchronized void setValueAutoSave(String name, String value)
    {
        Variable2 variable = this.variables.get(name);
        if (variable == null)
        {
            variable = new Variable2(this.engine, name);
            addVariable(variable);
        }
        // Forces persistence, though Variable2.setValue still skips saving for system variables.
        variable.setPersist(true);
        variable.setValue(value);
    }

    public synchronized void setValueNonPersist(String name, String value)
    {
        Variable2 variable = this.variables.get(name);
        if (variable == null)
        {
            variable = new Variable2(this.engine, name);
            addVariable(variable);
        }
        variable.setPersist(false);
        variable.setValue(value);
    }
}
