/*
 * Timer callback pair: onTick receives a long time value, onFinish signals completion.
 */
package unnamed;

//定时回调
public interface TickListener {
    void onTick(long time);

    void onFinish();
}
