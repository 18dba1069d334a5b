/*
 * Fallback reward item that always reports an amount of 1 and an empty type.
 */
package unnamed;

final class DefaultAmountInfo implements RewardItem2 {
    @Override
    public final int getAmount() {
        return 1;
    }

    @Override
    public final String getType() {
        return "";
    }

    public DefaultAmountInfo() {}
}
