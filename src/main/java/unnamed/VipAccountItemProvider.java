/*
 * Binds the VIP account card, list view type 1. convert fills in the name and avatar and picks a
 * card background for tablet, unfolded or regular screens. It copies VIP status into the selected
 * state of six views. For a VIP user with a positive saved amount, it shows the amount with an
 * arrow, caps the text width after layout and makes the text and arrow clickable. Otherwise it
 * shows a default message. The expiry line is chosen by VIP type. The public static methods
 * forward to private ones, so code outside the class can reach click handling and amount parsing.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.hihonor.android.magicui.box.Box;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper;
import com.hihonor.android.thememanager.common.CircleImage;
import com.hihonor.android.thememanager.common.RTLSupportImage;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.utils.HnDateFormatKt;
import com.hihonor.android.thememanager.vip.data.VipCenterData;
import com.hihonor.android.thememanager.vip.data.VipState;
import com.hihonor.themes.imageloader.ImageViewExtsKt;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Optional;

@NBSInstrumented
public class VipAccountItemProvider extends BaseItemProvider<VipCenterData, BaseViewHolder> {
    private static final String TAG = "VipAcountItemProvider";

    /**
     * Unless the click repeats a recent one on the same view, opens the saved-resources page
     * through the router and reports a VIP status click. The state is mapped to an Integer, and 0
     * is reported when the mapping yields null. A null vipState makes Optional.of throw.
     */
    private static void onSavedAmountClick(VipState vipState, View view) {
        // The enter and exit calls bracket the handler for click instrumentation. The exit call
        // also runs when the click is skipped as a repeat.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (!ClickReportHelper.getInstance().checkDoubleClick(view.hashCode())) {
            ARouter.getInstance().build("/theme/VipResSavedActivity").navigation();
            ClickReportHelper.getInstance().vipStatusClick("884004002001", (Integer) Optional.of(vipState).map(new JsonMappingFunction(27)).orElse(0));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Does the same as onSavedAmountClick, for clicks on the arrow image.
     */
    private static void onArrowClick(VipState vipState, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (!ClickReportHelper.getInstance().checkDoubleClick(view.hashCode())) {
            ARouter.getInstance().build("/theme/VipResSavedActivity").navigation();
            ClickReportHelper.getInstance().vipStatusClick("884004002001", (Integer) Optional.of(vipState).map(new JsonMappingFunction(27)).orElse(0));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private static boolean isSavedAmountTextNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * Example: "12.5" gives 12.5 and "abc" gives 0.0. A null string makes parseDouble throw
     * NullPointerException, which is not caught here.
     */
    private static Double toSavedAmount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException unused) {
            return 0.0d;
        }
    }

    /**
     * d is unboxed, so a null Double throws NullPointerException. Zero and negative values give
     * false.
     */
    private static boolean isPositiveAmount(Double d) {
        return d > 0.0d;
    }

    public static void dispatchSavedAmountClick(VipState vipState, View view) {
        onSavedAmountClick(vipState, view);
    }

    public static void dispatchArrowClick(VipState vipState, View view) {
        onArrowClick(vipState, view);
    }

    public static Double parseSavedAmount(String s) {
        return toSavedAmount(s);
    }

    public static boolean hasSavedAmountText(String s) {
        return isSavedAmountTextNotEmpty(s);
    }

    public static boolean hasPositiveAmount(Double d) {
        return isPositiveAmount(d);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, VipCenterData data, int i) {
        // With no data or no VIP state nothing is bound, so a reused row keeps whatever the
        // previous item set.
        if (data == null || data.getVipState() == null) {
            return;
        }
        ThemeHelper.clickEnable(baseViewHolder.itemView.getRootView());
        VipState vipState = data.getVipState();
        LogUtil2.debug(TAG, " vipState :" + vipState.toString());
        CircleImage circleImage = (CircleImage) baseViewHolder.itemView.findViewById(R.id.circle_image_view);
        HwTextView hwTextView = (HwTextView) baseViewHolder.itemView.findViewById(R.id.user_name_view);
        HwTextView hwTextView2 = (HwTextView) baseViewHolder.itemView.findViewById(R.id.view_discount_Wall);
        HwTextView hwTextView3 = (HwTextView) baseViewHolder.itemView.findViewById(R.id.vip_Discount_text);
        HwTextView hwTextView4 = (HwTextView) baseViewHolder.itemView.findViewById(R.id.vip_title_view);
        HwImageView hwImageView = (HwImageView) baseViewHolder.itemView.findViewById(R.id.btng_vip_title);
        HwImageView hwImageView2 = (HwImageView) baseViewHolder.itemView.findViewById(R.id.btng_vip_arrowright);
        ConstraintLayout constraintLayout = (ConstraintLayout) baseViewHolder.itemView.findViewById(R.id.cl_vip_bg);
        RTLSupportImage rTLSupportImage = (RTLSupportImage) baseViewHolder.itemView.findViewById(R.id.arrow_image_view);
        hwTextView.setText(vipState.getNickName());
        ImageViewExtsKt.loadCircleImage(circleImage, vipState.getHeadPic(), R.drawable.ic_account_defalt_new, R.drawable.ic_account_defalt_new);
        setLayoutCardBg(constraintLayout);
        // The same VIP flag goes to all six views, so their selected-state drawables switch
        // together.
        constraintLayout.setSelected(vipState.isVipUser());
        hwTextView2.setSelected(vipState.isVipUser());
        hwTextView3.setSelected(vipState.isVipUser());
        hwImageView.setSelected(vipState.isVipUser());
        hwTextView4.setSelected(vipState.isVipUser());
        hwImageView2.setSelected(vipState.isVipUser());
        String formattedSavedAmount = getFormattedSavedAmount(vipState);
        // Both a non-empty amount and VIP status are needed. A VIP user without savings gets the
        // default VIP text, and a non-VIP user gets the unsaved-resources text.
        if (!TextUtils.isEmpty(formattedSavedAmount) && vipState.isVipUser()) {
            // A new listener is added on every bind. Each one removes itself after its first
            // layout pass, so the width cap is applied once per bind.
            hwTextView4.getViewTreeObserver().addOnGlobalLayoutListener(new SavedAmountLayoutListener(hwTextView4, constraintLayout, rTLSupportImage));
            rTLSupportImage.setVisibility(View.VISIBLE);
            // The format receives the amount as text, such as "12" or "12.5".
            hwTextView4.setText(String.format(mContext.getResources().getString(R.string.vip_saved_value_text), formattedSavedAmount));
            hwTextView4.setOnClickListener(new ClickDispatcher8(vipState, 2));
            rTLSupportImage.setOnClickListener(new ClickDispatcher4(vipState, 13));
        } else {
            rTLSupportImage.setVisibility(View.GONE);
            // Rows are reused, so this clears any width cap left by an earlier bind that showed
            // savings.
            hwTextView4.setMaxWidth(Integer.MAX_VALUE);
            hwTextView4.setText(mContext.getResources().getString(vipState.isVipUser() ? R.string.vip_saved_default_text : R.string.vip_saved_unsaved_resources));

        }
        // The date is used by types 1 to 3. Type 4 shows a permanent label with no date. Any other
        // type leaves the text as the previous bind set it.
        String strFormatNumericYMDStr = HnDateFormatKt.formatNumericYMDStr(vipState.getDisplayTimeTimestamp());
        int vipType = vipState.getVipType();
        if (vipType != 1) {
            if (vipType != 2) {
                if (vipType != 3) {
                    if (vipType == 4) {
                        hwTextView3.setText(mContext.getResources().getString(R.string.vip_permanent));
                        return;
                    }
                    return;
                }
                hwTextView3.setText(String.format(mContext.getResources().getString(R.string.vip_experience_ending_time), strFormatNumericYMDStr));
                return;
            }
            hwTextView3.setText(String.format(mContext.getResources().getString(R.string.vip_due_date_text), strFormatNumericYMDStr));
            return;
        }
        hwTextView3.setText(String.format(mContext.getResources().getString(R.string.vip_expire_date_text), strFormatNumericYMDStr));
    }

    private String getFormattedSavedAmount(VipState vipState) {
        // If vipState is null, or any filter rejects the value, or any mapping yields null, the
        // chain is empty and 0.0 is used. That leads to the empty-string return below.
        double dDoubleValue = ((Double) Optional.ofNullable(vipState).map(new MappingFunction(10)).filter(new InterceptorFilter(18)).map(new MappingFunction(11)).map(new JsonMappingFunction(28)).filter(new PredicateSwitch(19)).orElse(0.0d)).doubleValue();
        if (dDoubleValue <= 0.0d) {
            return "";
        }
        // Whole amounts lose their decimal part: 12.0 gives "12" and 12.5 gives "12.5".
        return dDoubleValue % 1.0d == 0.0d ? String.valueOf((int) dDoubleValue) : String.valueOf(dDoubleValue);
    }

    private void setLayoutCardBg(ConstraintLayout constraintLayout) {
        // The tablet check comes first, so a tablet gets the first background even when the
        // unfolded-screen check would also pass.
        if (ThemeHelper.isPad()) {
            constraintLayout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_carview_24dp));
        } else if (ScreenUtils2.isExpandState()) {
            constraintLayout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_carview_unfold_24dp));
        } else {
            constraintLayout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_carview_to_large));
        }
        // The corner radius comes from a dimension resource and is applied after the background in
        // every branch.
        Box.setBackgroundCorner(constraintLayout, constraintLayout.getContext().getResources().getDimension(R.dimen.margin_to_huge));
    }

    @Override
    public int layout() {
        return R.layout.vip_activated_layout;
    }

    @Override
    public int viewType() {
        return 1;
    }
}
