/*
 * Declares constants private to this file: a log tag, three cloud key strings, a preferences name,
 * a retry cap of 20 and two further values.
 */
package com.hihonor.android.thememanager.account

private const val TAG = "AccountManager"

private const val KEY_CLOUD_IS_MINOR = "cloud_is_minor"

private const val KEY_CLOUD_LEGAL_AGE = "cloud_legal_age"

private const val KEY_CLOUD_AGE_GROUP_FLAG = "cloud_age_group_flag"

private const val SP_OVERSEA_AGE = "oversea_age_info"

private const val MAX_RETRY_TIMES = 20

private const val GET_NICK_NAME = 5

private const val LOGIN_LEVEL = "1"
