/*
 * Fills a coupon card from the inflated MtCouponBinding layout through separate on* setters for
 * amount, unit, title, time, description, button and state. Each setter writes text, visibility,
 * size or alpha on the bound views. onMoneyAndName chooses which views hold the amount, the type
 * name, the condition or the remaining-amount pattern. onText and onOpen drive the expandable
 * description and its arrow, and isOpen is the only state kept here.
 */
package com.hihonor.android.magicui.view.coupon

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.hihonor.android.magicui.R
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.databinding.MtCouponBinding

class CouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, def: Int = 0) :
    ConstraintLayout(context, attrs, def) {
    private val binding = MtCouponBinding.inflate(LayoutInflater.from(context), this, true)

    private var isOpen = false

    init {
        // These are default full-width, content-height params; a parent that adds this view with
        // its own params replaces them.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // A null listener still makes the arrow clickable, so taps on it stop there instead of
        // reaching the card.
        binding.couponImage.setOnClickListener(null)
    }

    private fun onNum(input: String?) {
        binding.couponText3.text = if (Box.isNull(input)) "" else input
        // This caps the amount at 6 ems; the zero-amount branch below uses 100 instead so a type
        // name fits.
        binding.couponText3.maxEms = 6
    }

    fun onMoneyAndName(
        couponType: Int?,
        money: String?,
        validCondition: String?,
        couponTypeName: String?,
        remainAmountPattern: String?,
    ) {
        // The condition shows only for types 2 and 4 when it is non-empty. It must be set first,
        // because the amount branch below reads couponText5.
        if (couponType != null && (couponType == 2 || couponType == 4) && !TextUtils.isEmpty(validCondition)) {
            Box.visible(binding.couponText5)
            binding.couponText5.text = validCondition
        } else {
            binding.couponText5.text = ""
            Box.invisible(binding.couponText5)
        }
        val amount = if (Box.isNull(money)) "" else money
        // Only the exact string "0" counts as zero, so "0.00" takes the amount branch, and type 4
        // always does. For example, type 1 with money "0" shows the type name in couponText3 and
        // clears the units and labels.
        if (amount == "0" && (couponType == null || couponType != 4)) {
            binding.couponText2.text = ""
            binding.couponText4.text = ""
            binding.couponText9.text = ""
            binding.couponText8.text = ""
            binding.couponText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Box.dimens(this, R.dimen.magic_text_size_headline8))
            binding.couponText3.text = if (Box.isNull(couponTypeName)) "" else couponTypeName
            binding.couponText3.maxEms = 100
        } else {
            if (binding.couponText5.text.isEmpty()) {
                binding.couponText8.text = if (Box.isNull(couponTypeName)) "" else couponTypeName
                binding.couponText9.text = ""
            } else {
                binding.couponText8.text = ""
                // When a condition is shown, types 6 and 7 put the type name here, type 4 shows
                // remainAmountPattern, and other types show nothing. For example, type 4 with
                // money "0" and a condition shows "0" plus the pattern.
                binding.couponText9.text = when {
                    couponType != null && couponType == 6 -> if (Box.isNull(couponTypeName)) "" else couponTypeName
                    couponType != null && couponType == 7 -> if (Box.isNull(couponTypeName)) "" else couponTypeName
                    couponType != null && couponType == 4 -> if (Box.isNull(remainAmountPattern)) "" else remainAmountPattern
                    else -> ""
                }
            }
            binding.couponText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, Box.dimens(this, R.dimen.magic_text_size_headline6))
            onNum(amount)
        }
    }

    private fun getMoney(input: String?): String {
        var tempMoney: String? = input
        try {
            if (Box.isNull(tempMoney)) {
                tempMoney = "0"
            } else if (tempMoney!!.trim() == "") {
                tempMoney = "0"
            } else if (tempMoney.toFloat() == 0f) {
                tempMoney = "0"
            }
        } catch (e: Exception) {
            tempMoney = "0"
        }
        return tempMoney ?: "0"
    }

    fun onMode(mode: Int = CouponBgView.MODE_UNUSE) {
        // MODE_USED dims only the button, MODE_EXPIRED dims every text view plus the arrow, and
        // MODE_UNUSE changes nothing.
        when (mode) {
            CouponBgView.MODE_UNUSE -> {
            }
            CouponBgView.MODE_USED -> {
                binding.couponText1.alpha = 0.3f
            }
            CouponBgView.MODE_EXPIRED -> {
                binding.couponText1.alpha = 0.3f
                binding.couponText7.alpha = 0.3f
                binding.couponText3.alpha = 0.3f
                binding.couponText2.alpha = 0.3f
                binding.couponText4.alpha = 0.3f
                binding.couponText5.alpha = 0.3f
                binding.couponText6.alpha = 0.3f
                binding.couponEllipsisText.alpha = 0.3f
                binding.couponImage.alpha = 0.3f
                binding.couponText9.alpha = 0.3f
                binding.couponText8.alpha = 0.3f
            }
        }
    }

    fun onTitle(input: String?) {
        binding.couponText7.text = if (Box.isNull(input)) "" else input
    }

    fun onBg(input: Boolean) {
        binding.couponBackground.rtl = input
    }

    fun onTime(input: String?) {
        binding.couponText6.text = if (Box.isNull(input)) "" else input
    }

    fun onText(input: String?, layout: () -> Unit, listener: (isEllipsisText: Boolean) -> Unit) {
        binding.couponEllipsisText.setTextAndListener(if (Box.isNull(input)) "" else input, layout, listener)
    }

    fun onArrow(ellipsis: Boolean?) {
        if (ellipsis == true) Box.visible(binding.couponImage)
        else Box.gone(binding.couponImage)
    }

    fun onOpen(open: Boolean) {
        // This acts only on a change. Because isOpen starts false, onOpen(false) before any
        // onOpen(true) keeps the layout's own arrow and line limit.
        if (open != isOpen) {
            isOpen = open
            if (isOpen) {
                binding.couponImage.setImageResource(R.drawable.default_arrow_up)
                // Expanded shows every line, while collapsed keeps one, and that single line is
                // what lets EllipsisTextView report truncation.
                binding.couponEllipsisText.maxLines = Integer.MAX_VALUE
            } else {
                binding.couponImage.setImageResource(R.drawable.default_arrow_down)
                binding.couponEllipsisText.maxLines = 1
            }
        }
    }

    fun onUnit(input: String?, left: Boolean, rtl: Boolean) {
        // The unit goes to couponText4 when left equals rtl and to couponText2 otherwise. For
        // example, left true with rtl false fills couponText2.
        if (left && rtl || !left && !rtl) {
            binding.couponText2.text = ""
            binding.couponText4.text = if (Box.isNull(input)) "" else input
        } else {
            binding.couponText2.text = if (Box.isNull(input)) "" else input
            binding.couponText4.text = ""
        }
    }

    fun onRedPoint(show: Boolean) {
        if (show) Box.visible(binding.couponDivider)
        else Box.gone(binding.couponDivider)
    }

    fun onButton(input: String?) {
        if (Box.isNull(input)) Box.gone(binding.couponText1)
        else {
            binding.couponText1.text = input
            Box.visible(binding.couponText1)
        }
    }
}
