package com.hihonor.android.thememanager.support.server

/*
 * 服务模块兼容性配置
 */
interface ServerCompat {
    /**
     * 是否老型号的采用转发方式进行服务
     * @return true: 老型号转发
     */
    fun isOldForward(): Boolean
}
