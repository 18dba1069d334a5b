/*
 * Plain mutable holder for five rich-media settings: four ints and one boolean. No setter
 * validates its input, so every field keeps 0 or false until it is set, and toString lists them in
 * a fixed order.
 */
package com.hihonor.adsdk.oversea.base.net.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.aptprocess.GsonTypeAdapter;

import unnamed.CommonUtils2;

@Keep
@GsonTypeAdapter
public class RichMediaInfo {
    private boolean control;
    private int fstImpNum;
    private int interval;
    private int mrSize;
    private int source;

    public int getFstImpNum() {
        return this.fstImpNum;
    }

    public int getInterval() {
        return this.interval;
    }

    public int getMrSize() {
        return this.mrSize;
    }

    public int getSource() {
        return this.source;
    }

    public boolean isControl() {
        return this.control;
    }

    public void setControl(boolean control) {
        this.control = control;
    }

    public void setFstImpNum(int fstImpNum) {
        this.fstImpNum = fstImpNum;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setMrSize(int mrSize) {
        this.mrSize = mrSize;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Emits mrSize, interval, fstImpNum, source, then control, which differs from the order the
     * fields are declared in. The last value and the closing brace go through
     * CommonUtils2.appendBoolAndChar, whose result is returned.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RichMediaInfo{mrSize=");
        sb.append(this.mrSize);
        sb.append(", interval=");
        sb.append(this.interval);
        sb.append(", fstImpNum=");
        sb.append(this.fstImpNum);
        sb.append(", source=");
        sb.append(this.source);
        sb.append(", control=");
        return CommonUtils2.appendBoolAndChar(sb, this.control, '}');
    }
}
