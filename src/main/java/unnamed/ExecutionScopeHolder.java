/*
 * Lets callers set, and later read back, an untyped execution scope object.
 */
package unnamed;

public interface ExecutionScopeHolder {
  void setExecutionScope(Object executionScope);
  Object getExecutionScope();
}
