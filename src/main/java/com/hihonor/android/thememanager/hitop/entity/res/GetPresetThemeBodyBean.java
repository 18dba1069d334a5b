package com.hihonor.android.thememanager.hitop.entity.res;

//获取预置主题请求
public class GetPresetThemeBodyBean extends GetThemeBodyBean {
}
