/*
 * Declares a single action that takes no input and returns nothing.
 */
package unnamed;

public interface Task4 {
  void execute();
}
