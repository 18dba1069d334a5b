package unnamed;

/**
 * Interface for bone control.
 */
public interface BoneController {
    /**
     * Updates the bone node.
     */
    void update();

    /**
     * This interface sets no rule for what active means.
     */
    boolean isActive();

    /**
     * Get current index of bone node.
     *
     * @return bone index
     */
    int getBoneIndex();
}
