package com.hihonor.uikit.hnlistpopupwindow.widget;

/**
 * 弹出菜单接口类，可继承此类进行扩展。
 */
public interface ShowableMenu {
    /**
     * 关闭菜单弹窗
     *
     */
    void dismiss();

    /**
     * 查询菜单弹窗是否正在展示
     *
     * @return true表示展示
     * false表示未展示
     */
    boolean isShowing();

    /**
     * 展示菜单弹窗
     *
     */
    void show();

    /**
     * 展示菜单弹窗
     *
     * @param isCenter 是否居中展示
     */
    void show(boolean isCenter);
}
