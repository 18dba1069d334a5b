/*
 * Static helpers for a paid-resource purchase flow. They build order and paid-list requests, turn
 * an order into an IAP product request, read purchase results returned by the IAP SDK, and store
 * two personal-recommendation flags in preferences. The request builders take the user id from
 * AccountManager, and createOrderRequest also reads the personal-content flag saved here. The
 * three result readers share getDecodeJSONStr, which doubles every backslash before Gson parses
 * the purchase info.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.hitop.entity.OrderBean;
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean;
import com.hihonor.android.thememanager.support.server.ResourceDataManager;
import com.hihonor.android.thememanager.utils.GsonUtils;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PurchaseUtils {
    /**
     * Preference keys for the read and save methods below; those methods repeat the literal
     * strings, so a key change must be made in both places.
     */
    public static final String PERSONAL_AD_SAVE_FLAG = "personal_ad_save_flag";
    public static final String PERSONAL_CONTENT_SAVE_FLAG = "recommend_save_flag";
    public static final int ORDER_STATUS_PAYED = 1;
    public static final int ORDER_STATUS_ZERO_PAYED = 3;
    public static final int ORDER_STATUS_TIME_LIMITED = 4;
    public static final int TRIAL_TYPE_DEFAULT = 0;
    public static final int TRIAL_TYPE_TRIAL = 1;
    public static final int TRIAL_TYPE_TIME_LIMITED = 4;

    public static PayedBean.PayRequest buildPayedListRequest(int onlineResType) {
        PayedBean.PayRequest request = new PayedBean.PayRequest();
        request.setResType(onlineResType);
        request.setCursor(0);
        // Cursor 0 with page size Integer.MAX_VALUE asks for the whole paid list in a single page.
        request.setPageSize(Integer.MAX_VALUE);
        String userId = AccountManager.INSTANCE.getUserId();
        request.setUserId(userId);
        return request;
    }

    public static ProductOrderIntentWithPriceReq iapProduct(OrderBean.OrderInfo info) {
        ProductOrderIntentWithPriceReq order = new ProductOrderIntentWithPriceReq();
        order.setCurrency(info.getCurrency());
        // Scales the actual price by 100 through BigDecimal, e.g. 12 becomes 1200; longValue
        // truncates any fraction beyond two decimal places.
        order.setPrice(BigDecimal.valueOf(info.getActualPrice()).multiply(BigDecimal.valueOf(100)).longValue());
        order.setProductId(info.getHitopId());
        order.setProductName(info.getResName());
        order.setBizOrderNo(info.getOrderId());
        order.setProductType(1);
        return order;
    }

    /**
     * Returns an empty list, never null, for a null bean or an empty list; each entry goes through
     * MathUtils3.parseInt with -1 as the second argument, giving one output entry per input item.
     */
    public static List<Integer> transPayedIdList(PayedBean.PayedIdBean payedIdBean) {
        List<Integer> payedIdList = new ArrayList<>();
        if (payedIdBean != null) {
            List<PayedBean.HitopBean> list = payedIdBean.getList();
            if (!CollectionUtils.isEmpty(list)) {
                list.forEach((payedBean) -> {
                    payedIdList.add(MathUtils3.parseInt(payedBean.getHitopId(), -1));
                });
            }
        }

        return payedIdList;
    }

    public static boolean readPersonalAdFlag() {
        return PreferenceUtils.getBoolean("personal_ad_save_flag");
    }

    /**
     * Writes under the same key that readPersonalAdFlag reads.
     */
    public static void savePersonalAdFlag(boolean flag) {
        PreferenceUtils.writeBoolean("personal_ad_save_flag", flag);
    }

    /**
     * This flag also feeds createOrderRequest, which sends it as "1" or "0".
     */
    public static boolean readPersonalContentFlag() {
        return PreferenceUtils.getBoolean("recommend_save_flag");
    }

    public static void savePersonalContentFlag(boolean flag) {
        PreferenceUtils.writeBoolean("recommend_save_flag", flag);
    }

    public static void showDialog(Context context, boolean isShow, String message) {
        FragmentActivity mActivity;
        // A FragmentActivity context is used directly; any other context falls back to the last
        // activity tracked by ActivityMgr.
        if (context instanceof FragmentActivity) {
            mActivity = (FragmentActivity)context;
        } else {
            mActivity = ActivityMgr.INSTANCE.getLastActivity();
        }

        if (isShow) {
            MashupDialogManager.getInstance().showProgressDialog(mActivity, 55);
        } else {
            // Hiding does not use the activity, so the context only matters when showing.
            MashupDialogManager.getInstance().hideProgressDialog();
        }

    }

    /**
     * A null item yields a request with nothing set rather than null, so callers always get an
     * object back.
     */
    public static OrderBean.OrderRequest createOrderRequest(DownloadInfo item) {
        OrderBean.OrderRequest orderRequest = new OrderBean.OrderRequest();
        if (item != null) {
            orderRequest.setChargeFlag(1);
            // The request's hitopId is taken from item.serviceId, while its resId is taken from
            // item.hitopId further down.
            orderRequest.setHitopId(String.valueOf(item.serviceId));
            orderRequest.setResType(item.onlineResType);
            orderRequest.setCurrency(item.currency);
            orderRequest.setOriginPrice(item.originPrice());
            orderRequest.setUserId(AccountManager.INSTANCE.getUserId());
            orderRequest.setResId(item.hitopId);
            orderRequest.setUdid(MobileInfo.getUdId());
            // The saved personal-content flag is sent as the string "1" when true and "0"
            // otherwise.
            orderRequest.setPersonalRecommendFlag(readPersonalContentFlag() ? "1" : "0");
            orderRequest.setSpecialFeature(AgreeRepo.specialFeature());
            orderRequest.setAoFeatureExtra(ResourceDataManager.getCapabilityData());
            orderRequest.setLiveWPFeatureList(ResourceDataManager.getLiveWPCapabilityData());
        }

        return orderRequest;
    }

    public static PurchaseProductInfo getOrder(PurchaseResultInfo result) {
        String info = result.getPurchaseProductInfo();
        // Returns null when the result carries no purchase info; otherwise returns whatever Gson
        // parses from the backslash-doubled string, which may itself be null.
        return !TextUtils.isEmpty(info) ? GsonUtils.fromJson(getDecodeJSONStr(info), PurchaseProductInfo.class) : null;
    }

    /**
     * Returns null for null or empty input; otherwise copies each char and writes every backslash
     * twice, e.g. a\b becomes a\\b.
     */
    private static String getDecodeJSONStr(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            char[] chars = json.toCharArray();
            int length = chars.length;

            for(int index = 0; index < length; ++index) {
                char c = chars[index];
                if (c == '\\') {
                    sb.append("\\\\");
                } else {
                    sb.append(c);
                }
            }

            return sb.toString();
        }
    }

    public static int isPayedSuccess(PurchaseResultInfo result) {
        String info = result.getPurchaseProductInfo();
        if (TextUtils.isEmpty(info)) {
            // Returns 417 when there is no purchase info and 418 below when parsing yields null;
            // otherwise the parsed purchase state is returned.
            return Integer.parseInt("417");
        } else {
            PurchaseProductInfo order = GsonUtils.fromJson(getDecodeJSONStr(info), PurchaseProductInfo.class);
            return order != null ? order.getPurchaseState() : Integer.parseInt("418");
        }
    }

    /**
     * Returns 0 when there is no purchase info or parsing yields null, otherwise the parsed
     * purchase time.
     */
    public static long countInfoPurchaseTime(PurchaseResultInfo purchaseResultInfo) {
        String info = purchaseResultInfo.getPurchaseProductInfo();
        if (!TextUtils.isEmpty(info)) {
            PurchaseProductInfo order = GsonUtils.fromJson(getDecodeJSONStr(info), PurchaseProductInfo.class);
            if (order != null) {
                return order.getPurchaseTime();
            }
        }

        return 0L;
    }

    public static void addPayedId(ArrayList payedIdList, PayedBean.HitopBean payedBean) {
        // Unlike transPayedIdList, this adds to the caller's raw list and does not check payedBean
        // for null, so a null bean throws NullPointerException.
        payedIdList.add(MathUtils3.parseInt(payedBean.getHitopId(), -1));
    }
}
