package com.hihonor.android.thememanager.theme

import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The audit client's preview of a theme before it is published (started with key_is_audit): the
 * online theme preview in its audit mode, which downloads with type 4, reports no download events
 * and applies through the audit apply dialog.
 */
@Route(path = "/theme/AuditThemePreviewActivity")
class AuditThemePreviewActivity : OnlineThemePreviewActivity()
