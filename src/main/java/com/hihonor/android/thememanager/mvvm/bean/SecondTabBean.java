/*
 * Holds one menu tab's ids, names, url, red-dot and custom-tab fields, and builds the default tab
 * lists locally. buildDefaultTab adds three fixed tabs, then optional ones depending on feature
 * checks. synthesisTab prepends one tab and, when GrsHelper.INSTANCE.isChina() is true, appends
 * two more. equals and hashCode use the id, name, url, priority and custom-tab fields, leaving out
 * both red-dot fields.
 */
package com.hihonor.android.thememanager.mvvm.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.hihonor.android.common.contract.BaseCustomViewModel;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AodSettings;

/**
 * SecondTabBean
 */
public class SecondTabBean extends BaseCustomViewModel {
    /**
     * targetId
     */
    public int targetId;

    /**
     * The default-tab builders never set this field; they fill menuEnName with a localized string.
     */
    public String menuCnName;

    /**
     * menuEnName
     */
    public String menuEnName;

    /**
     * url
     */
    public String url;

    /**
     * menuId
     */
    public int menuId;


    /**
     * 优先级
     */
    public String priorityDisplay;

    /**
     * 小红点
     */
    public int redDotDisplayDesktop = 0;

    /**
     * 小红点
     */
    public String redDotDisplayRecurrence;

    /**
     * 自定义tab url
     */
    public String customTabUrl;

    /**
     * 自定义tab icon
     */
    public transient Drawable customTabIcon;

    /**
     * Returns an empty list for a null context; otherwise the menuIds come in the order 1, 4, 2,
     * then optional 5, 3, 90, 91, e.g. with live wallpaper and icon support but no AOD or widget
     * access the result is 1, 4, 2, 5, 91.
     */
    public static synchronized List<SecondTabBean> buildDefaultTab(Context context) {
        List<SecondTabBean> tabList = new ArrayList<>();
        if (context == null) {
            return tabList;
        }
        SecondTabBean mainWallBean = new SecondTabBean();
        mainWallBean.menuId = 1;
        mainWallBean.menuEnName = context.getResources().getString(2132019501);
        tabList.add(mainWallBean);

        SecondTabBean mFontTabBean = new SecondTabBean();
        mFontTabBean.menuId = 4;
        // getFont supplies the same font title string to other callers.
        mFontTabBean.menuEnName = getFont(context);
        tabList.add(mFontTabBean);

        SecondTabBean mRingTabBean = new SecondTabBean();
        mRingTabBean.menuId = 2;
        mRingTabBean.menuEnName = context.getResources().getString(2132018423);
        tabList.add(mRingTabBean);

        if (AgreeRepo.isLiveWallpaperSupportOnline()) {
            SecondTabBean mDynamicTabBean = new SecondTabBean();
            mDynamicTabBean.menuId = 5;
            mDynamicTabBean.menuEnName = context.getResources().getString(2132018428);
            tabList.add(mDynamicTabBean);
        }

        // Both the local AOD setting and the online support flag must be true for this tab.
        if (AodSettings.settingAodEnable() && AgreeRepo.isAodSupportOnline()) {
            SecondTabBean aodLivePhotoTabBean = new SecondTabBean();
            aodLivePhotoTabBean.menuId = 3;
            aodLivePhotoTabBean.menuEnName = context.getResources().getString(2132017428);
            tabList.add(aodLivePhotoTabBean);
        }

        // This tab depends on the launcher granting theme provider access, not on an online flag.
        if (WidgetUtil.isLauncherHasThemeProviderAccess(context)) {
            SecondTabBean widgetTabBean = new SecondTabBean();
            widgetTabBean.menuId = 90;
            widgetTabBean.menuEnName = context.getResources().getString(2132019859);
            tabList.add(widgetTabBean);
        }

        if (AgreeRepo.isIconSupportOnline()) {
            SecondTabBean iconTabBean = new SecondTabBean();
            iconTabBean.menuId = 91;
            iconTabBean.menuEnName = context.getResources().getString(2132017945);
            tabList.add(iconTabBean);
        }
        return tabList;
    }

    public static String getFont(Context context) {
        return context.getResources().getString(2132018421);
    }

    /**
     * Both methods lock the class; calling buildDefaultTab from here re-enters that lock on the
     * same thread.
     */
    public static synchronized List<SecondTabBean> synthesisTab(Context context) {
        List<SecondTabBean> tabList = buildDefaultTab(context);
        SecondTabBean masonryTabBean = new SecondTabBean();
        masonryTabBean.menuId = 93;
        masonryTabBean.menuEnName = context.getResources().getString(2132019468);
        // Inserting at index 0 shifts the default tabs right, so e.g. defaults 1, 4, 2 become 93,
        // 1, 4, 2, followed by 95 and 96 when isChina() is true.
        tabList.add(0, masonryTabBean);
        // 需要拼接两个tab
        if (GrsHelper.INSTANCE.isChina()) {
            SecondTabBean changePhoneTabBean = new SecondTabBean();
            changePhoneTabBean.menuId = 95;
            changePhoneTabBean.menuEnName = context.getResources().getString(2132019142);
            tabList.add(changePhoneTabBean);

            SecondTabBean diyTabBean = new SecondTabBean();
            diyTabBean.menuId = 96;
            diyTabBean.menuEnName = context.getResources().getString(2132019725);
            tabList.add(diyTabBean);
        }
        return tabList;
    }

    /**
     * Resets ids, names, urls, priority and icon; both red-dot fields keep their values.
     */
    public void clear() {
        menuCnName = null;
        menuEnName = null;
        url = null;
        menuId = 0;
        targetId = 0;
        priorityDisplay = null;
        customTabUrl = null;
        customTabIcon = null;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        if (!(object instanceof SecondTabBean)) {
            return false;
        }
        SecondTabBean data = (SecondTabBean) object;
        // Red-dot fields are not compared, so beans differing only there are equal; customTabIcon
        // is compared with Drawable's own equals.
        return Objects.equals(this.priorityDisplay, data.priorityDisplay) && this.targetId == data.targetId && this.menuId == data.menuId && Objects.equals(this.menuCnName, data.menuCnName) && Objects.equals(this.menuEnName, data.menuEnName) && Objects.equals(this.url, data.url) && Objects.equals(this.customTabUrl, data.customTabUrl) && Objects.equals(this.customTabIcon, data.customTabIcon);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal beans get equal hashes.
        return Objects.hash(targetId, menuCnName, menuEnName, url, menuId, priorityDisplay, customTabUrl, customTabIcon);
    }
}
