package unnamed;

/**
 * What a click on a gold-coin ad task reports: how the page was entered, the user type, the click
 * type, the coin task and the ad.
 */
public class GoldCoinAdRequest2 {
    public String enterType;

    public String userType;

    public String clickType;

    public String taskId;

    public String goldCoinAdId;
}
