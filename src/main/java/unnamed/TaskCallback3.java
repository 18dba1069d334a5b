/*
 * Callback with one no-argument method that runs a task and returns nothing.
 */
package unnamed;

public interface TaskCallback3  {

   void execute();

}
