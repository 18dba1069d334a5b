package unnamed;

/**
 * Both hooks default to no-ops, so subclasses override only the ones they need.
 */
public abstract class LayoutChangeAdapter {
    /**
     * This method will be called before the position is changed.
     *
     * @param fromPosition this position.
     * @param toPosition   Targeted location.
     */
    public void preLayoutChange(int fromPosition, int toPosition) {}
    /**
     * This method will be called after the position is changed.
     *
     * @param fromPosition this position.
     * @param toPosition   Targeted location.
     */
    public void postLayoutChange(int fromPosition, int toPosition) {}
}
