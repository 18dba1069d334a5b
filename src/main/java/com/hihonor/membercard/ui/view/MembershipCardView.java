/*
 * Shows a pager of membership cards, one page per grade config plus, in the MyHonor mode on a
 * 12-column grid, an extra card. Card data comes from the cache or from MemberModel.queryCardInfo
 * through onCardResult; showData sorts the grade list in place, then doWithList works on a clone,
 * inflates one card view per grade, trims each grade's rights for the grid size and appends an
 * "equity_all" entry when more rights exist. The views and data then go to CardPagerAdapter, and
 * the pager jumps to the page whose grade code matches the member's level. currentLevel remembers
 * the last level jumped to, so a refresh moves the pager only when the level changes or isSetLevel
 * reset it.
 */
package com.hihonor.membercard.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.membercard.R;
import com.hihonor.membercard.datasource.response.McResponse;
import com.hihonor.membercard.datasource.response.McResponse.CardInfo;
import com.hihonor.membercard.datasource.response.McResponse.GradeCfg;
import com.hihonor.membercard.datasource.response.McResponse.RightItemInfo;
import com.hihonor.membercard.datasource.response.McResponse.RightItemList;
import com.hihonor.membercard.internal.CacheSingle;
import com.hihonor.membercard.internal.call.McCardResult;
import com.hihonor.membercard.ui.widget.SafeViewPager;
import com.hihonor.membercard.viewmodel.MemberModel;
import com.hihonor.mh.delegate.CompatDelegateKt;
import com.hihonor.mh.multiscreen.ScreenCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.CardPagerAdapter;
import unnamed.McCardLogger;
import unnamed.ScreenUtils;

/**
 * 中心 会员卡布局
 *
 */
public class MembershipCardView extends LinearLayout implements McCardResult {
    private SafeViewPager viewPager;
    private CardPagerAdapter adapter;
    /**
     * -10 means no page has been chosen yet, so the next setMemberCenterView always sets the
     * current item.
     */
    private int currentLevel = -10;

    /**
     * Starts empty because the adapter is created with it in initView; doWithList builds a new
     * list that reaches the adapter through setList.
     */
    private ArrayList cardViews = new ArrayList();

    public MembershipCardView(@NonNull Context context) {
        this(context, null);
    }

    public MembershipCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MembershipCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 加载card视图 并处理card数据
     *
     * @param cardInfoNew 会员卡数据
     */
    @SuppressLint("InflateParams")
    private void doWithList(CardInfo cardInfoNew) {
        // An empty grade list hides the pager, as with failed data.
        if (ScreenUtils.isCollectionEmpty(cardInfoNew.getGradeCfgList())) {
            //            不展示卡片
            isHideData(View.GONE);
            return;
        }
        CardInfo cardInfo = cardInfoNew.clone();

        List<GradeCfg> gradeList = cardInfo.getGradeCfgList();

        // The extra card is added only in MyHonor mode on a 12-column grid, so the page count
        // there is one more than the grade count.
        boolean hasMyHonorCard = ScreenCompat.getGridSize(getContext()) == 12;

        if (CacheSingle.isMyHonor() && hasMyHonorCard) {
            GradeCfg addCard = McResponse.simpleGradeCfg(true);
            gradeList.add(addCard);
        }
        cardViews = new ArrayList();

        for (GradeCfg gradeCfg : gradeList) {
            // If the context is not an activity, no view is made for this grade but its rights are
            // still trimmed; with no views at all the pager is hidden below.
            Activity cxt = CompatDelegateKt.asActivity(getContext());
            if (cxt != null) {
                View cardView = cxt.getLayoutInflater().inflate(R.layout.mc_item_card, null);
                cardViews.add(cardView);
            }
            // 处理权益数据
            if (gradeCfg != null && gradeCfg.getRight() != null) {
                makeRightList(gradeCfg.getRight());
            }
        }
        if (ScreenUtils.isCollectionEmpty(cardViews)) {
            //            不展示卡片
            isHideData(View.GONE);
            return;
        }
        isHideData(View.VISIBLE);
        setMemberCenterView(cardInfo, cardViews);
    }

    private void initView() {
        Activity cxt = CompatDelegateKt.asActivity(getContext());
        // Inflated without attaching and then added, so the layout's root becomes the single child
        // of this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mc_layout_card_view, this, false);
        addView(view);
        viewPager = view.findViewById(R.id.vp_card);
        // Registered both as adapter and as page change listener, so it sees every page switch.
        adapter = new CardPagerAdapter(cardViews, cxt);
        viewPager.addOnPageChangeListener(adapter);
        setPadding();
        viewPager.setAdapter(adapter);
    }

    /**
     * 是否隐藏数据，当数据为空，异常，非登录时隐藏
     *
     * @param visibilityType 展示类型
     */
    private void isHideData(int visibilityType) {
        if (viewPager == null) {
            return;
        }
        if (visibilityType == View.VISIBLE) {
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The dimension is read in pixels; 492 is used when the resource is missing or not
            // positive.
            int defaultHeight = 492;
            int cardHeight = defaultHeight;
            try {
                cardHeight = (int) getContext().getResources().getDimension(R.dimen.dp_164);
            } catch (Resources.NotFoundException ignored) {
            }
            params.height = cardHeight > 0 ? cardHeight : defaultHeight;
            viewPager.setLayoutParams(params);
        }
        viewPager.setVisibility(visibilityType);
    }

    /**
     * 处理取整的权益数量
     *
     * @param rightListParent 权益列表数据
     */
    private void makeRightList(RightItemList rightListParent) {
        List<RightItemInfo> rightListNew = rightListParent.getRightList();
        if (ScreenUtils.isCollectionEmpty(rightListNew)) {
            return;
        }
        int equityNumber;
        // Grid size picks the cap: 8 columns use the medium count, 12 the large, any other the
        // small.
        switch (ScreenCompat.getGridSize(getContext())) {
            case 8:
                equityNumber = CacheSingle.getMediumNum();
                break;
            case 12:
                equityNumber = CacheSingle.getLargeNum();
                break;
            default:
                equityNumber = CacheSingle.getSmallNum();
                break;
        }

        // Trims to one below the cap to leave room for the "all" entry, e.g. a cap of 4 with 6
        // rights keeps 3.
        if (rightListNew.size() >= equityNumber) {
            rightListNew = rightListNew.subList(0, equityNumber - 1);
        }
        // Uses the untrimmed list, so 6 rights with a cap of 4, or 3 rights with a total count of
        // 10, both add the entry, while 3 rights with a count of 3 do not.
        boolean showAllEntry = rightListParent.getCount() > rightListParent.getRightList().size()
            || rightListParent.getRightList().size() >= equityNumber;

        if (!ScreenUtils.isCollectionEmpty(rightListNew)) {
            if (showAllEntry) {// 还有更多, 增加“全部权益”准入
                // The "equity_all" id is what MemberEquityAdapter checks to build its plural total
                // label from this count.
                RightItemInfo allItem = new RightItemInfo(rightListParent.getAllRightIconUrl(),
                    getContext().getString(R.string.total_equity), "equity_all", rightListParent.getCount());
                // rightListNew may be a subList view, so this insert also goes into the backing
                // list; the cap of 4 with 6 rights ends with 4 entries.
                rightListNew.add(allItem);
            }
            rightListParent.setRightList(rightListNew);
        }
    }

    /**
     * 1、设置Adapter
     * 2、设置当前页
     *
     * @param cardInfo 会员卡数据
     * @param views    卡片视图
     */
    private void setMemberCenterView(CardInfo cardInfo, List<View> views) {
        // Views are set before the page is chosen so that setCurrentItem has pages to move to.
        adapter.setList(views, cardInfo);

        String level = cardInfo.getGradeLevel();
        // The number only detects a level change; the page index comes from matching the grade
        // level string against grade codes.
        int pageNumber = ScreenUtils.getIntValue(cardInfo.getGradeLevel());
        if (currentLevel != pageNumber) {
            currentLevel = pageNumber;
            ArrayList<String> codes = new ArrayList<>();
            for (GradeCfg grade : cardInfo.getGradeCfgList()) {
                codes.add(grade.getCode());
            }
            int currentPage = 0;
            if (codes.contains(level)) {
                // E.g. codes "0","1","2","3" with level "2" give page 2; a level with no matching
                // code stays on page 0.
                currentPage = codes.indexOf(level);
            }
            viewPager.setCurrentItem(currentPage);
        }
    }

    private void showData(CardInfo cardInfo) {
        if (cardInfo == null || !cardInfo.isSuccess()) {
            // 请求出异常，数据不展示
            isHideData(View.GONE);
            return;
        }

        // Padding is applied again because the grid size may have changed since the last render.
        setPadding();

        if (!ScreenUtils.isCollectionEmpty(cardInfo.getGradeCfgList())) {
            // Sorts the passed object's list in place, which for the cached path is the cached
            // card info.
            Collections.sort(cardInfo.getGradeCfgList());
        }
        doWithList(cardInfo);
    }

    @Override
    public void onCardResult(@Nullable CardInfo data) {
        // Failed results are ignored, leaving the pager as it was.
        if (data == null || !data.isSuccess()) {
            return;
        }
        showData(data);
    }

    /**
     * 刷新卡片
     *
     * @param isSetLevel   是否重新定位当前等级position
     * @param forceNetwork t：强制走网络更新数据
     */
    public void refreshView(boolean isSetLevel, boolean forceNetwork) {
        if (!CacheSingle.getCache().isLogin()) {
            //            不展示卡片
            isHideData(View.GONE);
            return;
        }
        if (forceNetwork || CacheSingle.getCache().getCardInfo() == null) {

            McCardLogger.d("MembershipCardView", "refresh card from network");
            // The level is cleared only on the network path, so the cached path never forces a
            // page jump.
            if (isSetLevel) {
                currentLevel = -10;
            }
            MemberModel.queryCardInfo(this);
        } else {
            McCardLogger.d("MembershipCardView", "refresh card from cache");
            showData(CacheSingle.getCache().getCardInfo());
        }
    }

    public void setPadding() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        int pageMargin;
        int filledHorizontalPadding;
        // 8- and 12-column grids use the larger pair of dimensions; every other grid uses the
        // smaller pair.
        switch (ScreenCompat.getGridSize(context)) {
            case 8:
            case 12:
                pageMargin = context.getResources().getDimensionPixelSize(
                    R.dimen.magic_dimens_element_horizontal_large_2);
                filledHorizontalPadding = context.getResources().getDimensionPixelSize(
                    R.dimen.magic_dimens_element_horizontal_middle_2);
                break;
            default:
                pageMargin = context.getResources().getDimensionPixelSize(
                    R.dimen.magic_dimens_element_horizontal_large);
                filledHorizontalPadding = context.getResources().getDimensionPixelSize(
                    R.dimen.magic_dimens_element_horizontal_middle);
                break;
        }
        // Side padding that shows the neighbouring cards is applied only in MyHonor mode; the gap
        // between pages is set in every mode.
        if (CacheSingle.isMyHonor()) {
            viewPager.setPadding(pageMargin, 0, pageMargin, 0);
        }
        viewPager.setPageMargin(filledHorizontalPadding);
    }
}
