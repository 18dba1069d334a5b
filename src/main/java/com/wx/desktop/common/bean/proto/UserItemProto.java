/*
 * Holds one item record as ten primitive fields, each bound to a fixed protostuff tag from 1 to
 * 10, with plain getters and setters and a readable toString. The class has no logic, so the
 * values passed to the setters are exactly what gets serialized, and decoded values come back
 * through the getters unchanged. It also implements Serializable, so standard Java serialization
 * can carry the same object.
 */
package com.wx.desktop.common.bean.proto;

import androidx.annotation.Keep;

import io.protostuff.Tag;

import java.io.Serializable;

/**
 * Keep stops code shrinking from removing or renaming the class and its fields, which
 * reflection-based protostuff schemas depend on.
 */
@Keep
public class UserItemProto implements Serializable {
    /**
     * The tag number, not the field name, identifies each value in the encoded form, so
     * renumbering or reusing a tag makes earlier data decode into the wrong field.
     */
    @Tag(1)
    private int keyID;
    @Tag(2)
    private int itemID;
    @Tag(3)
    private int place;
    @Tag(4)
    private int bagType;
    @Tag(5)
    private int count;
    @Tag(6)
    private boolean isBinded;
    @Tag(7)
    private int roleID;
    @Tag(8)
    private boolean isNew;

    @Tag(9)
    private int strengthLevel;   // 强化等级
    @Tag(10)
    private int upStar;          // 升星

    public int getBagType() {
        return bagType;
    }

    public int getCount() {
        return count;
    }

    public int getItemID() {
        return itemID;
    }

    public int getKeyID() {
        return keyID;
    }

    public int getPlace() {
        return place;
    }

    public int getRoleID() {
        return roleID;
    }

    public int getStrengthLevel() {
        return strengthLevel;
    }

    public int getUpStar() {
        return upStar;
    }

    /**
     * The boolean accessors drop the "is" from the field name, giving the pairs
     * isBinded()/setBinded and isNew()/setNew.
     */
    public boolean isBinded() {
        return isBinded;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setBagType(int bagType) {
        this.bagType = bagType;
    }

    public void setBinded(boolean binded) {
        isBinded = binded;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    public void setKeyID(int keyID) {
        this.keyID = keyID;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public void setStrengthLevel(int strengthLevel) {
        this.strengthLevel = strengthLevel;
    }

    public void setUpStar(int upStar) {
        this.upStar = upStar;
    }

    @Override
    public String toString() {
        // Fields print in tag order, 1 through 10; for example, keyID 5 and itemID 200 give
        // "UserItemProto{keyID=5, itemID=200, ...}".
        StringBuilder sb = new StringBuilder();
        sb.append("UserItemProto{");
        sb.append("keyID=").append(keyID);
        sb.append(", itemID=").append(itemID);
        sb.append(", place=").append(place);
        sb.append(", bagType=").append(bagType);
        sb.append(", count=").append(count);
        sb.append(", isBinded=").append(isBinded);
        sb.append(", roleID=").append(roleID);
        sb.append(", isNew=").append(isNew);
        sb.append(", strengthLevel=").append(strengthLevel);
        sb.append(", upStar=").append(upStar);
        sb.append('}');
        return sb.toString();
    }
}
