/*
 * Shows local rings in six single-choice lists: a local group and a default group each for
 * ringtone, notification and alarm. Each list has its own OS7RingAdapter and header.
 * inflateRingViews binds the views and header titles, and initAdapters creates the adapters.
 * setupRingList then joins lists, adapters and click listeners, so it needs both earlier steps.
 * When loading ends, onLoadFinished empties every adapter, has LocalTypeHelper.getRingList split
 * the loaded rings into six groups, and passes each group with a header, list and adapter to
 * RingtoneHelper.setViewDependsResource. A current uri that matches none of the loaded rings is
 * then shown in the third-party row.
 */
package com.hihonor.android.thememanager.ringtone;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.loader.content.Loader;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.adapter.LoaderAdapter;
import com.hihonor.android.widget.ListView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.LocalTypeHelper;
import unnamed.UiHelper;
import unnamed.VibratorHelper;

public class LocalRingFragmentOS7 extends LocalRingFragment {
    /**
     * The six list views stay null until inflateRingViews binds them. onLoadFinished returns early
     * while any of them is null, but setupRingList uses them directly.
     */
    private ListView ringtoneList;

    /**
     * The six adapters exist only after initAdapters. In setupRingList each list is wired to the
     * adapter of the same group.
     */
    private OS7RingAdapter ringtoneAdapter;

    private ListView notificationList;

    private OS7RingAdapter notificationAdapter;

    private ListView alarmList;

    private OS7RingAdapter alarmAdapter;

    private ListView ringtoneDefaultList;

    private OS7RingAdapter ringtoneDefaultAdapter;

    private ListView notificationDefaultList;

    private OS7RingAdapter notificationDefaultAdapter;

    private ListView alarmDefaultList;

    private OS7RingAdapter alarmDefaultAdapter;

    /**
     * Each header is paired with a group in onLoadFinished by the call arguments. For example,
     * alarmHeader accompanies the notification default group and classicHeader the alarm default
     * group.
     */
    private ViewGroup ringtoneHeader;

    private ViewGroup notificationHeader;

    private ViewGroup alarmHeader;

    private ViewGroup classicHeader;

    private ViewGroup ringtoneDefaultHeader;

    private ViewGroup alarmDefaultHeader;

    @Override
    protected final void initAdapters() {
        ringtoneAdapter = new OS7RingAdapter(getActivity());
        notificationAdapter = new OS7RingAdapter(getActivity());
        alarmAdapter = new OS7RingAdapter(getActivity());
        ringtoneDefaultAdapter = new OS7RingAdapter(getActivity());
        notificationDefaultAdapter = new OS7RingAdapter(getActivity());
        alarmDefaultAdapter = new OS7RingAdapter(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<RingInfo>> loader, List<RingInfo> datas) {

        // A missing adapter or list, or a null or empty result, returns before any clear, so the
        // lists keep showing their previous content.
        boolean isAdapterNull = ringtoneAdapter == null || notificationAdapter == null
                || ringtoneDefaultAdapter == null || alarmAdapter == null
                || notificationDefaultAdapter == null || alarmDefaultAdapter == null;
        boolean isListViewNull = ringtoneList == null || notificationList == null
                || ringtoneDefaultList == null || alarmList == null
                || notificationDefaultList == null || alarmDefaultList == null;
        if (isAdapterNull || isListViewNull || datas == null || datas.size() <= 0) {
            return;
        }
        // All six adapters are cleared before regrouping, so a reload never appends to the rows of
        // the previous load.
        ringtoneAdapter.clear();
        notificationAdapter.clear();
        notificationDefaultAdapter.clear();
        alarmDefaultAdapter.clear();
        ringtoneDefaultAdapter.clear();
        alarmAdapter.clear();

        notifyDataSetChanged();

        // The capacity of 10 is only an initial size; the lists grow as needed.
        ArrayList<RingInfo> ringtoneOnlineDefaultList = new ArrayList<>(10);
        ArrayList<RingInfo> notificationOnlineDefaultList = new ArrayList<>(10);
        ArrayList<RingInfo> alarmOnlineDefaultList = new ArrayList<>(10);

        ArrayList<RingInfo> ringtoneLocalList = new ArrayList<>(10);
        ArrayList<RingInfo> notificationLocalList = new ArrayList<>(10);
        ArrayList<RingInfo> alarmLocalList = new ArrayList<>(10);
        // The six empty lists are passed as outputs: first the three local groups, then the three
        // default groups, then the loaded rings and the activity.
        LocalTypeHelper.getRingList(ringtoneLocalList, notificationLocalList, alarmLocalList, ringtoneOnlineDefaultList, notificationOnlineDefaultList, alarmOnlineDefaultList, datas, getActivity());
        // Each call hands one group over together with its header, list and adapter. The same
        // pairings appear in LocalRingSelectFragmentOS7.bindView. The local alarm group is set
        // first here and goes with alarmDefaultHeader.
        RingtoneHelper.setViewDependsResource(alarmLocalList, alarmDefaultHeader, alarmList, alarmAdapter);
        RingtoneHelper.setViewDependsResource(ringtoneOnlineDefaultList, ringtoneDefaultHeader, ringtoneDefaultList, ringtoneDefaultAdapter);
        RingtoneHelper.setViewDependsResource(ringtoneLocalList, ringtoneHeader, ringtoneList, ringtoneAdapter);
        RingtoneHelper.setViewDependsResource(notificationLocalList, notificationHeader, notificationList, notificationAdapter);
        RingtoneHelper.setViewDependsResource(notificationOnlineDefaultList, alarmHeader, notificationDefaultList, notificationDefaultAdapter);
        RingtoneHelper.setViewDependsResource(alarmOnlineDefaultList, classicHeader, alarmDefaultList, alarmDefaultAdapter);
        // flag stays true when currentRingtoneUri is null or matches no loaded ring. In the null case
        // showThirdRingtone still does nothing, because it checks currentRingtoneUri again.
        boolean flag = true;
        for (RingInfo ringInfo : datas) {
            if (currentRingtoneUri != null && currentRingtoneUri.equals(ringInfo.uri)) {
                flag = false;
                break;
            }
        }
        showThirdRingtone(flag);
    }

    @Override
    public LoaderAdapter<RingInfo> getListAdapter() {
        // Only the local ringtone adapter is returned; the other five lists are reached through
        // their own fields.
        return ringtoneAdapter;
    }

    @Override
    protected final void setupRingList() {
        ringtoneList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        notificationList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        alarmList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        ringtoneDefaultList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        notificationDefaultList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        alarmDefaultList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        RingItemClickListener ringtoneItemClickListener = new RingItemClickListener(ringtoneAdapter);
        RingItemClickListener notificationItemClickListener = new RingItemClickListener(notificationAdapter);
        RingItemClickListener alarmItemClickListener = new RingItemClickListener(alarmAdapter);
        RingItemClickListener ringtoneDefaultItemClickListener = new RingItemClickListener(ringtoneDefaultAdapter);
        RingItemClickListener notificationDefaultItemClickListener = new RingItemClickListener(notificationDefaultAdapter);
        RingItemClickListener alarmDefaultItemClickListener = new RingItemClickListener(alarmDefaultAdapter);
        ringtoneList.setOnItemClickListener(ringtoneItemClickListener);
        notificationList.setOnItemClickListener(notificationItemClickListener);
        alarmList.setOnItemClickListener(alarmItemClickListener);
        ringtoneDefaultList.setOnItemClickListener(ringtoneDefaultItemClickListener);
        notificationDefaultList.setOnItemClickListener(notificationDefaultItemClickListener);
        alarmDefaultList.setOnItemClickListener(alarmDefaultItemClickListener);
        // custDeletable is inherited. When it is true, RingtoneDeleteHelper decides whether the
        // tips show; when it is false, the tips are hidden.
        if (custDeletable) {
            new RingtoneDeleteHelper(this).setDeleteTipsVisibile(deleteTipsView);
        } else {
            deleteTipsView.setVisibility(View.GONE);
        }
        // The adapters are attached after the listeners, and each list gets the same adapter its
        // listener was built with.
        ringtoneList.setAdapter(ringtoneAdapter);
        notificationList.setAdapter(notificationAdapter);
        notificationDefaultList.setAdapter(notificationDefaultAdapter);
        ringtoneDefaultList.setAdapter(ringtoneDefaultAdapter);
        alarmDefaultList.setAdapter(alarmDefaultAdapter);
        alarmList.setAdapter(alarmAdapter);
    }

    @Override
    protected final void refreshAdapters() {
        if (ringtoneAdapter != null) {
            ringtoneAdapter.notifyDataSetChanged();
        }
        if (notificationAdapter != null) {
            notificationAdapter.notifyDataSetChanged();
        }
        if (alarmAdapter != null) {
            alarmAdapter.notifyDataSetChanged();
        }
        if (ringtoneDefaultAdapter != null) {
            ringtoneDefaultAdapter.notifyDataSetChanged();
        }
        if (notificationDefaultAdapter != null) {
            notificationDefaultAdapter.notifyDataSetChanged();
        }
        if (alarmDefaultAdapter != null) {
            alarmDefaultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void setupClockSection() {
        // Continues only when appCategory and appSubCategory mark a launch from the clock; any
        // other caller leaves the vibrator setting untouched.
        if (!RingtoneHelper.isFromClock(appCategory, appSubCategory)) {
            return;
        }
        // initVibrator runs first, so the value stored under "clock_vibrator" is vibratorName as
        // it stands after that call.
        initVibrator();
        VibratorHelper.setVibratorValueToSetting(getActivity(),
                "clock_vibrator", vibratorName);
    }

    /**
     * isExist is true when currentRingtoneUri matched none of the loaded rings. The uri becomes the
     * checked third-party ring only for the settings, systemmanager, clock and contacts
     * categories. Any other category leaves the row as it was.
     */
    @Override
    protected final void showThirdRingtone(boolean isExist) {
        if (currentRingtoneUri != null && isExist) {
            if ("settings".equals(appCategory)
                    || "systemmanager".equals(appCategory)
                    || "clock".equals(appCategory)
                    || "contacts".equals(appCategory)) {
                // thirdRingUri is set before the text update. updateThirdRingtoneText itself
                // resolves currentRingtoneUri, which holds the same value here.
                thirdRingUri = currentRingtoneUri;
                updateThirdRingtoneText();
                // The row is checked here even when updateThirdRingtoneText found no title and
                // left the row's text and visibility unchanged.
                thirdRingCheck.setChecked(true);
            }
        }
    }

    @Override
    protected final View inflateRingViews(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so container only supplies layout parameters and the view is
        // returned unattached.
        View rootView = inflater.inflate(R.layout.local_ringlists01_layout, container, false);
        deleteTipsView = (TextView) rootView.findViewById(R.id.delete_tips);
        // Ids map to lists as follows: listView is ringtone, listView3 notification, listView5
        // alarm, listView7 ringtone default, listView9 notification default and listView6 alarm
        // default.
        ringtoneList = rootView.findViewById(R.id.listView);
        notificationList = rootView.findViewById(R.id.listView3);
        alarmList = rootView.findViewById(R.id.listView5);
        ringtoneDefaultList = rootView.findViewById(R.id.listView7);
        notificationDefaultList = rootView.findViewById(R.id.listView9);
        alarmDefaultList = rootView.findViewById(R.id.listView6);
        ringCardView = rootView.findViewById(R.id.ringtone_viewgroup);
        videoCardView = rootView.findViewById(R.id.video_item);
        videoGroup = rootView.findViewById(R.id.video_ringtone_group);
        // videoTitle and ringCardTitle share the id position_type, so each one is looked up inside
        // its own parent rather than in rootView, where the id is not unique.
        videoTitle = videoGroup.findViewById(R.id.position_type);
        ringCardTitle = ringCardView.findViewById(R.id.position_type);
        // All six lists get the same setup: no overscroll effect, and setExtensible(true).
        ringtoneList.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
        ringtoneList.setExtensible(true);
        notificationList.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
        notificationList.setExtensible(true);
        alarmList.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
        alarmList.setExtensible(true);
        ringtoneDefaultList.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
        ringtoneDefaultList.setExtensible(true);
        notificationDefaultList.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
        notificationDefaultList.setExtensible(true);
        alarmDefaultList.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
        alarmDefaultList.setExtensible(true);
        ringCardTitle.setText(R.string.local);
        TextView videoItemTitle = videoCardView.findViewById(R.id.position_type);
        videoItemTitle.setText(R.string.common_from);
        videoTitle.setText(R.string.set_video);
        // The two cards and the video group share the inherited itemClickListener.
        ringCardView.setOnClickListener(itemClickListener);
        videoCardView.setOnClickListener(itemClickListener);
        videoGroup.setOnClickListener(itemClickListener);
        // The video group starts hidden, even though its listener and title are already set.
        videoGroup.setVisibility(View.GONE);
        ringtoneHeader = rootView.findViewById(R.id.ringtoneHeader);
        HwTextView titleView = ringtoneHeader.findViewById(com.hihonor.uikit.hwsubheader.R.id.hwsubheader_title_left);
        // Header titles are upper-cased with the device's default locale, not a fixed one.
        titleView.setText(getString(R.string.tab_text_ringtone).toUpperCase(Locale.getDefault()));

        notificationHeader = rootView.findViewById(R.id.notificationRingtoneHeader);
        titleView = notificationHeader.findViewById(com.hihonor.uikit.hwsubheader.R.id.hwsubheader_title_left);
        titleView.setText(getString(R.string.tab_text_notification_ringtone).toUpperCase(Locale.getDefault()));

        alarmDefaultHeader = rootView.findViewById(R.id.headerOnlineDefaultAlarm);
        titleView = alarmDefaultHeader.findViewById(com.hihonor.uikit.hwsubheader.R.id.hwsubheader_title_left);
        titleView.setText(getString(R.string.alarm_ring_default).toUpperCase(Locale.getDefault()));

        ringtoneDefaultHeader = rootView.findViewById(R.id.headerOnlineDefaultRingtone);
        titleView = ringtoneDefaultHeader.findViewById(com.hihonor.uikit.hwsubheader.R.id.hwsubheader_title_left);
        titleView.setText(getString(R.string.online_default_ringtone).toUpperCase(Locale.getDefault()));

        alarmHeader = rootView.findViewById(R.id.alarmRingtoneHeader);
        titleView = alarmHeader.findViewById(com.hihonor.uikit.hwsubheader.R.id.hwsubheader_title_left);
        titleView.setText(getString(R.string.category_alarm).toUpperCase(Locale.getDefault()));

        // This header's id comes from the hwsubtab library's resources, not the app's R.
        classicHeader = rootView.findViewById(com.hihonor.uikit.hwsubtab.R.id.classic);
        titleView = classicHeader.findViewById(com.hihonor.uikit.hwsubheader.R.id.hwsubheader_title_left);
        titleView.setText(getString(R.string.tab_text_classic).toUpperCase(Locale.getDefault()));

        // These views go into inherited fields and get no further setup here.
        vibratorRow = rootView.findViewById(R.id.vibrator_row);
        vibratorRowDivider = rootView.findViewById(R.id.vibrator_row_divider);
        vibTitleView = rootView.findViewById(R.id.vibrator_title);
        vibratorSectionView = rootView.findViewById(R.id.vibrator_section);
        thirdRowView = rootView.findViewById(R.id.third_row);
        defaultRingCheck = rootView.findViewById(R.id.default_ring_check);
        thirdRingRow = rootView.findViewById(R.id.third_ring_row);
        thirdRingCheck = rootView.findViewById(R.id.third_ring_check);
        thirdRingDivider = rootView.findViewById(R.id.third_ring_divider);
        return rootView;
    }

    /**
     * Shows the title of currentRingtoneUri in the third-party row. Nothing changes if the check view is
     * missing, the uri resolves to no ring, or the ring has no title.
     */
    @Override
    protected final void updateThirdRingtoneText() {
        if (thirdRingCheck != null) {
            RingInfo ringInfo = LocalRingFragment.getRingInfo(getContext(), currentRingtoneUri);
            if (ringInfo != null && ringInfo.title != null) {
                thirdRingRow.setVisibility(View.VISIBLE);
                thirdRingDivider.setVisibility(View.VISIBLE);
                thirdRingCheck.setText(ringInfo.title);
                thirdRingCheck.setChecked(true);
                // TextUtils.isEmpty covers both null and "", so an unset vibrator name also leads
                // to setVibratorForRing. Any other name skips it.
                if ("follow_system_ringtone".equals(vibratorName) || TextUtils.isEmpty(vibratorName)) {
                    setVibratorForRing();
                }
            }
        }
    }

    @Override
    protected final void applySafePadding() {
        // Padding is added only when UiHelper.checkRectPadding returns true. The same call, with
        // both flags false, then goes to the vibrator row, the ring card, all six lists, the
        // record row and the third-ring divider.
        if (UiHelper.checkRectPadding()) {
            UiHelper.addSafePaddingForView(vibratorRow, false, false);
            UiHelper.addSafePaddingForView(ringCardView, false, false);
            UiHelper.addSafePaddingForView(ringtoneList, false, false);
            UiHelper.addSafePaddingForView(notificationList, false, false);
            UiHelper.addSafePaddingForView(alarmList, false, false);
            UiHelper.addSafePaddingForView(ringtoneDefaultList, false, false);
            UiHelper.addSafePaddingForView(notificationDefaultList, false, false);
            UiHelper.addSafePaddingForView(alarmDefaultList, false, false);
            UiHelper.addSafePaddingForView(recordRow, false, false);
            UiHelper.addSafePaddingForView(thirdRingDivider, false, false);
        }
    }
}
