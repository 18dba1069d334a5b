package unnamed;

/**
 * A wearable's charge state (notify type 13570), as the health service sends it.
 */
public class ChargeState {

    private int value;

    public int getValue() {
        return value;
    }
}
