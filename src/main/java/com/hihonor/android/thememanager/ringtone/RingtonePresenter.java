/*
 * Sets up and drives ringtone selection fragments, either one fragment or, when multi-SIM is
 * enabled, one per SIM card in a view pager under a sub-tab widget. initViews must run first: it
 * builds the single fragment or inflates the dual stub and creates or restores both card
 * fragments, each fed its own LinkInfo built by syncSelectInfo from the shared MediaRequestParams.
 * The fragments report back through fragmentCallback, which forwards to the SlotCallback with the
 * current slotId, or slot 0 on single-SIM. The pager adapter keeps slotId in step with the
 * selected tab or page, and bindViewData, setSelectLocalFile and setVibrator push later changes
 * into the matching fragment.
 */
package com.hihonor.android.thememanager.ringtone;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.dataupdate.R;
import com.hihonor.secure.android.common.intent.SafeIntent;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

import unnamed.LinkInfo;
import unnamed.MediaRequestParams;
import unnamed.LogUtil2;
import unnamed.SubTabFragmentPagerAdapter;
import unnamed.SubTabUtils;
import unnamed.ThemeConfigDao;
import unnamed.VibratorHelper;

public class RingtonePresenter {
    private static final String TAG = "LocalRingSelectViewManager";

    /**
     * Slot indexes 0 and 1; they also serve as the Bundle keys "0" and "1" for saved fragment
     * tags.
     */
    private static final int PAGER_1 = 0;

    private static final int PAGER_2 = 1;

    /**
     * Selected card, 0 or 1; written by SubTabPageAdapter and read when forwarding fragment events
     * and storing a picked file.
     */
    private int slotId = 0;

    private ViewPager viewPager;

    private HwSubTabWidget subTabWidget;

    private SubTabPageAdapter tabPagerAdapter;

    private FragmentActivity activity;

    /**
     * Set only on the single-SIM path of initViews; sim1Fragment and sim2Fragment are set only on
     * the multi-SIM path.
     */
    private LocalRingSelectFragment singleFragment = null;

    private LocalRingSelectFragment sim1Fragment = null;

    private LocalRingSelectFragment sim2Fragment = null;

    /**
     * Shared request data; setSelectLocalFile writes picked ring URIs into it, so LinkInfo copies
     * built afterwards include them.
     */
    private MediaRequestParams selectInfo;

    /**
     * Given to every fragment; on multi-SIM each event is tagged with slotId, the selected tab,
     * rather than with the sending fragment's own slot.
     */
    private LocalRingSelectFragment.RingSelectHost fragmentCallback = new LocalRingSelectFragment.RingSelectHost() {
        @Override
        public void selectLocalFile(int type) {
            if (callback != null) {
                if (ThemeHelper.IS_MULTI_SIM_ENABLED) {
                    callback.selectLocalFile(slotId, type);
                } else {
                    callback.selectLocalFile(PAGER_1, type);
                }
            }
        }

        @Override
        public void setRingtone(Uri uri) {
            if (ThemeHelper.IS_MULTI_SIM_ENABLED) {
                callback.setRingtone(slotId, uri);
            } else {
                callback.setRingtone(PAGER_1, uri);
            }
        }

        @Override
        public void setRingVibrationStatus(int status, boolean forced) {
            if (callback != null) {
                if (ThemeHelper.IS_MULTI_SIM_ENABLED) {
                    callback.setRingVibrationStatus(slotId, status, forced);
                } else {
                    callback.setRingVibrationStatus(PAGER_1, status, forced);
                }
            }
        }

        @Override
        public void setVibrator(String action, Uri uri) {
            if (ThemeHelper.IS_MULTI_SIM_ENABLED) {
                callback.setVib(slotId, action, uri);
            } else {
                callback.setVib(PAGER_1, action, uri);
            }
        }

        @Override
        public void doDualReload() {
            if (ThemeHelper.IS_MULTI_SIM_ENABLED) {
                sim1Fragment.doReload();
                sim2Fragment.doReload();
            } else {
                singleFragment.doReload();
            }
        }
    };

    private SlotCallback callback;

    public RingtonePresenter(FragmentActivity activity, SlotCallback callback, MediaRequestParams selectInfo) {
        this.activity = activity;
        this.callback = callback;
        this.selectInfo = selectInfo;
    }

    /**
     * Receives fragment events; index is the card slot, 0 or 1.
     */
    public interface SlotCallback {
        void selectLocalFile(int index, int type);

        void setRingtone(int index, Uri ringtoneUri);

        void setVib(int index, String vibAction, Uri uri);

        void setRingVibrationStatus(int index, int type, boolean forced);
    }

    /**
     * The adapter must exist before initSubTabs, which adds both tabs to it; the first tab is then
     * selected so card 1 starts active.
     */
    private void initDualView(View root, Bundle savedInstanceState) {
        if (root == null) {
            return;
        }
        viewPager = (ViewPager) root.findViewById(R.id.slot_pager);
        subTabWidget = (HwSubTabWidget) root.findViewById(R.id.select_card_tab_layout);
        if (ThemeConstants.IS_MAGIC_7) {
            subTabWidget.setBackgroundColor(root.getResources().getColor(R.color.magic_color_bg_cardview));
        }
        tabPagerAdapter = new SubTabPageAdapter(activity, viewPager, subTabWidget);
        initSubTabs(subTabWidget, savedInstanceState);
        subTabWidget.getSubTabAt(0).select();
        subTabWidget.setSubTabScrollingOffsets(0, 0f);
    }

    private void initSubTabs(HwSubTabWidget tabWidget, Bundle savedInstanceState) {
        // On a fresh start both fragments are new; after recreation they are looked up by the tags
        // saveFragmentTag stored under "0" and "1", and a new one is made when the tag finds
        // nothing or a fragment of another type.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (savedInstanceState == null) {
            // The OS7 subclass is used whenever IS_MAGIC_7 is set, here and in every fallback
            // below.
            sim1Fragment = ThemeConstants.IS_MAGIC_7 ? new LocalRingSelectFragmentOS7() : new LocalRingSelectFragment();
            sim2Fragment = ThemeConstants.IS_MAGIC_7 ? new LocalRingSelectFragmentOS7() : new LocalRingSelectFragment();
        } else {
            Fragment fragment0 = fragmentManager.findFragmentByTag(savedInstanceState.getString(String.valueOf(PAGER_1)));
            Fragment fragment1 = fragmentManager.findFragmentByTag(savedInstanceState.getString(String.valueOf(PAGER_2)));
            if (fragment0 != null && (fragment0 instanceof LocalRingSelectFragment)) {
                sim1Fragment = (LocalRingSelectFragment) fragment0;
            } else {
                sim1Fragment = ThemeConstants.IS_MAGIC_7 ? new LocalRingSelectFragmentOS7() : new LocalRingSelectFragment();
            }
            if (fragment1 != null && (fragment1 instanceof LocalRingSelectFragment)) {
                sim2Fragment = (LocalRingSelectFragment) fragment1;
            } else {
                sim2Fragment = ThemeConstants.IS_MAGIC_7 ? new LocalRingSelectFragmentOS7() : new LocalRingSelectFragment();
            }
        }
        // Each fragment gets its slot id and its own LinkInfo before it is added to the adapter.
        sim1Fragment.setFragmentSlotId(PAGER_1);
        LinkInfo linkInfo = syncSelectInfo(selectInfo, PAGER_1);
        sim1Fragment.setRingSeletData(fragmentCallback, linkInfo);

        sim2Fragment.setFragmentSlotId(PAGER_2);
        LinkInfo linkInfo1 = syncSelectInfo(selectInfo, PAGER_2);
        sim2Fragment.setRingSeletData(fragmentCallback, linkInfo1);

        // PAGER_2 is 1, so the first tab's label is formatted with 1 and the second with the
        // literal 2.
        HwSubTab sim1Tab = tabWidget.newSubTab(activity.getResources().getString(R.string.sim_card, PAGER_2));
        SubTabUtils.safeSetSubTabId(sim1Tab, R.id.pager1);
        tabPagerAdapter.addSubTab(sim1Tab, sim1Fragment, null, true);

        HwSubTab sim2Tab = tabWidget.newSubTab(activity.getResources().getString(R.string.sim_card, 2));
        SubTabUtils.safeSetSubTabId(sim2Tab, R.id.pager2);
        tabPagerAdapter.addSubTab(sim2Tab, sim2Fragment, null, false);
    }

    /**
     * Reacts only when params.setType is 101 or 102; params only selects the branch, while the
     * data comes from the stored selectInfo. Type 101 passes each card's phone vibrator (label for
     * card 1, description for card 2), 102 its message vibrator (summary or author). Fragments not
     * yet created are skipped, and null params does nothing.
     */
    public void bindViewData(MediaRequestParams params) {
        MediaRequestParams temInfo = selectInfo;
        if (params != null && params.setType == 101) {
            if (ThemeHelper.IS_MULTI_SIM_ENABLED) {
                if (sim1Fragment != null) {
                    LinkInfo linkInfo0 = syncSelectInfo(temInfo, PAGER_1);
                    sim1Fragment.refreshSelectData(linkInfo0, linkInfo0.label, PAGER_1);
                }
                if (sim2Fragment != null) {
                    LinkInfo linkInfo1 = syncSelectInfo(temInfo, PAGER_2);
                    sim2Fragment.refreshSelectData(linkInfo1, linkInfo1.description, PAGER_2);
                }
            } else {
                if (singleFragment != null) {
                    LinkInfo linkInfo0 = syncSelectInfo(temInfo, PAGER_1);
                    singleFragment.refreshSelectData(linkInfo0, linkInfo0.label, PAGER_1);
                }
            }
        }
        if (params != null && params.setType == 102) {
            if (ThemeHelper.IS_MULTI_SIM_ENABLED) {
                if (sim1Fragment != null) {
                    LinkInfo linkInfo0 = syncSelectInfo(temInfo, PAGER_1);
                    sim1Fragment.refreshSelectData(linkInfo0, linkInfo0.summary, PAGER_1);
                }
                if (sim2Fragment != null) {
                    LinkInfo linkInfo1 = syncSelectInfo(temInfo, PAGER_2);
                    sim2Fragment.refreshSelectData(linkInfo1, linkInfo1.author, PAGER_2);
                }
            } else {
                if (singleFragment != null) {
                    LinkInfo linkInfo0 = syncSelectInfo(temInfo, PAGER_1);
                    singleFragment.refreshSelectData(linkInfo0, linkInfo0.summary, PAGER_1);
                }
            }
        }
    }

    /**
     * Stores the URI in the selected card's field of selectInfo before telling the fragment, so
     * later syncSelectInfo copies keep the choice; single-SIM always uses card 1. A null URI is
     * ignored.
     */
    public void setSelectLocalFile(Uri uri) {
        if (uri == null) {
            return;
        }
        if (ThemeHelper.IS_MULTI_SIM_ENABLED) {
            if (slotId == PAGER_1) {
                selectInfo.card1RingUri = uri;
                sim1Fragment.setSelectFile(uri);
            } else {
                selectInfo.card2RingUri = uri;
                sim2Fragment.setSelectFile(uri);
            }
        } else {
            selectInfo.card1RingUri = uri;
            singleFragment.setSelectFile(uri);
        }
    }

    /**
     * The card comes from the intent's "sim_card" extra, not from slotId: only the two card-1
     * values go to the first fragment, and any other value, a missing extra included, goes to the
     * second. A null intent is ignored.
     */
    public void setVibrator(int status, Intent intent) {
        if (intent == null) {
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        String slotString = safeIntent.getStringExtra("sim_card");
        if (ThemeHelper.IS_MULTI_SIM_ENABLED) {
            if (!"phone_vibrator_card1".equals(slotString) && !"message_vibrator_card1".equals(slotString)) {
                sim2Fragment.setVibrator(status);
            } else {
                sim1Fragment.setVibrator(status);
            }
        } else {
            singleFragment.setVibrator(status);
        }
    }

    /**
     * In RTL layouts the pager is rotated 180 degrees and each page rotated 180 degrees again by
     * RotatePageTransformer, so the page content stays upright while the paging direction is
     * mirrored. Nothing happens before the dual view exists or on single-SIM.
     */
    public void setViewPagerRtlWhenRtl() {
        if (viewPager == null) {
            return;
        }
        if (ThemeConfigDao.isRtlLayout()) {
            viewPager.setRotation((float) 180);
            viewPager.setPageTransformer(false, new RotatePageTransformer());
        }
    }

    /**
     * On multi-SIM the stub is inflated once; a later call no longer finds the stub and does
     * nothing. On single-SIM a new fragment is built on every call and replaces the container's
     * content under the tag "fragment_tag_single".
     */
    public void initViews(View baseRootView, Bundle savedInstanceState) {
        if (baseRootView == null) {
            LogUtil2.error(TAG, "initViews parames error.");
            return;
        }
        if (ThemeHelper.IS_MULTI_SIM_ENABLED) {
            ViewStub dualStub = (ViewStub) baseRootView.findViewById(R.id.dual_select_tab_view);
            if (dualStub != null) {
                View root = dualStub.inflate();
                initDualView(root, savedInstanceState);
            }
        } else {
            FragmentManager fm = activity.getSupportFragmentManager();
            if (fm == null) {
                return;
            }
            LinkInfo linkInfo = syncSelectInfo(selectInfo, PAGER_1);
            singleFragment = ThemeConstants.IS_MAGIC_7 ? new LocalRingSelectFragmentOS7() : new LocalRingSelectFragment();
            singleFragment.setFragmentSlotId(PAGER_1);
            singleFragment.setRingSeletData(fragmentCallback, linkInfo);
            // The commit is asynchronous, so the fragment is attached later, but its slot and data
            // are already set above.
            fm.beginTransaction().replace(R.id.single_select_tab_view, singleFragment, "fragment_tag_single").commit();
        }
    }

    /**
     * Keeps slotId and the VibratorHelper page index in step whether the user taps a tab or swipes
     * the pager.
     */
    private final class SubTabPageAdapter extends SubTabFragmentPagerAdapter {
        SubTabPageAdapter(FragmentActivity activity, ViewPager pager, HwSubTabWidget tabWidget) {
            super(activity, pager, tabWidget);
        }

        @Override
        public void onSubTabSelected(@NonNull HwSubTab tab, FragmentTransaction ft) {
            int position = tab.getPosition();
            // slotId is set before the pager moves and before the superclass handles the tab.
            slotId = position;
            viewPager.setCurrentItem(slotId);
            VibratorHelper.setPageIndex(slotId);
            super.onSubTabSelected(tab, ft);
        }

        @Override
        public void onPageSelected(int position) {
            // Stops preview playback in both card fragments on every page change, so a ringtone
            // started on one card does not keep playing on the other.
            sim1Fragment.stopAnyPlayingRingtone();
            sim2Fragment.stopAnyPlayingRingtone();
            // slotId is read from the pager's current item here rather than from position.
            slotId = viewPager.getCurrentItem();
            VibratorHelper.setPageIndex(slotId);
            super.onPageSelected(position);
        }
    }

    /**
     * Builds a new LinkInfo for one slot by copying the shared fields and then overriding the
     * per-card ones. Any index other than PAGER_2 is treated as the first card. A null source
     * gives an empty LinkInfo. For example, PAGER_2 with set type 102 gets sub category "1" and
     * card 2's message vibrator, and PAGER_1 with 101 gets ring type 1 and card 1's phone vibrator.
     */
    private LinkInfo syncSelectInfo(MediaRequestParams selectInfo, int index) {
        LinkInfo syncSelectInfo = new LinkInfo();
        if (selectInfo == null) {
            return syncSelectInfo;
        }
        // LocalRingSelectFragment reads the slot's LinkInfo under these names: position is the set
        // type (101 phone, 102 message), cacheSize the ring type, title the sub category, mimeType
        // the default string, isLocal include-DRM, isVisible/isPlaying whether the follow extras
        // were given and isEnabled/isLoaded their values, isMuted custom message vibration with
        // isDirty/thumbnailUri (received) and isReady/posterUri (sent); per card isCached its
        // vibration switch and uri its ring; label/description the phone and summary/author the
        // message vibrator of card 1/card 2.
        syncSelectInfo.title = selectInfo.appSubCategory;
        syncSelectInfo.mimeType = selectInfo.defaultString;
        syncSelectInfo.isVisible = selectInfo.hasFollowNotification;
        syncSelectInfo.isPlaying = selectInfo.hasFollowRingtone;
        syncSelectInfo.isEnabled = selectInfo.followNotification;
        syncSelectInfo.cacheSize = selectInfo.ringType;
        syncSelectInfo.isLoaded = selectInfo.followRingtone;
        syncSelectInfo.isLocal = selectInfo.includeDrm;
        syncSelectInfo.position = selectInfo.setType;
        syncSelectInfo.isMuted = selectInfo.customVibrationSupported;
        syncSelectInfo.isDirty = selectInfo.receivedVibrationEnabled;
        syncSelectInfo.thumbnailUri = selectInfo.receivedVibrationPath;
        syncSelectInfo.isReady = selectInfo.sentVibrationEnabled;
        syncSelectInfo.posterUri = selectInfo.sentVibrationPath;
        if (index == PAGER_2) {
            syncSelectInfo.isCached = selectInfo.card2VibrationEnabled;
            syncSelectInfo.uri = selectInfo.card2RingUri;
            if (syncSelectInfo.position == 101) {
                // Only for set type 101 is the copied ringType replaced: card 2 gets
                // LocalRingFragment.TYPE_RINGTONE2 and card 1 the value 1.
                syncSelectInfo.cacheSize = LocalRingFragment.TYPE_RINGTONE2;
                syncSelectInfo.description = selectInfo.phoneVibratorCard2;
            }
            if (syncSelectInfo.position == 102) {
                syncSelectInfo.title = "1";
                syncSelectInfo.author = selectInfo.messageVibratorCard2;
            }
        } else {
            syncSelectInfo.isCached = selectInfo.card1VibrationEnabled;
            syncSelectInfo.uri = selectInfo.card1RingUri;
            if (syncSelectInfo.position == 101) {
                syncSelectInfo.cacheSize = 1;
                syncSelectInfo.label = selectInfo.phoneVibratorCard1;
            }
            if (syncSelectInfo.position == 102) {
                syncSelectInfo.title = "0";
                syncSelectInfo.summary = selectInfo.messageVibratorCard1;
            }
        }
        return syncSelectInfo;
    }

    /**
     * Keys "0" and "1" match the lookups in initSubTabs; single-SIM stores nothing. Both card
     * fragments and outState must be non-null on multi-SIM.
     */
    public void saveFragmentTag(Bundle outState) {
        if (ThemeHelper.IS_MULTI_SIM_ENABLED) {
            outState.putString(String.valueOf(PAGER_1), sim1Fragment.getTag());
            outState.putString(String.valueOf(PAGER_2), sim2Fragment.getTag());
        }
    }

    /**
     * Drops the activity reference; after this, initViews and initSubTabs, which read activity,
     * must not be called.
     */
    public void releaseContext() {
        activity = null;
    }
}
