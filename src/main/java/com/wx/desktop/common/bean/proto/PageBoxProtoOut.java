/*
 * Carries box-page counters and two update flags as a five-field protostuff message. All fields
 * are primitives, so any field that was never set reads 0 or false rather than null. Callers
 * therefore cannot tell an explicit zero from a missing value.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

@Keep
public class PageBoxProtoOut {
    //钻石数量
    @Tag(1)
    private int consumeDiamonds;
    //免费宝箱数量
    @Tag(2)
    private int freeBoxCount;
    //剩余可进层数
    @Tag(3)
    private int remainFloorCount;
    //是否有新的更新
    @Tag(4)
    private boolean isNewUpdate;
    //是否存在新的宝箱
    @Tag(5)
    private boolean isExistNewBox;

    public int getConsumeDiamonds() {
        return consumeDiamonds;
    }

    public int getFreeBoxCount() {
        return freeBoxCount;
    }

    public int getRemainFloorCount() {
        return remainFloorCount;
    }

    /**
     * The boolean getters keep the is prefix and their setters drop it, so the isExistNewBox field
     * pairs with isExistNewBox and setExistNewBox, and isNewUpdate with isNewUpdate and
     * setNewUpdate. The wire format follows the tags, not these names.
     */
    public boolean isExistNewBox() {
        return isExistNewBox;
    }

    public boolean isNewUpdate() {
        return isNewUpdate;
    }

    public void setConsumeDiamonds(int consumeDiamonds) {
        this.consumeDiamonds = consumeDiamonds;
    }

    public void setExistNewBox(boolean existNewBox) {
        isExistNewBox = existNewBox;
    }

    public void setFreeBoxCount(int freeBoxCount) {
        this.freeBoxCount = freeBoxCount;
    }

    public void setNewUpdate(boolean newUpdate) {
        isNewUpdate = newUpdate;
    }

    public void setRemainFloorCount(int remainFloorCount) {
        this.remainFloorCount = remainFloorCount;
    }

    @Override
    public String toString() {
        return "PageBoxProtoOut{" +
                "consumeDiamonds=" + consumeDiamonds +
                ", freeBoxCount=" + freeBoxCount +
                ", remainFloorCount=" + remainFloorCount +
                ", isNewUpdate=" + isNewUpdate +
                ", isExistNewBox=" + isExistNewBox +
                '}';
    }
}
