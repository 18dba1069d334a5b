/*
 * Contract for screens that say whether immersive bars apply and set them up.
 */
package unnamed;

public interface ImmersionBarHost {
    /**
     * 是否需要沉浸式。
     */
    boolean immersionBarEnabled();

    void initImmersionBar();
}
