/*
 * Feeds a ViewPager with one prebuilt view per membership grade and fills each view from the
 * matching grade config in the card info. setList must run first: it stores the views and card
 * info, finds the page of the member's current grade, and triggers a rebuild. After that,
 * instantiateItem styles each page as the current level or another level, loads the images for the
 * screen size, and builds the equity grid. Page changes and refreshes report exposure traces. Card
 * taps and equity icon taps go through getUrlAddress, which uses equityMode and the cached URLs to
 * call back into a jump to the growth page or the equity page.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.R;
import com.hihonor.membercard.datasource.response.McResponse;
import com.hihonor.membercard.image.McImageConfig;
import com.hihonor.membercard.internal.CacheSingle;
import com.hihonor.membercard.internal.JumpSingle;
import com.hihonor.membercard.trace.TraceSingle;
import com.hihonor.membercard.ui.adapter.MemberEquityAdapter;
import com.hihonor.membercard.ui.widget.NoscrollGridView;
import com.hihonor.mh.multiscreen.ScreenCompat;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * enter the growth page or the membership page.
 */
public class CardPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private static final String TAG = "CardPagerAdapter";

    /**
     * Indexed in step with the card info's grade config list: the view at position n is styled
     * from grade config n.
     */
    private List<View> cardViews;
    private McResponse.CardInfo cardInfo;
    Activity activity;
    /**
     * Index of the member's current grade within the grade config list, set by getCurPos; it is 0
     * when the grade is not found or parsing fails.
     */
    private int currentPos = 0;
    private MemberEquityAdapter equityAdapter;
    /**
     * Name of the card last reported as exposed. It starts empty so that setList seeds it from the
     * card info, and onPageSelected compares against it.
     */
    private String currentCardName = "";

    /**
     * Jump mode: 0 for the growth page, 1 for the equity page
     */
    int equityMode = 0;

    public CardPagerAdapter(List<View> views, Activity activity) {
        this.cardViews = views;
        this.activity = activity;
    }

    /**
     * A single listener instance is shared by every page's equity grid and forwards each tap to
     * onEquityItemClick on this adapter.
     */
    ItemClickDispatcher itemClickListener = new ItemClickDispatcher(this);

    private static class ItemClickDispatcher implements AdapterView.OnItemClickListener {

        private CardPagerAdapter outer;

        ItemClickDispatcher(CardPagerAdapter instance) {
            outer = instance;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            outer.onEquityItemClick(parent, view, position, id);
        }
    }

    //Setting card Name
    private void setCardName(HwTextView tvMemberName, String grade) {
        // Maps grade codes -1, 0, 1, 2 and 3 onto level names, and any other code falls back to
        // the normal member name; grade must be non-null because equals is called on it.
        if (grade.equals("-1")) {
            tvMemberName.setText(activity.getString(R.string.member_normal));
        } else if (grade.equals("0")) {
            tvMemberName.setText(activity.getString(R.string.member_silver));
        } else if (grade.equals("1")) {
            tvMemberName.setText(activity.getString(R.string.member_gold));
        } else if (grade.equals("2")) {
            tvMemberName.setText(activity.getString(R.string.member_platinum));
        } else if (grade.equals("3")) {
            tvMemberName.setText(activity.getString(R.string.member_diamond));
        } else {
            tvMemberName.setText(activity.getString(R.string.member_normal));
        }
    }

    /**
     * save bury point
     *
     * @param cardName card name
     */
    private void uploadExposureCardData(String cardName) {
        TraceSingle.memberCardExposure(McSingle.config().getServiceUnit(), cardName);
    }

    final void uploadMemberCardData() {
        TraceSingle.memberCardClick(McSingle.config().getServiceUnit(), currentCardName);
    }

    private void uploadMemberEquityData(McResponse.RightItemInfo info, int index) {
        if (info == null) {
            return;
        }
        // The index is reported one-based, so the first icon in the grid is sent as "1".
        TraceSingle.memberEquityIconCLick(McSingle.config().getServiceUnit(), currentCardName,
            info.getMemberRightName(), String.valueOf(index + 1));
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With no card info or no views, no page is created and null is returned.
        if (cardInfo == null || ScreenUtils.isCollectionEmpty(cardViews)) {
            return null;
        }
        McCardLogger.d(TAG, "position:" + position);
        setCardView(position);
        // The prebuilt view itself is added and returned as the page key, so isViewFromObject can
        // match it by identity.
        container.addView(cardViews.get(position));
        return cardViews.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return cardViews == null ? 0 : cardViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        // Each refresh also reports an exposure for the current card name, including the one
        // triggered by setList.
        uploadExposureCardData(currentCardName);
    }

    private void setCardView(int position) {
        List<McResponse.GradeCfg> gradeCfgList = cardInfo.getGradeCfgList();
        // The grade config and the view are both looked up by the page position, so the two lists
        // must line up.
        if (ScreenUtils.isCollectionEmpty(gradeCfgList) || ScreenUtils.isCollectionEmpty(cardViews)) {
            return;
        }
        McResponse.GradeCfg gradeCfg = gradeCfgList.get(position);
        if (gradeCfg == null) {
            return;
        }
        View cardView = null;
        // A position outside the views list leaves cardView null, and the page is left unstyled.
        try {
            cardView = cardViews.get(position);
        } catch (Exception e) {
            // no view at this position
        }
        if (cardView == null) {
            return;
        }
        // Placeholder grades hide their content layout and get no text, images, equity grid or
        // click listener.
        if (gradeCfg.isSeizeseat()) {
            ViewGroup layout = cardView.findViewById(R.id.fl_layout);
            layout.setVisibility(View.INVISIBLE);
            return;
        }
        String grade = cardInfo.getGradeLevel();
        // The grade level is parsed here without a catch, so it must be numeric when a
        // non-placeholder page is built.
        int gradeNum = Integer.parseInt(grade);
        // Comparing with currentPos decides both the current flag given to the equity grid and
        // which growth text is written.
        handleCommStyle(cardView, position == currentPos, gradeCfg);
        if (position == currentPos) {
            setCurrentLevelView(cardView, cardInfo, gradeCfg, gradeNum);
        } else {
            setNotCurrentLevelView(cardView, cardInfo, gradeCfg);
        }
        setToMemberLevelInfoPageListener(cardView);
    }

    private void setToMemberLevelInfoPageListener(View cardView) {
        cardView.setOnClickListener(new CardClickListener(this, cardView));
    }

    /**
     * handle card name style
     *
     * @param cardView   card view
     * @param isCurrent  is current level
     * @param gradeCfg   grade config
     */
    private void handleCommStyle(View cardView, boolean isCurrent,
                                 McResponse.GradeCfg gradeCfg) {
        HwTextView cardName = cardView.findViewById(R.id.tv_member_name);
        HwTextView expInfoTag = cardView.findViewById(R.id.tv_exp_info);
        //Adjustment card name accessibility font
        DisplayUtil.fitFallbackLine(cardName);
        DisplayUtil.fitFallbackLine(expInfoTag);
        ScreenUtils.setCardTextColor(cardName, gradeCfg.getFontColor());
        // The subtitle takes the trimmed font color with an alpha prefix from getSubtitleColor; a
        // null font color throws here.
        ScreenUtils.setCardTextColor(expInfoTag, getSubtitleColor(gradeCfg.getFontColor().trim()));
        setCardName(cardName, gradeCfg.getCode());
        doWithPicEquity(cardView, gradeCfg, isCurrent);
    }

    private int getCornerRadius() {
        int radius = (int)activity.getResources().getDimension(R.dimen.mc_card_corner_radius);
        // A dimension of zero or less falls back to 8dp converted to pixels.
        return radius <= 0 ? ScreenUtils.dp2px(8) : radius;
    }

    /**
     * Builds the subtitle text color by putting a CC alpha in front of the given color
     *
     * @param color input color string  #xxxxxx
     * @return result string
     */
    private String getSubtitleColor(String color) {
        // An empty color is returned unchanged, with no alpha prefix.
        if (!StringUtils.isEmpty(color)) {
            return CodeSwitchAdapter.appendSubstring(new StringBuilder("#CC"),
                color, 1);
        }
        return color;
    }

    private void doWithPicEquity(View cardView, McResponse.GradeCfg gradeCfg,
                                 boolean isCurrent) {
        String backGroundUrl;
        int columnNum = CacheSingle.getSmallNum();
        String deviceType = "NarrowScreen";
        // When the activity is destroyed no images load, and the equity grid still gets the small
        // column count and the narrow device type.
        if (!ScreenUtils.isDestroy(activity)) {
            String iconUrl;
            // a grid size of 4 means a narrow screen
            if (ScreenCompat.getGridSize(activity) != 4) {
                columnNum = CacheSingle.getLargeNum();

                // Screens other than narrow prefer the middle-screen image and fall back to the
                // wide-screen one when it is empty.
                backGroundUrl = TextUtils.isEmpty(gradeCfg.getMiddleScreenBackgroundIcon()) ? gradeCfg.getWideScreenBackgroundIcon() :
                    gradeCfg.getMiddleScreenBackgroundIcon();
                iconUrl = TextUtils.isEmpty(gradeCfg.getMiddleScreenIcon()) ? gradeCfg.getWideScreenIcon() :
                    gradeCfg.getMiddleScreenIcon();

                deviceType = "MiddleScreen";
            } else {
                columnNum = CacheSingle.getSmallNum();

                backGroundUrl = gradeCfg.getNarrowScreenBackgroundIcon();
                iconUrl = gradeCfg.getNarrowScreenIcon();
            }
            AppCompatImageView iconView = cardView.findViewById(R.id.card_icon);
            HwImageView backgroundView = cardView.findViewById(R.id.vip_bac);

            // A card layout without one of these image views just skips that image.
            if (iconView != null) {
                McImageConfig config = new McImageConfig.Builder()
                    .load(iconUrl)
                    .build();

                McSingle.config().getImage().loadImage(iconView, config);
            }
            if (backgroundView != null) {
                McImageConfig config = new McImageConfig.Builder()
                    .load(backGroundUrl)
                    .roundRadius(getCornerRadius())
                    .error(R.drawable.default_img_radius_8_large)
                    .build();
                McSingle.config().getImage().loadImage(backgroundView, config);
            }
        }
        // The equity grid is built whether or not the images were loaded.
        doWithEquity(cardView, gradeCfg, isCurrent, deviceType, columnNum);
    }

    private void doWithEquity(View cardView, McResponse.GradeCfg gradeCfg,
                              boolean isCurrent, String deviceType, int columnNum) {
        NoscrollGridView gvEquity = cardView.findViewById(R.id.gridview_equity);
        // A missing right section or an empty right list hides the grid and leaves its adapter and
        // listener unchanged.
        if (gradeCfg.getRight() == null || gradeCfg.getRight() == null || ScreenUtils.isCollectionEmpty(gradeCfg.getRight().getRightList())) {
            gvEquity.setVisibility(View.GONE);
            return;
        }
        gvEquity.setVisibility(View.VISIBLE);
        List<McResponse.RightItemInfo> infos = gradeCfg.getRight().getRightList();
        String fontColor = gradeCfg.getFontColor();
        // Each page gets its own equity adapter built from its grade's rights, font color, current
        // flag and device type.
        equityAdapter = new MemberEquityAdapter(activity, infos, fontColor, isCurrent, deviceType);
        gvEquity.setNumColumns(columnNum);
        gvEquity.setAdapter(equityAdapter);
        gvEquity.setOnItemClickListener(itemClickListener);
    }

    //Get current membership level location
    private void getCurPos(McResponse.CardInfo cardInfo) {
        // Finds the first grade config whose code equals the parsed grade level as a string; e.g.
        // codes -1,0,1,2,3 with level "1" give position 2. Parsing goes through int, so a level of
        // "01" still matches code "1", while a level with no matching code gives 0.
        try {

            List<String> cardCodeList = new ArrayList<>();

            if (!ScreenUtils.isCollectionEmpty(cardInfo.getGradeCfgList())) {
                for (McResponse.GradeCfg gradeConfigVO : cardInfo.getGradeCfgList()) {
                    cardCodeList.add(gradeConfigVO.getCode());
                }
            }

            int grade = Integer.parseInt(cardInfo.getGradeLevel());
            currentPos = cardCodeList.contains(String.valueOf(grade)) ? cardCodeList.indexOf(String.valueOf(grade)) : 0;
        } catch (Exception e) {
            currentPos = 0;
            McCardLogger.error(e);
        }
        McCardLogger.d(TAG, "curPos:" + currentPos);
    }

    //Shows the growth info of a level other than the current one
    private void setNotCurrentLevelView(View cardView, McResponse.CardInfo cardInfo,
                                        McResponse.GradeCfg gradeCfg) {
        try {
            int curPoint = cardInfo.getExperience();

            TextView tvCurLevelMark = cardView.findViewById(R.id.tv_cur_level_mark);
            TextView tvExpInfo = cardView.findViewById(R.id.tv_exp_info);

            tvCurLevelMark.setVisibility(View.GONE);
            int totalPoint = ScreenUtils.getIntValue(gradeCfg.getMaxScores());//Current grade growth value Max Point
            int vipPoint = ScreenUtils.getIntValue(gradeCfg.getMinScores());//Current grade growth value Min Point
            String promptString;
            //Judge whether the member is above this level
            if ((curPoint > totalPoint && totalPoint >= 0) || cardInfo.getGradeConfigVO().getCode() == 3) {
                promptString = activity.getString(R.string.upgrade_exp_info_above);
                tvExpInfo.setText(promptString);
            } else if (curPoint < vipPoint) {
                //Not reached this level yet
                promptString = activity.getString(R.string.no_reached_current_level2);
                tvExpInfo.setText(String.format(promptString, vipPoint));
            }
        } catch (Exception e) {
            // A failure, such as a missing view or a null grade config VO, is logged and leaves
            // the card as far as it got.
            McCardLogger.error(e);
        }
    }

    /**
     * Clamps the growth value to zero or above.
     *
     * @param vipMaxPoint vip max point
     * @return Integer
     */
    private int getNeedGradeExp(int vipMaxPoint) {
        return Math.max(vipMaxPoint, 0);
    }

    //Shows the growth info of the current level
    private void setCurrentLevelView(View cardView, McResponse.CardInfo cardInfo,
                                     McResponse.GradeCfg gradeCfg, int gradeNum) {
        int curPoint = cardInfo.getExperience();
        try {
            //Current grade
            TextView tvCurLevelMark = cardView.findViewById(R.id.tv_cur_level_mark);

            tvCurLevelMark.setVisibility(View.VISIBLE);
            // Grade 3 gets the diamond badge background; every other grade gets the default one.
            if (gradeNum == 3) {
                tvCurLevelMark.setBackgroundResource(R.drawable.current_level_bg_diamond);
            } else {
                tvCurLevelMark.setBackgroundResource(R.drawable.current_level_bg);
            }
            //Adjustment card name accessibility font
            DisplayUtil.fitFallbackLine(tvCurLevelMark);
            ScreenUtils.setCardTextColor((HwTextView) tvCurLevelMark, gradeCfg.getFontColor());
            int maxScores = ScreenUtils.getIntValue(gradeCfg.getMaxScores());
            // The target is the max score plus one, clamped at zero: max 999 gives 1000, while a
            // max of -1 or below gives 0, and Integer.MAX_VALUE wraps negative and also gives 0.
            int nextGrationPoint = getNeedGradeExp(maxScores + 1);//Growth value needed for the next membership level
            TextView tvExpInfo = cardView.findViewById(R.id.tv_exp_info);
            String promptString = activity.getString(R.string.growth_value);
            // A target of 0 selects the text with no target.
            if (nextGrationPoint == 0) {
                //No next level target: show only the current growth value
                String content = curPoint + " " + promptString;
                // The experience number is passed as the part to style, with 14 as the size
                // argument.
                CharSequence showMsgContent = ScreenUtils.getTextSizeTypefaceSpan(content, "" + curPoint, 14);
                tvExpInfo.setText(showMsgContent);
            } else {
                //Show the current growth value against the next level's target
                String content = curPoint + "/" + nextGrationPoint + " " + promptString;
                CharSequence showMsgContent = ScreenUtils.getTextSizeTypefaceSpan(content, "" + curPoint, 14);
                tvExpInfo.setText(showMsgContent);
            }
            tvExpInfo.setPadding(0, 0, 0, 0);
        } catch (Exception e) {
            McCardLogger.error(e);
        }

    }

    //Handles a click on an equity icon
    private void onEquityItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Equity mode is set before getUrlAddress so that items other than equity_all take the
        // right URL path.
        equityMode = 1;
        Object object = parent.getAdapter().getItem(position);

        getUrlAddress(object, new DataCallback2() {
            @Override
            public void onDataBack(String url, int mode) {
                // Network and item type are checked only once a URL is available, so nothing
                // happens without a cached URL.
                if (!ScreenUtils.isNetworkAvailable(view.getContext())) {
                    ToastUtil2.show(R.string.network_error);
                    return;
                }
                if (!(object instanceof McResponse.RightItemInfo)) {
                    return;
                }

                // Mode 0 here means getUrlAddress switched an equity_all item to growth mode.
                if (mode == 0) {
                    JumpSingle.INSTANCE.jumpGrowthPage(activity);
                    uploadMemberEquityData((McResponse.RightItemInfo) object, position);
                } else if (mode == 1) {
                    String rightId = ((McResponse.RightItemInfo) object).getMemberRightId();
                    if (!TextUtils.isEmpty(rightId) && "equity_all".equals(rightId)) {
                        JumpSingle.INSTANCE.jumpGrowthPage(activity);
                        uploadMemberEquityData((McResponse.RightItemInfo) object, position);
                        return;
                    }
                    jumpMemberEquity(rightId, ((McResponse.RightItemInfo) object).getMemberRightName(), activity);
                    uploadMemberEquityData((McResponse.RightItemInfo) object, position);
                }
            }
        });
    }

    /**
     * A right id that does not parse as a long is sent as equity id 0. With no cached right URL,
     * nothing happens.
     */
    public static void jumpMemberEquity(String rightId, String rightName, Context context) {
        String url = CacheSingle.getCache().getRightUrl();
        long equityId = 0;
        try {
            equityId = Long.parseLong(rightId);
        } catch (Exception e) {
            // keep 0 when the id is not a number
        }
        if (!TextUtils.isEmpty(url)) {
            JumpSingle.INSTANCE.jumpRightPage(context, url, equityId);
        }
    }

    /**
     * Chooses the cached URL by equityMode and passes it, along with the mode, to the callback.
     * The callback is skipped when the activity is null, the chosen URL is empty or the callback
     * is null, and a mode other than 0 or 1 does nothing.
     */
    final void getUrlAddress(Object object, DataCallback2 callback) {

        if (activity == null) {
            return;
        }

        if (object != null && object instanceof McResponse.RightItemInfo) {
            String rightId = ((McResponse.RightItemInfo) object).getMemberRightId();
            // An equity_all item switches the adapter to growth mode, so it opens the growth page
            // instead of a single equity.
            if (!TextUtils.isEmpty(rightId) && "equity_all".equals(rightId)) {
                equityMode = 0;
            }
        }

        if (equityMode == 1) {
            jumpEquity(activity, callback, equityMode);
        } else if (equityMode == 0) {
            jumpGrowth(activity, callback, equityMode);
        }
    }

    private void jumpGrowth(Activity activity, DataCallback2 callback, int jumpMode) {
        String url = CacheSingle.getCache().getGradeLevelUrl();
        if (!TextUtils.isEmpty(url) && callback != null) {
            callback.onDataBack(url, jumpMode);
        }
    }

    private void jumpEquity(Activity activity, DataCallback2 dataCallback, int equityMode) {
        String url = CacheSingle.getCache().getRightUrl();
        if (!TextUtils.isEmpty(url) && dataCallback != null) {
            dataCallback.onDataBack(url, equityMode);
        }
    }

    //monitor viewpage slide
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //empty
    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes the grade config list directly, as in setCardView.
        if (cardInfo == null) {
            return;
        }
        List<McResponse.GradeCfg> gradeCfgList = cardInfo.getGradeCfgList();
        if (ScreenUtils.isCollectionEmpty(gradeCfgList)) {
            return;
        }
        McResponse.GradeCfg gradeCfg = gradeCfgList.get(position);
        if (gradeCfg == null) {
            return;
        }
        // An exposure is reported only when the selected grade's name differs from the last one;
        // the new name is then remembered for later clicks and refreshes.
        if (!currentCardName.equals(gradeCfg.getName())) {
            uploadExposureCardData(gradeCfg.getName());
        }
        currentCardName = gradeCfg.getName();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //empty
    }

    @Override
    public float getPageWidth(int position) {
        // Unless isMyHonor is true, every page takes the full pager width.
        if (!CacheSingle.isMyHonor()){
            McCardLogger.d(TAG, "card adapter isOverspread");
            return 1 ;
        }
        if (activity == null) {
            return 1;
        }
        float width = 1;
        // Only a 12-column grid narrows the pages; other grid sizes keep a width of 1.
        if (ScreenCompat.getGridSize(activity) == 12) {
            width = getCardWidth(position);
        }

        McCardLogger.d(TAG, "getPageWidth,position=" + position + ",pageWidth=" + width);
        return width;
    }

    /**
     * Regular cards take 0.6 of the pager width. Placeholder cards take 0.4 of the share left
     * after a 40dp margin: e.g. with a 1080px screen and 40dp as 120px, 960/1080 rounds half-up to
     * 0.89, times 0.4 gives 0.356.
     */
    private float getCardWidth(int position) {
        float scale = 0.6f;
        if (cardInfo == null || activity == null) {
            return scale;
        }
        List<McResponse.GradeCfg> gradeCfgList = cardInfo.getGradeCfgList();
        if (ScreenUtils.isCollectionEmpty(gradeCfgList)) {
            return scale;
        }
        McResponse.GradeCfg gradeCfg = gradeCfgList.get(position);

        if (gradeCfg == null) {
            return scale;
        }

        try {
            if (gradeCfg.isSeizeseat()) {
                int screenWidth = ScreenUtils.getScreenWidth(activity);

                int w = screenWidth - ScreenUtils.dp2px(40);

                scale = (float) (new BigDecimal((float) w / screenWidth).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()
                    * 0.4f);
            }
        } catch (Exception ignored) {
        }
        return scale;
    }

    /**
     * set card list
     *
     * @param views    list
     * @param cardInfo card info
     */
    public void setList(List<View> views, McResponse.CardInfo cardInfo) {
        // cardInfo must be non-null here while currentCardName is still empty.
        this.cardViews = views;
        this.cardInfo = cardInfo;

        // The name is seeded only the first time, so a later refresh keeps reporting the card last
        // shown.
        if (TextUtils.isEmpty(currentCardName)) {
            currentCardName = this.cardInfo.getGradeConfigVO().getName();
        }
        // The current position is found before the refresh so that the rebuilt pages see it.
        getCurPos(cardInfo);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so each page is restyled from the new card info.
        return POSITION_NONE;
    }
}
