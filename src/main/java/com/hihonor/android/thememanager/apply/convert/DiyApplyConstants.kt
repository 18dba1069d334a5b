/*
 * Defines the bit flags for each DIY apply module and the helpers that test, add, remove and
 * filter those bits in one Int mask. Each module owns a single bit, so several modules combine
 * with OR into one value. MagicBabyMashupFlag is a separate mask that reuses the lowest bits. A
 * comma-separated require string becomes flag values in getMashupRequireMaskArray, is folded into
 * one mask by getDiyRequireMask, and can then be narrowed by filterUnSupportModule according to
 * what AgreeRepo reports. The object also builds cache directory paths under the app cache dir and
 * checks whether a live wallpaper XML names the one-shot service.
 */
package com.hihonor.android.thememanager.apply.convert

import android.annotation.SuppressLint
import android.text.TextUtils
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import java.io.File
import java.io.InputStream
import unnamed.ComponentAdapter
import unnamed.LogUtil2
import unnamed.StreamUtils
import unnamed.StringUtils
import unnamed.XmlParser

/**
 * 常量定义工具类
 * DIY 常量值
 */
object DiyApplyConstants {
    private const val TAG = "DiyApplyConstants_TAG"
    /**
     * Every bit from 0 to 19 is taken by a flag in this object, so a new module needs a bit not
     * used here, or its tests would match an existing module.
     */
    const val ICON_FLAG = 1 shl 1
    const val AOD_FLAG = 1 shl 0
    const val SYSTEM_FLAG = 1 shl 2
    const val MMS_FLAG = 1 shl 3
    const val PHONE_FLAG = 1 shl 4
    const val LAUNCHER_FLAG = 1 shl 5
    const val ONE_SHOT = 1 shl 7

    /**
     * ONE_SHOT and SUPER_WALLPAPER act as markers: emptyApplyMask treats a mask holding exactly
     * one of them as having no module.
     */
    const val SUPER_WALLPAPER = 1 shl 8
    const val UNLOCK_FLAG = 1 shl 6
    const val LAUNCHER_CARD_FLAG = 1 shl 9
    const val HEALTH_LAUNCHER_CARD_FLAG = 1 shl 10
    const val YOYO_LAUNCHER_CARD_FLAG = 1 shl 11
    const val OTHER_LAUNCHER_CARD_FLAG = 1 shl 12
    const val FINGERPRINT_FLAG = 1 shl 15
    const val CHARGING_FLAG = 1 shl 14
    const val NOTIFICATION_FLAG = 1 shl 17
    const val STATUS_BAR_FLAG = 1 shl 16
    const val GESTURES_FLAG = 1 shl 19

    const val NEW_CONTROL_FLAG = 1 shl 18

    /**
     * These values equal AOD_FLAG, ICON_FLAG and SYSTEM_FLAG, so a mask built from them would read
     * as those modules if passed to the helpers below.
     */
    object MagicBabyMashupFlag {
        const val PENDANT_FLAG = 1 shl 0
        const val WALLPAPER_FLAG = 1 shl 1
        const val RELATED_THEME_FLAG = 1 shl 2
    }

    /**
     * Bit 13 sits out of numeric order among the constants. addDesktopPendantModule sets it, and
     * the "pendant" token maps to it when parsed.
     */
    @SuppressLint("HardCodeDetector")
    const val DESKTOP_PENDANT_FLAG = 1 shl 13
    /**
     * Matched by substring when parsing, so the _anim and _icon names also map to
     * FINGERPRINT_FLAG.
     */
    const val APP_PACKAGE_FINGERPRINT = "fingerprint"
    const val APP_PACKAGE_FINGERPRINT_ANIM = "fingerprint_anim"
    const val APP_PACKAGE_FINGERPRINT_ICON = "fingerprint_icon"
    const val APP_PACKAGE_CHARGING = "charging"
    const val APP_PACKAGE_LAUNCHER = "com.hihonor.android.launcher"
    const val APP_PACKAGE_AOD = "com.hihonor.aod"
    const val APP_PACKAGE_SYSTEM_UI = "com.android.systemui"
    const val APP_PACKAGE_SYSTEM_UI_NOTIFICATION = "com.android.systemui.notification"
    const val APP_PACKAGE_SYSTEM_UI_STATUS = "com.android.systemui.status"
    const val APP_PACKAGE_SYSTEM_UI_GESTURES = "com.android.systemui.gestures"
    const val APP_PACKAGE_SYSTEM_UI_CONTROL = "com.android.systemui.control"
    const val ICONS = "icons"
    const val PENDANT = "pendant"
    const val YOYO_APP = "com.hihonor.assistant"
    const val HEALTH_APP = "com.hihonor.health"

    const val PACKAGE_MMS = "com.hihonor.mms"

    const val PACKAGE_MMS_OLD = "com.android.mms"

    /**
     * Built once, when the object is first initialized, from ThemeManagerApp.app.cacheDir, so the
     * application must be available by then. Each path ends with a separator, so a file name can
     * be appended directly.
     */
    @JvmField
    val originDiyCache =
        FileUtil2.getFileCanonicalPath(ThemeManagerApp.app.cacheDir) + File.separator +
            "originDiyCache" + File.separator
    val originDiyCacheOne =
        FileUtil2.getFileCanonicalPath(ThemeManagerApp.app.cacheDir) + File.separator +
            "originDiyCacheOne" + File.separator
    val systemThemeCache =
        FileUtil2.getFileCanonicalPath(ThemeManagerApp.app.cacheDir) + File.separator +
            "SystemThemeCache" + File.separator
    /**
     * checkIsOneShot compares a wallpaper XML's class name against this.
     */
    private const val ONE_SHOT_PACKAGE =
        "com.hihonor.wallpaper.superwallpaper.SuperWallpaperService"
    /**
     * Any of these tokens in a require string yields PHONE_FLAG.
     */
    val PHONE_APP_LIST = listOf(
        "com.hihonor.contacts",
        "com.android.contacts",
        "com.hihonor1.contacts",
        "com.android.incallui", "com.android.phone", "com.android.server.telecom",
        "com.hihonor.phone.recorder", "com.android.phone.recorder"
    )
    val WALLPAPER_LAUNCHER_AND_STYLE =
        listOf("wallpaper", "com.hihonor.android.launcher")
    const val DIY_MODULE_KEY = "diyModuleKey"
    /**
     * Any of these tokens yields OTHER_LAUNCHER_CARD_FLAG, while the yoyo and health apps get
     * their own card flags.
     */
    val LAUNCHER_CARD_LIST = listOf(
        "com.hihonor.photos",
        "com.hihonor.deskclock",
        "com.hihonor.magichome",
        "com.hihonor.tips",
        "com.hihonor.phoneservice",
        "com.hihonor.systemmanager",
        "com.hihonor.filemanager",
        "com.hihonor.notepad",
        "com.hihonor.parentcontrol",
        "com.hihonor.hiboard",
        "com.hihonor.servicecenter",
        "com.hihonor.calendar"
    )

    @JvmStatic
    fun commOrOneShotApply(applyMask: Int): Boolean {
        // A zero or negative mask counts as a common apply. For example, 0 gives true, 128 gives
        // true, and 32 gives false.
        return applyMask <= 0 || isOnShot(applyMask)
    }

    @JvmStatic
    fun commOrHasAodApply(applyMask: Int): Boolean {
        return applyMask <= 0 || hasAod(applyMask)
    }

    @JvmStatic
    fun emptyApplyMask(applyMask: Int): Boolean {
        // The match is exact: 128 or 256 alone gives true, but 384 (both markers) or 160 (one-shot
        // plus launcher) gives false.
        return applyMask <= 0 || applyMask == ONE_SHOT || applyMask == SUPER_WALLPAPER
    }

    /**
     * 是否是桌面卡包
     */
    @JvmStatic
    fun isLauncherCard(mask: Int): Boolean {
        // Tests bit 9 only, so a mask with just a child-card bit such as 1024 gives false.
        return hasDiyMask(mask, LAUNCHER_CARD_FLAG)
    }

    /**
     * 是否是桌面卡包子卡片
     */
    @JvmStatic
    fun onLauncherChildCard(moduleMask: Int): Boolean {
        // The match is exact equality, so 1024 gives true while 3072 (health plus yoyo) gives
        // false.
        return moduleMask == HEALTH_LAUNCHER_CARD_FLAG ||
            moduleMask == YOYO_LAUNCHER_CARD_FLAG ||
            moduleMask == OTHER_LAUNCHER_CARD_FLAG
    }

    @JvmStatic
    fun onLauncherFullCardMask(moduleMask: Int): Boolean {
        return onLauncherChildCard(moduleMask) || moduleMask == LAUNCHER_CARD_FLAG
    }

    @JvmStatic
    fun onShotModuleMask(moduleMask: Int): Boolean {
        // Matches a mask that is exactly AOD (1), UNLOCK (64) or LAUNCHER (32), and no combination
        // of them.
        return moduleMask == AOD_FLAG || moduleMask == UNLOCK_FLAG || moduleMask == LAUNCHER_FLAG
    }

    @JvmStatic
    fun onSuperWallpaperMask(moduleMask: Int): Boolean {
        return moduleMask == UNLOCK_FLAG || moduleMask == LAUNCHER_FLAG
    }

    /**
     * 是否只有状态栏
     */
    @JvmStatic
    fun onlyStatusModule(allDiyModule: Int): Boolean {
        // Only the status bar, notification, gestures and system bits are consulted. For example,
        // 65536 gives true, and 65536 or 131072 gives false.
        return hasStatusBar(allDiyModule) &&
            !hasNotification(allDiyModule) &&
            !hasGestures(allDiyModule) &&
            !hasSystem(allDiyModule)
    }

    fun hasNewSystemUIModule(allDiyModule: Int): Boolean {
        return (
            hasStatusBar(allDiyModule) ||
                hasNotification(allDiyModule) ||
                hasGestures(allDiyModule) ||
                hasNewControl(allDiyModule) ||
                hasSystem(allDiyModule)
            )
    }

    @JvmStatic
    fun hasSystem(mask: Int): Boolean {
        return hasDiyMask(mask, SYSTEM_FLAG)
    }

    @JvmStatic
    fun hasMms(mask: Int): Boolean {
        return hasDiyMask(mask, MMS_FLAG)
    }

    @JvmStatic
    fun hasLauncher(mask: Int): Boolean {
        return hasDiyMask(mask, LAUNCHER_FLAG)
    }

    @JvmStatic
    fun hasDesktopPendant(mask: Int): Boolean {
        return hasDiyMask(mask, DESKTOP_PENDANT_FLAG)
    }

    @JvmStatic
    fun hasPhone(mask: Int): Boolean {
        return hasDiyMask(mask, PHONE_FLAG)
    }

    @JvmStatic
    fun hasIcon(mask: Int): Boolean {
        return hasDiyMask(mask, ICON_FLAG)
    }

    @JvmStatic
    fun hasAod(mask: Int): Boolean {
        return hasDiyMask(mask, AOD_FLAG)
    }

    @JvmStatic
    fun hasHealth(mask: Int): Boolean {
        return hasDiyMask(mask, HEALTH_LAUNCHER_CARD_FLAG)
    }

    @JvmStatic
    fun hasYoYo(mask: Int): Boolean {
        return hasDiyMask(mask, YOYO_LAUNCHER_CARD_FLAG)
    }

    @JvmStatic
    fun hasOtherCard(mask: Int): Boolean {
        return hasDiyMask(mask, OTHER_LAUNCHER_CARD_FLAG)
    }

    @JvmStatic
    fun hasUnlock(mask: Int): Boolean {
        return hasDiyMask(mask, UNLOCK_FLAG)
    }

    @JvmStatic
    fun isOnShot(mask: Int): Boolean {
        return hasDiyMask(mask, ONE_SHOT)
    }

    @JvmStatic
    fun hasFingerprint(mask: Int): Boolean {
        return hasDiyMask(mask, FINGERPRINT_FLAG)
    }

    @JvmStatic
    fun hasDiyMask(mask: Int, moduleMask: Int): Boolean {
        // The infix and binds tighter than !=, so this tests whether any shared bit is set. For
        // example, mask 34 (LAUNCHER or ICON) with 32 gives 32, which is true. A multi-bit
        // moduleMask gives true if any one of its bits is present.
        return mask and moduleMask != 0
    }

    @JvmStatic
    fun isSuperWallpaper(mask: Int): Boolean {
        return hasDiyMask(mask, SUPER_WALLPAPER)
    }

    @JvmStatic
    fun addDesktopPendantModule(allMask: Int): Int {
        return addModule(allMask, DESKTOP_PENDANT_FLAG)
    }

    @JvmStatic
    fun addModule(allMask: Int, addMask: Int): Int {
        // OR is idempotent, so adding a flag that is already present leaves the mask unchanged.
        return allMask or addMask
    }

    @JvmStatic
    fun removeModule(allMask: Int, removeMask: Int): Int {
        // Clears only the given bits. For example, 96 (UNLOCK or LAUNCHER) with 32 removed gives
        // 64, and removing an absent bit returns the mask unchanged.
        return allMask and removeMask.inv()
    }

    @JvmStatic
    fun filterUnSupportModule(allMask: Int): Int {
        return allMask.let { mask ->
            var result = mask
            // Each AgreeRepo check runs on every call. Only these six flags can be dropped, and
            // all other bits pass through as they are.
            if (!AgreeRepo.isSupportNotification()) {
                result = removeModule(result, NOTIFICATION_FLAG)
            }
            if (!AgreeRepo.isSupportNewControl()) {
                result = removeModule(result, NEW_CONTROL_FLAG)
            }
            if (!AgreeRepo.isSupportStatusBar()) {
                result = removeModule(result, STATUS_BAR_FLAG)
            }
            if (!AgreeRepo.isSupportGestures()) {
                result = removeModule(result, GESTURES_FLAG)
            }
            if (!AgreeRepo.isSupportCharging()) {
                result = removeModule(result, CHARGING_FLAG)
            }
            if (!AgreeRepo.isSupportFingerprint()) {
                result = removeModule(result, FINGERPRINT_FLAG)
            }
            result
        }
    }

    @JvmStatic
    fun checkIsOneShot(inputStream: InputStream?): Boolean {
        var bRet = false
        // With a null stream there is nothing to parse and nothing to close, so the method returns
        // false early.
        if (inputStream == null) {
            return bRet
        }
        try {
            // A null parse result skips the block, leaving bRet false.
            XmlParser.parseLivewallpaperDocument(XmlParser.getLayoutXml(inputStream))?.run {
                bRet = TextUtils.equals(getmClassName(), ONE_SHOT_PACKAGE)
            }
        } catch (e: RuntimeException) {
            // A RuntimeException during parsing is logged and reported as false, not rethrown.
            LogUtil2.error(TAG, "checkIsOneShot causeException: ${LogUtil2.printException(e)}")
            return false
        } finally {
            // The stream is closed on every non-null path, so callers cannot read it again
            // afterwards.
            StreamUtils.closeQuietly(inputStream)
        }
        return bRet
    }

    @JvmStatic
    fun getMashupRequireMaskArray(mashupRequire: String): IntArray {
        // Tokens are trimmed and matched in the order of the when branches. The first match wins,
        // unmatched tokens add nothing, and duplicates are kept. For example, "unlock,
        // icons,com.hihonor.mms" gives [64, 2, 8]. An empty string gives an empty array.
        return mashupRequire
            .split(",")
            .map { it.trim() }
            .let { list ->
                mutableListOf<Int>().apply {
                    list.forEach { module ->
                        when {
                            StringUtils.equals("unlock", module) ->
                                add(UNLOCK_FLAG)
                            WALLPAPER_LAUNCHER_AND_STYLE.contains(module) ->
                                add(LAUNCHER_FLAG)
                            PHONE_APP_LIST.contains(module) ->
                                add(PHONE_FLAG)
                            StringUtils.equals(APP_PACKAGE_AOD, module) ->
                                add(AOD_FLAG)
                            LAUNCHER_CARD_LIST.contains(module) ->
                                add(OTHER_LAUNCHER_CARD_FLAG)
                            StringUtils.equals(YOYO_APP, module) ->
                                add(YOYO_LAUNCHER_CARD_FLAG)
                            StringUtils.equals(HEALTH_APP, module) ->
                                add(HEALTH_LAUNCHER_CARD_FLAG)
                            StringUtils.equals(PACKAGE_MMS, module) ||
                                StringUtils.equals(PACKAGE_MMS_OLD, module) ->
                                add(MMS_FLAG)
                            StringUtils.equals(APP_PACKAGE_SYSTEM_UI, module) ->
                                add(SYSTEM_FLAG)
                            StringUtils.equals(APP_PACKAGE_SYSTEM_UI_NOTIFICATION, module) ->
                                add(NOTIFICATION_FLAG)
                            StringUtils.equals(APP_PACKAGE_SYSTEM_UI_CONTROL, module) ->
                                add(NEW_CONTROL_FLAG)
                            StringUtils.equals(APP_PACKAGE_SYSTEM_UI_STATUS, module) ->
                                add(STATUS_BAR_FLAG)
                            StringUtils.equals(APP_PACKAGE_SYSTEM_UI_GESTURES, module) ->
                                add(GESTURES_FLAG)
                            // This is a substring test rather than equality, so any token
                            // containing "fingerprint" lands here unless an earlier branch matched
                            // it.
                            StringUtils.contains(module, APP_PACKAGE_FINGERPRINT) ->
                                add(FINGERPRINT_FLAG)
                            StringUtils.equals(APP_PACKAGE_CHARGING, module) ->
                                add(CHARGING_FLAG)
                            StringUtils.equals(ICONS, module) ->
                                add(ICON_FLAG)
                            StringUtils.equals(PENDANT, module) ->
                                add(DESKTOP_PENDANT_FLAG)
                        }
                    }
                }
            }.toIntArray()
    }

    @JvmStatic
    fun getDiyRequireMask(masks: IntArray): Int {
        // ORs all entries starting from 0, so an empty array gives 0 and duplicates are harmless.
        // For example, [64, 2, 8] gives 74. apply logs the value and returns it unchanged.
        return masks.fold(0) { acc, elem -> acc or elem }.apply {
            ComponentAdapter.logDebugInt(
                this,
                "getDiyRequireMask : mashupRequireModule = ",
                TAG
            )
        }
    }

    @JvmStatic
    fun applyCardModule(allMask: Int): List<Int> {
        // Returns the set card flags in a fixed order: other, health, then yoyo. For example, 5120
        // (health plus other) gives [4096, 1024]. LAUNCHER_CARD_FLAG itself is never included.
        return listOf(
            OTHER_LAUNCHER_CARD_FLAG.takeIf { hasOtherCard(allMask) },
            HEALTH_LAUNCHER_CARD_FLAG.takeIf { hasHealth(allMask) },
            YOYO_LAUNCHER_CARD_FLAG.takeIf { hasYoYo(allMask) }
        ).filterNotNull()
    }

    @JvmStatic
    fun hasCharging(mask: Int): Boolean {
        // filterUnSupportModule can clear this bit when AgreeRepo reports charging as unsupported.
        return hasDiyMask(mask, CHARGING_FLAG)
    }

    @JvmStatic
    fun hasStatusBar(mask: Int): Boolean {
        // onlyStatusModule and hasNewSystemUIModule read this bit together with the notification,
        // gestures and system bits.
        return hasDiyMask(mask, STATUS_BAR_FLAG)
    }

    @JvmStatic
    fun hasNewControl(mask: Int): Boolean {
        return hasDiyMask(mask, NEW_CONTROL_FLAG)
    }

    @JvmStatic
    fun hasNotification(mask: Int): Boolean {
        return hasDiyMask(mask, NOTIFICATION_FLAG)
    }

    @JvmStatic
    fun hasGestures(mask: Int): Boolean {
        return hasDiyMask(mask, GESTURES_FLAG)
    }
}
