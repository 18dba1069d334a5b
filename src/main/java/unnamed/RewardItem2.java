package unnamed;

/**
 * The reward a user earned from a rewarded ad: its amount and type.
 */
public interface RewardItem2 {
    int getAmount();

    String getType();
}
