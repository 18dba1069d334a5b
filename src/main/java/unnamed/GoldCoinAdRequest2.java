package unnamed;

/**
 * What a gold-coin ad task reports: for a click, how the page was entered, the user type, the click
 * type, the coin task and the ad; for the ad request, response and display events, the ad slot and
 * the counts asked for, returned and shown, with the response code.
 */
public class GoldCoinAdRequest2 {
    public String enterType;

    public String userType;

    public String clickType;

    public String taskId;

    public String goldCoinAdId;

    public String goldCoinAdSlotId;

    public String goldCoinAdReqNum;

    public String goldCoinAdRspCode;

    public String goldCoinAdRspNum;

    public String goldCoinAdShowNum;
}
