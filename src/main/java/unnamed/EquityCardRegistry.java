/*
 * Holds shared constants for the member card module and maps each equity card's identification
 * code to its local card entry. The card table is a fixed array of thirteen entries, each pairing
 * an equity name with a string resource. Lookups go through a static cache that the first call to
 * getLocalCard fills from that array and that later calls reuse.
 */
package unnamed;

import com.hihonor.membercard.R;

import java.util.Collections;
import java.util.HashMap;

public final class EquityCardRegistry {
    /**
     * Matches the standard Android view intent action string.
     */
    public static final String ACTION_OF_BROWSER = "android.intent.action.VIEW";
    public static final int CODE_H5_EQUITY_HIHONOR = 70;
    public static final int CODE_H5_GROWTH_HIHONOR = 72;
    public static final int CODE_H5_WITH_SHARE_AND_SHOP = 73;
    public static final String DEFAULT_LATITUDE = "22.523177";
    public static final String DEFAULT_LONGITUDE = "113.941907";
    public static final int EQUITY_ZERO = 0;
    public static final String EXPERIENCE_ZHIFUBAO_ORDER_APPOINTMENT_DETAIL = "subpackages/my/pages/appiont/appointmentDetails/appointment-details";
    public static final String EXPERIENCE_ZHIFUBAO_ORDER_DETAIL = "subpackages/my/pages/orderDetail/order-detail";
    public static final String EXPERIENCE_ZHIFUBAO_ORDER_NO = "/hh/?orderNo";
    public static final int FLAG_HW_SPLIT_ACTIVITY = 4;
    public static final int HONOR_INTERCEPT = 82;
    public static final int HONOR_MALL = 80;
    public static final String KEY_APP_ID = "AppId";
    public static final String KEY_BRAND = "Brand";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_EQUITY_ALL = "equity_all";
    public static final String KEY_HONOR_MODEL = "HonorModel";
    public static final String KEY_HONOR_PRODUCT_TYPE = "HonorProductType";
    public static final String KEY_HONOR_SN = "HonorSN";
    public static final String KEY_HONOR_SN_VISUAL = "HonorSNVisual";
    public static final String KEY_HONOR_TDID = "HonorTdid";
    public static final String KEY_HONOR_UID = "HonorUid";
    public static final String KEY_HONOR_USERID = "HonorUserID";
    public static final String KEY_LANGUAGE = "lang";
    public static final String KEY_MEMBER_SDK_VERSION = "MemberSdkVersion";
    public static final String KEY_VERSION_CODE = "appVersionCode";
    public static final String KEY_VERSION_NAME = "appVersionName";
    /**
     * Equity display names; each one is also the first argument of a card entry in EQUITY_CARDS.
     */
    public static final String MINE_EQUITY_AIRPORT = "机场贵宾厅";
    public static final String MINE_EQUITY_ART = "艺术焕新背膜";
    public static final String MINE_EQUITY_BIRTHDAYMULTIPLE = "生日月多倍积分";
    public static final String MINE_EQUITY_CASHCREDIT = "积分抵现";
    public static final String MINE_EQUITY_DISCOUNTYANCHANG = "延长宝优惠";
    public static final String MINE_EQUITY_EQUITYEQUIMENT = "设备权益";
    public static final String MINE_EQUITY_EXCLUSIVECOUPON = "专属优惠券";
    public static final String MINE_EQUITY_FREEMAIL = "寄修免邮";
    public static final String MINE_EQUITY_MEMBERDAY = "会员日";
    public static final String MINE_EQUITY_POINTSREDEMP = "积分兑换";
    public static final String MINE_EQUITY_POINTSSHOP = "购物积分";
    public static final String MINE_EQUITY_SERVICEVIPCHANNEL = "服务中心VIP通道";
    public static final String MINE_EQUITY_VIPSERVICE = "VIP客服";
    public static final String OPEN_TYPE_APK = "APK";
    public static final String OPEN_TYPE_IN = "IN";
    public static final String OPEN_TYPE_IN_REJECT = "R_IN";
    public static final String OPEN_TYPE_OUT = "OUT";
    public static final int PERMISSION_REQUEST_CODE_DEF = 1;
    public static final String SP_ACCESSTOKEN_KEY = "accessToken";
    public static final String SP_USEID_KEY = "userID";
    public static final int THIRDLINKS_H5_PAGE = 335;
    public static final String WEIXIN_APP_H5 = "wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb";
    public static final int WENXIN_H5_PAGE = 333;
    /**
     * Array order matters only for duplicates: if two entries reported the same identification
     * code, the later one would overwrite the earlier when the cache is built.
     */
    private static final MemberCardInfo[] EQUITY_CARDS = {new MemberCardInfo(MINE_EQUITY_AIRPORT, R.string.mine_equity_airport), new MemberCardInfo(MINE_EQUITY_VIPSERVICE, R.string.mine_equity_vipservice), new MemberCardInfo(MINE_EQUITY_ART, R.string.mine_equity_art), new MemberCardInfo(MINE_EQUITY_POINTSREDEMP, R.string.mine_equity_pointssredemp), new MemberCardInfo(MINE_EQUITY_BIRTHDAYMULTIPLE, R.string.mine_equity_birthdaymultiple), new MemberCardInfo(MINE_EQUITY_EQUITYEQUIMENT, R.string.mine_equity_equityequiment), new MemberCardInfo(MINE_EQUITY_POINTSSHOP, R.string.mine_equity_pointsshop), new MemberCardInfo(MINE_EQUITY_EXCLUSIVECOUPON, R.string.mine_equity_exclusivecoupon), new MemberCardInfo(MINE_EQUITY_CASHCREDIT, R.string.mine_equity_cashcredit), new MemberCardInfo(MINE_EQUITY_FREEMAIL, R.string.mine_equity_freemail), new MemberCardInfo(MINE_EQUITY_DISCOUNTYANCHANG, R.string.mine_equity_discountyanchang), new MemberCardInfo(MINE_EQUITY_SERVICEVIPCHANNEL, R.string.mine_equity_servicevipchannel), new MemberCardInfo(MINE_EQUITY_MEMBERDAY, R.string.mine_equity_memberday)};
    /**
     * Starts empty and is filled by getLocalCard; emptiness is the only sign that it has not been
     * built yet.
     */
    private static final HashMap cardCache = new HashMap();

    /**
     * Returns the card whose identification code equals str, or null when no card matches,
     * including for a null key, since a HashMap lookup accepts null.
     */
    public static MemberCardInfo getLocalCard(String str) {
        HashMap map = cardCache;
        // Lazy build: the first lookup fills the cache, and every later lookup goes straight to
        // the get.
        if (map.isEmpty()) {
            MemberCardInfo[] memberCardInfoArr = EQUITY_CARDS;
            // Staging map sized from the array length, thirteen entries here.
            HashMap hashMap = new HashMap(memberCardInfoArr.length);
            for (MemberCardInfo memberCardInfo : memberCardInfoArr) {
                hashMap.put(memberCardInfo.getIdentificationCode(), memberCardInfo);
            }
            // The staged entries are copied into the shared cache, so the cache stays an ordinary
            // HashMap; the unmodifiable wrapper only covers the copy source.
            map.putAll(Collections.unmodifiableMap(hashMap));
        }
        return (MemberCardInfo) map.get(str);
    }
}
