/*
 * Defines the noticeType value that requests the public notice list.
 */
@file:JvmName("GetNoticesReqKt")

package com.wx.desktop.core.httpapi.request

const val GET_NOTICE_LIST_TYPE_PUBLIC_NOTICE = "1"
