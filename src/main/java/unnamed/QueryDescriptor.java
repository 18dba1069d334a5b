/*
 * Holds the parts of a query: key, table, columns, selection text and arguments, order, a count
 * name and two variable arrays. It also carries a concurrent attribute map and an engine reference
 * assigned from outside. Arrays are cloned when stored and when returned by getters, so changing a
 * caller's array does not alter the stored copy. Null arrays stay null.
 */
package unnamed;

import com.quadetia.engine.SceneEngineWrapper;

import java.util.concurrent.ConcurrentHashMap;

public class QueryDescriptor {
    /**
     * ConcurrentHashMap rejects null keys and values, so a put with either throws
     * NullPointerException.
     */
    public ConcurrentHashMap<String, String> attributes;
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public SceneEngineWrapper engine;
    public String key;
    private String[] columns;
    public String countName;
    private String where;
    private String[] args;
    private String order;
    /**
     * These arrays are public, so direct assignment bypasses the cloning the constructor does; the
     * getters still return copies.
     */
    public String[] variables;
    public String[] variableColumns;
    public String table;

    public QueryDescriptor(String key, String[] columns, String where, String[] args, String order,
        String countName, String[] variables, String[] variableColumns, String table) {
        this.attributes = new ConcurrentHashMap<>();
        this.key = key;
        // The clone is shallow, but the elements are immutable Strings, so the copy does not share
        // state with the caller's array.
        this.columns = columns != null ? columns.clone() : null;
        this.where = where;
        this.args = args != null ? args.clone() : null;
        this.order = order;
        this.countName = countName;
        this.variables = variables != null ? variables.clone() : null;
        this.variableColumns = variableColumns != null ? variableColumns.clone() : null;
        this.table = table;
    }

    /**
     * Each call returns a new copy, so editing the result leaves this descriptor unchanged.
     */
    public String[] getArgs() {
        return this.args != null ? this.args.clone() : null;
    }

    public String[] getColumns() {
        return this.columns != null ? this.columns.clone() : null;
    }

    public String getCountName() {
        return this.countName;
    }

    public String getKey() {
        return this.key;
    }

    public String getOrder() {
        return this.order;
    }

    public String[] getVariableColumns() {
        return this.variableColumns != null ? this.variableColumns.clone() : null;
    }

    public String[] getVariables() {
        return this.variables != null ? this.variables.clone() : null;
    }

    public String getWhere() {
        return this.where;
    }
}
