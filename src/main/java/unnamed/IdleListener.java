/*
 * Single-method callback that receives each change of the idle state as a boolean.
 */
package unnamed;

public interface IdleListener {
    /**
     * idle状态变化通知，true进入idle状态
     */
    void onIdleChanged(boolean isIdle);
}
