/*
 * A ringtone picking screen that sorts loaded ring entries into six sections, each with a header,
 * a ListView and its own SystemOS7RingAdapter held in numbered fields. initRingAdapter has to run
 * before createContentView, because that method hands the adapter fields to the click listeners
 * and lists as they stand at that moment. onLoadFinished then clears the six adapters and passes
 * the loaded entries to LocalTypeHelper.getRingList, which fills six lists.
 * RingtoneHelper.setViewDependsResource then binds each list to its section. When the current
 * ringtone matches no loaded entry and is not the default, it is shown in the inherited "existing
 * ring" row instead.
 */
package com.hihonor.android.thememanager.ringtone;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.loader.content.Loader;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.adapter.LoaderAdapter;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.widget.ListView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.LocalTypeHelper;
import unnamed.UiHelper;

public class SystemManagerFragmentOS7 extends SystemManagerFragment {
    /**
     * Sets line up by number: list N, header N and adapter N all show the Nth list that
     * LocalTypeHelper.getRingList fills.
     */
    private ListView ringListView1;
    private ListView ringListView2;
    private ListView ringListView3;
    private ListView ringListView4;
    private ListView ringListView5;
    private ListView ringListView6;
    private ViewGroup ringHeader1;
    private ViewGroup ringHeader2;
    private ViewGroup ringHeader3;
    private ViewGroup ringHeader4;
    private ViewGroup ringHeader5;
    private ViewGroup ringHeader6;
    private SystemOS7RingAdapter ringAdapter1;
    private SystemOS7RingAdapter ringAdapter2;
    private SystemOS7RingAdapter ringAdapter3;
    private SystemOS7RingAdapter ringAdapter4;
    private SystemOS7RingAdapter ringAdapter5;
    private SystemOS7RingAdapter ringAdapter6;
    @Override
    public void onLoadFinished(Loader<List<RingInfo>> loader, List<RingInfo> mediaInfos) {
        // Nothing happens unless all six adapters and all six lists exist and the load returned at
        // least one entry, so a null or empty result leaves the earlier contents on screen.
        boolean isRingTypeAdapterNull = ringAdapter1 == null || ringAdapter2 == null || ringAdapter4 == null || ringAdapter3 == null || ringAdapter5 == null || ringAdapter6 == null;
        boolean isRingTypeListViewNull = ringListView1 == null || ringListView2 == null || ringListView4 == null || ringListView3 == null || ringListView5 == null || ringListView6 == null;
        if (!isRingTypeAdapterNull && !isRingTypeListViewNull && mediaInfos != null && mediaInfos.size() > 0) {
            ((LoaderAdapter) ringAdapter1).clear();
            ((LoaderAdapter) ringAdapter2).clear();
            ((LoaderAdapter) ringAdapter4).clear();
            ((LoaderAdapter) ringAdapter3).clear();
            ((LoaderAdapter) ringAdapter5).clear();
            ((LoaderAdapter) ringAdapter6).clear();
            notifyDataSetChanged();
            // The 10 is only an initial capacity; each list grows as getRingList adds to it.
            ArrayList<RingInfo> ringInfosType1 = new ArrayList<>(10);
            ArrayList<RingInfo> ringInfosType2 = new ArrayList<>(10);
            ArrayList<RingInfo> ringInfosType3 = new ArrayList<>(10);
            ArrayList<RingInfo> ringInfosType4 = new ArrayList<>(10);
            ArrayList<RingInfo> ringInfosType5 = new ArrayList<>(10);
            ArrayList<RingInfo> ringInfosType6 = new ArrayList<>(10);
            // All six output lists and the whole loaded list go in together; the order of the six
            // arguments decides which section each entry ends up in.
            LocalTypeHelper.getRingList(ringInfosType1, ringInfosType2, ringInfosType3, ringInfosType4, ringInfosType5, ringInfosType6, mediaInfos, getActivity());
            // Each call gets the same-numbered list, header, ListView and adapter, so a section's
            // header and rows always come from one grouping.
            RingtoneHelper.setViewDependsResource(ringInfosType1, ringHeader1, ringListView1, ringAdapter1);
            RingtoneHelper.setViewDependsResource(ringInfosType2, ringHeader2, ringListView2, ringAdapter2);
            RingtoneHelper.setViewDependsResource(ringInfosType3, ringHeader3, ringListView3, ringAdapter3);
            RingtoneHelper.setViewDependsResource(ringInfosType4, ringHeader4, ringListView4, ringAdapter4);
            RingtoneHelper.setViewDependsResource(ringInfosType5, ringHeader5, ringListView5, ringAdapter5);
            RingtoneHelper.setViewDependsResource(ringInfosType6, ringHeader6, ringListView6, ringAdapter6);
            if (currentRingtoneUri != null) {
                // Starts true unless the current uri is DEFAULT_RINGTONE; when it starts false,
                // the loop leaves on its first pass.
                boolean notExistInList = !RingtoneHelper.DEFAULT_RINGTONE.equals(currentRingtoneUri);
                Iterator<RingInfo> it = mediaInfos.iterator();
                // Stops at the first entry whose uri equals the current one: if the third entry
                // matches, the flag turns false there, and if none match it stays true.
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    RingInfo info = it.next();
                    if (!notExistInList) {
                        break;
                    } else if (currentRingtoneUri.equals(info.uri)) {
                        notExistInList = false;
                        break;
                    }
                }
                // The current ringtone is not one of the loaded ones, show it as an existing ring
                if (notExistInList && !RingtoneHelper.DEFAULT_RINGTONE.equals(currentRingtoneUri)) {
                    // customUri takes the unmatched uri; updateExistingRingInfo then reads
                    // currentRingtoneUri, which holds the same value.
                    customUri = currentRingtoneUri;
                    updateExistingRingInfo();
                    existingRingCheck.setChecked(true);
                    // Unchecking the default row leaves the existing row as the only selected
                    // choice among these two.
                    if (defaultRingCheck != null) {
                        defaultRingCheck.setChecked(false);
                    }
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override // com.hihonor.android.thememanager.ringtone.SystemManagerFragment
    protected final void notifyRingAdapter() {
        if (ringAdapter1 != null) {
            ringAdapter1.notifyDataSetChanged();
        }
        if (ringAdapter2 != null) {
            ringAdapter2.notifyDataSetChanged();
        }
        if (ringAdapter3 != null) {
            ringAdapter3.notifyDataSetChanged();
        }
        if (ringAdapter4 != null) {
            ringAdapter4.notifyDataSetChanged();
        }
        if (ringAdapter5 != null) {
            ringAdapter5.notifyDataSetChanged();
        }
        if (ringAdapter6 != null) {
            ringAdapter6.notifyDataSetChanged();
        }
    }

    @Override // com.hihonor.android.thememanager.ringtone.SystemManagerFragment
    protected final void updateExistingRingInfo() {
        // Shows the existing row only when getRingInfo finds the uri and the entry has a title;
        // otherwise the row's visibility and text stay as they were.
        if (existingRingCheck != null) {
            RingInfo info = getRingInfo(getContext(), currentRingtoneUri);
            if (info != null && info.title != null) {
                existingRingContainer.setVisibility(View.VISIBLE);
                existingRingClickView.setVisibility(View.VISIBLE);
                existingRingCheck.setText(info.title);
                existingRingCheck.setChecked(true);
                // Resets the vibration when the type follows the system ringtone or is unset: null
                // or "" counts as unset, while any other named type is kept.
                if ("follow_system_ringtone".equals(vibratorType) || TextUtils.isEmpty(vibratorType)) {
                    resetVibratorToTicking();
                }
            }
        }
    }

    @Override // com.hihonor.android.thememanager.ringtone.SystemManagerFragment
    protected final void applySafePadding() {
        // Padding is added only when UiHelper.checkRectPadding returns true; the containers and
        // all six lists get it with the same two false flags.
        if (UiHelper.checkRectPadding()) {
            UiHelper.addSafePaddingForView(mVibrateContainer, false, false);
            UiHelper.addSafePaddingForView(ringtoneSelectContainer, false, false);
            UiHelper.addSafePaddingForView(ringListView1, false, false);
            UiHelper.addSafePaddingForView(ringListView2, false, false);
            UiHelper.addSafePaddingForView(ringListView3, false, false);
            UiHelper.addSafePaddingForView(ringListView4, false, false);
            UiHelper.addSafePaddingForView(ringListView5, false, false);
            UiHelper.addSafePaddingForView(ringListView6, false, false);
            UiHelper.addSafePaddingForView(mSilentRingContainer, false, false);
            UiHelper.addSafePaddingForView(defaultRingContainer, false, false);
            UiHelper.addSafePaddingForView(existingRingClickView, false, false);
        }
    }

    @Override // com.hihonor.android.thememanager.ringtone.SystemManagerFragment
    protected final void initRingAdapter() {
        ringAdapter1 = new SystemOS7RingAdapter(getActivity());
        ringAdapter2 = new SystemOS7RingAdapter(getActivity());
        ringAdapter3 = new SystemOS7RingAdapter(getActivity());
        ringAdapter4 = new SystemOS7RingAdapter(getActivity());
        ringAdapter5 = new SystemOS7RingAdapter(getActivity());
        ringAdapter6 = new SystemOS7RingAdapter(getActivity());
    }

    @Override // com.hihonor.android.thememanager.ringtone.SystemManagerFragment
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated against the container for layout parameters but not attached to it (false), as
        // a fragment's content view must be.
        View contentView = inflater.inflate(2131559351, container, false);
        // The layout must hold all six list ids, because each result is used straight away without
        // a null check.
        ringListView1 = contentView.findViewById(R.id.list_view_type1);
        // All six lists get the same settings.
        ringListView1.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ringListView1.setExtensible(true);
        ringListView2 = contentView.findViewById(R.id.list_view_type2);
        ringListView2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ringListView2.setExtensible(true);
        ringListView3 = contentView.findViewById(R.id.list_view_type3);
        ringListView3.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ringListView3.setExtensible(true);
        ringListView4 = contentView.findViewById(R.id.list_view_type4);
        ringListView4.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ringListView4.setExtensible(true);
        ringListView5 = contentView.findViewById(R.id.list_view_type5);
        ringListView5.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ringListView5.setExtensible(true);
        ringListView6 = contentView.findViewById(R.id.list_view_type6);
        ringListView6.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ringListView6.setExtensible(true);
        if (ThemeHelper.isScreenReaderOn(getContext())) {
            // With a screen reader on, each list container is marked
            // IMPORTANT_FOR_ACCESSIBILITY_NO. The framework still exposes its rows.
            ringListView1.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            ringListView2.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            ringListView3.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            ringListView4.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            ringListView5.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            ringListView6.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        // Each header's left title is set from a string resource and upper-cased in the device's
        // default locale, so the casing rules follow the user's language.
        ringHeader1 = contentView.findViewById(2131362396);
        ((HwTextView) ringHeader1.findViewById(com.hihonor.uikit.hwsubheader.R.id.hwsubheader_title_left)).setText(getString(2132017558).toUpperCase(Locale.getDefault()));
        ringHeader2 = contentView.findViewById(2131362229);
        ((HwTextView) ringHeader2.findViewById(com.hihonor.uikit.hwsubheader.R.id.hwsubheader_title_left)).setText(getString(2132017424).toUpperCase(Locale.getDefault()));
        ringHeader3 = contentView.findViewById(R.id.expansive);
        ((HwTextView) ringHeader3.findViewById(com.hihonor.uikit.hwsubheader.R.id.hwsubheader_title_left)).setText(getString(2132018068).toUpperCase(Locale.getDefault()));
        ringHeader4 = contentView.findViewById(R.id.selected);
        ((HwTextView) ringHeader4.findViewById(com.hihonor.uikit.hwsubheader.R.id.hwsubheader_title_left)).setText(getString(2132019614).toUpperCase(Locale.getDefault()));
        ringHeader5 = contentView.findViewById(R.id.part_layout_defined);
        ((HwTextView) ringHeader5.findViewById(com.hihonor.uikit.hwsubheader.R.id.hwsubheader_title_left)).setText(getString(2132018914).toUpperCase(Locale.getDefault()));
        ringHeader6 = contentView.findViewById(com.hihonor.uikit.hwsubtab.R.id.classic);
        ((HwTextView) ringHeader6.findViewById(com.hihonor.uikit.hwsubheader.R.id.hwsubheader_title_left)).setText(getString(2132017639).toUpperCase(Locale.getDefault()));
        // Each click listener is built with the adapter of the
        // same number, so a click is handled against that list's data.
        ringListView1.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        RingItemClickListener ringItemClickListener1 = new RingItemClickListener(ringAdapter1);
        ringListView1.setOnItemClickListener(ringItemClickListener1);
        ringListView2.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        RingItemClickListener ringItemClickListener2 = new RingItemClickListener(ringAdapter2);
        ringListView2.setOnItemClickListener(ringItemClickListener2);
        ringListView3.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        RingItemClickListener ringItemClickListener3 = new RingItemClickListener(ringAdapter3);
        ringListView3.setOnItemClickListener(ringItemClickListener3);
        ringListView4.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        RingItemClickListener ringItemClickListener4 = new RingItemClickListener(ringAdapter4);
        ringListView4.setOnItemClickListener(ringItemClickListener4);
        ringListView5.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        RingItemClickListener ringItemClickListener5 = new RingItemClickListener(ringAdapter5);
        ringListView5.setOnItemClickListener(ringItemClickListener5);
        ringListView6.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        RingItemClickListener ringItemClickListener6 = new RingItemClickListener(ringAdapter6);
        ringListView6.setOnItemClickListener(ringItemClickListener6);
        // Lists get their adapters only after the choice mode and click listeners are set, while
        // the ListViews are still detached and not yet drawn.
        ringListView1.setAdapter(ringAdapter1);
        ringListView2.setAdapter(ringAdapter2);
        ringListView3.setAdapter(ringAdapter3);
        ringListView5.setAdapter(ringAdapter5);
        ringListView4.setAdapter(ringAdapter4);
        ringListView6.setAdapter(ringAdapter6);
        return contentView;
    }
}
