/*
 * Mutable holder that pairs a position, starting at 1, with an integer tag. Each setter stores its
 * value and passes it to Logger2.log under TAG, and toString renders both fields.
 */
package com.hihonor.adsdk.oversea.base.net.request;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.aptprocess.GsonTypeAdapter;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import unnamed.MultiTypeHandler;

@Keep
@GsonTypeAdapter
public class PositionTag {
    private static final String TAG = "PositionTag";
    /**
     * Starts at 1, so an untouched instance already meets the lower bound that setPosition
     * declares.
     */
    private int position = 1;
    private int tag;

    public int getPosition() {
        return this.position;
    }

    public int getTag() {
        return this.tag;
    }

    /**
     * IntRange is only a lint hint, so at run time values below 1 are still stored and logged.
     */
    public void setPosition(@IntRange(from = 1) int position) {
        this.position = position;
        Logger2.log(TAG, "setPosition: position=" + position);
    }

    public void setTag(int tag) {
        this.tag = tag;
        Logger2.log(TAG, "setTag: tag=" + tag);
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PositionTag{position=");
        sb.append(this.position);
        sb.append(", tag=");
        // The tag value and the closing brace go through MultiTypeHandler.appendIntChar, and its
        // return value is the whole string.
        return MultiTypeHandler.appendIntChar(sb, this.tag, '}');
    }
}
