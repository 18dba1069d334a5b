package unnamed;

/**
 * The find-my-wearable state a wearable reports (notify type NotifyCodes.NTFY_FIND_WEAR_STATE).
 */
public class FindWearStateData {

    private int findWearState;

    public int getFindWearState() {
        return findWearState;
    }
}
