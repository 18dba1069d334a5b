/*
 * Supplies a list widget with equity rows, each showing a right name and an icon tinted with the
 * card's text color. The constructor copies the given entries, and getCount caps the rows shown by
 * screen type using counts held in CacheSingle, so only the first few entries ever reach getView.
 * When the adapter is built for the current level, the "equity_all" entry that MembershipCardView
 * appends gets a plural "total" label from its count, and that label is also written back into the
 * entry.
 */
package com.hihonor.membercard.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.R;
import com.hihonor.membercard.datasource.response.McResponse.RightItemInfo;
import com.hihonor.membercard.image.McImageConfig;
import com.hihonor.membercard.internal.CacheSingle;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.MemberCardInfo;
import unnamed.ScreenUtils;
import unnamed.DisplayUtil;

public class MemberEquityAdapter extends BaseAdapter {
    private Activity mContext;

    /**
     * Color string handed to ScreenUtils.setCardTextColor for every name view.
     */
    private String strColor;

    /**
     * Only when true does the "equity_all" entry get the plural total label; otherwise it shows
     * its stored name like any other entry.
     */
    private boolean isCurlevel;

    /**
     * "WideScreen" and "MiddleScreen" use the large count from CacheSingle; any other value uses
     * the small count.
     */
    private String screenType;

    /**
     * 权益数据集合
     */
    private final List<RightItemInfo> dates = new ArrayList<>();

    /**
     * 构造函数
     */
    public MemberEquityAdapter(Activity context, List<RightItemInfo> equitys, String strColor,
                               boolean isCurlevel, String screenType) {
        mContext = context;
        this.strColor = strColor;
        this.isCurlevel = isCurlevel;
        this.screenType = screenType;
        dates.clear();
        // Copies the entries so later changes to the caller's list do not alter the rows; a null
        // list throws here.
        dates.addAll(equitys);
    }

    /**
     * 获取应该展示权益数量
     *
     * @return showSize 展示权益的数量
     */
    private int getShowSize() {
        int showSize = 0;
        switch (screenType) {
            case "WideScreen":
            case "MiddleScreen":
                // The cap never exceeds the data, e.g. 7 entries with a large count of 4 show 4
                // rows, while 2 entries show 2.
                showSize = Math.min(dates.size(), CacheSingle.getLargeNum());
                break;
            default:
                showSize = Math.min(dates.size(), CacheSingle.getSmallNum());
                break;
        }
        return showSize;
    }

    /**
     * Returns rather than sets: the localized name from MemberCardInfo when it is non-empty, else
     * the raw name unchanged.
     */
    private String setMemberRightName(String memberRightNames) {
        if (!TextUtils.isEmpty(MemberCardInfo.getInstance().getLocalNameStr(memberRightNames))) {
            return MemberCardInfo.getInstance().getLocalNameStr(memberRightNames);
        } else {
            return memberRightNames;
        }
    }

    @Override
    public int getCount() {
        return getShowSize();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EquityViewHolder holder;
        // Recycled rows keep their holder in the view tag, so the view lookups run only once per
        // inflated row.
        if (convertView == null) {
            holder = new EquityViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mc_item_equity, parent,
                false);
            holder.nameView = convertView.findViewById(R.id.tv_equity_name);
            holder.iconView = convertView.findViewById(R.id.iv_equity_icon);
            convertView.setTag(holder);
        } else {
            holder = (EquityViewHolder) convertView.getTag();
        }
        RightItemInfo equity = (RightItemInfo) getItem(position);
        // A null entry returns the view as it is, so a recycled row keeps what it showed before.
        if (equity == null) {
            return convertView;
        }
        if (holder.nameView != null) {
            if (isCurlevel && "equity_all".equals(equity.getMemberRightId())) {
                // With a count of 12, the plural resource is chosen by quantity 12 and formatted
                // with 12.
                holder.nameView.setText(mContext.getResources().getQuantityString(
                    R.plurals.total_inviolable_rights, equity.getEquityListAll(),
                    equity.getEquityListAll()));
                // The entry's name becomes the formatted label, so later reads of this entry see
                // the plural text.
                equity.setMemberRightName(
                        mContext.getResources().getQuantityString(R.plurals.total_inviolable_rights,
                                equity.getEquityListAll(), equity.getEquityListAll()));
            } else {
                holder.nameView.setText(setMemberRightName(equity.getMemberRightName()));
            }
            DisplayUtil.fitFallbackLine(holder.nameView);
            ScreenUtils.setCardTextColor(holder.nameView, strColor);
        }
        initIcon(equity, holder);
        return convertView;
    }

    /**
     * 初始化权益icon
     *
     * @param equity 权益数据
     */
    private void initIcon(RightItemInfo equity, EquityViewHolder holder) {
        // Skips the image request when ScreenUtils reports the activity as destroyed; the default
        // equity icon is both placeholder and error image.
        if (!ScreenUtils.isDestroy(mContext)) {
            McImageConfig config = new McImageConfig.Builder().load(equity.getIconUrl())
                .placeHolder(R.drawable.ic_equity_def)
                .error(R.drawable.ic_equity_def)
                .build();
            McSingle.config().getImage().loadImage(holder.iconView, config);
        }
    }

    /**
     * 权益视图
     */
    private static class EquityViewHolder {

        HwTextView nameView;

        ImageView iconView;
    }
}
