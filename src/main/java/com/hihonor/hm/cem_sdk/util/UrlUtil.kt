/*
 * Builds the questionnaire service endpoints for each environment. The host is read from a
 * Base64-encoded string resource chosen by EnvType and decoded by EncryptionUtil, then a query
 * path, an answer path or a trailing slash is appended. DEV and UAT each have their own host,
 * while PRD and BUILD_TYPE share the production host. The two HttpUrl builders parse the result
 * with toHttpUrl, which throws IllegalArgumentException if the joined text is not a valid http or
 * https URL.
 */
package com.hihonor.hm.cem_sdk.util

import android.content.Context

import com.hihonor.hm.cem_sdk.QuestionnaireEntry
import com.hihonor.hm.cem_sdk.R

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

internal object UrlUtil {
    fun getFetchUrl(
        context: Context,
        envType: QuestionnaireEntry.Builder.EnvType
    ): HttpUrl {
        val path = context.getString(R.string.cem_query_path)
        // This when is an expression, so it must cover every EnvType; adding an enum value stops
        // compilation until each of the three methods here handles it.
        return when (envType) {
            QuestionnaireEntry.Builder.EnvType.DEV -> {
                val url =
                    EncryptionUtil.decodeBase64ToString(context.getString(R.string.cem_cloud_dev_host_base64)) + path
                return url.toHttpUrl()
            }

            QuestionnaireEntry.Builder.EnvType.PRD -> {
                val url =
                    EncryptionUtil.decodeBase64ToString(context.getString(R.string.cem_cloud_prd_host_base64)) + path
                return url.toHttpUrl()
            }

            QuestionnaireEntry.Builder.EnvType.UAT -> {
                val url =
                    EncryptionUtil.decodeBase64ToString(context.getString(R.string.cem_cloud_uat_host_base64)) + path
                return url.toHttpUrl()
            }

            // BUILD_TYPE resolves to the production host, the same as PRD.
            QuestionnaireEntry.Builder.EnvType.BUILD_TYPE -> {
                val url =
                    EncryptionUtil.decodeBase64ToString(context.getString(R.string.cem_cloud_prd_host_base64)) + path
                url.toHttpUrl()
            }
        }
    }

    /**
     * Uses the same host choice as getFetchUrl but appends cem_answer_path, again with no
     * separator added.
     */
    fun getAnswerUrl(
        context: Context,
        envType: QuestionnaireEntry.Builder.EnvType
    ): HttpUrl {
        val path = context.getString(R.string.cem_answer_path)
        return when (envType) {
            QuestionnaireEntry.Builder.EnvType.DEV -> {
                val url =
                    EncryptionUtil.decodeBase64ToString(context.getString(R.string.cem_cloud_dev_host_base64)) + path
                return url.toHttpUrl()
            }

            QuestionnaireEntry.Builder.EnvType.PRD -> {
                val url =
                    EncryptionUtil.decodeBase64ToString(context.getString(R.string.cem_cloud_prd_host_base64)) + path
                return url.toHttpUrl()
            }

            QuestionnaireEntry.Builder.EnvType.UAT -> {
                val url =
                    EncryptionUtil.decodeBase64ToString(context.getString(R.string.cem_cloud_uat_host_base64)) + path
                url.toHttpUrl()
            }

            QuestionnaireEntry.Builder.EnvType.BUILD_TYPE -> {
                val url =
                    EncryptionUtil.decodeBase64ToString(context.getString(R.string.cem_cloud_prd_host_base64)) + path
                url.toHttpUrl()
            }
        }
    }

    fun getBaseUrl(context: Context, envType: QuestionnaireEntry.Builder.EnvType): String {
        return when (envType) {
            QuestionnaireEntry.Builder.EnvType.DEV -> {
                EncryptionUtil.decodeBase64ToString(context.getString
                    (R.string.cem_cloud_dev_host_base64)) + "/"
            }
            QuestionnaireEntry.Builder.EnvType.PRD -> {
                EncryptionUtil.decodeBase64ToString(context.getString
                    (R.string.cem_cloud_prd_host_base64)) + "/"
            }
            QuestionnaireEntry.Builder.EnvType.UAT -> {
                EncryptionUtil.decodeBase64ToString(context.getString
                    (R.string.cem_cloud_uat_host_base64)) + "/"
            }
            QuestionnaireEntry.Builder.EnvType.BUILD_TYPE -> {
                EncryptionUtil.decodeBase64ToString(context.getString
                    (R.string.cem_cloud_prd_host_base64)) + "/"
            }
        }
    }
}
