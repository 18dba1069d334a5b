/*
 * Single-method callback that receives a com.hihonor.immersionbar.c instance.
 */
package unnamed;

public interface BarChangeListener {
    void onBarChange(com.hihonor.immersionbar.c statusBarConfig);
}
