/*
 * Single-method callback interface whose execute takes no input and returns nothing.
 */
package unnamed;

public interface Task3 {

    /**
     * 执行任务中的自定义逻辑。
     */
    void execute();
}
