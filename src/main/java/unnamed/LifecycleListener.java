package unnamed;

/**
 * A touch target of the scene engine: the engine's updatables. The engine asks isTouched for the
 * down point (skipping disabled targets), then sends the touch sequence and the click or double
 * tap to the target that answered true.
 */
public interface LifecycleListener {
    boolean isDisable();

    boolean isTouched(float x, float y);

    void onClick();

    void onDoubleDown();

    void onTouchDown(float x, float y);

    void onTouchMove(float x, float y);

    void onTouchUp(float x, float y);

    void onTouchCancel(float x, float y);
}
