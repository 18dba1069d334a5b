/*
 * Finds the binding object for an inflated view, and finds the layout a tag string belongs to.
 * getDataBinder turns the R.layout value into a dense code through layoutCodes and requires a view
 * tag. It then sends the code to one of five internalGetViewDataBinding helpers, chosen by blocks
 * of 50 codes, where the tag selects among the layout's folder variants. getLayoutId does the
 * reverse through LayoutIdMap, and convertBrIdToString reads BrIdNames. Each table is filled once
 * in a static initializer, so adding a layout means changing layoutCodes, the right helper's
 * switch and LayoutIdMap together.
 */
package com.hihonor.android.thememanager;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AboutThemeMainLayoutBindingImpl;
import unnamed.AcGoldCoinJoinH5Binding2;
import unnamed.AcGoldCoinObtainRecordsBinding2;
import unnamed.AcHotpageBinding2;
import unnamed.AcNotificationBindingImpl;
import unnamed.AcPersonalBinding2;
import unnamed.ActivityAiCloudShareBinding;
import unnamed.ActivityAiProductDetailBinding;
import unnamed.ActivityAiRecommendResTabListBinding2;
import unnamed.ActivityAimoduleAggregationBinding2;
import unnamed.ActivityAlarmInfoBinding2;
import unnamed.ActivityBillDetailBinding2;
import unnamed.ActivityCustomIconsBindingImpl;
import unnamed.ActivityDemo1Binding2;
import unnamed.ActivityDesignerMainBinding2;
import unnamed.ActivityExpandBusinessBinding2;
import unnamed.ActivityThemeBrowseHistoryBindingImpl;
import unnamed.ActivityTransparentPatternBinding;
import unnamed.ActivityTrialHistoryBinding;
import unnamed.ActivityWebviewBinding;
import unnamed.AdBannerBinding;
import unnamed.AdCardWallpaperViewBindingImpl;
import unnamed.AdSingleCardBinding;
import unnamed.AiAggregationFragmentBinding2;
import unnamed.AiAggregationListItemBindingImpl;
import unnamed.AiCloudTourThemeCreateBindingImpl;
import unnamed.AiCloudTourThemeDetailBindingImpl;
import unnamed.AppGoogleNativeAdCardViewBinding2;
import unnamed.AppLayoutCpadContentBinding2;
import unnamed.AppLayoutNativeadContentBinding2;
import unnamed.AppLayoutSpriteOnTipBinding2;
import unnamed.AppSpriteBottomDialogBindingImpl;
import unnamed.AuditThemePreviewLayoutBindingImpl;
import unnamed.BannerViewBindingImpl;
import unnamed.BaseLayoutEmptyBindingImpl;
import unnamed.BaseRecommendBindingImpl;
import unnamed.BottomFloatingLayoutNewBinding2;
import unnamed.BottomVipRenewalBinding;
import unnamed.ClassicBtnBindingImpl;
import unnamed.CloseRenewalLayoutBindingImpl;
import unnamed.CombinedCategoryRankBinding;
import unnamed.CombinedCategoryRankBindingImpl;
import unnamed.CouponBindingImpl;
import unnamed.CouponTabBindingImpl;
import unnamed.DesignerProviderBindingImpl;
import unnamed.DetailProgressBindingImpl;
import unnamed.DetailsTopPopupLayoutBindingImpl;
import unnamed.DetailsTopUpdateItemBindingImpl;
import unnamed.DialogFeedbackBinding2;
import unnamed.DialogPayResRemindBinding2;
import unnamed.DialogRedeemBindingImpl;
import unnamed.DialogRedeemTipsBinding;
import unnamed.DialogRemindWatchAdBindingImpl;
import unnamed.DiyListLayoutBindingImpl;
import unnamed.DiyResListBindingImpl;
import unnamed.ExceptionLogger2;
import unnamed.FloatingLayoutBinding;
import unnamed.FmNetErrorBindingImpl;
import unnamed.FmOfficialPresetBinding2;
import unnamed.FmRankRootBindingImpl;
import unnamed.FmRecommendBinding2;
import unnamed.FmRecommendControlBinding2;
import unnamed.FmRetryBinding2;
import unnamed.FmVipCenterBindingImpl;
import unnamed.FmVipcenterBinding2;
import unnamed.FmVipcenterBindingImpl;
import unnamed.FontItemBindingImpl;
import unnamed.FontMultiTabBinding;
import unnamed.FontPreviewLayoutBinding2;
import unnamed.FontPreviewLayoutBindingImpl;
import unnamed.FontRecommendBinding;
import unnamed.FooterGoldCoinAdBindingImpl;
import unnamed.FooterNoMoreBinding;
import unnamed.FragmentBottomRecommendFlowBinding;
import unnamed.FragmentCustomIconsBindingImpl;
import unnamed.FragmentDemo1CustomBinding2;
import unnamed.FragmentDesignerBindingImpl;
import unnamed.FragmentIconRecommendBindingImpl;
import unnamed.FragmentNewWallpaperRecommendTabBindingImpl;
import unnamed.FragmentRecommendBottomBinding2;
import unnamed.FragmentRecommendBottomFlowBindingImpl;
import unnamed.FragmentSynthesisBinding2;
import unnamed.GoldCoinAdBindingImpl;
import unnamed.GoldCoinAdBindingImpl2;
import unnamed.GoldCoinAdH5BottomSheetBinding2;
import unnamed.GoldCoinLightH5BindingImpl;
import unnamed.GridItemBindingImpl;
import unnamed.GridItemBindingImpl2;
import unnamed.HeaderDdmenuBindingImpl;
import unnamed.HeaderSummaryBindingImpl;
import unnamed.HnCapsuleViewBinding2;
import unnamed.HnCapsuleViewStubBinding2;
import unnamed.HnSnackbarContentViewBinding2;
import unnamed.IconItemBindingImpl;
import unnamed.IconMultiTabBindingImpl;
import unnamed.IncentiveCommonDialogBindingImpl;
import unnamed.IncentiveDownloadBindingImpl;
import unnamed.IncentiveGamesBinding2;
import unnamed.IncentiveGetSuccessBinding2;
import unnamed.IncentiveMeidouBinding2;
import unnamed.IncentivePlatformDialogBinding;
import unnamed.ItemBillBindingImpl;
import unnamed.ItemCustomIconsBinding2;
import unnamed.ItemDateHeaderBinding2;
import unnamed.ItemMagazineTabAdListBindingImpl;
import unnamed.ItemTrialHistoryContentBinding2;
import unnamed.ItemTrialHistoryContentFoldLandBinding;
import unnamed.ItemVideoRingtoneViewBindingImpl;
import unnamed.KindDispatcher;
import unnamed.LabelTabBindingImpl;
import unnamed.LandingPageBindingImpl;
import unnamed.LandingPageBindingImpl2;
import unnamed.LayoutLoadResEmptyBinding;
import unnamed.LayoutMineItemCardViewBinding2;
import unnamed.LayoutMineNotVipCardBinding;
import unnamed.LayoutMineVipCard1NotVipBinding2;
import unnamed.LayoutMineVipCard3SingleNoSaveBinding2;
import unnamed.LayoutMineVipCard4ContinueWithSaveBinding2;
import unnamed.LayoutMineVipCard8BindingImpl;
import unnamed.LayoutMineVipCard9ExpiredNoSaveBinding2;
import unnamed.LayoutMineVipCardBinding;
import unnamed.LayoutTemplateDetailBindingImpl;
import unnamed.ListFragmentBindingImpl;
import unnamed.ListSingleTextNewMsgBinding;
import unnamed.ListTrialProgressbarViewBinding2;
import unnamed.LoadingLayoutBindingImpl;
import unnamed.LoadingRetryBinding;
import unnamed.LocalGridItemBinding;
import unnamed.LocalPreviewBinding;
import unnamed.LocalPreviewLayoutQBinding2;
import unnamed.LocalThemeFragmentBindingImpl;
import unnamed.LocalThemeFragmentBindingImpl2;
import unnamed.LocalThemeSettingsBindingImpl;
import unnamed.LwpGridItemBindingImpl;
import unnamed.LwpGridItemBindingImpl2;
import unnamed.LwpGridItemFlodLandBinding;
import unnamed.MagazineDetailBindingImpl;
import unnamed.MagazineTabBindingImpl;
import unnamed.MagazineTabListViewBinding;
import unnamed.MagicBabyItemBindingImpl;
import unnamed.MagicBabyPreviewBottomSheetBindingImpl;
import unnamed.MineUserInfoBindingImpl;
import unnamed.MineVipBadgeBindingImpl;
import unnamed.MineVipCard2SingleWithSaveBindingImpl;
import unnamed.MineVipCard6Binding;
import unnamed.MineVipCardBindingImpl;
import unnamed.MineVipCardContinueBindingImpl;
import unnamed.MtGraphicTrialBindingImpl;
import unnamed.MyCreationListFragmentBindingImpl;
import unnamed.MyDownloadFragmentBindingImpl;
import unnamed.MyDownloadListFragmentBindingImpl;
import unnamed.MyFavoriteBindingImpl;
import unnamed.MyPayedListFragmentBindingImpl;
import unnamed.NativeAdBannerBinding;
import unnamed.NativeAdCardWallpaperBinding;
import unnamed.NetBindingImpl;
import unnamed.NewResListFragmentBinding2;
import unnamed.NewSortFragmentLayoutBinding2;
import unnamed.NewSortSingleItemBinding;
import unnamed.NewThemeMultiTabBindingImpl;
import unnamed.NewThemeRecommendTabBindingImpl;
import unnamed.NoNetworkStateBindingImpl;
import unnamed.OfficialThemeBindingImpl;
import unnamed.OfficialWallpaperActivityBinding;
import unnamed.OfficialWallpaperItemBinding;
import unnamed.OnlineFontPreviewBottomSheetBindingImpl;
import unnamed.OnlineListItemBindingImpl;
import unnamed.OnlineListItemBindingImpl2;
import unnamed.OnlineListItemBindingImpl3;
import unnamed.OnlineListItemBindingImpl4;
import unnamed.OnlineListItemBindingImpl5;
import unnamed.OnlineListItemFlodLandBinding;
import unnamed.OnlineWallpaperPreviewLayoutBinding;
import unnamed.OpenVipRecordLayoutBinding2;
import unnamed.OpenVipRedeemLayoutBinding2;
import unnamed.OverallRetentionBindingImpl;
import unnamed.OverseaSingleAdCardBindingImpl;
import unnamed.PageBindingImpl;
import unnamed.PreviewImageBinding2;
import unnamed.PreviewImageItemBindingImpl;
import unnamed.PreviewImageItemBindingImpl2;
import unnamed.PreviewImageNewStyleBindingImpl;
import unnamed.PreviewImageSubRankingBinding2;
import unnamed.PreviewInfoQBinding2;
import unnamed.PrivacyStatementLayoutBinding2;
import unnamed.PrivacyStatementLayoutEurBinding2;
import unnamed.ProgressbarViewNewBindingImpl;
import unnamed.RankControlBindingImpl;
import unnamed.RankFragmentBinding;
import unnamed.RankingResListBindingImpl;
import unnamed.RecommendBindingImpl;
import unnamed.RecommendRankViewBindingImpl;
import unnamed.RecommendRootBindingImpl;
import unnamed.ReslistProviderBinding;
import unnamed.ResourceDisplayBindingImpl;
import unnamed.RingtoneSettingsSheetBinding;
import unnamed.SearchProposalBindingImpl;
import unnamed.SearchSlotBindingImpl;
import unnamed.SearchSlotLeftDataBinding;
import unnamed.SearchviewBinding2;
import unnamed.SecondPubBindingImpl;
import unnamed.SelectPicForDiyIconBindingImpl;
import unnamed.SellPointLabelLayoutBinding2;
import unnamed.SettingRecommendBindingImpl;
import unnamed.ShareBottomSheetBindingImpl;
import unnamed.SideTabRankFragmentBinding;
import unnamed.SingleButtonBinding;
import unnamed.SortFragmentLayoutBinding2;
import unnamed.SortFragmentLayoutLandBinding;
import unnamed.SortSingleItemBinding2;
import unnamed.SortTabBarBinding;
import unnamed.SubRankingBaseLayoutPortBinding2;
import unnamed.SubRankingBaseLayoutPortBindingImpl;
import unnamed.SubRankingOnlineListItemBindingImpl;
import unnamed.SubRankingOnlineListItemFoldLandBindingImpl;
import unnamed.SubRankingOnlineListItemLandBinding;
import unnamed.SubRankingResListFragmentBinding2;
import unnamed.SubtabLayoutBindingImpl;
import unnamed.SubtabLayoutBindingImpl2;
import unnamed.SystemSettingThemeBindingImpl;
import unnamed.SystemSettingThemeDemoBindingImpl;
import unnamed.TabBindingImpl;
import unnamed.ThemeBlurBottomContainerBindingImpl;
import unnamed.ThemeBlurBottomContainerBindingImpl2;
import unnamed.ThemeBlurFragmentBinding;
import unnamed.ThemeCouponActivityBinding;
import unnamed.ThemeGraphicBindingImpl;
import unnamed.ThemeMainBindingImpl;
import unnamed.ThemeWidgetDetailPopWindowBindingImpl;
import unnamed.TimeLimitedIncentiveBottomSheetBinding;
import unnamed.TimeLimitedIncentiveSkeletonBinding2;
import unnamed.TimeLimitedIncentiveSlidingLayoutBinding2;
import unnamed.ToolbarLayoutBindingImpl;
import unnamed.ToolbarLayoutBindingImpl2;
import unnamed.ToolbarLayoutLandBinding;
import unnamed.ToolbarLayoutPortBinding2;
import unnamed.ToolbarLayoutPortXxhdpiBinding;
import unnamed.TopFavMenuBindingImpl;
import unnamed.TopMoreLayoutBindingImpl;
import unnamed.TopSettingLayoutBinding;
import unnamed.TopWidgetMenuBinding;
import unnamed.TrialHistoryContentBinding;
import unnamed.UpdateBindingImpl;
import unnamed.VSubtabLayoutBinding2;
import unnamed.VSubtabLayoutNewBinding2;
import unnamed.ViewLoadDataStatusBinding2;
import unnamed.ViewPreviewCyberTourBindingImpl;
import unnamed.ViewPreviewImageBindingImpl;
import unnamed.ViewPreviewVideoBindingImpl;
import unnamed.VipAboutLayoutBinding2;
import unnamed.VipPackagesOpenBindingImpl;
import unnamed.VipPackagesOpenBindingImpl2;
import unnamed.VipPackagesOpenBindingImpl3;
import unnamed.VipResEmptyBindingImpl;
import unnamed.WallpaperGridItemBindingImpl;
import unnamed.WallpaperGridItemBindingImpl2;
import unnamed.WallpaperGridItemFlodLandBindingImpl;
import unnamed.WallpaperIncentiveBottomSheetBinding;
import unnamed.WallpaperMultiTabBindingImpl;
import unnamed.WatchVideoBindingImpl;
import unnamed.WebFragmentBinding;
import unnamed.WidgetBannerBindingImpl;
import unnamed.WidgetChooseDetailBinding;

/**
 * The four public methods override DataBinderMapper, and the class keeps no per-instance fields,
 * so every instance answers the same way. Each lookup only reads a static table, and each table is
 * written only inside its own static initializer. Because of that, nothing a caller does through
 * these methods can change a later answer. Lookups can run in any order and any number of times
 * after class loading without affecting one another.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps each R.layout value to a dense code from 1 to 236, and that code, not the R.layout
     * value, picks the helper method and the switch case. A missing key reads back as 0 from
     * SparseIntArray.get, and getDataBinder treats 0 as not one of this class's layouts. The
     * initial capacity of 236 equals the number of puts below, so the arrays never grow while the
     * table is filled. Codes must stay unique and contiguous, because getDataBinder assumes code n
     * is handled by helper (n - 1) / 50.
     */
    private static final SparseIntArray layoutCodes = new SparseIntArray(236);

    static {
        // Codes follow the alphabetical order of the layout names as listed and start at 1, which
        // leaves 0 to mean absent. Inserting a layout in the middle would shift every later code,
        // so every later case label, and possibly the helper that holds it, would have to move
        // too. Appending after 236 avoids that. Each layout takes one code even when it has
        // several folder variants, because the view tag tells the variants apart later and this
        // table never sees folder names.
        layoutCodes.put(R.layout.about_theme_main_layout, 1);
        // ac_coupon gets code 2 like any other layout, but case 2 accepts only a tag from the
        // layout-v30 folder. Neither the switch nor LayoutIdMap lists a plain layout/ac_coupon_0
        // tag. A view of this layout inflated from a default folder would therefore reach the
        // exception in case 2, not a binding.
        layoutCodes.put(R.layout.ac_coupon, 2);
        layoutCodes.put(R.layout.ac_gold_coin_ad, 3);
        layoutCodes.put(R.layout.ac_gold_coin_join_h5, 4);
        layoutCodes.put(R.layout.ac_gold_coin_light_h5, 5);
        layoutCodes.put(R.layout.ac_gold_coin_obtain_records, 6);
        layoutCodes.put(R.layout.ac_hotpage, 7);
        layoutCodes.put(R.layout.ac_notification, 8);
        layoutCodes.put(R.layout.ac_page, 9);
        layoutCodes.put(R.layout.ac_personal, 10);
        layoutCodes.put(R.layout.activity_ai_cloud_share, 11);
        layoutCodes.put(R.layout.activity_ai_cloud_tour_theme_create, 12);
        layoutCodes.put(R.layout.activity_ai_cloud_tour_theme_detail, 13);
        layoutCodes.put(R.layout.activity_ai_product_detail, 14);
        layoutCodes.put(R.layout.activity_ai_recommend_res_tab_list, 15);
        layoutCodes.put(R.layout.activity_aimodule_aggregation, 16);
        layoutCodes.put(R.layout.activity_alarm_info, 17);
        layoutCodes.put(R.layout.activity_bill_detail, 18);
        layoutCodes.put(R.layout.activity_custom_icons, 19);
        layoutCodes.put(R.layout.activity_demo1, 20);
        layoutCodes.put(R.layout.activity_designer_main, 21);
        layoutCodes.put(R.layout.activity_expand_business, 22);
        // activity_landing_page has a landscape and a default variant, yet it takes the single
        // code 23. Both variants reach case 23 of the first helper, where the tag chooses between
        // LandingPageBindingImpl2 and LandingPageBindingImpl.
        layoutCodes.put(R.layout.activity_landing_page, 23);
        layoutCodes.put(R.layout.activity_magazine_detail, 24);
        layoutCodes.put(R.layout.activity_magazine_tab_list, 25);
        layoutCodes.put(R.layout.activity_official_theme, 26);
        layoutCodes.put(R.layout.activity_official_wallpaper, 27);
        layoutCodes.put(R.layout.activity_overall_retention, 28);
        layoutCodes.put(R.layout.activity_second_pub, 29);
        layoutCodes.put(R.layout.activity_select_pic_for_diy_icon, 30);
        // The binding class for a code is not always named after its layout:
        // activity_settings_fragment, code 31, is bound by SettingRecommendBindingImpl. When
        // changing a code, go by the class constructed in its case, not by the name.
        layoutCodes.put(R.layout.activity_settings_fragment, 31);
        layoutCodes.put(R.layout.activity_system_setting_theme, 32);
        layoutCodes.put(R.layout.activity_system_setting_theme_demo, 33);
        layoutCodes.put(R.layout.activity_theme_browse_history, 34);
        layoutCodes.put(R.layout.activity_transparent_pattern, 35);
        layoutCodes.put(R.layout.activity_trial_history, 36);
        layoutCodes.put(R.layout.activity_webview, 37);
        layoutCodes.put(R.layout.activity_widget_choose_detail, 38);
        layoutCodes.put(R.layout.ai_aggregation_fragment, 39);
        layoutCodes.put(R.layout.ai_aggregation_list_item, 40);
        layoutCodes.put(R.layout.app_activity_label_tab, 41);
        layoutCodes.put(R.layout.app_ad_single_card_view, 42);
        layoutCodes.put(R.layout.app_google_native_ad_banner_view, 43);
        layoutCodes.put(R.layout.app_google_native_ad_card_view, 44);
        layoutCodes.put(R.layout.app_google_native_ad_card_wallpaperview, 45);
        layoutCodes.put(R.layout.app_layout_cpad_content, 46);
        layoutCodes.put(R.layout.app_layout_nativead_content, 47);
        layoutCodes.put(R.layout.app_layout_sprite_on_tip, 48);
        layoutCodes.put(R.layout.app_oversea_cp_ad_card_wallpaperview, 49);
        // Code 50 is the last code of block 0, since (50 - 1) / 50 = 0. It is therefore served by
        // internalGetViewDataBinding0 together with codes 1 to 49.
        layoutCodes.put(R.layout.app_oversea_cpad_banner_view, 50);
        // Code 51 opens block 1: (51 - 1) / 50 = 1, so internalGetViewDataBinding1 serves it. A
        // code moved across the line between 50 and 51 would also need its case moved to the other
        // helper, or getDataBinder would send it to a switch with no matching case.
        layoutCodes.put(R.layout.app_oversea_single_ad_card_view, 51);
        layoutCodes.put(R.layout.app_sprite_bottom_dialog, 52);
        layoutCodes.put(R.layout.audit_theme_preview_layout, 53);
        layoutCodes.put(R.layout.base_layout_empty, 54);
        layoutCodes.put(R.layout.base_layout_loading, 55);
        layoutCodes.put(R.layout.bottom_floating_layout, 56);
        layoutCodes.put(R.layout.bottom_floating_layout_new, 57);
        layoutCodes.put(R.layout.bottom_sheet_ringtone_settings, 58);
        layoutCodes.put(R.layout.bottom_sheet_share, 59);
        layoutCodes.put(R.layout.classic_btn, 60);
        layoutCodes.put(R.layout.close_renewal_layout, 61);
        layoutCodes.put(R.layout.designer_provider, 62);
        layoutCodes.put(R.layout.details_top_popup_layout, 63);
        layoutCodes.put(R.layout.details_top_update_item, 64);
        layoutCodes.put(R.layout.dialog_feedback, 65);
        layoutCodes.put(R.layout.dialog_pay_res_remind, 66);
        layoutCodes.put(R.layout.dialog_redeem, 67);
        layoutCodes.put(R.layout.dialog_redeem_tips, 68);
        layoutCodes.put(R.layout.dialog_remind_watch_ad, 69);
        layoutCodes.put(R.layout.diy_list_layout, 70);
        layoutCodes.put(R.layout.diy_res_list_layout, 71);
        layoutCodes.put(R.layout.diy_theme_main, 72);
        layoutCodes.put(R.layout.fm_coupon, 73);
        layoutCodes.put(R.layout.fm_coupon_tab, 74);
        layoutCodes.put(R.layout.fm_my_favorite, 75);
        layoutCodes.put(R.layout.fm_net, 76);
        layoutCodes.put(R.layout.fm_net_error, 77);
        layoutCodes.put(R.layout.fm_official_preset, 78);
        layoutCodes.put(R.layout.fm_rank, 79);
        layoutCodes.put(R.layout.fm_rank_control, 80);
        layoutCodes.put(R.layout.fm_rank_root, 81);
        layoutCodes.put(R.layout.fm_recommend, 82);
        layoutCodes.put(R.layout.fm_recommend_control, 83);
        layoutCodes.put(R.layout.fm_recommend_root, 84);
        layoutCodes.put(R.layout.fm_resource_display, 85);
        layoutCodes.put(R.layout.fm_retry, 86);
        layoutCodes.put(R.layout.fm_vipcenter, 87);
        layoutCodes.put(R.layout.fm_web, 88);
        layoutCodes.put(R.layout.font_item, 89);
        layoutCodes.put(R.layout.font_preview_layout, 90);
        layoutCodes.put(R.layout.footer_gold_coin_ad, 91);
        layoutCodes.put(R.layout.footer_no_more, 92);
        layoutCodes.put(R.layout.fragment_base_recommend, 93);
        layoutCodes.put(R.layout.fragment_bottom_recommend_flow, 94);
        layoutCodes.put(R.layout.fragment_combined_category_rank, 95);
        layoutCodes.put(R.layout.fragment_custom_icons, 96);
        layoutCodes.put(R.layout.fragment_demo1_custom, 97);
        layoutCodes.put(R.layout.fragment_designer, 98);
        layoutCodes.put(R.layout.fragment_font_multi_tab, 99);
        // Code 100 is the last code of block 1, because (100 - 1) / 50 = 1. The next line, code
        // 101, gives 100 / 50 = 2 and is the first code handled by internalGetViewDataBinding2.
        layoutCodes.put(R.layout.fragment_font_recommend, 100);
        layoutCodes.put(R.layout.fragment_icon_multi_tab, 101);
        layoutCodes.put(R.layout.fragment_icon_recommend, 102);
        layoutCodes.put(R.layout.fragment_magazine_tab, 103);
        layoutCodes.put(R.layout.fragment_new_rank_tab, 104);
        layoutCodes.put(R.layout.fragment_new_theme_multi_tab, 105);
        layoutCodes.put(R.layout.fragment_new_theme_recommend_tab, 106);
        layoutCodes.put(R.layout.fragment_new_wallpaper_multi_tab, 107);
        layoutCodes.put(R.layout.fragment_new_wallpaper_recommend_tab, 108);
        layoutCodes.put(R.layout.fragment_recommend_bottom, 109);
        layoutCodes.put(R.layout.fragment_recommend_bottom_flow, 110);
        layoutCodes.put(R.layout.fragment_search_proposal, 111);
        layoutCodes.put(R.layout.fragment_sort_tab, 112);
        layoutCodes.put(R.layout.fragment_synthesis, 113);
        layoutCodes.put(R.layout.gold_coin_ad_h5_bottom_sheet, 114);
        layoutCodes.put(R.layout.grid_item, 115);
        layoutCodes.put(R.layout.grid_item_local, 116);
        layoutCodes.put(R.layout.h_subtab_layout, 117);
        // head_gold_coin_ad, code 118, is bound by GoldCoinAdBindingImpl2, while ac_gold_coin_ad,
        // code 3, is bound by GoldCoinAdBindingImpl. The two similar class names sit in different
        // helpers, three blocks apart.
        layoutCodes.put(R.layout.head_gold_coin_ad, 118);
        layoutCodes.put(R.layout.header_ddmenu, 119);
        layoutCodes.put(R.layout.header_summary, 120);
        layoutCodes.put(R.layout.hn_capsule_view, 121);
        layoutCodes.put(R.layout.hn_capsule_view_stub, 122);
        layoutCodes.put(R.layout.hn_snackbar_content_view, 123);
        layoutCodes.put(R.layout.icon_item, 124);
        layoutCodes.put(R.layout.incentive_common_dialog, 125);
        layoutCodes.put(R.layout.incentive_download, 126);
        layoutCodes.put(R.layout.incentive_games, 127);
        layoutCodes.put(R.layout.incentive_get_success, 128);
        layoutCodes.put(R.layout.incentive_meidou, 129);
        layoutCodes.put(R.layout.incentive_public_platform_dialog, 130);
        layoutCodes.put(R.layout.incentive_watch_video, 131);
        layoutCodes.put(R.layout.item_bill, 132);
        layoutCodes.put(R.layout.item_custom_icons, 133);
        layoutCodes.put(R.layout.item_date_header, 134);
        layoutCodes.put(R.layout.item_magazine_tab_ad_list, 135);
        layoutCodes.put(R.layout.item_trial_history_content, 136);
        layoutCodes.put(R.layout.item_trial_history_content_fold_land, 137);
        layoutCodes.put(R.layout.item_video_ringtone_view, 138);
        layoutCodes.put(R.layout.item_widget_banner, 139);
        layoutCodes.put(R.layout.item_widget_full_banner, 140);
        layoutCodes.put(R.layout.layout_load_res_empty, 141);
        layoutCodes.put(R.layout.layout_loading_failed_and_retry, 142);
        layoutCodes.put(R.layout.layout_mine_item_card_view, 143);
        layoutCodes.put(R.layout.layout_mine_not_vip_card, 144);
        layoutCodes.put(R.layout.layout_mine_vip_badge, 145);
        layoutCodes.put(R.layout.layout_mine_vip_card, 146);
        layoutCodes.put(R.layout.layout_mine_vip_card1_not_vip, 147);
        layoutCodes.put(R.layout.layout_mine_vip_card2_single_with_save, 148);
        layoutCodes.put(R.layout.layout_mine_vip_card3_single_no_save, 149);
        // Code 150 closes block 2, since (150 - 1) / 50 = 2, so it is the last case of
        // internalGetViewDataBinding2.
        layoutCodes.put(R.layout.layout_mine_vip_card4_continue_with_save, 150);
        // Codes 151 to 200 form block 3: (151 - 1) / 50 = 3 and (200 - 1) / 50 = 3. All of them
        // are handled by internalGetViewDataBinding3.
        layoutCodes.put(R.layout.layout_mine_vip_card5_continue_no_save, 151);
        layoutCodes.put(R.layout.layout_mine_vip_card6_single_15d_with_save, 152);
        layoutCodes.put(R.layout.layout_mine_vip_card7_single_15d_no_save, 153);
        layoutCodes.put(R.layout.layout_mine_vip_card8_expired_with_save, 154);
        layoutCodes.put(R.layout.layout_mine_vip_card9_expired_no_save, 155);
        layoutCodes.put(R.layout.layout_no_network_state, 156);
        layoutCodes.put(R.layout.layout_template_detail, 157);
        layoutCodes.put(R.layout.layout_theme_widget_detail_pop_window, 158);
        layoutCodes.put(R.layout.layout_vip_packages_open, 159);
        layoutCodes.put(R.layout.layout_widget_banner_view, 160);
        layoutCodes.put(R.layout.list_single_text_new_msg, 161);
        layoutCodes.put(R.layout.list_trial_progressbar_view, 162);
        layoutCodes.put(R.layout.local_mine_user_info, 163);
        layoutCodes.put(R.layout.local_preview_layout_q, 164);
        layoutCodes.put(R.layout.local_theme_fragment, 165);
        layoutCodes.put(R.layout.local_theme_settings_layout, 166);
        layoutCodes.put(R.layout.lwp_grid_item, 167);
        layoutCodes.put(R.layout.lwp_grid_item_flod_land, 168);
        layoutCodes.put(R.layout.magic_baby_item, 169);
        layoutCodes.put(R.layout.magic_baby_preview_bottom_sheet, 170);
        layoutCodes.put(R.layout.mt_graphic, 171);
        layoutCodes.put(R.layout.mt_graphic_trial, 172);
        layoutCodes.put(R.layout.my_creation_list_fragment, 173);
        layoutCodes.put(R.layout.my_download_fragment, 174);
        layoutCodes.put(R.layout.my_download_list_fragment, 175);
        // my_payed_fragment, code 176, is bound by ThemeBlurFragmentBinding. The class name does
        // not echo the layout name, so the case body is the only reliable record of which class a
        // layout gets.
        layoutCodes.put(R.layout.my_payed_fragment, 176);
        layoutCodes.put(R.layout.my_payed_list_fragment, 177);
        layoutCodes.put(R.layout.new_online_list_item, 178);
        layoutCodes.put(R.layout.new_online_list_item_flod_land, 179);
        layoutCodes.put(R.layout.new_res_list_fragment, 180);
        layoutCodes.put(R.layout.new_sort_fragment_layout, 181);
        layoutCodes.put(R.layout.new_sort_single_item, 182);
        layoutCodes.put(R.layout.online_font_preview_bottom_sheet, 183);
        layoutCodes.put(R.layout.online_list_item, 184);
        layoutCodes.put(R.layout.online_list_item_flod_land, 185);
        layoutCodes.put(R.layout.online_wallpaper_preview_layout, 186);
        layoutCodes.put(R.layout.open_vip_record_layout, 187);
        layoutCodes.put(R.layout.open_vip_redeem_layout, 188);
        layoutCodes.put(R.layout.preview_image, 189);
        layoutCodes.put(R.layout.preview_image_item, 190);
        layoutCodes.put(R.layout.preview_image_new_style, 191);
        layoutCodes.put(R.layout.preview_image_sub_ranking, 192);
        layoutCodes.put(R.layout.preview_info_q, 193);
        layoutCodes.put(R.layout.privacy_statement_layout, 194);
        layoutCodes.put(R.layout.privacy_statement_layout_eur, 195);
        layoutCodes.put(R.layout.progressbar_view, 196);
        layoutCodes.put(R.layout.progressbar_view_new, 197);
        layoutCodes.put(R.layout.recommend_rank_view, 198);
        layoutCodes.put(R.layout.res_list_fragment, 199);
        layoutCodes.put(R.layout.reslist_provider, 200);
        // From code 201, (201 - 1) / 50 = 4, so the remaining 36 codes, 201 to 236, all go to
        // internalGetViewDataBinding4. That block has room for codes up to 250. A code of 251 or
        // more would give block 5, which getDataBinder has no helper for.
        layoutCodes.put(R.layout.search_slot, 201);
        layoutCodes.put(R.layout.search_slot_left, 202);
        layoutCodes.put(R.layout.searchview, 203);
        layoutCodes.put(R.layout.sell_point_label_layout, 204);
        layoutCodes.put(R.layout.sigle_btn, 205);
        layoutCodes.put(R.layout.sort_fragment_layout, 206);
        layoutCodes.put(R.layout.sort_single_item, 207);
        layoutCodes.put(R.layout.sub_ranking_base_layout_port, 208);
        layoutCodes.put(R.layout.sub_ranking_online_list_item, 209);
        layoutCodes.put(R.layout.sub_ranking_online_list_item_flod_land, 210);
        layoutCodes.put(R.layout.sub_ranking_res_list_fragment, 211);
        layoutCodes.put(R.layout.tab_provider, 212);
        layoutCodes.put(R.layout.theme_blur_bottom_container, 213);
        layoutCodes.put(R.layout.time_limited_incentive_bottom_sheet, 214);
        layoutCodes.put(R.layout.time_limited_incentive_skeleton, 215);
        layoutCodes.put(R.layout.time_limited_incentive_sliding_layout, 216);
        layoutCodes.put(R.layout.toolbar_layout, 217);
        layoutCodes.put(R.layout.toolbar_layout_land, 218);
        layoutCodes.put(R.layout.toolbar_layout_port, 219);
        layoutCodes.put(R.layout.top_fav_menu, 220);
        layoutCodes.put(R.layout.top_more_layout, 221);
        layoutCodes.put(R.layout.top_setting_layout, 222);
        layoutCodes.put(R.layout.top_widget_menu, 223);
        layoutCodes.put(R.layout.update_view, 224);
        layoutCodes.put(R.layout.v_subtab_layout, 225);
        layoutCodes.put(R.layout.v_subtab_layout_new, 226);
        layoutCodes.put(R.layout.view_load_data_status, 227);
        layoutCodes.put(R.layout.view_preview_cyber_tour, 228);
        layoutCodes.put(R.layout.view_preview_image, 229);
        layoutCodes.put(R.layout.view_preview_video, 230);
        layoutCodes.put(R.layout.vip_about_layout, 231);
        layoutCodes.put(R.layout.vip_renewal_management_layout, 232);
        layoutCodes.put(R.layout.vip_res_empty, 233);
        layoutCodes.put(R.layout.wallpaper_grid_item, 234);
        layoutCodes.put(R.layout.wallpaper_grid_item_flod_land, 235);
        // 236 is the largest code and equals the capacity given to the SparseIntArray. Appending a
        // layout means adding code 237 here, a matching case in internalGetViewDataBinding4, and
        // its tag strings in LayoutIdMap. Raising the capacity keeps the puts from growing the
        // arrays.
        layoutCodes.put(R.layout.wallpaper_incentive_bottom_sheet, 236);
    }

    /**
     * Returns the binding for a single root view, or null when the layout value is not in
     * layoutCodes. The value is first turned into its code, then a tag is required, then the code
     * picks a helper by block of 50 and a case inside it, and the tag picks a folder variant.
     * Example: fm_vipcenter has code 87, (87 - 1) / 50 = 1, so internalGetViewDataBinding1 runs,
     * and case 87 compares the tag with three strings. Because the view is only read after the
     * code check, an unknown layout with a null view still returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // SparseIntArray.get yields 0 for keys it does not hold. A layout value from another
        // module, or any unrelated int, therefore comes back as 0 instead of throwing.
        int localizedLayoutId = layoutCodes.get(layoutId);
        // Only positive codes continue. No put in layoutCodes stores zero or a negative code, so
        // this single test is the whole check that the layout belongs to this class. A 0 goes
        // straight to the final return null.
        if (localizedLayoutId > 0) {
            // The tag is read once and passed to the helper, so every equals test in a case
            // compares against the same object. For a known layout with a null view, this getTag
            // call throws NullPointerException.
            Object tag = view.getTag();
            // A view with no tag cannot be matched against any folder variant, so a known layout
            // without a tag fails here with RuntimeException before any helper runs. A non-null
            // tag with the wrong text or of a non-String type passes this test and fails later
            // inside the helper with IllegalArgumentException.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // layouts are split into blocks of 50 per helper method
            switch ((localizedLayoutId - 1) / 50) {
                // Worked blocks: code 1 gives 0 / 50 = 0, code 50 gives 49 / 50 = 0, code 51 gives
                // 50 / 50 = 1, code 150 gives 149 / 50 = 2, and code 236 gives 235 / 50 = 4.
                // Subtracting 1 before dividing keeps each multiple of 50 in the block below it.
                // That is exactly the range each helper's switch starts and ends at.
                case 0:
                    return internalGetViewDataBinding0(dataBindingComponent, view, localizedLayoutId, tag);
                case 1:
                    return internalGetViewDataBinding1(dataBindingComponent, view, localizedLayoutId, tag);
                case 2:
                    return internalGetViewDataBinding2(dataBindingComponent, view, localizedLayoutId, tag);
                case 3:
                    return internalGetViewDataBinding3(dataBindingComponent, view, localizedLayoutId, tag);
                case 4:
                    return internalGetViewDataBinding4(dataBindingComponent, view, localizedLayoutId, tag);
                // A block index of 5 or more needs a code of 251 or higher. The largest stored
                // code is 236, which gives index 4, so no code in layoutCodes selects this branch.
                default:
                    return null;
            }
        }
        // Reached when the layout value is absent from layoutCodes. On this path neither the view
        // nor its tag is read.
        return null;
    }

    /**
     * Handles a layout bound from several root views. It returns null for a null or empty array.
     * It throws RuntimeException when the layout is in layoutCodes and the first view has no tag.
     * In every other case it returns null, because no internalGetViewDataBinding helper is called
     * from here and no binding class is constructed from an array.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int layoutId) {
        // Guards the read of viewArr[0] below: with a null or zero-length array there is no first
        // view to inspect. Null comes back whatever the layout value.
        if (viewArr == null || viewArr.length == 0) {
            return null;
        }
        // The && skips the tag read for layout values absent from layoutCodes, so an unknown
        // layout never touches the array elements. For a known layout only element 0 is checked,
        // and a null element 0 makes getTag throw NullPointerException.
        if (layoutCodes.get(layoutId) > 0 && viewArr[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // A known layout whose first view has a tag ends here, and so does any unknown layout;
        // both return null.
        return null;
    }

    /**
     * Serves codes 1 to 50. For each code it tests the tag against the exact strings accepted for
     * that layout and constructs the binding from the component and the view. Any other tag throws
     * IllegalArgumentException, so a tagged view of a known code never silently gets null. That
     * includes a non-String object or a String meant for another layout. The parameter named
     * layoutId carries the dense code from layoutCodes, not the R.layout value.
     */
    private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent bindingComponent, View view, int layoutId, Object tag) {
        switch (layoutId) {
            // Each case has the same shape: the literal is on the left of equals, so a tag of any
            // type is compared without a cast and cannot cause a ClassCastException. Only an equal
            // String returns a binding. Each tag text is a resource folder, a slash, the layout
            // name and _0, and it must stay identical to the key for the same layout in
            // LayoutIdMap.
            case 1:
                if ("layout/about_theme_main_layout_0".equals(tag)) {
                    return new AboutThemeMainLayoutBindingImpl(bindingComponent, view);
                }
                // ExceptionLogger2.concat is given the received tag and a text naming the expected
                // layout, and its result becomes the exception message. The thrown exception
                // therefore carries both the value that failed and the layout it was checked
                // against.
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for about_theme_main_layout is invalid. Received: "));
            // Code 2 accepts only the layout-v30 tag. A view carrying layout/ac_coupon_0 would
            // fall through to the exception, because this case lists no default-folder string.
            case 2:
                if ("layout-v30/ac_coupon_0".equals(tag)) {
                    return new ThemeCouponActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for ac_coupon is invalid. Received: "));
            case 3:
                if ("layout/ac_gold_coin_ad_0".equals(tag)) {
                    return new GoldCoinAdBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for ac_gold_coin_ad is invalid. Received: "));
            case 4:
                if ("layout/ac_gold_coin_join_h5_0".equals(tag)) {
                    return new AcGoldCoinJoinH5Binding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for ac_gold_coin_join_h5 is invalid. Received: "));
            case 5:
                if ("layout/ac_gold_coin_light_h5_0".equals(tag)) {
                    return new GoldCoinLightH5BindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for ac_gold_coin_light_h5 is invalid. Received: "));
            case 6:
                if ("layout/ac_gold_coin_obtain_records_0".equals(tag)) {
                    return new AcGoldCoinObtainRecordsBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for ac_gold_coin_obtain_records is invalid. Received: "));
            case 7:
                if ("layout/ac_hotpage_0".equals(tag)) {
                    return new AcHotpageBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for ac_hotpage is invalid. Received: "));
            case 8:
                if ("layout/ac_notification_0".equals(tag)) {
                    return new AcNotificationBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for ac_notification is invalid. Received: "));
            case 9:
                if ("layout/ac_page_0".equals(tag)) {
                    return new PageBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for ac_page is invalid. Received: "));
            case 10:
                if ("layout/ac_personal_0".equals(tag)) {
                    return new AcPersonalBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for ac_personal is invalid. Received: "));
            case 11:
                if ("layout/activity_ai_cloud_share_0".equals(tag)) {
                    return new ActivityAiCloudShareBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_ai_cloud_share is invalid. Received: "));
            case 12:
                if ("layout/activity_ai_cloud_tour_theme_create_0".equals(tag)) {
                    return new AiCloudTourThemeCreateBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_ai_cloud_tour_theme_create is invalid. Received: "));
            case 13:
                if ("layout/activity_ai_cloud_tour_theme_detail_0".equals(tag)) {
                    return new AiCloudTourThemeDetailBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_ai_cloud_tour_theme_detail is invalid. Received: "));
            case 14:
                if ("layout/activity_ai_product_detail_0".equals(tag)) {
                    return new ActivityAiProductDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_ai_product_detail is invalid. Received: "));
            case 15:
                if ("layout/activity_ai_recommend_res_tab_list_0".equals(tag)) {
                    return new ActivityAiRecommendResTabListBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_ai_recommend_res_tab_list is invalid. Received: "));
            case 16:
                if ("layout/activity_aimodule_aggregation_0".equals(tag)) {
                    return new ActivityAimoduleAggregationBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_aimodule_aggregation is invalid. Received: "));
            case 17:
                if ("layout/activity_alarm_info_0".equals(tag)) {
                    return new ActivityAlarmInfoBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_alarm_info is invalid. Received: "));
            case 18:
                if ("layout/activity_bill_detail_0".equals(tag)) {
                    return new ActivityBillDetailBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_bill_detail is invalid. Received: "));
            case 19:
                if ("layout/activity_custom_icons_0".equals(tag)) {
                    return new ActivityCustomIconsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_custom_icons is invalid. Received: "));
            case 20:
                if ("layout/activity_demo1_0".equals(tag)) {
                    return new ActivityDemo1Binding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_demo1 is invalid. Received: "));
            case 21:
                if ("layout/activity_designer_main_0".equals(tag)) {
                    return new ActivityDesignerMainBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_designer_main is invalid. Received: "));
            case 22:
                if ("layout/activity_expand_business_0".equals(tag)) {
                    return new ActivityExpandBusinessBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_expand_business is invalid. Received: "));
            // The landscape tag is tested before the default one, but the two strings differ, so
            // the order does not change the result. A layout-land tag gives
            // LandingPageBindingImpl2, a layout tag gives LandingPageBindingImpl, and anything
            // else throws. This is the only multi-variant layout in the first block.
            case 23:
                if ("layout-land/activity_landing_page_0".equals(tag)) {
                    return new LandingPageBindingImpl2(bindingComponent, view);
                }
                if ("layout/activity_landing_page_0".equals(tag)) {
                    return new LandingPageBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_landing_page is invalid. Received: "));
            case 24:
                if ("layout/activity_magazine_detail_0".equals(tag)) {
                    return new MagazineDetailBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_magazine_detail is invalid. Received: "));
            case 25:
                if ("layout/activity_magazine_tab_list_0".equals(tag)) {
                    return new MagazineTabListViewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_magazine_tab_list is invalid. Received: "));
            case 26:
                if ("layout/activity_official_theme_0".equals(tag)) {
                    return new OfficialThemeBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_official_theme is invalid. Received: "));
            case 27:
                if ("layout/activity_official_wallpaper_0".equals(tag)) {
                    return new OfficialWallpaperActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_official_wallpaper is invalid. Received: "));
            case 28:
                if ("layout/activity_overall_retention_0".equals(tag)) {
                    return new OverallRetentionBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_overall_retention is invalid. Received: "));
            case 29:
                if ("layout/activity_second_pub_0".equals(tag)) {
                    return new SecondPubBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_second_pub is invalid. Received: "));
            case 30:
                if ("layout/activity_select_pic_for_diy_icon_0".equals(tag)) {
                    return new SelectPicForDiyIconBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_select_pic_for_diy_icon is invalid. Received: "));
            // activity_settings_fragment is served by SettingRecommendBindingImpl. Renaming either
            // the layout or the class would not break this case as long as the tag literal and the
            // constructor call stay in step.
            case 31:
                if ("layout/activity_settings_fragment_0".equals(tag)) {
                    return new SettingRecommendBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_settings_fragment is invalid. Received: "));
            case 32:
                if ("layout/activity_system_setting_theme_0".equals(tag)) {
                    return new SystemSettingThemeBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_system_setting_theme is invalid. Received: "));
            case 33:
                if ("layout/activity_system_setting_theme_demo_0".equals(tag)) {
                    return new SystemSettingThemeDemoBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_system_setting_theme_demo is invalid. Received: "));
            case 34:
                if ("layout/activity_theme_browse_history_0".equals(tag)) {
                    return new ActivityThemeBrowseHistoryBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_theme_browse_history is invalid. Received: "));
            case 35:
                if ("layout/activity_transparent_pattern_0".equals(tag)) {
                    return new ActivityTransparentPatternBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_transparent_pattern is invalid. Received: "));
            case 36:
                if ("layout/activity_trial_history_0".equals(tag)) {
                    return new ActivityTrialHistoryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_trial_history is invalid. Received: "));
            case 37:
                if ("layout/activity_webview_0".equals(tag)) {
                    return new ActivityWebviewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_webview is invalid. Received: "));
            case 38:
                if ("layout/activity_widget_choose_detail_0".equals(tag)) {
                    return new WidgetChooseDetailBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for activity_widget_choose_detail is invalid. Received: "));
            case 39:
                if ("layout/ai_aggregation_fragment_0".equals(tag)) {
                    return new AiAggregationFragmentBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for ai_aggregation_fragment is invalid. Received: "));
            case 40:
                if ("layout/ai_aggregation_list_item_0".equals(tag)) {
                    return new AiAggregationListItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for ai_aggregation_list_item is invalid. Received: "));
            case 41:
                if ("layout/app_activity_label_tab_0".equals(tag)) {
                    return new LabelTabBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for app_activity_label_tab is invalid. Received: "));
            case 42:
                if ("layout/app_ad_single_card_view_0".equals(tag)) {
                    return new AdSingleCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for app_ad_single_card_view is invalid. Received: "));
            case 43:
                if ("layout/app_google_native_ad_banner_view_0".equals(tag)) {
                    return new NativeAdBannerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for app_google_native_ad_banner_view is invalid. Received: "));
            case 44:
                if ("layout/app_google_native_ad_card_view_0".equals(tag)) {
                    return new AppGoogleNativeAdCardViewBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for app_google_native_ad_card_view is invalid. Received: "));
            case 45:
                if ("layout/app_google_native_ad_card_wallpaperview_0".equals(tag)) {
                    return new NativeAdCardWallpaperBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for app_google_native_ad_card_wallpaperview is invalid. Received: "));
            case 46:
                if ("layout/app_layout_cpad_content_0".equals(tag)) {
                    return new AppLayoutCpadContentBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for app_layout_cpad_content is invalid. Received: "));
            case 47:
                if ("layout/app_layout_nativead_content_0".equals(tag)) {
                    return new AppLayoutNativeadContentBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for app_layout_nativead_content is invalid. Received: "));
            case 48:
                if ("layout/app_layout_sprite_on_tip_0".equals(tag)) {
                    return new AppLayoutSpriteOnTipBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for app_layout_sprite_on_tip is invalid. Received: "));
            case 49:
                if ("layout/app_oversea_cp_ad_card_wallpaperview_0".equals(tag)) {
                    return new AdCardWallpaperViewBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for app_oversea_cp_ad_card_wallpaperview is invalid. Received: "));
            // Code 50 is the last case here. Codes from 51 up never reach this switch, because
            // getDataBinder computes block 1 or higher for them.
            case 50:
                if ("layout/app_oversea_cpad_banner_view_0".equals(tag)) {
                    return new AdBannerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for app_oversea_cpad_banner_view is invalid. Received: "));
            // Every code from 1 to 50 has a case above, so null here only results if this helper
            // is given a code outside its block. getDataBinder never passes one.
            default:
                return null;
        }
    }

    /**
     * Serves codes 51 to 100 with the same match-or-throw shape as the first helper. Four of its
     * layouts accept more than one tag: fm_recommend (82), fm_vipcenter (87), font_preview_layout
     * (90) and fragment_combined_category_rank (95). For those, the case tries each folder string
     * in turn and throws only after all of them fail.
     */
    private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent bindingComponent, View view, int layoutId, Object tag) {
        switch (layoutId) {
            // Code 51 is the first value of this block, since getDataBinder computes (51 - 1) / 50
            // = 1. That is why this switch starts at 51 and does not share a range with the first
            // helper.
            case 51:
                if ("layout/app_oversea_single_ad_card_view_0".equals(tag)) {
                    return new OverseaSingleAdCardBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for app_oversea_single_ad_card_view is invalid. Received: "));
            case 52:
                if ("layout/app_sprite_bottom_dialog_0".equals(tag)) {
                    return new AppSpriteBottomDialogBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for app_sprite_bottom_dialog is invalid. Received: "));
            case 53:
                if ("layout/audit_theme_preview_layout_0".equals(tag)) {
                    return new AuditThemePreviewLayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for audit_theme_preview_layout is invalid. Received: "));
            case 54:
                if ("layout/base_layout_empty_0".equals(tag)) {
                    return new BaseLayoutEmptyBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for base_layout_empty is invalid. Received: "));
            case 55:
                if ("layout/base_layout_loading_0".equals(tag)) {
                    return new LoadingLayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for base_layout_loading is invalid. Received: "));
            case 56:
                if ("layout/bottom_floating_layout_0".equals(tag)) {
                    return new FloatingLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for bottom_floating_layout is invalid. Received: "));
            case 57:
                if ("layout/bottom_floating_layout_new_0".equals(tag)) {
                    return new BottomFloatingLayoutNewBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for bottom_floating_layout_new is invalid. Received: "));
            case 58:
                if ("layout/bottom_sheet_ringtone_settings_0".equals(tag)) {
                    return new RingtoneSettingsSheetBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for bottom_sheet_ringtone_settings is invalid. Received: "));
            case 59:
                if ("layout/bottom_sheet_share_0".equals(tag)) {
                    return new ShareBottomSheetBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for bottom_sheet_share is invalid. Received: "));
            case 60:
                if ("layout/classic_btn_0".equals(tag)) {
                    return new ClassicBtnBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for classic_btn is invalid. Received: "));
            case 61:
                if ("layout/close_renewal_layout_0".equals(tag)) {
                    return new CloseRenewalLayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for close_renewal_layout is invalid. Received: "));
            case 62:
                if ("layout/designer_provider_0".equals(tag)) {
                    return new DesignerProviderBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for designer_provider is invalid. Received: "));
            case 63:
                if ("layout/details_top_popup_layout_0".equals(tag)) {
                    return new DetailsTopPopupLayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for details_top_popup_layout is invalid. Received: "));
            case 64:
                if ("layout/details_top_update_item_0".equals(tag)) {
                    return new DetailsTopUpdateItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for details_top_update_item is invalid. Received: "));
            case 65:
                if ("layout/dialog_feedback_0".equals(tag)) {
                    return new DialogFeedbackBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for dialog_feedback is invalid. Received: "));
            case 66:
                if ("layout/dialog_pay_res_remind_0".equals(tag)) {
                    return new DialogPayResRemindBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for dialog_pay_res_remind is invalid. Received: "));
            case 67:
                if ("layout/dialog_redeem_0".equals(tag)) {
                    return new DialogRedeemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for dialog_redeem is invalid. Received: "));
            case 68:
                if ("layout/dialog_redeem_tips_0".equals(tag)) {
                    return new DialogRedeemTipsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for dialog_redeem_tips is invalid. Received: "));
            case 69:
                if ("layout/dialog_remind_watch_ad_0".equals(tag)) {
                    return new DialogRemindWatchAdBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for dialog_remind_watch_ad is invalid. Received: "));
            case 70:
                if ("layout/diy_list_layout_0".equals(tag)) {
                    return new DiyListLayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for diy_list_layout is invalid. Received: "));
            case 71:
                if ("layout/diy_res_list_layout_0".equals(tag)) {
                    return new DiyResListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for diy_res_list_layout is invalid. Received: "));
            case 72:
                if ("layout/diy_theme_main_0".equals(tag)) {
                    return new ThemeMainBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for diy_theme_main is invalid. Received: "));
            case 73:
                if ("layout/fm_coupon_0".equals(tag)) {
                    return new CouponBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fm_coupon is invalid. Received: "));
            case 74:
                if ("layout/fm_coupon_tab_0".equals(tag)) {
                    return new CouponTabBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fm_coupon_tab is invalid. Received: "));
            case 75:
                if ("layout/fm_my_favorite_0".equals(tag)) {
                    return new MyFavoriteBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fm_my_favorite is invalid. Received: "));
            case 76:
                if ("layout/fm_net_0".equals(tag)) {
                    return new NetBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fm_net is invalid. Received: "));
            case 77:
                if ("layout/fm_net_error_0".equals(tag)) {
                    return new FmNetErrorBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fm_net_error is invalid. Received: "));
            case 78:
                if ("layout/fm_official_preset_0".equals(tag)) {
                    return new FmOfficialPresetBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fm_official_preset is invalid. Received: "));
            case 79:
                if ("layout/fm_rank_0".equals(tag)) {
                    return new RankFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fm_rank is invalid. Received: "));
            case 80:
                if ("layout/fm_rank_control_0".equals(tag)) {
                    return new RankControlBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fm_rank_control is invalid. Received: "));
            case 81:
                if ("layout/fm_rank_root_0".equals(tag)) {
                    return new FmRankRootBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fm_rank_root is invalid. Received: "));
            // fm_recommend splits by folder: the layout-land tag gives RecommendBindingImpl and
            // the default tag gives FmRecommendBinding2. The two orientations therefore get
            // different binding classes while sharing code 82.
            case 82:
                if ("layout-land/fm_recommend_0".equals(tag)) {
                    return new RecommendBindingImpl(bindingComponent, view);
                }
                if ("layout/fm_recommend_0".equals(tag)) {
                    return new FmRecommendBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fm_recommend is invalid. Received: "));
            case 83:
                if ("layout/fm_recommend_control_0".equals(tag)) {
                    return new FmRecommendControlBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fm_recommend_control is invalid. Received: "));
            case 84:
                if ("layout/fm_recommend_root_0".equals(tag)) {
                    return new RecommendRootBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fm_recommend_root is invalid. Received: "));
            case 85:
                if ("layout/fm_resource_display_0".equals(tag)) {
                    return new ResourceDisplayBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fm_resource_display is invalid. Received: "));
            case 86:
                if ("layout/fm_retry_0".equals(tag)) {
                    return new FmRetryBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fm_retry is invalid. Received: "));
            // fm_vipcenter has three variants, sw670dp portrait, default and sw670dp landscape,
            // each with its own binding class. Example: a view tagged
            // layout-sw670dp-land/fm_vipcenter_0 fails the first two equals tests and gets
            // FmVipcenterBindingImpl from the third. A tag naming any other folder matches none of
            // them and throws.
            case 87:
                if ("layout-sw670dp-port/fm_vipcenter_0".equals(tag)) {
                    return new FmVipCenterBindingImpl(bindingComponent, view);
                }
                if ("layout/fm_vipcenter_0".equals(tag)) {
                    return new FmVipcenterBinding2(bindingComponent, view);
                }
                if ("layout-sw670dp-land/fm_vipcenter_0".equals(tag)) {
                    return new FmVipcenterBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fm_vipcenter is invalid. Received: "));
            case 88:
                if ("layout/fm_web_0".equals(tag)) {
                    return new WebFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fm_web is invalid. Received: "));
            case 89:
                if ("layout/font_item_0".equals(tag)) {
                    return new FontItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for font_item is invalid. Received: "));
            // font_preview_layout: the landscape tag gives FontPreviewLayoutBindingImpl and the
            // default tag gives FontPreviewLayoutBinding2. Both strings are also keys in
            // LayoutIdMap.
            case 90:
                if ("layout-land/font_preview_layout_0".equals(tag)) {
                    return new FontPreviewLayoutBindingImpl(bindingComponent, view);
                }
                if ("layout/font_preview_layout_0".equals(tag)) {
                    return new FontPreviewLayoutBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for font_preview_layout is invalid. Received: "));
            case 91:
                if ("layout/footer_gold_coin_ad_0".equals(tag)) {
                    return new FooterGoldCoinAdBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for footer_gold_coin_ad is invalid. Received: "));
            case 92:
                if ("layout/footer_no_more_0".equals(tag)) {
                    return new FooterNoMoreBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for footer_no_more is invalid. Received: "));
            case 93:
                if ("layout/fragment_base_recommend_0".equals(tag)) {
                    return new BaseRecommendBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fragment_base_recommend is invalid. Received: "));
            case 94:
                if ("layout/fragment_bottom_recommend_flow_0".equals(tag)) {
                    return new FragmentBottomRecommendFlowBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fragment_bottom_recommend_flow is invalid. Received: "));
            // The layout-v37 variant gets CombinedCategoryRankBinding and the default folder gets
            // CombinedCategoryRankBindingImpl. Both tags are keys in LayoutIdMap, so getLayoutId
            // maps either of them back to the same layout value.
            case 95:
                if ("layout-v37/fragment_combined_category_rank_0".equals(tag)) {
                    return new CombinedCategoryRankBinding(bindingComponent, view);
                }
                if ("layout/fragment_combined_category_rank_0".equals(tag)) {
                    return new CombinedCategoryRankBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fragment_combined_category_rank is invalid. Received: "));
            case 96:
                if ("layout/fragment_custom_icons_0".equals(tag)) {
                    return new FragmentCustomIconsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fragment_custom_icons is invalid. Received: "));
            case 97:
                if ("layout/fragment_demo1_custom_0".equals(tag)) {
                    return new FragmentDemo1CustomBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fragment_demo1_custom is invalid. Received: "));
            case 98:
                if ("layout/fragment_designer_0".equals(tag)) {
                    return new FragmentDesignerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fragment_designer is invalid. Received: "));
            case 99:
                if ("layout/fragment_font_multi_tab_0".equals(tag)) {
                    return new FontMultiTabBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fragment_font_multi_tab is invalid. Received: "));
            case 100:
                if ("layout/fragment_font_recommend_0".equals(tag)) {
                    return new FontRecommendBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fragment_font_recommend is invalid. Received: "));
            // Null here only results if this helper is given a code outside 51 to 100.
            // getDataBinder only sends codes whose block is 1.
            default:
                return null;
        }
    }

    /**
     * Serves codes 101 to 150. Three of its layouts accept more than one tag: grid_item (115),
     * h_subtab_layout (117) and item_trial_history_content (136). Every other case here accepts a
     * single default-folder tag.
     */
    private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent bindingComponent, View view, int layoutId, Object tag) {
        switch (layoutId) {
            case 101:
                if ("layout/fragment_icon_multi_tab_0".equals(tag)) {
                    return new IconMultiTabBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fragment_icon_multi_tab is invalid. Received: "));
            case 102:
                if ("layout/fragment_icon_recommend_0".equals(tag)) {
                    return new FragmentIconRecommendBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fragment_icon_recommend is invalid. Received: "));
            case 103:
                if ("layout/fragment_magazine_tab_0".equals(tag)) {
                    return new MagazineTabBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fragment_magazine_tab is invalid. Received: "));
            case 104:
                if ("layout/fragment_new_rank_tab_0".equals(tag)) {
                    return new SideTabRankFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fragment_new_rank_tab is invalid. Received: "));
            case 105:
                if ("layout/fragment_new_theme_multi_tab_0".equals(tag)) {
                    return new NewThemeMultiTabBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fragment_new_theme_multi_tab is invalid. Received: "));
            case 106:
                if ("layout/fragment_new_theme_recommend_tab_0".equals(tag)) {
                    return new NewThemeRecommendTabBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fragment_new_theme_recommend_tab is invalid. Received: "));
            case 107:
                if ("layout/fragment_new_wallpaper_multi_tab_0".equals(tag)) {
                    return new WallpaperMultiTabBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fragment_new_wallpaper_multi_tab is invalid. Received: "));
            case 108:
                if ("layout/fragment_new_wallpaper_recommend_tab_0".equals(tag)) {
                    return new FragmentNewWallpaperRecommendTabBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fragment_new_wallpaper_recommend_tab is invalid. Received: "));
            case 109:
                if ("layout/fragment_recommend_bottom_0".equals(tag)) {
                    return new FragmentRecommendBottomBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fragment_recommend_bottom is invalid. Received: "));
            case 110:
                if ("layout/fragment_recommend_bottom_flow_0".equals(tag)) {
                    return new FragmentRecommendBottomFlowBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fragment_recommend_bottom_flow is invalid. Received: "));
            case 111:
                if ("layout/fragment_search_proposal_0".equals(tag)) {
                    return new SearchProposalBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fragment_search_proposal is invalid. Received: "));
            case 112:
                if ("layout/fragment_sort_tab_0".equals(tag)) {
                    return new SortTabBarBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fragment_sort_tab is invalid. Received: "));
            case 113:
                if ("layout/fragment_synthesis_0".equals(tag)) {
                    return new FragmentSynthesisBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for fragment_synthesis is invalid. Received: "));
            case 114:
                if ("layout/gold_coin_ad_h5_bottom_sheet_0".equals(tag)) {
                    return new GoldCoinAdH5BottomSheetBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for gold_coin_ad_h5_bottom_sheet is invalid. Received: "));
            // For grid_item the default tag is tested first and yields GridItemBindingImpl2, while
            // the layout-land tag yields GridItemBindingImpl. The numeric suffixes on binding
            // classes follow no fixed folder order across layouts: for activity_landing_page the
            // landscape folder got Impl2. Each case has to be read on its own.
            case 115:
                if ("layout/grid_item_0".equals(tag)) {
                    return new GridItemBindingImpl2(bindingComponent, view);
                }
                if ("layout-land/grid_item_0".equals(tag)) {
                    return new GridItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for grid_item is invalid. Received: "));
            case 116:
                if ("layout/grid_item_local_0".equals(tag)) {
                    return new LocalGridItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for grid_item_local is invalid. Received: "));
            // h_subtab_layout: layout-land gives SubtabLayoutBindingImpl2 and the default folder
            // gives SubtabLayoutBindingImpl.
            case 117:
                if ("layout-land/h_subtab_layout_0".equals(tag)) {
                    return new SubtabLayoutBindingImpl2(bindingComponent, view);
                }
                if ("layout/h_subtab_layout_0".equals(tag)) {
                    return new SubtabLayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for h_subtab_layout is invalid. Received: "));
            case 118:
                if ("layout/head_gold_coin_ad_0".equals(tag)) {
                    return new GoldCoinAdBindingImpl2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for head_gold_coin_ad is invalid. Received: "));
            case 119:
                if ("layout/header_ddmenu_0".equals(tag)) {
                    return new HeaderDdmenuBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for header_ddmenu is invalid. Received: "));
            case 120:
                if ("layout/header_summary_0".equals(tag)) {
                    return new HeaderSummaryBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for header_summary is invalid. Received: "));
            case 121:
                if ("layout/hn_capsule_view_0".equals(tag)) {
                    return new HnCapsuleViewBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for hn_capsule_view is invalid. Received: "));
            case 122:
                if ("layout/hn_capsule_view_stub_0".equals(tag)) {
                    return new HnCapsuleViewStubBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for hn_capsule_view_stub is invalid. Received: "));
            case 123:
                if ("layout/hn_snackbar_content_view_0".equals(tag)) {
                    return new HnSnackbarContentViewBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for hn_snackbar_content_view is invalid. Received: "));
            case 124:
                if ("layout/icon_item_0".equals(tag)) {
                    return new IconItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for icon_item is invalid. Received: "));
            case 125:
                if ("layout/incentive_common_dialog_0".equals(tag)) {
                    return new IncentiveCommonDialogBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for incentive_common_dialog is invalid. Received: "));
            case 126:
                if ("layout/incentive_download_0".equals(tag)) {
                    return new IncentiveDownloadBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for incentive_download is invalid. Received: "));
            case 127:
                if ("layout/incentive_games_0".equals(tag)) {
                    return new IncentiveGamesBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for incentive_games is invalid. Received: "));
            case 128:
                if ("layout/incentive_get_success_0".equals(tag)) {
                    return new IncentiveGetSuccessBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for incentive_get_success is invalid. Received: "));
            case 129:
                if ("layout/incentive_meidou_0".equals(tag)) {
                    return new IncentiveMeidouBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for incentive_meidou is invalid. Received: "));
            case 130:
                if ("layout/incentive_public_platform_dialog_0".equals(tag)) {
                    return new IncentivePlatformDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for incentive_public_platform_dialog is invalid. Received: "));
            case 131:
                if ("layout/incentive_watch_video_0".equals(tag)) {
                    return new WatchVideoBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for incentive_watch_video is invalid. Received: "));
            case 132:
                if ("layout/item_bill_0".equals(tag)) {
                    return new ItemBillBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for item_bill is invalid. Received: "));
            case 133:
                if ("layout/item_custom_icons_0".equals(tag)) {
                    return new ItemCustomIconsBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for item_custom_icons is invalid. Received: "));
            case 134:
                if ("layout/item_date_header_0".equals(tag)) {
                    return new ItemDateHeaderBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for item_date_header is invalid. Received: "));
            case 135:
                if ("layout/item_magazine_tab_ad_list_0".equals(tag)) {
                    return new ItemMagazineTabAdListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for item_magazine_tab_ad_list is invalid. Received: "));
            // item_trial_history_content has a landscape variant, bound by
            // TrialHistoryContentBinding. The fold-land form is not a folder of this layout but a
            // separate layout, item_trial_history_content_fold_land, with its own code 137 and
            // case.
            case 136:
                if ("layout-land/item_trial_history_content_0".equals(tag)) {
                    return new TrialHistoryContentBinding(bindingComponent, view);
                }
                if ("layout/item_trial_history_content_0".equals(tag)) {
                    return new ItemTrialHistoryContentBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for item_trial_history_content is invalid. Received: "));
            case 137:
                if ("layout/item_trial_history_content_fold_land_0".equals(tag)) {
                    return new ItemTrialHistoryContentFoldLandBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for item_trial_history_content_fold_land is invalid. Received: "));
            case 138:
                if ("layout/item_video_ringtone_view_0".equals(tag)) {
                    return new ItemVideoRingtoneViewBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for item_video_ringtone_view is invalid. Received: "));
            case 139:
                if ("layout/item_widget_banner_0".equals(tag)) {
                    return new WidgetBannerBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for item_widget_banner is invalid. Received: "));
            // item_widget_full_banner is bound by OfficialWallpaperItemBinding. The class name
            // does not echo the layout name, so this case is the record of that mapping.
            case 140:
                if ("layout/item_widget_full_banner_0".equals(tag)) {
                    return new OfficialWallpaperItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for item_widget_full_banner is invalid. Received: "));
            case 141:
                if ("layout/layout_load_res_empty_0".equals(tag)) {
                    return new LayoutLoadResEmptyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_load_res_empty is invalid. Received: "));
            case 142:
                if ("layout/layout_loading_failed_and_retry_0".equals(tag)) {
                    return new LoadingRetryBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_loading_failed_and_retry is invalid. Received: "));
            case 143:
                if ("layout/layout_mine_item_card_view_0".equals(tag)) {
                    return new LayoutMineItemCardViewBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_mine_item_card_view is invalid. Received: "));
            case 144:
                if ("layout/layout_mine_not_vip_card_0".equals(tag)) {
                    return new LayoutMineNotVipCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_mine_not_vip_card is invalid. Received: "));
            case 145:
                if ("layout/layout_mine_vip_badge_0".equals(tag)) {
                    return new MineVipBadgeBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_mine_vip_badge is invalid. Received: "));
            case 146:
                if ("layout/layout_mine_vip_card_0".equals(tag)) {
                    return new LayoutMineVipCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_mine_vip_card is invalid. Received: "));
            case 147:
                if ("layout/layout_mine_vip_card1_not_vip_0".equals(tag)) {
                    return new LayoutMineVipCard1NotVipBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_mine_vip_card1_not_vip is invalid. Received: "));
            case 148:
                if ("layout/layout_mine_vip_card2_single_with_save_0".equals(tag)) {
                    return new MineVipCard2SingleWithSaveBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_mine_vip_card2_single_with_save is invalid. Received: "));
            case 149:
                if ("layout/layout_mine_vip_card3_single_no_save_0".equals(tag)) {
                    return new LayoutMineVipCard3SingleNoSaveBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_mine_vip_card3_single_no_save is invalid. Received: "));
            case 150:
                if ("layout/layout_mine_vip_card4_continue_with_save_0".equals(tag)) {
                    return new LayoutMineVipCard4ContinueWithSaveBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_mine_vip_card4_continue_with_save is invalid. Received: "));
            // Null here only results if this helper is given a code outside 101 to 150.
            default:
                return null;
        }
    }

    /**
     * Serves codes 151 to 200. Seven of its layouts accept more than one tag:
     * layout_vip_packages_open, local_preview_layout_q, local_theme_fragment, lwp_grid_item,
     * new_online_list_item, online_list_item and preview_image_item.
     */
    private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent bindingComponent, View view, int layoutId, Object tag) {
        switch (layoutId) {
            // 151 is the first code of this block. Its layout,
            // layout_mine_vip_card5_continue_no_save, is bound by MineVipCardContinueBindingImpl.
            case 151:
                if ("layout/layout_mine_vip_card5_continue_no_save_0".equals(tag)) {
                    return new MineVipCardContinueBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_mine_vip_card5_continue_no_save is invalid. Received: "));
            case 152:
                if ("layout/layout_mine_vip_card6_single_15d_with_save_0".equals(tag)) {
                    return new MineVipCard6Binding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_mine_vip_card6_single_15d_with_save is invalid. Received: "));
            case 153:
                if ("layout/layout_mine_vip_card7_single_15d_no_save_0".equals(tag)) {
                    return new MineVipCardBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_mine_vip_card7_single_15d_no_save is invalid. Received: "));
            case 154:
                if ("layout/layout_mine_vip_card8_expired_with_save_0".equals(tag)) {
                    return new LayoutMineVipCard8BindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_mine_vip_card8_expired_with_save is invalid. Received: "));
            case 155:
                if ("layout/layout_mine_vip_card9_expired_no_save_0".equals(tag)) {
                    return new LayoutMineVipCard9ExpiredNoSaveBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_mine_vip_card9_expired_no_save is invalid. Received: "));
            case 156:
                if ("layout/layout_no_network_state_0".equals(tag)) {
                    return new NoNetworkStateBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_no_network_state is invalid. Received: "));
            case 157:
                if ("layout/layout_template_detail_0".equals(tag)) {
                    return new LayoutTemplateDetailBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_template_detail is invalid. Received: "));
            case 158:
                if ("layout/layout_theme_widget_detail_pop_window_0".equals(tag)) {
                    return new ThemeWidgetDetailPopWindowBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_theme_widget_detail_pop_window is invalid. Received: "));
            // layout_vip_packages_open uses the same three folders as fm_vipcenter. The tests run
            // sw670dp-port, then sw670dp-land, then default, and give VipPackagesOpenBindingImpl3,
            // VipPackagesOpenBindingImpl2 and VipPackagesOpenBindingImpl. LayoutIdMap lists all
            // three tags under the one layout value.
            case 159:
                if ("layout-sw670dp-port/layout_vip_packages_open_0".equals(tag)) {
                    return new VipPackagesOpenBindingImpl3(bindingComponent, view);
                }
                if ("layout-sw670dp-land/layout_vip_packages_open_0".equals(tag)) {
                    return new VipPackagesOpenBindingImpl2(bindingComponent, view);
                }
                if ("layout/layout_vip_packages_open_0".equals(tag)) {
                    return new VipPackagesOpenBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_vip_packages_open is invalid. Received: "));
            case 160:
                if ("layout/layout_widget_banner_view_0".equals(tag)) {
                    return new BannerViewBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for layout_widget_banner_view is invalid. Received: "));
            case 161:
                if ("layout/list_single_text_new_msg_0".equals(tag)) {
                    return new ListSingleTextNewMsgBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for list_single_text_new_msg is invalid. Received: "));
            case 162:
                if ("layout/list_trial_progressbar_view_0".equals(tag)) {
                    return new ListTrialProgressbarViewBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for list_trial_progressbar_view is invalid. Received: "));
            case 163:
                if ("layout/local_mine_user_info_0".equals(tag)) {
                    return new MineUserInfoBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for local_mine_user_info is invalid. Received: "));
            // local_preview_layout_q: the default tag gives LocalPreviewLayoutQBinding2 and the
            // layout-land tag gives LocalPreviewBinding.
            case 164:
                if ("layout/local_preview_layout_q_0".equals(tag)) {
                    return new LocalPreviewLayoutQBinding2(bindingComponent, view);
                }
                if ("layout-land/local_preview_layout_q_0".equals(tag)) {
                    return new LocalPreviewBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for local_preview_layout_q is invalid. Received: "));
            // local_theme_fragment is split by the -v37 API-level qualifier, not by orientation.
            // The default folder gives LocalThemeFragmentBindingImpl2 and layout-v37 gives
            // LocalThemeFragmentBindingImpl.
            case 165:
                if ("layout/local_theme_fragment_0".equals(tag)) {
                    return new LocalThemeFragmentBindingImpl2(bindingComponent, view);
                }
                if ("layout-v37/local_theme_fragment_0".equals(tag)) {
                    return new LocalThemeFragmentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for local_theme_fragment is invalid. Received: "));
            case 166:
                if ("layout/local_theme_settings_layout_0".equals(tag)) {
                    return new LocalThemeSettingsBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for local_theme_settings_layout is invalid. Received: "));
            // lwp_grid_item: the layout-land tag gives LwpGridItemBindingImpl2 and the default tag
            // gives LwpGridItemBindingImpl. Its fold-land form, code 168, is a separate layout.
            case 167:
                if ("layout-land/lwp_grid_item_0".equals(tag)) {
                    return new LwpGridItemBindingImpl2(bindingComponent, view);
                }
                if ("layout/lwp_grid_item_0".equals(tag)) {
                    return new LwpGridItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for lwp_grid_item is invalid. Received: "));
            case 168:
                if ("layout/lwp_grid_item_flod_land_0".equals(tag)) {
                    return new LwpGridItemFlodLandBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for lwp_grid_item_flod_land is invalid. Received: "));
            case 169:
                if ("layout/magic_baby_item_0".equals(tag)) {
                    return new MagicBabyItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for magic_baby_item is invalid. Received: "));
            case 170:
                if ("layout/magic_baby_preview_bottom_sheet_0".equals(tag)) {
                    return new MagicBabyPreviewBottomSheetBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for magic_baby_preview_bottom_sheet is invalid. Received: "));
            case 171:
                if ("layout/mt_graphic_0".equals(tag)) {
                    return new ThemeGraphicBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for mt_graphic is invalid. Received: "));
            case 172:
                if ("layout/mt_graphic_trial_0".equals(tag)) {
                    return new MtGraphicTrialBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for mt_graphic_trial is invalid. Received: "));
            case 173:
                if ("layout/my_creation_list_fragment_0".equals(tag)) {
                    return new MyCreationListFragmentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for my_creation_list_fragment is invalid. Received: "));
            case 174:
                if ("layout/my_download_fragment_0".equals(tag)) {
                    return new MyDownloadFragmentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for my_download_fragment is invalid. Received: "));
            case 175:
                if ("layout/my_download_list_fragment_0".equals(tag)) {
                    return new MyDownloadListFragmentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for my_download_list_fragment is invalid. Received: "));
            // my_payed_fragment is bound by ThemeBlurFragmentBinding, a class name that does not
            // echo the layout. The tag check is the same as in any other single-variant case.
            case 176:
                if ("layout/my_payed_fragment_0".equals(tag)) {
                    return new ThemeBlurFragmentBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for my_payed_fragment is invalid. Received: "));
            case 177:
                if ("layout/my_payed_list_fragment_0".equals(tag)) {
                    return new MyPayedListFragmentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for my_payed_list_fragment is invalid. Received: "));
            // new_online_list_item: the default tag gives OnlineListItemBindingImpl3 and the
            // landscape tag gives OnlineListItemBindingImpl4. The fold-land form at code 179 is a
            // separate layout, bound by OnlineListItemBindingImpl5.
            case 178:
                if ("layout/new_online_list_item_0".equals(tag)) {
                    return new OnlineListItemBindingImpl3(bindingComponent, view);
                }
                if ("layout-land/new_online_list_item_0".equals(tag)) {
                    return new OnlineListItemBindingImpl4(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for new_online_list_item is invalid. Received: "));
            case 179:
                if ("layout/new_online_list_item_flod_land_0".equals(tag)) {
                    return new OnlineListItemBindingImpl5(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for new_online_list_item_flod_land is invalid. Received: "));
            case 180:
                if ("layout/new_res_list_fragment_0".equals(tag)) {
                    return new NewResListFragmentBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for new_res_list_fragment is invalid. Received: "));
            case 181:
                if ("layout/new_sort_fragment_layout_0".equals(tag)) {
                    return new NewSortFragmentLayoutBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for new_sort_fragment_layout is invalid. Received: "));
            case 182:
                if ("layout/new_sort_single_item_0".equals(tag)) {
                    return new NewSortSingleItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for new_sort_single_item is invalid. Received: "));
            case 183:
                if ("layout/online_font_preview_bottom_sheet_0".equals(tag)) {
                    return new OnlineFontPreviewBottomSheetBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for online_font_preview_bottom_sheet is invalid. Received: "));
            // online_list_item: the landscape tag gives OnlineListItemBindingImpl2 and the default
            // tag gives OnlineListItemBindingImpl. Its fold-land form, code 185, uses
            // OnlineListItemFlodLandBinding.
            case 184:
                if ("layout-land/online_list_item_0".equals(tag)) {
                    return new OnlineListItemBindingImpl2(bindingComponent, view);
                }
                if ("layout/online_list_item_0".equals(tag)) {
                    return new OnlineListItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for online_list_item is invalid. Received: "));
            case 185:
                if ("layout/online_list_item_flod_land_0".equals(tag)) {
                    return new OnlineListItemFlodLandBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for online_list_item_flod_land is invalid. Received: "));
            case 186:
                if ("layout/online_wallpaper_preview_layout_0".equals(tag)) {
                    return new OnlineWallpaperPreviewLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for online_wallpaper_preview_layout is invalid. Received: "));
            case 187:
                if ("layout/open_vip_record_layout_0".equals(tag)) {
                    return new OpenVipRecordLayoutBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for open_vip_record_layout is invalid. Received: "));
            case 188:
                if ("layout/open_vip_redeem_layout_0".equals(tag)) {
                    return new OpenVipRedeemLayoutBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for open_vip_redeem_layout is invalid. Received: "));
            case 189:
                if ("layout/preview_image_0".equals(tag)) {
                    return new PreviewImageBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for preview_image is invalid. Received: "));
            // preview_image_item: the default tag gives PreviewImageItemBindingImpl and
            // layout-land gives PreviewImageItemBindingImpl2.
            case 190:
                if ("layout/preview_image_item_0".equals(tag)) {
                    return new PreviewImageItemBindingImpl(bindingComponent, view);
                }
                if ("layout-land/preview_image_item_0".equals(tag)) {
                    return new PreviewImageItemBindingImpl2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for preview_image_item is invalid. Received: "));
            case 191:
                if ("layout/preview_image_new_style_0".equals(tag)) {
                    return new PreviewImageNewStyleBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for preview_image_new_style is invalid. Received: "));
            case 192:
                if ("layout/preview_image_sub_ranking_0".equals(tag)) {
                    return new PreviewImageSubRankingBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for preview_image_sub_ranking is invalid. Received: "));
            case 193:
                if ("layout/preview_info_q_0".equals(tag)) {
                    return new PreviewInfoQBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for preview_info_q is invalid. Received: "));
            case 194:
                if ("layout/privacy_statement_layout_0".equals(tag)) {
                    return new PrivacyStatementLayoutBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for privacy_statement_layout is invalid. Received: "));
            case 195:
                if ("layout/privacy_statement_layout_eur_0".equals(tag)) {
                    return new PrivacyStatementLayoutEurBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for privacy_statement_layout_eur is invalid. Received: "));
            case 196:
                if ("layout/progressbar_view_0".equals(tag)) {
                    return new DetailProgressBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for progressbar_view is invalid. Received: "));
            case 197:
                if ("layout/progressbar_view_new_0".equals(tag)) {
                    return new ProgressbarViewNewBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for progressbar_view_new is invalid. Received: "));
            case 198:
                if ("layout/recommend_rank_view_0".equals(tag)) {
                    return new RecommendRankViewBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for recommend_rank_view is invalid. Received: "));
            case 199:
                if ("layout/res_list_fragment_0".equals(tag)) {
                    return new ListFragmentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for res_list_fragment is invalid. Received: "));
            case 200:
                if ("layout/reslist_provider_0".equals(tag)) {
                    return new ReslistProviderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for reslist_provider is invalid. Received: "));
            // Null here only results if this helper is given a code outside 151 to 200.
            default:
                return null;
        }
    }

    /**
     * Serves codes 201 to 236; its block would reach up to 250. Eight of its layouts accept more
     * than one tag, the most of any helper, across layout-land, layout-v37 and
     * layout-sw660dp-xxhdpi folders.
     */
    private final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent bindingComponent, View view, int layoutId, Object tag) {
        switch (layoutId) {
            case 201:
                if ("layout/search_slot_0".equals(tag)) {
                    return new SearchSlotBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for search_slot is invalid. Received: "));
            case 202:
                if ("layout/search_slot_left_0".equals(tag)) {
                    return new SearchSlotLeftDataBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for search_slot_left is invalid. Received: "));
            case 203:
                if ("layout/searchview_0".equals(tag)) {
                    return new SearchviewBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for searchview is invalid. Received: "));
            case 204:
                if ("layout/sell_point_label_layout_0".equals(tag)) {
                    return new SellPointLabelLayoutBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for sell_point_label_layout is invalid. Received: "));
            // The layout name sigle_btn is used as it stands in both the tag literal and the
            // message. Any change to the spelling would have to be made in the tag literal, in
            // this layout's layoutCodes entry and in LayoutIdMap together.
            case 205:
                if ("layout/sigle_btn_0".equals(tag)) {
                    return new SingleButtonBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for sigle_btn is invalid. Received: "));
            // sort_fragment_layout: the landscape tag gives SortFragmentLayoutLandBinding and the
            // default tag gives SortFragmentLayoutBinding2.
            case 206:
                if ("layout-land/sort_fragment_layout_0".equals(tag)) {
                    return new SortFragmentLayoutLandBinding(bindingComponent, view);
                }
                if ("layout/sort_fragment_layout_0".equals(tag)) {
                    return new SortFragmentLayoutBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for sort_fragment_layout is invalid. Received: "));
            case 207:
                if ("layout/sort_single_item_0".equals(tag)) {
                    return new SortSingleItemBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for sort_single_item is invalid. Received: "));
            // sub_ranking_base_layout_port: the default tag gives SubRankingBaseLayoutPortBinding2
            // and the layout-v37 tag gives SubRankingBaseLayoutPortBindingImpl.
            case 208:
                if ("layout/sub_ranking_base_layout_port_0".equals(tag)) {
                    return new SubRankingBaseLayoutPortBinding2(bindingComponent, view);
                }
                if ("layout-v37/sub_ranking_base_layout_port_0".equals(tag)) {
                    return new SubRankingBaseLayoutPortBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for sub_ranking_base_layout_port is invalid. Received: "));
            // sub_ranking_online_list_item: the default tag gives
            // SubRankingOnlineListItemBindingImpl and the landscape tag gives
            // SubRankingOnlineListItemLandBinding.
            case 209:
                if ("layout/sub_ranking_online_list_item_0".equals(tag)) {
                    return new SubRankingOnlineListItemBindingImpl(bindingComponent, view);
                }
                if ("layout-land/sub_ranking_online_list_item_0".equals(tag)) {
                    return new SubRankingOnlineListItemLandBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for sub_ranking_online_list_item is invalid. Received: "));
            case 210:
                if ("layout/sub_ranking_online_list_item_flod_land_0".equals(tag)) {
                    return new SubRankingOnlineListItemFoldLandBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for sub_ranking_online_list_item_flod_land is invalid. Received: "));
            // sub_ranking_res_list_fragment: the default tag gives
            // SubRankingResListFragmentBinding2 and layout-v37 gives RankingResListBindingImpl.
            case 211:
                if ("layout/sub_ranking_res_list_fragment_0".equals(tag)) {
                    return new SubRankingResListFragmentBinding2(bindingComponent, view);
                }
                if ("layout-v37/sub_ranking_res_list_fragment_0".equals(tag)) {
                    return new RankingResListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for sub_ranking_res_list_fragment is invalid. Received: "));
            case 212:
                if ("layout/tab_provider_0".equals(tag)) {
                    return new TabBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for tab_provider is invalid. Received: "));
            // theme_blur_bottom_container: the default tag gives
            // ThemeBlurBottomContainerBindingImpl and layout-v37 gives
            // ThemeBlurBottomContainerBindingImpl2.
            case 213:
                if ("layout/theme_blur_bottom_container_0".equals(tag)) {
                    return new ThemeBlurBottomContainerBindingImpl(bindingComponent, view);
                }
                if ("layout-v37/theme_blur_bottom_container_0".equals(tag)) {
                    return new ThemeBlurBottomContainerBindingImpl2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for theme_blur_bottom_container is invalid. Received: "));
            case 214:
                if ("layout/time_limited_incentive_bottom_sheet_0".equals(tag)) {
                    return new TimeLimitedIncentiveBottomSheetBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for time_limited_incentive_bottom_sheet is invalid. Received: "));
            case 215:
                if ("layout/time_limited_incentive_skeleton_0".equals(tag)) {
                    return new TimeLimitedIncentiveSkeletonBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for time_limited_incentive_skeleton is invalid. Received: "));
            case 216:
                if ("layout/time_limited_incentive_sliding_layout_0".equals(tag)) {
                    return new TimeLimitedIncentiveSlidingLayoutBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for time_limited_incentive_sliding_layout is invalid. Received: "));
            // toolbar_layout: the default tag gives ToolbarLayoutBindingImpl and its layout-land
            // variant gives ToolbarLayoutBindingImpl2. This landscape variant is distinct from
            // toolbar_layout_land in the next case.
            case 217:
                if ("layout/toolbar_layout_0".equals(tag)) {
                    return new ToolbarLayoutBindingImpl(bindingComponent, view);
                }
                if ("layout-land/toolbar_layout_0".equals(tag)) {
                    return new ToolbarLayoutBindingImpl2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for toolbar_layout is invalid. Received: "));
            // toolbar_layout_land is its own layout with code 218, not a folder variant of
            // toolbar_layout. Its tag therefore starts with the default layout folder.
            case 218:
                if ("layout/toolbar_layout_land_0".equals(tag)) {
                    return new ToolbarLayoutLandBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for toolbar_layout_land is invalid. Received: "));
            // toolbar_layout_port: the default tag gives ToolbarLayoutPortBinding2, and the
            // layout-sw660dp-xxhdpi tag gives ToolbarLayoutPortXxhdpiBinding. That folder combines
            // a smallest-width and a density qualifier, and the string must match LayoutIdMap
            // character for character.
            case 219:
                if ("layout/toolbar_layout_port_0".equals(tag)) {
                    return new ToolbarLayoutPortBinding2(bindingComponent, view);
                }
                if ("layout-sw660dp-xxhdpi/toolbar_layout_port_0".equals(tag)) {
                    return new ToolbarLayoutPortXxhdpiBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for toolbar_layout_port is invalid. Received: "));
            case 220:
                if ("layout/top_fav_menu_0".equals(tag)) {
                    return new TopFavMenuBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for top_fav_menu is invalid. Received: "));
            case 221:
                if ("layout/top_more_layout_0".equals(tag)) {
                    return new TopMoreLayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for top_more_layout is invalid. Received: "));
            case 222:
                if ("layout/top_setting_layout_0".equals(tag)) {
                    return new TopSettingLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for top_setting_layout is invalid. Received: "));
            case 223:
                if ("layout/top_widget_menu_0".equals(tag)) {
                    return new TopWidgetMenuBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for top_widget_menu is invalid. Received: "));
            case 224:
                if ("layout/update_view_0".equals(tag)) {
                    return new UpdateBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for update_view is invalid. Received: "));
            case 225:
                if ("layout/v_subtab_layout_0".equals(tag)) {
                    return new VSubtabLayoutBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for v_subtab_layout is invalid. Received: "));
            case 226:
                if ("layout/v_subtab_layout_new_0".equals(tag)) {
                    return new VSubtabLayoutNewBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for v_subtab_layout_new is invalid. Received: "));
            case 227:
                if ("layout/view_load_data_status_0".equals(tag)) {
                    return new ViewLoadDataStatusBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for view_load_data_status is invalid. Received: "));
            case 228:
                if ("layout/view_preview_cyber_tour_0".equals(tag)) {
                    return new ViewPreviewCyberTourBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for view_preview_cyber_tour is invalid. Received: "));
            case 229:
                if ("layout/view_preview_image_0".equals(tag)) {
                    return new ViewPreviewImageBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for view_preview_image is invalid. Received: "));
            case 230:
                if ("layout/view_preview_video_0".equals(tag)) {
                    return new ViewPreviewVideoBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for view_preview_video is invalid. Received: "));
            case 231:
                if ("layout/vip_about_layout_0".equals(tag)) {
                    return new VipAboutLayoutBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for vip_about_layout is invalid. Received: "));
            case 232:
                if ("layout/vip_renewal_management_layout_0".equals(tag)) {
                    return new BottomVipRenewalBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for vip_renewal_management_layout is invalid. Received: "));
            case 233:
                if ("layout/vip_res_empty_0".equals(tag)) {
                    return new VipResEmptyBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for vip_res_empty is invalid. Received: "));
            // wallpaper_grid_item: the default tag gives WallpaperGridItemBindingImpl and the
            // landscape tag gives WallpaperGridItemBindingImpl2. Its fold-land form, code 235, is
            // a separate layout.
            case 234:
                if ("layout/wallpaper_grid_item_0".equals(tag)) {
                    return new WallpaperGridItemBindingImpl(bindingComponent, view);
                }
                if ("layout-land/wallpaper_grid_item_0".equals(tag)) {
                    return new WallpaperGridItemBindingImpl2(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for wallpaper_grid_item is invalid. Received: "));
            case 235:
                if ("layout/wallpaper_grid_item_flod_land_0".equals(tag)) {
                    return new WallpaperGridItemFlodLandBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for wallpaper_grid_item_flod_land is invalid. Received: "));
            // Code 236 is the last case of the last helper and the highest code in layoutCodes. A
            // new layout appended as 237 would get its case after this one.
            case 236:
                if ("layout/wallpaper_incentive_bottom_sheet_0".equals(tag)) {
                    return new WallpaperIncentiveBottomSheetBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException(ExceptionLogger2.concat(tag, "The tag for wallpaper_incentive_bottom_sheet is invalid. Received: "));
            // Null here only results if this helper is given a code outside 201 to 236. Codes 237
            // to 250 would also reach this helper, so each one added needs a case above.
            default:
                return null;
        }
    }

    /**
     * Lists the other mappers that the data binding library consults for layouts and ids this one
     * does not hold. Each call builds a new list with new instances, so a caller may keep or
     * change it without affecting later calls.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 8 equals the number of adds below, so the list never grows.
        ArrayList<DataBinderMapper> result = new ArrayList<>(8);
        // The first entry is the base adapters mapper from the androidx data binding library. The
        // next four come from the app's own sibling packages, and the last three from
        // bindingcollectionadapter2 and its recyclerview and viewpager2 parts. These let layouts
        // and ids defined in those packages be matched by their own mappers rather than by
        // layoutCodes.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.hihonor.android.arch.DataBinderMapperImpl());
        result.add(new com.hihonor.android.magazine.DataBinderMapperImpl());
        result.add(new com.hihonor.android.magicui.DataBinderMapperImpl());
        result.add(new com.hihonor.android.thememanager.library.util.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
        return result;
    }

    /**
     * Turns a brId into its name by reading BrIdNames. Ids 0 to 5 have names, and SparseArray.get
     * returns null for any other id, negative ones included.
     */
    @Override
    public String convertBrIdToString(int brId) {
        // BrIdNames is a nested holder class, so its static table is filled on the first call that
        // reaches this line, not when DataBinderMapperImpl itself is loaded.
        return BrIdNames.brNames.get(brId);
    }

    /**
     * Reverse of the tag checks in getDataBinder: takes a tag string such as
     * layout-land/grid_item_0 and returns the R.layout value it belongs to, or 0 when the tag is
     * null or unknown. Every folder variant of a layout maps to the same value, so
     * layout/grid_item_0 and layout-land/grid_item_0 give the same answer.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // The null test runs first, so a null tag returns 0 without touching LayoutIdMap and so
        // without building its table. The assignment inside the condition keeps the lookup to one
        // HashMap.get. A tag absent from layoutTags also returns 0.
        if (tag == null || (tmpVal = LayoutIdMap.layoutTags.get(tag)) == null) {
            return 0;
        }
        // intValue unboxes the stored Integer, and tmpVal is non-null here, so the call cannot
        // throw.
        return tmpVal.intValue();
    }

    /**
     * Holds the table behind getLayoutId. Its static block runs on first access, which is the
     * first getLayoutId call with a non-null tag. getDataBinder never reads it, so binding views
     * alone does not build the 261 entries.
     */
    private static class LayoutIdMap {
        /**
         * 261 is the number of tag strings: 236 layouts with one tag each, plus 25 extra folder
         * variants. Those come from 23 layouts with a second tag, two of which, fm_vipcenter and
         * layout_vip_packages_open, also have a third. HashMap rounds 261 up to a 512-slot table
         * whose 0.75 load-factor threshold is 384, so filling it never triggers a resize.
         */
        static final HashMap<String, Integer> layoutTags = new HashMap<>(261);

        static {
            // Each KindDispatcher.putPair call lists two layouts: by name, the tag right after
            // layoutTags belongs to the first R.layout value and the last tag belongs to the
            // second. Here these are about_theme_main_layout with its default tag and ac_coupon
            // with its layout-v30 tag. The same single strings are what their cases in
            // getDataBinder accept, and every tag here must match its case exactly.
            KindDispatcher.putPair(R.layout.about_theme_main_layout, layoutTags, "layout/about_theme_main_layout_0", R.layout.ac_coupon, "layout-v30/ac_coupon_0");
            KindDispatcher.putPair(R.layout.ac_gold_coin_ad, layoutTags, "layout/ac_gold_coin_ad_0", R.layout.ac_gold_coin_join_h5, "layout/ac_gold_coin_join_h5_0");
            KindDispatcher.putPair(R.layout.ac_gold_coin_light_h5, layoutTags, "layout/ac_gold_coin_light_h5_0", R.layout.ac_gold_coin_obtain_records, "layout/ac_gold_coin_obtain_records_0");
            KindDispatcher.putPair(R.layout.ac_hotpage, layoutTags, "layout/ac_hotpage_0", R.layout.ac_notification, "layout/ac_notification_0");
            KindDispatcher.putPair(R.layout.ac_page, layoutTags, "layout/ac_page_0", R.layout.ac_personal, "layout/ac_personal_0");
            KindDispatcher.putPair(R.layout.activity_ai_cloud_share, layoutTags, "layout/activity_ai_cloud_share_0", R.layout.activity_ai_cloud_tour_theme_create, "layout/activity_ai_cloud_tour_theme_create_0");
            KindDispatcher.putPair(R.layout.activity_ai_cloud_tour_theme_detail, layoutTags, "layout/activity_ai_cloud_tour_theme_detail_0", R.layout.activity_ai_product_detail, "layout/activity_ai_product_detail_0");
            KindDispatcher.putPair(R.layout.activity_ai_recommend_res_tab_list, layoutTags, "layout/activity_ai_recommend_res_tab_list_0", R.layout.activity_aimodule_aggregation, "layout/activity_aimodule_aggregation_0");
            KindDispatcher.putPair(R.layout.activity_alarm_info, layoutTags, "layout/activity_alarm_info_0", R.layout.activity_bill_detail, "layout/activity_bill_detail_0");
            KindDispatcher.putPair(R.layout.activity_custom_icons, layoutTags, "layout/activity_custom_icons_0", R.layout.activity_demo1, "layout/activity_demo1_0");
            KindDispatcher.putPair(R.layout.activity_designer_main, layoutTags, "layout/activity_designer_main_0", R.layout.activity_expand_business, "layout/activity_expand_business_0");
            // Layouts with two folder variants use nested ExceptionLogger2 calls instead. The
            // inner putShared lists activity_landing_page's layout-land and default tags along
            // with the next layout value. Its returned Integer is passed to putEntries beside the
            // activity_magazine_detail tag, so it must be that layout's value for getLayoutId to
            // answer correctly. putEntries then also carries activity_magazine_tab_list with its
            // tag.
            ExceptionLogger2.putEntries(layoutTags, "layout/activity_magazine_detail_0",
                    ExceptionLogger2.putShared(R.layout.activity_landing_page, layoutTags, "layout-land/activity_landing_page_0", R.layout.activity_magazine_detail,
                    "layout/activity_landing_page_0"), R.layout.activity_magazine_tab_list, "layout/activity_magazine_tab_list_0");
            KindDispatcher.putPair(R.layout.activity_official_theme, layoutTags, "layout/activity_official_theme_0", R.layout.activity_official_wallpaper, "layout/activity_official_wallpaper_0");
            KindDispatcher.putPair(R.layout.activity_overall_retention, layoutTags, "layout/activity_overall_retention_0", R.layout.activity_second_pub, "layout/activity_second_pub_0");
            KindDispatcher.putPair(R.layout.activity_select_pic_for_diy_icon, layoutTags, "layout/activity_select_pic_for_diy_icon_0", R.layout.activity_settings_fragment, "layout/activity_settings_fragment_0");
            KindDispatcher.putPair(R.layout.activity_system_setting_theme, layoutTags, "layout/activity_system_setting_theme_0", R.layout.activity_system_setting_theme_demo, "layout/activity_system_setting_theme_demo_0");
            KindDispatcher.putPair(R.layout.activity_theme_browse_history, layoutTags, "layout/activity_theme_browse_history_0", R.layout.activity_transparent_pattern, "layout/activity_transparent_pattern_0");
            KindDispatcher.putPair(R.layout.activity_trial_history, layoutTags, "layout/activity_trial_history_0", R.layout.activity_webview, "layout/activity_webview_0");
            KindDispatcher.putPair(R.layout.activity_widget_choose_detail, layoutTags, "layout/activity_widget_choose_detail_0", R.layout.ai_aggregation_fragment, "layout/ai_aggregation_fragment_0");
            KindDispatcher.putPair(R.layout.ai_aggregation_list_item, layoutTags, "layout/ai_aggregation_list_item_0", R.layout.app_activity_label_tab, "layout/app_activity_label_tab_0");
            KindDispatcher.putPair(R.layout.app_ad_single_card_view, layoutTags, "layout/app_ad_single_card_view_0", R.layout.app_google_native_ad_banner_view, "layout/app_google_native_ad_banner_view_0");
            KindDispatcher.putPair(R.layout.app_google_native_ad_card_view, layoutTags, "layout/app_google_native_ad_card_view_0", R.layout.app_google_native_ad_card_wallpaperview, "layout/app_google_native_ad_card_wallpaperview_0");
            KindDispatcher.putPair(R.layout.app_layout_cpad_content, layoutTags, "layout/app_layout_cpad_content_0", R.layout.app_layout_nativead_content, "layout/app_layout_nativead_content_0");
            KindDispatcher.putPair(R.layout.app_layout_sprite_on_tip, layoutTags, "layout/app_layout_sprite_on_tip_0", R.layout.app_oversea_cp_ad_card_wallpaperview, "layout/app_oversea_cp_ad_card_wallpaperview_0");
            KindDispatcher.putPair(R.layout.app_oversea_cpad_banner_view, layoutTags, "layout/app_oversea_cpad_banner_view_0", R.layout.app_oversea_single_ad_card_view, "layout/app_oversea_single_ad_card_view_0");
            KindDispatcher.putPair(R.layout.app_sprite_bottom_dialog, layoutTags, "layout/app_sprite_bottom_dialog_0", R.layout.audit_theme_preview_layout, "layout/audit_theme_preview_layout_0");
            KindDispatcher.putPair(R.layout.base_layout_empty, layoutTags, "layout/base_layout_empty_0", R.layout.base_layout_loading, "layout/base_layout_loading_0");
            KindDispatcher.putPair(R.layout.bottom_floating_layout, layoutTags, "layout/bottom_floating_layout_0", R.layout.bottom_floating_layout_new, "layout/bottom_floating_layout_new_0");
            KindDispatcher.putPair(R.layout.bottom_sheet_ringtone_settings, layoutTags, "layout/bottom_sheet_ringtone_settings_0", R.layout.bottom_sheet_share, "layout/bottom_sheet_share_0");
            KindDispatcher.putPair(R.layout.classic_btn, layoutTags, "layout/classic_btn_0", R.layout.close_renewal_layout, "layout/close_renewal_layout_0");
            KindDispatcher.putPair(R.layout.designer_provider, layoutTags, "layout/designer_provider_0", R.layout.details_top_popup_layout, "layout/details_top_popup_layout_0");
            KindDispatcher.putPair(R.layout.details_top_update_item, layoutTags, "layout/details_top_update_item_0", R.layout.dialog_feedback, "layout/dialog_feedback_0");
            KindDispatcher.putPair(R.layout.dialog_pay_res_remind, layoutTags, "layout/dialog_pay_res_remind_0", R.layout.dialog_redeem, "layout/dialog_redeem_0");
            KindDispatcher.putPair(R.layout.dialog_redeem_tips, layoutTags, "layout/dialog_redeem_tips_0", R.layout.dialog_remind_watch_ad, "layout/dialog_remind_watch_ad_0");
            KindDispatcher.putPair(R.layout.diy_list_layout, layoutTags, "layout/diy_list_layout_0", R.layout.diy_res_list_layout, "layout/diy_res_list_layout_0");
            KindDispatcher.putPair(R.layout.diy_theme_main, layoutTags, "layout/diy_theme_main_0", R.layout.fm_coupon, "layout/fm_coupon_0");
            KindDispatcher.putPair(R.layout.fm_coupon_tab, layoutTags, "layout/fm_coupon_tab_0", R.layout.fm_my_favorite, "layout/fm_my_favorite_0");
            KindDispatcher.putPair(R.layout.fm_net, layoutTags, "layout/fm_net_0", R.layout.fm_net_error, "layout/fm_net_error_0");
            KindDispatcher.putPair(R.layout.fm_official_preset, layoutTags, "layout/fm_official_preset_0", R.layout.fm_rank, "layout/fm_rank_0");
            KindDispatcher.putPair(R.layout.fm_rank_control, layoutTags, "layout/fm_rank_control_0", R.layout.fm_rank_root, "layout/fm_rank_root_0");
            // The same nesting is used for fm_recommend. Its layout-land and default tags sit in
            // putShared, the returned Integer stands beside the fm_recommend_control tag in
            // putEntries, and fm_recommend_root follows as the last layout and tag.
            ExceptionLogger2.putEntries(layoutTags, "layout/fm_recommend_control_0",
                    ExceptionLogger2.putShared(R.layout.fm_recommend, layoutTags, "layout-land/fm_recommend_0", R.layout.fm_recommend_control, "layout/fm_recommend_0"), R.layout.fm_recommend_root,
                    "layout/fm_recommend_root_0");
            KindDispatcher.putPair(R.layout.fm_resource_display, layoutTags, "layout/fm_resource_display_0", R.layout.fm_retry, "layout/fm_retry_0");
            // fm_vipcenter's three tags are stored with direct puts, all sharing one boxed value.
            // The strings match the three tested in case 87, so any of them maps back to the same
            // layout.
            Integer vipcenterLayoutId = R.layout.fm_vipcenter;
            layoutTags.put("layout-sw670dp-port/fm_vipcenter_0", vipcenterLayoutId);
            layoutTags.put("layout/fm_vipcenter_0", vipcenterLayoutId);
            layoutTags.put("layout-sw670dp-land/fm_vipcenter_0", vipcenterLayoutId);
            // fm_web and font_item each have a single default tag, so the plain two-layout putPair
            // form is enough for them.
            KindDispatcher.putPair(R.layout.fm_web, layoutTags, "layout/fm_web_0", R.layout.font_item, "layout/font_item_0");
            // font_preview_layout's landscape and default tags go into putShared. The returned
            // Integer is passed beside the footer_gold_coin_ad tag, and footer_no_more closes the
            // call.
            ExceptionLogger2.putEntries(layoutTags, "layout/footer_gold_coin_ad_0",
                    ExceptionLogger2.putShared(R.layout.font_preview_layout, layoutTags, "layout-land/font_preview_layout_0", R.layout.footer_gold_coin_ad,
                    "layout/font_preview_layout_0"), R.layout.footer_no_more, "layout/footer_no_more_0");
            KindDispatcher.putPair(R.layout.fragment_base_recommend, layoutTags, "layout/fragment_base_recommend_0", R.layout.fragment_bottom_recommend_flow, "layout/fragment_bottom_recommend_flow_0");
            // fragment_combined_category_rank lists its layout-v37 and default tags in putShared,
            // in the same order case 95 tests them. The returned Integer goes beside the
            // fragment_custom_icons tag, and fragment_demo1_custom follows.
            ExceptionLogger2.putEntries(layoutTags, "layout/fragment_custom_icons_0",
                    ExceptionLogger2.putShared(R.layout.fragment_combined_category_rank, layoutTags, "layout-v37/fragment_combined_category_rank_0", R.layout.fragment_custom_icons,
                    "layout/fragment_combined_category_rank_0"), R.layout.fragment_demo1_custom, "layout/fragment_demo1_custom_0");
            KindDispatcher.putPair(R.layout.fragment_designer, layoutTags, "layout/fragment_designer_0", R.layout.fragment_font_multi_tab, "layout/fragment_font_multi_tab_0");
            KindDispatcher.putPair(R.layout.fragment_font_recommend, layoutTags, "layout/fragment_font_recommend_0", R.layout.fragment_icon_multi_tab, "layout/fragment_icon_multi_tab_0");
            KindDispatcher.putPair(R.layout.fragment_icon_recommend, layoutTags, "layout/fragment_icon_recommend_0", R.layout.fragment_magazine_tab, "layout/fragment_magazine_tab_0");
            KindDispatcher.putPair(R.layout.fragment_new_rank_tab, layoutTags, "layout/fragment_new_rank_tab_0", R.layout.fragment_new_theme_multi_tab, "layout/fragment_new_theme_multi_tab_0");
            KindDispatcher.putPair(R.layout.fragment_new_theme_recommend_tab, layoutTags, "layout/fragment_new_theme_recommend_tab_0", R.layout.fragment_new_wallpaper_multi_tab, "layout/fragment_new_wallpaper_multi_tab_0");
            KindDispatcher.putPair(R.layout.fragment_new_wallpaper_recommend_tab, layoutTags, "layout/fragment_new_wallpaper_recommend_tab_0", R.layout.fragment_recommend_bottom, "layout/fragment_recommend_bottom_0");
            KindDispatcher.putPair(R.layout.fragment_recommend_bottom_flow, layoutTags, "layout/fragment_recommend_bottom_flow_0", R.layout.fragment_search_proposal, "layout/fragment_search_proposal_0");
            KindDispatcher.putPair(R.layout.fragment_sort_tab, layoutTags, "layout/fragment_sort_tab_0", R.layout.fragment_synthesis, "layout/fragment_synthesis_0");
            // A layout without a partner in a putPair call is stored with a direct put.
            // Integer.valueOf boxes the value explicitly here, while the lines that assign to an
            // Integer local rely on autoboxing.
            layoutTags.put("layout/gold_coin_ad_h5_bottom_sheet_0", Integer.valueOf(R.layout.gold_coin_ad_h5_bottom_sheet));
            // grid_item's default tag is stored here. The same boxed gridItemLayoutId is then
            // passed to putEntries beside the layout-land tag, so both folders map to one value.
            // grid_item_local follows as its own layout with its own tag.
            Integer gridItemLayoutId = R.layout.grid_item;
            layoutTags.put("layout/grid_item_0", gridItemLayoutId);
            ExceptionLogger2.putEntries(layoutTags, "layout-land/grid_item_0", gridItemLayoutId, R.layout.grid_item_local, "layout/grid_item_local_0");
            // h_subtab_layout's two tags go into putShared. The returned Integer is passed beside
            // the head_gold_coin_ad tag, and header_ddmenu closes the call.
            ExceptionLogger2.putEntries(layoutTags, "layout/head_gold_coin_ad_0",
                    ExceptionLogger2.putShared(R.layout.h_subtab_layout, layoutTags, "layout-land/h_subtab_layout_0", R.layout.head_gold_coin_ad, "layout/h_subtab_layout_0"),
                    R.layout.header_ddmenu, "layout/header_ddmenu_0");
            KindDispatcher.putPair(R.layout.header_summary, layoutTags, "layout/header_summary_0", R.layout.hn_capsule_view, "layout/hn_capsule_view_0");
            KindDispatcher.putPair(R.layout.hn_capsule_view_stub, layoutTags, "layout/hn_capsule_view_stub_0", R.layout.hn_snackbar_content_view, "layout/hn_snackbar_content_view_0");
            KindDispatcher.putPair(R.layout.icon_item, layoutTags, "layout/icon_item_0", R.layout.incentive_common_dialog, "layout/incentive_common_dialog_0");
            KindDispatcher.putPair(R.layout.incentive_download, layoutTags, "layout/incentive_download_0", R.layout.incentive_games, "layout/incentive_games_0");
            KindDispatcher.putPair(R.layout.incentive_get_success, layoutTags, "layout/incentive_get_success_0", R.layout.incentive_meidou, "layout/incentive_meidou_0");
            KindDispatcher.putPair(R.layout.incentive_public_platform_dialog, layoutTags, "layout/incentive_public_platform_dialog_0", R.layout.incentive_watch_video, "layout/incentive_watch_video_0");
            KindDispatcher.putPair(R.layout.item_bill, layoutTags, "layout/item_bill_0", R.layout.item_custom_icons, "layout/item_custom_icons_0");
            KindDispatcher.putPair(R.layout.item_date_header, layoutTags, "layout/item_date_header_0", R.layout.item_magazine_tab_ad_list, "layout/item_magazine_tab_ad_list_0");
            // item_trial_history_content's landscape and default tags go into putShared. The
            // returned Integer stands beside the fold-land layout's own tag, and
            // item_video_ringtone_view follows. The fold-land entry is a separate layout, not a
            // third folder.
            ExceptionLogger2.putEntries(layoutTags, "layout/item_trial_history_content_fold_land_0",
                    ExceptionLogger2.putShared(R.layout.item_trial_history_content, layoutTags, "layout-land/item_trial_history_content_0", R.layout.item_trial_history_content_fold_land,
                    "layout/item_trial_history_content_0"), R.layout.item_video_ringtone_view, "layout/item_video_ringtone_view_0");
            KindDispatcher.putPair(R.layout.item_widget_banner, layoutTags, "layout/item_widget_banner_0", R.layout.item_widget_full_banner, "layout/item_widget_full_banner_0");
            KindDispatcher.putPair(R.layout.layout_load_res_empty, layoutTags, "layout/layout_load_res_empty_0", R.layout.layout_loading_failed_and_retry, "layout/layout_loading_failed_and_retry_0");
            KindDispatcher.putPair(R.layout.layout_mine_item_card_view, layoutTags, "layout/layout_mine_item_card_view_0", R.layout.layout_mine_not_vip_card, "layout/layout_mine_not_vip_card_0");
            KindDispatcher.putPair(R.layout.layout_mine_vip_badge, layoutTags, "layout/layout_mine_vip_badge_0", R.layout.layout_mine_vip_card, "layout/layout_mine_vip_card_0");
            KindDispatcher.putPair(R.layout.layout_mine_vip_card1_not_vip, layoutTags, "layout/layout_mine_vip_card1_not_vip_0", R.layout.layout_mine_vip_card2_single_with_save, "layout/layout_mine_vip_card2_single_with_save_0");
            KindDispatcher.putPair(R.layout.layout_mine_vip_card3_single_no_save, layoutTags, "layout/layout_mine_vip_card3_single_no_save_0", R.layout.layout_mine_vip_card4_continue_with_save, "layout/layout_mine_vip_card4_continue_with_save_0");
            KindDispatcher.putPair(R.layout.layout_mine_vip_card5_continue_no_save, layoutTags, "layout/layout_mine_vip_card5_continue_no_save_0", R.layout.layout_mine_vip_card6_single_15d_with_save, "layout/layout_mine_vip_card6_single_15d_with_save_0");
            KindDispatcher.putPair(R.layout.layout_mine_vip_card7_single_15d_no_save, layoutTags, "layout/layout_mine_vip_card7_single_15d_no_save_0", R.layout.layout_mine_vip_card8_expired_with_save, "layout/layout_mine_vip_card8_expired_with_save_0");
            KindDispatcher.putPair(R.layout.layout_mine_vip_card9_expired_no_save, layoutTags, "layout/layout_mine_vip_card9_expired_no_save_0", R.layout.layout_no_network_state, "layout/layout_no_network_state_0");
            KindDispatcher.putPair(R.layout.layout_template_detail, layoutTags, "layout/layout_template_detail_0", R.layout.layout_theme_widget_detail_pop_window, "layout/layout_theme_widget_detail_pop_window_0");
            // layout_vip_packages_open's three folder tags share one boxed value, matching the
            // three strings tested in case 159.
            Integer vipPackagesLayoutId = R.layout.layout_vip_packages_open;
            layoutTags.put("layout-sw670dp-port/layout_vip_packages_open_0", vipPackagesLayoutId);
            layoutTags.put("layout-sw670dp-land/layout_vip_packages_open_0", vipPackagesLayoutId);
            layoutTags.put("layout/layout_vip_packages_open_0", vipPackagesLayoutId);
            KindDispatcher.putPair(R.layout.layout_widget_banner_view, layoutTags, "layout/layout_widget_banner_view_0", R.layout.list_single_text_new_msg, "layout/list_single_text_new_msg_0");
            KindDispatcher.putPair(R.layout.list_trial_progressbar_view, layoutTags, "layout/list_trial_progressbar_view_0", R.layout.local_mine_user_info, "layout/local_mine_user_info_0");
            // local_preview_layout_q's default and landscape tags go into putShared. The returned
            // Integer is kept as localThemeFragmentLayoutId and then put under both
            // local_theme_fragment tags. It has to be the local_theme_fragment value for those
            // tags to resolve to the right layout.
            Integer localThemeFragmentLayoutId = ExceptionLogger2.putShared(R.layout.local_preview_layout_q, layoutTags, "layout/local_preview_layout_q_0", R.layout.local_theme_fragment,
                    "layout-land/local_preview_layout_q_0");
            // The default local_theme_fragment tag is put directly and the layout-v37 one goes
            // through putEntries on the next line, matching the two strings in case 165.
            // local_theme_settings_layout comes after them.
            layoutTags.put("layout/local_theme_fragment_0", localThemeFragmentLayoutId);
            ExceptionLogger2.putEntries(layoutTags, "layout-v37/local_theme_fragment_0", localThemeFragmentLayoutId, R.layout.local_theme_settings_layout, "layout/local_theme_settings_layout_0");
            // lwp_grid_item's landscape and default tags go into putShared. The returned Integer
            // is passed beside the lwp_grid_item_flod_land tag, and magic_baby_item closes the
            // call.
            ExceptionLogger2.putEntries(layoutTags, "layout/lwp_grid_item_flod_land_0",
                    ExceptionLogger2.putShared(R.layout.lwp_grid_item, layoutTags, "layout-land/lwp_grid_item_0", R.layout.lwp_grid_item_flod_land, "layout/lwp_grid_item_0"),
                    R.layout.magic_baby_item, "layout/magic_baby_item_0");
            KindDispatcher.putPair(R.layout.magic_baby_preview_bottom_sheet, layoutTags, "layout/magic_baby_preview_bottom_sheet_0", R.layout.mt_graphic, "layout/mt_graphic_0");
            KindDispatcher.putPair(R.layout.mt_graphic_trial, layoutTags, "layout/mt_graphic_trial_0", R.layout.my_creation_list_fragment, "layout/my_creation_list_fragment_0");
            KindDispatcher.putPair(R.layout.my_download_fragment, layoutTags, "layout/my_download_fragment_0", R.layout.my_download_list_fragment, "layout/my_download_list_fragment_0");
            KindDispatcher.putPair(R.layout.my_payed_fragment, layoutTags, "layout/my_payed_fragment_0", R.layout.my_payed_list_fragment, "layout/my_payed_list_fragment_0");
            // new_online_list_item lists its default tag before its landscape tag inside
            // putShared, in the same order case 178 tests them. The returned Integer stands beside
            // the fold-land layout's tag, and new_res_list_fragment follows.
            ExceptionLogger2.putEntries(layoutTags, "layout/new_online_list_item_flod_land_0",
                    ExceptionLogger2.putShared(R.layout.new_online_list_item, layoutTags, "layout/new_online_list_item_0", R.layout.new_online_list_item_flod_land,
                    "layout-land/new_online_list_item_0"), R.layout.new_res_list_fragment, "layout/new_res_list_fragment_0");
            KindDispatcher.putPair(R.layout.new_sort_fragment_layout, layoutTags, "layout/new_sort_fragment_layout_0", R.layout.new_sort_single_item, "layout/new_sort_single_item_0");
            // online_font_preview_bottom_sheet is stored alone with an explicit Integer.valueOf,
            // as gold_coin_ad_h5_bottom_sheet is above.
            layoutTags.put("layout/online_font_preview_bottom_sheet_0", Integer.valueOf(R.layout.online_font_preview_bottom_sheet));
            // online_list_item's landscape tag is put directly. The same boxed value then goes to
            // putEntries with the default tag, so both folders resolve alike, and
            // online_list_item_flod_land follows as its own layout.
            Integer onlineListItemLayoutId = R.layout.online_list_item;
            layoutTags.put("layout-land/online_list_item_0", onlineListItemLayoutId);
            ExceptionLogger2.putEntries(layoutTags, "layout/online_list_item_0", onlineListItemLayoutId, R.layout.online_list_item_flod_land, "layout/online_list_item_flod_land_0");
            KindDispatcher.putPair(R.layout.online_wallpaper_preview_layout, layoutTags, "layout/online_wallpaper_preview_layout_0", R.layout.open_vip_record_layout, "layout/open_vip_record_layout_0");
            KindDispatcher.putPair(R.layout.open_vip_redeem_layout, layoutTags, "layout/open_vip_redeem_layout_0", R.layout.preview_image, "layout/preview_image_0");
            // preview_image_item's default and landscape tags go into putShared. The returned
            // Integer stands beside the preview_image_new_style tag, and preview_image_sub_ranking
            // follows.
            ExceptionLogger2.putEntries(layoutTags, "layout/preview_image_new_style_0",
                    ExceptionLogger2.putShared(R.layout.preview_image_item, layoutTags, "layout/preview_image_item_0", R.layout.preview_image_new_style, "layout-land/preview_image_item_0"),
                    R.layout.preview_image_sub_ranking, "layout/preview_image_sub_ranking_0");
            KindDispatcher.putPair(R.layout.preview_info_q, layoutTags, "layout/preview_info_q_0", R.layout.privacy_statement_layout, "layout/privacy_statement_layout_0");
            KindDispatcher.putPair(R.layout.privacy_statement_layout_eur, layoutTags, "layout/privacy_statement_layout_eur_0", R.layout.progressbar_view, "layout/progressbar_view_0");
            KindDispatcher.putPair(R.layout.progressbar_view_new, layoutTags, "layout/progressbar_view_new_0", R.layout.recommend_rank_view, "layout/recommend_rank_view_0");
            KindDispatcher.putPair(R.layout.res_list_fragment, layoutTags, "layout/res_list_fragment_0", R.layout.reslist_provider, "layout/reslist_provider_0");
            KindDispatcher.putPair(R.layout.search_slot, layoutTags, "layout/search_slot_0", R.layout.search_slot_left, "layout/search_slot_left_0");
            KindDispatcher.putPair(R.layout.searchview, layoutTags, "layout/searchview_0", R.layout.sell_point_label_layout, "layout/sell_point_label_layout_0");
            // Here sigle_btn is paired with the layout-land tag of sort_fragment_layout, and the
            // next call pairs sort_fragment_layout again with its default tag. Across the two
            // calls both variants of that layout are listed, and a change to either line must keep
            // that.
            KindDispatcher.putPair(R.layout.sigle_btn, layoutTags, "layout/sigle_btn_0", R.layout.sort_fragment_layout, "layout-land/sort_fragment_layout_0");
            KindDispatcher.putPair(R.layout.sort_fragment_layout, layoutTags, "layout/sort_fragment_layout_0", R.layout.sort_single_item, "layout/sort_single_item_0");
            // Both R.layout arguments are the same value, so this call lists the default and
            // layout-v37 tags of sub_ranking_base_layout_port. The same form is used below for
            // sub_ranking_online_list_item, theme_blur_bottom_container, toolbar_layout_port and
            // wallpaper_grid_item.
            KindDispatcher.putPair(R.layout.sub_ranking_base_layout_port, layoutTags, "layout/sub_ranking_base_layout_port_0", R.layout.sub_ranking_base_layout_port,
                    "layout-v37/sub_ranking_base_layout_port_0");
            KindDispatcher.putPair(R.layout.sub_ranking_online_list_item, layoutTags, "layout/sub_ranking_online_list_item_0", R.layout.sub_ranking_online_list_item,
                    "layout-land/sub_ranking_online_list_item_0");
            // sub_ranking_res_list_fragment is split over two calls. Its default tag closes this
            // one, and its layout-v37 tag opens the next one beside tab_provider.
            KindDispatcher.putPair(R.layout.sub_ranking_online_list_item_flod_land, layoutTags, "layout/sub_ranking_online_list_item_flod_land_0", R.layout.sub_ranking_res_list_fragment,
                    "layout/sub_ranking_res_list_fragment_0");
            KindDispatcher.putPair(R.layout.sub_ranking_res_list_fragment, layoutTags, "layout-v37/sub_ranking_res_list_fragment_0", R.layout.tab_provider, "layout/tab_provider_0");
            KindDispatcher.putPair(R.layout.theme_blur_bottom_container, layoutTags, "layout/theme_blur_bottom_container_0", R.layout.theme_blur_bottom_container,
                    "layout-v37/theme_blur_bottom_container_0");
            KindDispatcher.putPair(R.layout.time_limited_incentive_bottom_sheet, layoutTags, "layout/time_limited_incentive_bottom_sheet_0", R.layout.time_limited_incentive_skeleton,
                    "layout/time_limited_incentive_skeleton_0");
            // toolbar_layout's default tag closes this call and its layout-land tag opens the next
            // one. The toolbar_layout_land paired there is a different layout with its own code
            // 218, not a variant of toolbar_layout.
            KindDispatcher.putPair(R.layout.time_limited_incentive_sliding_layout, layoutTags, "layout/time_limited_incentive_sliding_layout_0", R.layout.toolbar_layout, "layout/toolbar_layout_0");
            KindDispatcher.putPair(R.layout.toolbar_layout, layoutTags, "layout-land/toolbar_layout_0", R.layout.toolbar_layout_land, "layout/toolbar_layout_land_0");
            // layout-sw660dp-xxhdpi combines a smallest-width and a density qualifier. The string
            // must stay exactly equal to the one in case 219, so that getLayoutId and
            // getDataBinder agree about that variant.
            KindDispatcher.putPair(R.layout.toolbar_layout_port, layoutTags, "layout/toolbar_layout_port_0", R.layout.toolbar_layout_port,
                    "layout-sw660dp-xxhdpi/toolbar_layout_port_0");
            KindDispatcher.putPair(R.layout.top_fav_menu, layoutTags, "layout/top_fav_menu_0", R.layout.top_more_layout, "layout/top_more_layout_0");
            KindDispatcher.putPair(R.layout.top_setting_layout, layoutTags, "layout/top_setting_layout_0", R.layout.top_widget_menu, "layout/top_widget_menu_0");
            KindDispatcher.putPair(R.layout.update_view, layoutTags, "layout/update_view_0", R.layout.v_subtab_layout, "layout/v_subtab_layout_0");
            KindDispatcher.putPair(R.layout.v_subtab_layout_new, layoutTags, "layout/v_subtab_layout_new_0", R.layout.view_load_data_status, "layout/view_load_data_status_0");
            KindDispatcher.putPair(R.layout.view_preview_cyber_tour, layoutTags, "layout/view_preview_cyber_tour_0", R.layout.view_preview_image, "layout/view_preview_image_0");
            KindDispatcher.putPair(R.layout.view_preview_video, layoutTags, "layout/view_preview_video_0", R.layout.vip_about_layout, "layout/vip_about_layout_0");
            KindDispatcher.putPair(R.layout.vip_renewal_management_layout, layoutTags, "layout/vip_renewal_management_layout_0", R.layout.vip_res_empty, "layout/vip_res_empty_0");
            // Both tags here belong to wallpaper_grid_item, default and landscape, matching the
            // two strings in case 234.
            KindDispatcher.putPair(R.layout.wallpaper_grid_item, layoutTags, "layout/wallpaper_grid_item_0", R.layout.wallpaper_grid_item, "layout-land/wallpaper_grid_item_0");
            // This last call covers codes 235 and 236. With it the table holds 261 tags for the
            // 236 layouts in layoutCodes.
            KindDispatcher.putPair(R.layout.wallpaper_grid_item_flod_land, layoutTags, "layout/wallpaper_grid_item_flod_land_0", R.layout.wallpaper_incentive_bottom_sheet,
                    "layout/wallpaper_incentive_bottom_sheet_0");
        }
    }

    /**
     * Holds the names for brIds 0 to 5 used by convertBrIdToString. Like LayoutIdMap, it is built
     * on first use rather than when the outer class loads.
     */
    private static class BrIdNames {
        /**
         * The capacity of 6 matches the six puts below, so the arrays never grow.
         */
        static final SparseArray<String> brNames = new SparseArray<>(6);

        static {
            // Id 0 is _all, the id data binding uses to refer to every bindable property at once.
            // The named properties take ids 1 to 5 in alphabetical order.
            brNames.put(0, "_all");
            brNames.put(1, "appInfo");
            brNames.put(2, "dialog");
            brNames.put(3, "spriteOnTipView");
            brNames.put(4, "viewModel");
            // The ids are dense from 0 to 5, so any brId above 5 falls outside this table and
            // reads back as null from convertBrIdToString.
            brNames.put(5, "vm");
        }
    }
}
