/*
 * Shared constants for the login SDK: a minimum account-app version, error codes and a default
 * login level.
 */
package com.hihonor.hm.login.utils

const val HONOR_ACCOUNT_MIN_VERSION = 50120327

const val LOGIN_ERROR_DEFAULT = 0
const val LOGIN_ERROR_CODE_CANCEL = -100
const val LOGIN_ERROR_RETRY_LITE = 1
const val ERROR_CODE_CANCEL = 3002
const val LOGIN_LEVEL_DEFAULT = "0"
