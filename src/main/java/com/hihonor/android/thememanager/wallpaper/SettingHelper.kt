/*
 * Builds styled, clickable privacy and agreement notices for settings screens. Each public method
 * loads several phrases from the app-level string resources, formats them into a template using
 * English locale rules, and wraps the result in a SpannableString. It then finds each phrase with
 * indexOf and layers spans over that range. The first phrase gets only a text appearance, while
 * the others get a PrivacyPolicySpan carrying a code plus a no-underline click appearance. The
 * passed Context is used only to build those spans, and the private setSpan helper creates every
 * appearance span.
 */
package com.hihonor.android.thememanager.wallpaper

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.PrivacyPolicySpan

import java.util.Locale

class SettingHelper {
    /**
     * Applies a text appearance style resource to the range from start up to but not including
     * end, with exclusive-exclusive flags, so text inserted later at either edge does not pick up
     * the style.
     */
    private fun setSpan(span: SpannableString, appearence: Int, start: Int, end: Int, activity: Context) {
        span.setSpan(TextAppearanceSpan(activity, appearence), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Handles six phrases in the order they are passed to the template: the policy label gets
     * styling only, and each of the other five gets a PrivacyPolicySpan with the code chosen for
     * that phrase.
     */
    fun setDomesticPrivacyContent(activity: Context): SpannableString {
        val policyStr = ThemeManagerApp.instance.getString(R.string.privacy_policy_tv)
        val agreementStr = ThemeManagerApp.instance.getString(R.string.agreement)
        val privacyStr = ThemeManagerApp.instance.getString(R.string.privacy_policy_setting)
        val declarationStr = ThemeManagerApp.instance.getString(R.string.component_private_declare_policy)
        val childrenPrivacy = ThemeManagerApp.instance.getString(R.string.privacy_setting)
        val thirdPartyIntroduction = ThemeManagerApp.instance.getString(R.string.privacy_policy_setting_3rd)
        // Locale.ENGLISH keeps formatting independent of the device locale; the template decides
        // where each phrase appears, and a phrase the template leaves out simply gets no span.
        val str = String.format(
                Locale.ENGLISH, ThemeManagerApp.instance.getString(R.string.domestic_privacy_notice), policyStr, agreementStr,
                privacyStr, declarationStr, childrenPrivacy, thirdPartyIntroduction
        )
        // Every phrase is looked up from the start of the text, case-sensitively
        var startIndex = str.indexOf(policyStr)
        // When the phrase is missing, indexOf yields -1, so endIndex becomes the phrase length
        // minus one; the guard below rejects this through the startIndex check.
        var endIndex = startIndex + policyStr.length
        val spanPrivacy = SpannableString(str)
        // Example: in "Read Policy and Terms" with the phrase "Terms", start is 16 and end is 21,
        // which equals the length, so the span is applied; a range past the end would make setSpan
        // throw.
        if (startIndex >= 0 && endIndex <= spanPrivacy.length) {
            setSpan(
                spanPrivacy,
                R.style.MyTextThemeSpan_Small,
                startIndex,
                endIndex,
                activity
            )
        }
        // The start and end variables are reused, but each block recomputes both before its guard,
        // so no range carries over from the previous phrase.
        startIndex = str.indexOf(agreementStr)
        endIndex = startIndex + agreementStr.length
        if (startIndex >= 0 && endIndex <= spanPrivacy.length) {
            // Pairs a PrivacyPolicySpan, which receives the code and the Context, with the
            // no-underline click appearance on the same range; the blocks below repeat this
            // pattern with other codes.
            spanPrivacy.setSpan(
                PrivacyPolicySpan(1, activity),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                spanPrivacy,
                R.style.MyClickThemeSpanNoUnderline_Small,
                startIndex,
                endIndex,
                activity
            )
        }

        // Ranges are not compared with those of other phrases; each lookup takes the first
        // occurrence anywhere in the whole text.
        startIndex = str.indexOf(privacyStr)
        endIndex = startIndex + privacyStr.length
        if (startIndex >= 0 && endIndex <= spanPrivacy.length) {
            spanPrivacy.setSpan(
                PrivacyPolicySpan(Const.AGREE.User.code, activity),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                spanPrivacy,
                R.style.MyClickThemeSpanNoUnderline_Small,
                startIndex,
                endIndex,
                activity
            )
        }

        startIndex = str.indexOf(declarationStr)
        endIndex = startIndex + declarationStr.length
        if (startIndex >= 0 && endIndex <= spanPrivacy.length) {
            spanPrivacy.setSpan(
                PrivacyPolicySpan(0, activity), startIndex, endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                spanPrivacy,
                R.style.MyClickThemeSpanNoUnderline_Small,
                startIndex,
                endIndex,
                activity
            )
        }

        startIndex = str.indexOf(childrenPrivacy)
        endIndex = startIndex + childrenPrivacy.length
        if (startIndex >= 0 && endIndex <= spanPrivacy.length) {
            spanPrivacy.setSpan(
                PrivacyPolicySpan(Const.AGREE.Privacy.code, activity),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                spanPrivacy,
                R.style.MyClickThemeSpanNoUnderline_Small,
                startIndex,
                endIndex,
                activity
            )
        }

        startIndex = str.indexOf(thirdPartyIntroduction)
        endIndex = startIndex + thirdPartyIntroduction.length
        if (startIndex >= 0 && endIndex <= spanPrivacy.length) {
            spanPrivacy.setSpan(
                PrivacyPolicySpan(2, activity),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                spanPrivacy,
                R.style.MyClickThemeSpanNoUnderline_Small,
                startIndex,
                endIndex,
                activity
            )
        }
        return spanPrivacy
    }

    /**
     * Uses the same pattern with four phrases: the first gets only the text appearance, the second
     * is placed in the text but gets no span, and the third and fourth get click spans.
     */
    fun setPrivacyContent(activity: Context): SpannableString {
        val privacyStr = ThemeManagerApp.instance.getString(R.string.privacy_policy_tv)
        val useAgreement = ThemeManagerApp.instance.getString(R.string.end_user_text)
        val agreementStr = ThemeManagerApp.instance.getString(R.string.privacy_policy_setting)
        val policyStr = ThemeManagerApp.instance.getString(R.string.privacy_setting)
        val str = String.format(
                Locale.ENGLISH, ThemeManagerApp.instance.getString(R.string.i18sn_agreement_desc),
                privacyStr, useAgreement, agreementStr, policyStr
        )

        var startIndex = str.indexOf(privacyStr)
        var endIndex = startIndex + privacyStr.length
        val spanPrivacy = SpannableString(str)
        if (startIndex >= 0 && endIndex <= spanPrivacy.length) {
            setSpan(
                spanPrivacy,
                R.style.MyTextThemeSpan_Small,
                startIndex,
                endIndex,
                activity
            )
        }
        // The fourth phrase is spanned before the third; the order does not affect placement,
        // because each range comes from its own lookup.
        startIndex = str.indexOf(policyStr)
        endIndex = startIndex + policyStr.length
        if (startIndex >= 0 && endIndex <= spanPrivacy.length) {
            spanPrivacy.setSpan(
                PrivacyPolicySpan(Const.AGREE.Privacy.code, activity),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                spanPrivacy,
                R.style.MyClickThemeSpanNoUnderline_Small,
                startIndex,
                endIndex,
                activity
            )
        }
        // This range uses the User code, while the block above uses the Privacy code.
        startIndex = str.indexOf(agreementStr)
        endIndex = startIndex + agreementStr.length
        if (startIndex >= 0 && endIndex <= spanPrivacy.length) {
            spanPrivacy.setSpan(
                PrivacyPolicySpan(Const.AGREE.User.code, activity),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                spanPrivacy,
                R.style.MyClickThemeSpanNoUnderline_Small,
                startIndex,
                endIndex,
                activity
            )
        }
        return spanPrivacy
    }
}
