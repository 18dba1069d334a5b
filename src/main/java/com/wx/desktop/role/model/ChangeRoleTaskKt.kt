/*
 * Type codes passed to ChangeRoleTask's onSuccess and onFail; only WP and PENDANT change its
 * state.
 */
@file:JvmName("ChangeRoleTaskKt")

package com.wx.desktop.role.model

const val ChangeRoleTask_TYPE_WP = 0

const val ChangeRoleTask_TYPE_PENDANT = 1

const val ChangeRoleTask_TYPE_BATHMOS = 2

const val ChangeRoleTask_TYPE_CALLSHOW = 3

private const val TAG = "RoleChange:Task"
