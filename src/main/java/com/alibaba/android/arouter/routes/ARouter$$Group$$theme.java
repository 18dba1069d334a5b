package com.alibaba.android.arouter.routes;

// Written by tools/arouter_routes.py from the @Route / @Interceptor annotations, as ARouter's
// annotation processor writes it in a normal build of the app. Do not edit.

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

public class ARouter$$Group$$theme implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/theme/AIAggregationActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.aimagic.activity.AIAggregationActivity.class, "/theme/aiaggregationactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/AIMyCreationActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.theme.local.mycreate.AIMyCreationActivity.class, "/theme/aimycreationactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/AITemplatePreviewActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.aimagic.activity.AITemplatePreviewActivity.class, "/theme/aitemplatepreviewactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/AboutActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.theme.AboutActivity.class, "/theme/aboutactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/AiCloudTourCreateActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.aimagic.activity.AICloudTourCreateActivity.class, "/theme/aicloudtourcreateactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/AiCloudTourDetailActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity.class, "/theme/aicloudtourdetailactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/AiRecommendResTabListActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.logic.recommend.ac.AiRecommendResTabListActivity.class, "/theme/airecommendrestablistactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/AlarmInfoActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.support.activity.AlarmInfoActivity.class, "/theme/alarminfoactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/AodManagerActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.theme.AodManagerActivity.class, "/theme/aodmanageractivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/ApplyThemeDialogActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.theme.ApplyThemeDialogActivity.class, "/theme/applythemedialogactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/AuditThemePreviewActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.theme.AuditThemePreviewActivity.class, "/theme/auditthemepreviewactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/BaseLocalResListActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.diyresource.BaseLocalResListActivity.class, "/theme/baselocalreslistactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/BaseOnlineListActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.BaseOnlineListActivity.class, "/theme/baseonlinelistactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/CouponAC", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.logic.coupon.ac.CouponAC.class, "/theme/couponac", "theme", null, -1, -2147483648));
        atlas.put("/theme/CustomIconsActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.custom.ui.CustomIconsActivity.class, "/theme/customiconsactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/DesignerMainActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.designer.ui.DesignerMainActivity.class, "/theme/designermainactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/DiyActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.diyresource.DiyActivity.class, "/theme/diyactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/FontManagerActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.font.FontManagerActivity.class, "/theme/fontmanageractivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/GoldCoinAdActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdActivity.class, "/theme/goldcoinadactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/GoldCoinAdH5Activity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdH5Activity.class, "/theme/goldcoinadh5activity", "theme", null, -1, -2147483648));
        atlas.put("/theme/GoldCoinAdH5OverseaActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdH5OverseaActivity.class, "/theme/goldcoinadh5overseaactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/GoldCoinAdJoinH5Activity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdJoinH5Activity.class, "/theme/goldcoinadjoinh5activity", "theme", null, -1, -2147483648));
        atlas.put("/theme/GoldCoinObtainRecordsActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.theme.goldcoins.GoldCoinObtainRecordsActivity.class, "/theme/goldcoinobtainrecordsactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/GoldCoinWebActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.theme.goldcoins.GoldCoinWebActivity.class, "/theme/goldcoinwebactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/GoldCoinWebSubActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.theme.goldcoins.GoldCoinWebNewActivity.class, "/theme/goldcoinwebsubactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/HwThemeManagerActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.HwThemeManagerActivity.class, "/theme/hwthememanageractivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/LabelTabActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.logic.label.LabelTabActivity.class, "/theme/labeltabactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/LightOnlyWebActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.theme.goldcoins.LightOnlyWebActivity.class, "/theme/lightonlywebactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/MagazineDetailActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.magazine.display.activity.MagazineDetailActivity.class, "/theme/magazinedetailactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/MagazineTabListActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.magazine.display.activity.MagazineTabListActivity.class, "/theme/magazinetablistactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/MagicBabyPreviewActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.magicbaby.MagicBabyPreviewActivity.class, "/theme/magicbabypreviewactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/MyFavoriteActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.logic.favorite.ac.MyFavoriteActivity.class, "/theme/myfavoriteactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/NewLocalThemeActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.theme.local.NewLocalThemeActivity.class, "/theme/newlocalthemeactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/OfficialThemeRecommendActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.settingspersonalization.activitys.OfficialThemeRecommendActivity.class, "/theme/officialthemerecommendactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/OfficialWallpaperRecommendActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.settingspersonalization.activitys.OfficialWallpaperRecommendActivity.class, "/theme/officialwallpaperrecommendactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/OnlineFontPreviewActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.font.OnlineFontPreviewActivity.class, "/theme/onlinefontpreviewactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/OnlineThemePreviewActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity.class, "/theme/onlinethemepreviewactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/OnlineWallpaperPreviewActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.wallpaper.OnlineWallpaperPreviewActivity.class, "/theme/onlinewallpaperpreviewactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/OpenVipRecordActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.vip.ui.OpenVipRecordActivity.class, "/theme/openviprecordactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/OverallRetentionDialogActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.overallretentiondialog.ui.OverallRetentionDialogActivity.class, "/theme/overallretentiondialogactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/RenewalManagementActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.vip.ui.RenewalManagementActivity.class, "/theme/renewalmanagementactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/SearchActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.SearchActivity.class, "/theme/searchactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/SearchResultActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.search.SearchResultActivity.class, "/theme/searchresultactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/SelectPicForDiyIconActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.custom.ui.SelectPicForDiyIconActivity.class, "/theme/selectpicfordiyiconactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/SelfApplyThemeDialogActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.theme.SelfApplyThemeDialogActivity.class, "/theme/selfapplythemedialogactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/SettingsAC", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.mvvm.settings.SettingsAC.class, "/theme/settingsac", "theme", null, -1, -2147483648));
        atlas.put("/theme/StandardVipMemberCenterActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.vip.ui.StandardVipMemberCenterActivity.class, "/theme/standardvipmembercenteractivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/SystemSettingThemeActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.SystemSettingThemeActivity.class, "/theme/systemsettingthemeactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/ThirdApiActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.logic.link.ac.ThirdApiActivity.class, "/theme/thirdapiactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/TrialHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.logic.trialhistory.ac.TrialHistoryActivity.class, "/theme/trialhistoryactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/VipAboutActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.vip.ui.VipAboutActivity.class, "/theme/vipaboutactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/VipMemberCenterActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.vip.ui.VipMemberCenterActivity.class, "/theme/vipmembercenteractivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/VipRedeemActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.vip.ui.VipRedeemActivity.class, "/theme/vipredeemactivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/WallPaperManagerActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.wallpaper.WallPaperManagerActivity.class, "/theme/wallpapermanageractivity", "theme", null, -1, -2147483648));
        atlas.put("/theme/WebAC", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.logic.web.ac.WebAC.class, "/theme/webac", "theme", null, -1, -2147483648));
        atlas.put("/theme/WidgetDetailChooseActivity", RouteMeta.build(RouteType.ACTIVITY, com.hihonor.android.thememanager.themeWidget.activity.WidgetDetailChooseActivity.class, "/theme/widgetdetailchooseactivity", "theme", null, -1, -2147483648));
    }
}
