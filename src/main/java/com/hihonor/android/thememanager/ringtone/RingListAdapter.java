/*
 * Binds RingInfo items to checkable rows and marks the row whose URI matches the current URI,
 * unless a follow flag or the item's notification or alarm flag rules it out. In delete mode, rows
 * that RingtoneHelper accepts against the deletable-name set get a trailing delete icon. The
 * AdapterHost flags unsupported URIs, and those rows are unchecked, given helper-built text, and
 * disabled in isEnabled. The setters only change state that getView reads, so their effect shows
 * when rows are next bound.
 */
package com.hihonor.android.thememanager.ringtone;

import static com.hihonor.android.thememanager.common.ThemeConstants.IS_MAGIC_7;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.misadex.ipspace.ipc.R;
import com.hihonor.android.thememanager.adapter.LoaderAdapter;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashSet;

import unnamed.BitmapSpan;
import unnamed.LogUtil2;

/**
 * The adapter of the ringtone list
 *
 */
@NBSInstrumented
public class RingListAdapter extends LoaderAdapter<RingInfo> {
    /**
     * AdapterHost
     *
     */
    public interface AdapterHost {
        /**
         * Returns true for URIs whose rows must be shown unchecked with special text and disabled.
         */
        boolean isInUnsupportRingtones(Uri uri);
    }

    private LayoutInflater mInflater;

    /**
     * Null is allowed and then matches only items whose URI is also null.
     */
    private Uri mCurrentUri = null;

    private boolean mIsDeletering = false;
    /**
     * Name set handed to RingtoneHelper to decide which rows show the delete icon while delete
     * mode is on.
     */
    private HashSet<String> mDelateables;

    /**
     * When either follow flag is true, isCheckedTextViewSetTrue returns false for every item, so
     * no row is checked.
     */
    private boolean mIsFollowNotification = false;
    private boolean mIsFollowRingtone = false;

    private AdapterHost mAdapterHost;

    public RingListAdapter(@NonNull Context context, @NonNull AdapterHost adapterHost,
                           @NonNull Uri currentUri, boolean isDelete, @NonNull HashSet<String> delateables) {
        // Passes the same layout choice that getView uses when it inflates rows itself.
        super(context, IS_MAGIC_7 ? R.layout.ring_list_item_magic7 : R.layout.ring_list_item);
        mCurrentUri = currentUri;
        mIsDeletering = isDelete;
        mInflater = context.getSystemService(LayoutInflater.class);
        mAdapterHost = adapterHost;
        mDelateables = delateables;
    }

    /**
     * View Holder
     *
     */
    public static class ViewHolder {
        /**
         * title CheckedTextView
         */
        CheckedTextView titleView;

        /**
         * divider View
         */
        View dividerView;
    }

    /**
     * Determine whether the selection state of the list item is true
     *
     * @param item Select the current item object
     * @return Whether it is true
     */
    private boolean isCheckedTextViewSetTrue(RingInfo item) {
        boolean isUriMatched = (mCurrentUri != null && mCurrentUri.equals(item.uri));
        boolean isMeaselessMatched = (mCurrentUri == null) && (item.uri == null);

        if (isUriMatched || isMeaselessMatched) {
            boolean isNoneNotificationAndRing = (!item.isNotification) && (!mIsFollowNotification);
            boolean isNoneAlarmAndRing = (!item.isAlarm) && (!mIsFollowRingtone);
            return isNoneNotificationAndRing && isNoneAlarmAndRing;
        } else {
            return false;
        }
    }

    /**
     * Decodes the delete icon on each call. If decoding fails, the title text is not set here at
     * all.
     */
    private void setText(RingListAdapter.ViewHolder holder, RingInfo title) {
        Bitmap bitmap = null;
        try {
            bitmap = NBSBitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.icon_list_delete);
        } catch (Exception e) {
            LogUtil2.error("RingListAdapter", "setText Error!");
        }
        if (bitmap != null) {
            BitmapSpan span = new BitmapSpan(mContext, bitmap);
            StringBuilder builder = new StringBuilder();
            builder.append(String.valueOf(title.title)).append("    ");
            String textContent = builder.toString();
            // The title gets four trailing spaces and the span covers only the last one. For
            // example, "Bell" becomes "Bell    " with length 8, and the icon replaces index 7.
            int span_index = textContent.length();
            SpannableString spannableString = new SpannableString(textContent);
            spannableString.setSpan(span, span_index - 1, span_index, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            if (holder.titleView != null) {
                holder.titleView.setText(spannableString.subSequence(0, spannableString.length()));
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // If the current view does not exist, create a new view
        if (convertView == null) {
            // Inflates with a null parent; the holder is created and tagged once per new view and
            // reused when the view is recycled.
            convertView = mInflater.inflate(IS_MAGIC_7 ? R.layout.ring_list_item_magic7 : R.layout.ring_list_item,
                    null);

            // hold the view
            ViewHolder holder = new ViewHolder();
            holder.titleView = (CheckedTextView) convertView.findViewById(R.id.titleView);
            holder.dividerView = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else if (!(convertView.getTag() instanceof ViewHolder)) {
            return convertView;
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            return convertView;
        }

        // Populate the control in the view
        RingInfo item = getItem(position);

        if (item == null) {
            return convertView;
        }

        if (isCheckedTextViewSetTrue(item)) {
            holder.titleView.setChecked(true);
        } else {
            holder.titleView.setChecked(false);
        }

        // Only in delete mode, and only for titles the helper accepts, does the row get the icon
        // text; otherwise it shows the plain title.
        if (mIsDeletering && RingtoneHelper.custRingtoneDeleteAvilible(mContext, mDelateables, item.title)) {
            setText(holder, item);
        } else {
            holder.titleView.setText(item.title);
        }

        Uri audioUri = item.uri;
        // Runs after the check state and text are set so that, for unsupported URIs, it overrides
        // both.
        if (audioUri != null && item.title != null && mAdapterHost.isInUnsupportRingtones(audioUri)) {
            holder.titleView.setChecked(false);
            SpannableString ss = RingtoneHelper.getSpannableString(item);
            holder.titleView.setText(ss);
        }
        // Only the non-Magic7 layout uses the divider; the last row hides it so no line is drawn
        // under the list end.
        if (!IS_MAGIC_7) {
            if (position == getCount() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // With no data, and for positions outside 0..getCount()-1, rows count as enabled; a row is
        // disabled only when its URI is non-null and the host marks it unsupported.
        if (null == getDatas()) {
            return true;
        }
        Uri audioUri = null;
        if (position >= 0 && position < getCount()) {
            audioUri = getDatas().get(position).uri;
        }
        return audioUri == null || !mAdapterHost.isInUnsupportRingtones(audioUri);
    }

    /**
     * set Current Uri
     *
     * @param currentUri 目标Uri
     */
    public void setCurrentUri(Uri currentUri) {
        // Takes effect when rows are next bound in getView.
        mCurrentUri = currentUri;
    }

    /**
     * set Is Follow Notification
     *
     * @param isFollowing 是否跟随通知
     */
    public void setIsFollowNotification(boolean isFollowing) {
        mIsFollowNotification = isFollowing;
    }

    /**
     * set Is Follow Ringtone
     *
     * @param isFollowing 是否跟随铃声
     */
    public void setIsFollowRingtone(boolean isFollowing) {
        mIsFollowRingtone = isFollowing;
    }

}
