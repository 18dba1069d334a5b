package com.hihonor.hm.login.login

/**
 * These are private to this file, so these codes cannot be used outside it.
 */
private const val LOGIN_BY_TYPE = 0

private const val LOGIN_BY_SIGN_IN = 1

private const val LOGIN_BY_THIRD_AUTH = 2
