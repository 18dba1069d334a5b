/*
 * Describes a plugin or theme resource to apply as a mutable data class with a default for every
 * field. The companion `of` fills only the title, designer and version fields through the Builder.
 * The Builder creates one instance up front, and each setter writes into it and returns the
 * Builder for chaining. `build` returns that same instance rather than a copy, so setter calls
 * made after `build` still change the returned object.
 */
package com.hihonor.android.thememanager.theme.apply

/**
 * Most fields default to null, false or 0, but needUpdateConfiguration, needStartAodService and
 * setWallpaper default to true, so they stay on unless a caller turns them off.
 */
data class PluginApplyInfo(
    var fileName: String? = null,
    var fileList: List<String>? = null,
    var origin: String? = null,
    var title: String? = null,
    var designer: String? = null,
    var screen: String? = null,
    var version: Long = 0,
    var versionName: String? = null,
    var clearResource: Boolean = false,
    var configFileName: String? = null,
    var trial: Boolean = false,
    var trialDuration: Long = 0,
    var resourceId: String? = null,
    var needUpdateConfiguration: Boolean = true,
    var needStartAodService: Boolean = true,
    var timeLimited: Boolean = false,
    var onlyChangeFile: Boolean = false,
    var setWallpaper: Boolean = true,
    var aodModeSupported: String? = null,
    var onlineAodResourceType: String? = null,
    var needExportTheme: Boolean? = null,
    var autoRestore: Boolean = false
) {
    companion object {
        /**
         * toLongOrNull accepts only a whole integer string. For example, "12" gives 12, while
         * "1.2.0", "" and null all give 0.
         */
        fun of(
            title: String?,
            designer: String?,
            versionName: String?,
        ): PluginApplyInfo {
            // The numeric version is parsed from the version name, falling back to 0
            return Builder()
                .title(title)
                .designer(designer)
                .versionName(versionName)
                .version(versionName?.toLongOrNull() ?: 0L)
                .build()
        }
    }

    class Builder {
        /**
         * The Builder owns one instance, and build hands out that instance without copying it.
         * Calling build twice therefore yields the same object, and both results share every later
         * change.
         */
        private val info: PluginApplyInfo = PluginApplyInfo()

        fun resourceId(resourceId: String?) = apply { info.resourceId = resourceId }

        /**
         * Stores the number in decimal form, so 42 becomes "42".
         */
        fun resourceId(resourceId: Int) = apply { info.resourceId = resourceId.toString() }

        fun aodModeSupported(aodModeSupported: String?) =
            apply { info.aodModeSupported = aodModeSupported }

        fun autoRestore(autoRestore: Boolean) = apply { info.autoRestore = autoRestore }

        fun build(): PluginApplyInfo = info

        fun clearResource(clearResource: Boolean) = apply { info.clearResource = clearResource }

        fun configFileName(configFileName: String?) =
            apply { info.configFileName = configFileName }

        fun designer(designer: String?) = apply { info.designer = designer }

        fun fileList(fileList: List<String>?) = apply { info.fileList = fileList }

        fun fileName(fileName: String?) = apply { info.fileName = fileName }

        /**
         * The field itself is nullable and stays null until this setter is called, because the
         * setter only takes true or false.
         */
        fun needExportTheme(needExportTheme: Boolean) =
            apply { info.needExportTheme = needExportTheme }

        fun needStartAodService(needStartAodService: Boolean) =
            apply { info.needStartAodService = needStartAodService }

        fun needUpdateConfiguration(needUpdateConfiguration: Boolean) =
            apply { info.needUpdateConfiguration = needUpdateConfiguration }

        fun onlineAodResourceType(onlineAodResourceType: String?) =
            apply { info.onlineAodResourceType = onlineAodResourceType }

        fun onlyChangeFile(onlyChangeFile: Boolean) =
            apply { info.onlyChangeFile = onlyChangeFile }

        fun origin(origin: String?) = apply { info.origin = origin }

        fun screen(screen: String?) = apply { info.screen = screen }

        fun setWallpaper(setWallpaper: Boolean) = apply { info.setWallpaper = setWallpaper }

        fun timeLimited(timeLimited: Boolean) = apply { info.timeLimited = timeLimited }

        fun title(title: String?) = apply { info.title = title }

        fun trial(trial: Boolean) = apply { info.trial = trial }

        fun trialDuration(trialDuration: Long) = apply { info.trialDuration = trialDuration }

        fun trialFromFontInfo(
            isTrialItem: Boolean,
            trialDuration: Long,
        ) = apply {
            // When isTrialItem is false, trial and trialDuration keep whatever values they had, so
            // this never clears a trial set earlier by trial() or trialDuration().
            if (isTrialItem) {
                info.trial = true
                info.trialDuration = trialDuration
            }
        }

        fun version(version: Long) = apply { info.version = version }

        fun versionName(versionName: String?) = apply { info.versionName = versionName }
    }
}
