/*
 * Holds the text to run a risk check on, plus an optional riskCheck integer that defaults to 0.
 * Input is valid only when text is non-null and non-empty.
 */
package com.hihonor.mcs.intelligence.visionkit.data.textrisk;

import android.text.TextUtils;

import com.hihonor.mcs.intelligence.visionkit.data.CheckAble;

public class TextRiskData implements CheckAble {
    /*  风控检测数据 text
    */
    public String text;

    /*  风控检测数据 riskCheck
        可以不填，如不填则默认为0
    */
    public int riskCheck;

    @Override
    public boolean isInputValid() {
        return !TextUtils.isEmpty(text);
    }
}
