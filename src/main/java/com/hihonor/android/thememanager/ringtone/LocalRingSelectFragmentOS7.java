/*
 * Lets the user pick a ring from six single-choice lists: local and default groups for ringtone,
 * notification and alarm, each backed by an OS7RingListAdapter. inflateRoot binds the lists and
 * headers and must come first, since initAdapter uses them without checks. initAdapter creates the
 * six adapters with the same selection and delete state, attaches them and adds click listeners.
 * bindView returns until every adapter exists, then empties them all and refills them from the
 * LocalTypeHelper.getRingList groups through RingtoneHelper.setViewDependsResource. A click
 * reaches refreshAdapter, which pushes currentRingtoneUri into each adapter, and
 * notifyDataSetChanged redraws the adapters and the 'none' row.
 */
package com.hihonor.android.thememanager.ringtone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.adapter.LoaderAdapter;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.widget.ListView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.DispatchRunnable3;
import unnamed.LocalTypeHelper;

public class LocalRingSelectFragmentOS7 extends LocalRingSelectFragment {

    /**
     * Adapter of ringtoneDefaultList, not ringtoneList. The *ListAdapter fields serve the local
     * lists; see initAdapter.
     */
    private OS7RingListAdapter ringtoneAdapter;

    /**
     * Adapter of notificationDefaultList.
     */
    private OS7RingListAdapter notificationAdapter;

    /**
     * Adapter of alarmDefaultList.
     */
    private OS7RingListAdapter alarmAdapter;

    /**
     * In bindView the headers go to RingtoneHelper.setViewDependsResource with the same group
     * pairings as in LocalRingFragmentOS7.onLoadFinished.
     */
    private ViewGroup ringtoneHeader;

    private ViewGroup notificationHeader;

    private ViewGroup alarmHeader;

    private ViewGroup classicHeader;

    private ViewGroup ringtoneDefaultHeader;

    private ViewGroup alarmDefaultHeader;

    /**
     * The six lists are bound in inflateRoot and are null before it runs.
     */
    private ListView ringtoneList;

    private ListView notificationList;

    private ListView alarmList;

    private ListView ringtoneDefaultList;

    private ListView notificationDefaultList;

    private ListView alarmDefaultList;

    /**
     * Adapter of ringtoneList, the local ringtone group; getListAdapter returns this one.
     */
    private OS7RingListAdapter ringtoneListAdapter;

    /**
     * Adapter of notificationList.
     */
    private OS7RingListAdapter notificationListAdapter;

    /**
     * Adapter of alarmList.
     */
    private OS7RingListAdapter alarmListAdapter;

    @Override
    public void bindView(List<RingInfo> datas) {
        // Returns if any of the six adapters is missing, i.e. before initAdapter has run.
        if (ringtoneListAdapter == null || notificationListAdapter == null
                || ringtoneAdapter == null || alarmListAdapter == null
                || notificationAdapter == null || alarmAdapter == null) {
            return;
        }
        // A null list changes nothing. An empty list still clears all six adapters and passes
        // empty groups on, whereas LocalRingFragmentOS7.onLoadFinished ignores empty results.
        if (datas != null) {
            // Clearing first means a rebind replaces the rows instead of adding to them.
            ringtoneListAdapter.clear();
            notificationListAdapter.clear();
            ringtoneAdapter.clear();
            alarmListAdapter.clear();
            notificationAdapter.clear();
            alarmAdapter.clear();
            notifyDataSetChanged();

            RingInfo dataInfo = new RingInfo();
            dataInfo.title = getContext().getResources().getString(R.string.none);

            ArrayList<RingInfo> ringtoneLocalList;
            ArrayList<RingInfo> notificationLocalList;
            ArrayList<RingInfo> alarmLocalList;
            ArrayList<RingInfo> ringtoneOnlineDefaultList;
            ArrayList<RingInfo> notificationOnlineDefaultList;
            ArrayList<RingInfo> alarmOnlineDefaultList;
            ringtoneLocalList = new ArrayList<>(10);
            notificationLocalList = new ArrayList<>(10);
            alarmLocalList = new ArrayList<>(10);
            ringtoneOnlineDefaultList = new ArrayList<>(10);
            notificationOnlineDefaultList = new ArrayList<>(10);
            alarmOnlineDefaultList = new ArrayList<>(10);
            int size = datas.size();

            // True when currentRingtoneUri is non-null and equals the uri of any loaded ring. The
            // loop has no break, so a later match does not change the result.
            boolean isExist = false;
            for (int index = 0; index < size; index++) {
                if (currentRingtoneUri != null && currentRingtoneUri.equals(datas.get(index).uri)) {
                    isExist = true;
                }
            }
            // The six empty lists receive the groups: first the three local ones, then the three
            // default ones.
            LocalTypeHelper.getRingList(ringtoneLocalList, notificationLocalList, alarmLocalList,
                    ringtoneOnlineDefaultList, notificationOnlineDefaultList, alarmOnlineDefaultList, datas, getActivity());
            updateRingInfo(isExist);
            updateRingInfo(isExist);
            updateRingInfo(isExist);
            updateRingInfo(isExist);
            updateRingInfo(isExist);
            updateRingInfo(isExist);

            // Local groups go to the *ListAdapter instances and default groups to the other three.
            // This matches how initAdapter attached them to the list views.
            RingtoneHelper.setViewDependsResource(ringtoneLocalList, ringtoneHeader, ringtoneList, ringtoneListAdapter);
            RingtoneHelper.setViewDependsResource(notificationLocalList, notificationHeader, notificationList, notificationListAdapter);
            // The local alarm group goes with alarmDefaultHeader. Below it, the notification and
            // alarm default groups go with alarmHeader and classicHeader.
            RingtoneHelper.setViewDependsResource(alarmLocalList, alarmDefaultHeader, alarmList, alarmListAdapter);
            RingtoneHelper.setViewDependsResource(ringtoneOnlineDefaultList, ringtoneDefaultHeader, ringtoneDefaultList, ringtoneAdapter);
            RingtoneHelper.setViewDependsResource(notificationOnlineDefaultList, alarmHeader, notificationDefaultList, notificationAdapter);
            RingtoneHelper.setViewDependsResource(alarmOnlineDefaultList, classicHeader, alarmDefaultList, alarmAdapter);
        }
    }

    /**
     * 获得RingListAdapter
     *
     * @return RingListAdapter
     */
    @Override
    public LoaderAdapter<RingInfo> getListAdapter() {

        // Only the local ringtone adapter is exposed this way; the other five are reached through
        // their fields.
        return ringtoneListAdapter;
    }

    @Override
    protected final void inflateRoot(LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes are not applied. The result is
        // kept in the inherited rootView field.
        rootView = inflater.inflate(R.layout.local_ring_select_layout_os7, null);

        // Unlike in LocalRingFragmentOS7, choice mode is set here at inflation, along with
        // overscroll and setExtensible, for all six lists.
        ringtoneList = rootView.findViewById(R.id.listView);
        ringtoneList.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
        ringtoneList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        ringtoneList.setExtensible(true);

        notificationList = rootView.findViewById(R.id.listView3);
        notificationList.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
        notificationList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        notificationList.setExtensible(true);

        alarmList = rootView.findViewById(R.id.listView5);
        alarmList.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
        alarmList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        alarmList.setExtensible(true);

        ringtoneDefaultList = rootView.findViewById(R.id.listView7);
        ringtoneDefaultList.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
        ringtoneDefaultList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        ringtoneDefaultList.setExtensible(true);

        notificationDefaultList = rootView.findViewById(R.id.listView9);
        notificationDefaultList.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
        notificationDefaultList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        notificationDefaultList.setExtensible(true);

        alarmDefaultList = rootView.findViewById(R.id.listView6);
        alarmDefaultList.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
        alarmDefaultList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        alarmDefaultList.setExtensible(true);

        // Header titles are upper-cased with the default locale, and classicHeader's id comes from
        // the hwsubtab library's resources.
        ringtoneHeader = rootView.findViewById(R.id.ringtoneHeader);
        HwTextView titleView = ringtoneHeader.findViewById(com.hihonor.uikit.hwsubheader.R.id.hwsubheader_title_left);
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

        classicHeader = rootView.findViewById(com.hihonor.uikit.hwsubtab.R.id.classic);
        titleView = classicHeader.findViewById(com.hihonor.uikit.hwsubheader.R.id.hwsubheader_title_left);
        titleView.setText(getString(R.string.tab_text_classic).toUpperCase(Locale.getDefault()));
    }

    /**
     * Uses ringList views and deleteTipsView without null checks, so inflateRoot must have
     * run first.
     */
    @Override
    protected final void initAdapter() {
        boolean custDeletable;
        // The length check protects substring(0, 3). For example, mccmnc "abcdef" yields "abc",
        // which must equal deleteMccmnc exactly.
        if (mccmnc != null && !"".equals(mccmnc) && mccmnc.length() >= 3
                && deleteMccmnc != null) {
            custDeletable = mccmnc.substring(0, 3).equals(deleteMccmnc);
        } else {
            custDeletable = false;
        }
        // The setting is read with a null default, and "true".equals(null) is false, so only an
        // explicit "true" enables deletion here. Either this setting or the mccmnc match is enough
        // to enable it.
        custDeletable |= "true".equals(
                ThemeHelper.getHwSystemSettingsWithDefault(getActivity().getContentResolver(),
                "hn_del_cust_ringtones", null));
        // All six adapters start from the same selected uri, deletable flag and deletableUris, so
        // selection and delete behaviour match across the lists.
        ringtoneListAdapter = new OS7RingListAdapter(getContext(),
                this, currentRingtoneUri, custDeletable, deletableUris);
        notificationListAdapter = new OS7RingListAdapter(getContext(),
                this, currentRingtoneUri, custDeletable, deletableUris);
        alarmListAdapter = new OS7RingListAdapter(getContext(),
                this, currentRingtoneUri, custDeletable, deletableUris);
        ringtoneAdapter = new OS7RingListAdapter(getContext(),
                this, currentRingtoneUri, custDeletable, deletableUris);
        notificationAdapter = new OS7RingListAdapter(getContext(),
                this, currentRingtoneUri, custDeletable, deletableUris);
        alarmAdapter = new OS7RingListAdapter(getContext(),
                this, currentRingtoneUri, custDeletable, deletableUris);
        // When deletion is enabled, RingtoneDeleteHelper decides whether the tips show; when it is
        // not, the tips are hidden.
        if (custDeletable) {
            new RingtoneDeleteHelper(this).setDeleteTipsVisibile(deleteTipsView);
        } else {
            deleteTipsView.setVisibility(View.GONE);
        }
        // Follow flags are set only when selectInfo exists; otherwise the adapters keep their own
        // defaults. isEnabled feeds the notification flag and isLoaded feeds the ringtone flag.
        if (selectInfo != null) {
            ringtoneListAdapter.setIsFollowNotification(selectInfo.isEnabled);
            ringtoneListAdapter.setIsFollowRingtone(selectInfo.isLoaded);
            notificationListAdapter.setIsFollowNotification(selectInfo.isEnabled);
            notificationListAdapter.setIsFollowRingtone(selectInfo.isLoaded);
            alarmListAdapter.setIsFollowNotification(selectInfo.isEnabled);
            alarmListAdapter.setIsFollowRingtone(selectInfo.isLoaded);
            ringtoneAdapter.setIsFollowNotification(selectInfo.isEnabled);
            ringtoneAdapter.setIsFollowRingtone(selectInfo.isLoaded);
            notificationAdapter.setIsFollowNotification(selectInfo.isEnabled);
            notificationAdapter.setIsFollowRingtone(selectInfo.isLoaded);
            alarmAdapter.setIsFollowNotification(selectInfo.isEnabled);
            alarmAdapter.setIsFollowRingtone(selectInfo.isLoaded);
        }
        // Local lists take the *ListAdapter instances and default lists take the other three.
        // bindView fills them using the same split.
        ringtoneList.setAdapter(ringtoneListAdapter);
        notificationList.setAdapter(notificationListAdapter);
        alarmList.setAdapter(alarmListAdapter);
        notificationDefaultList.setAdapter(notificationAdapter);
        ringtoneDefaultList.setAdapter(ringtoneAdapter);
        alarmDefaultList.setAdapter(alarmAdapter);

        // Each listener wraps the adapter its list displays, so a click is resolved within the
        // right group.
        SelectItemClickListener ringtoneItemClickListener = new SelectItemClickListener(ringtoneListAdapter);
        ringtoneList.setOnItemClickListener(ringtoneItemClickListener);

        SelectItemClickListener notificationItemClickListener = new SelectItemClickListener(notificationListAdapter);
        notificationList.setOnItemClickListener(notificationItemClickListener);

        SelectItemClickListener alarmItemClickListener = new SelectItemClickListener(alarmListAdapter);
        alarmList.setOnItemClickListener(alarmItemClickListener);

        SelectItemClickListener ringtoneDefaultItemClickListener = new SelectItemClickListener(ringtoneAdapter);
        ringtoneDefaultList.setOnItemClickListener(ringtoneDefaultItemClickListener);

        SelectItemClickListener notificationDefaultItemClickListener = new SelectItemClickListener(notificationAdapter);
        notificationDefaultList.setOnItemClickListener(notificationDefaultItemClickListener);

        SelectItemClickListener alarmDefaultItemClickListener = new SelectItemClickListener(alarmAdapter);
        alarmDefaultList.setOnItemClickListener(alarmDefaultItemClickListener);
    }

    /**
     * 刷新数据Adapter
     */
    @Override
    protected final void refreshAdapter(boolean isSetRing, boolean isRunInUiThread) {
        // Every non-null adapter is given currentRingtoneUri. A redraw is requested only when
        // isSetRing is true, either posted through runTaskInUiThread or run directly on the
        // current thread.
        if (ringtoneListAdapter != null) {
            ringtoneListAdapter.setCurrentUri(currentRingtoneUri);
            if (isSetRing) {
                if (isRunInUiThread) {
                    // A new task is built for each non-null adapter, so one call can post up to
                    // six tasks.
                    runTaskInUiThread(new DispatchRunnable3(this, 9));
                } else {
                    // notifyDataSetChanged redraws all six adapters. With every adapter present,
                    // isSetRing true and isRunInUiThread false, one call therefore refreshes them
                    // six times.
                    notifyDataSetChanged();
                }
            }
        }
        if (alarmListAdapter != null) {
            alarmListAdapter.setCurrentUri(currentRingtoneUri);
            if (isSetRing) {
                if (isRunInUiThread) {
                    runTaskInUiThread(new DispatchRunnable3(this, 9));
                } else {
                    notifyDataSetChanged();
                }
            }
        }
        if (ringtoneAdapter != null) {
            ringtoneAdapter.setCurrentUri(currentRingtoneUri);
            if (isSetRing) {
                if (isRunInUiThread) {
                    runTaskInUiThread(new DispatchRunnable3(this, 9));
                } else {
                    notifyDataSetChanged();
                }
            }
        }
        if (alarmAdapter != null) {
            alarmAdapter.setCurrentUri(currentRingtoneUri);
            if (isSetRing) {
                if (isRunInUiThread) {
                    runTaskInUiThread(new DispatchRunnable3(this, 9));
                } else {
                    notifyDataSetChanged();
                }
            }
        }
        if (notificationListAdapter != null) {
            notificationListAdapter.setCurrentUri(currentRingtoneUri);
            if (isSetRing) {
                if (isRunInUiThread) {
                    runTaskInUiThread(new DispatchRunnable3(this, 9));
                } else {
                    notifyDataSetChanged();
                }
            }
        }
        if (notificationAdapter != null) {
            notificationAdapter.setCurrentUri(currentRingtoneUri);
            if (isSetRing) {
                if (isRunInUiThread) {
                    runTaskInUiThread(new DispatchRunnable3(this, 9));
                } else {
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 刷新
     */
    @Override
    public void notifyDataSetChanged() {
        // Each adapter is null-checked, so this can run before initAdapter.
        if (ringtoneListAdapter != null) {
            ringtoneListAdapter.notifyDataSetChanged();
        }
        if (notificationListAdapter != null) {
            notificationListAdapter.notifyDataSetChanged();
        }
        if (alarmListAdapter != null) {
            alarmListAdapter.notifyDataSetChanged();
        }
        if (ringtoneAdapter != null) {
            ringtoneAdapter.notifyDataSetChanged();
        }
        if (notificationAdapter != null) {
            notificationAdapter.notifyDataSetChanged();
        }
        if (alarmAdapter != null) {
            alarmAdapter.notifyDataSetChanged();
        }
        // The 'none' row ends up checked exactly when no uri is selected, and unchecked otherwise.
        if (nullRingCheck != null) {
            nullRingCheck.setChecked(currentRingtoneUri == null);
        }
        // setNullRingtoneTextView runs in the null case whether or not nullRingCheck exists.
        if (currentRingtoneUri == null) {
            setNullRingtoneTextView();
        }
    }

    /**
     * After a ring click, pushes the new currentRingtoneUri into every adapter. Both arguments are
     * false, so this path requests no redraw of its own.
     */
    protected final class SelectItemClickListener extends RingItemClickListener {

        /**
         * The adapter is handed to RingItemClickListener; only the uri update step is overridden
         * here.
         */
        SelectItemClickListener(final RingListAdapter adapter) {
            super(adapter);
        }

        @Override
        protected final void updateCurrentUri() {
            refreshAdapter(false, false);
        }
    }
}
