/*
 * Copies a CyberTourImageConfigDto into preferences through PreferenceUtils, with one key constant
 * per field. Each field is written only when it is non-null, so a missing field keeps whatever
 * value was stored before. A null receiver writes nothing. Numeric fields are converted to Long or
 * Int before writing, and the MIME type list is stored as a JSON string.
 */
package com.hihonor.android.thememanager.aimagic.entity.view

import com.hihonor.android.thememanager.aimagic.entity.domain.CyberTourImageConfigDto
import com.hihonor.android.thememanager.utils.GsonUtils
import unnamed.PreferenceUtils

const val CYBER_TOUR_IMAGE_MAX_SIZE = "cyber_tour_image_max_size"

const val CYBER_TOUR_IMAGE_TYPES = "cyber_tour_image_types"

const val CYBER_TOUR_IMAGE_ASPECT_RATIO = "cyber_tour_image_aspect_ratio"

const val CYBER_TOUR_IMAGE_MAX_LENGTH = "cyber_tour_image_max_length"

const val CYBER_TOUR_IMAGE_MIN_LENGTH = "cyber_tour_image_min_length"

const val CYBER_TOUR_GEN_RETRY_TIMES = "max_task_generate_retry_times"

const val CYBER_TOUR_IMAGE_MAX_COMPRESS_SIZE = "cyber_tour_image_max_allow_compress_size"

const val CYBER_TOUR_IMAGE_COMPRESS_RATIO = "cyber_tour_image_compress_ratio"

fun CyberTourImageConfigDto?.writeToSp() {
    this ?: return
    maxSize?.also {
        PreferenceUtils.writeLong(CYBER_TOUR_IMAGE_MAX_SIZE, it.toLong())
    }
    aspectRatio?.also {
        PreferenceUtils.writeString(CYBER_TOUR_IMAGE_ASPECT_RATIO, it.toDouble().toString())
    }
    maxLength?.also {
        PreferenceUtils.writeInt(CYBER_TOUR_IMAGE_MAX_LENGTH, it.toInt())
    }
    minLength?.also {
        PreferenceUtils.writeInt(CYBER_TOUR_IMAGE_MIN_LENGTH, it.toInt())
    }
    taskMaxRetryTimes?.also {
        PreferenceUtils.writeInt(CYBER_TOUR_GEN_RETRY_TIMES, it.toInt())
    }
    imageMimeTypes?.also {
        PreferenceUtils.writeString(CYBER_TOUR_IMAGE_TYPES, GsonUtils.toJson(it))
    }
    maxAllowCompressSize?.also {
        PreferenceUtils.writeLong(CYBER_TOUR_IMAGE_MAX_COMPRESS_SIZE, it.toLong())
    }
    compressRatio?.also {
        PreferenceUtils.writeInt(CYBER_TOUR_IMAGE_COMPRESS_RATIO, it.toInt())
    }
}
