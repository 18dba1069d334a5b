package com.hihonor.membercard.callback

import android.content.Context

/**
 * Navigation hooks the host supplies. Growth pages have plain and url overloads, and the smart
 * variants always take a url.
 */
interface JumpCallback {

    /**
     * 跳转成长页
     * @param context Context 实例
     */
    fun jumpGrowthPage(context: Context)

    /**
     * 跳转成长页
     * @param context Context 实例
     * @param url String url
     */
    fun jumpGrowthPage(context: Context, url: String)

    /**
     * 智能跳转成长页
     * @param context Context 实例
     * @param url String url
     */
    fun smartJumpGrowthPage(context: Context, url: String)

    /**
     * 智能跳转会员页
     * @param context Context 实例
     * @param url String url
     */
    fun smartJumpMemberPage(context: Context, url: String)

}
