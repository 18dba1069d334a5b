/*
 * Holds one scene entry as a flat record of background, image, drop, object and effect settings,
 * kept as strings and ints. The class overrides the equals, hashCode and toString that a data
 * class would generate, but each override walks every constructor property in declaration order,
 * so they behave as the generated ones would. equals and hashCode must cover the same properties:
 * a new constructor property has to be added to all three methods, or equal objects may hash apart
 * or print incompletely.
 */
package com.wx.desktop.bathmos.bean

import androidx.annotation.Keep

/**
 * Keep tells R8 or ProGuard shrinking not to remove or rename this class, so its property names
 * survive in release builds. BgForAndroid_Big is the only parameter with a default, so a caller
 * that omits it must pass every later parameter by name. All properties are non-null var fields;
 * changing one while the object is a key in a HashMap or HashSet changes its hash and can make it
 * unfindable there.
 */
@Keep
data class SceneItemData ( var ID: Int, var Bg: String, var BgColor: String, var BgColor_Big: String, var BgForAndroid: String, var BgForAndroid_Big: String = "", var BgNum: Int, var LastBgWidth: Int, var BgSpeed: Int, var BgTop: String, var DailyID: String,
                                      var BubbleRes: String, var ImageID1: String, var ImagePos1: String, var ImageID2: String, var ImagePos2: String,
                                      var PropertyPos: String, var WeatherBrand: String, var PackageIcon: String, var PackagePos: String,
                                      var DropPos1: String, var DropPos2: String, var DropPos3: String, var DropPos4: String, var DropPos5: String, var DropPos6: String, var DropPos7: String, var DropPos8: String,
                                      var WishDropPos1: String, var WishDropPos2: String, var WishDropPos3: String, var WishDropPos4: String, var WishDropPos5: String, var WishDropPos6: String, var WishDropPos7: String, var WishDropPos8: String,
                                      var EffectID1: Int, var EffectID2: Int,
                                      var ObjectID1: String, var ObjectPos1: String,
                                      var ObjectID2: String, var ObjectPos2: String,
                                      var BottomObject1: String, var BottomObjectPos1: String,
                                      var NotRoll: Int, var PetActGID: Int
){
    /**
     * Returns false at the first property that differs, starting with the Int ID as the cheapest
     * test; String properties compare by content through the Kotlin != operator, not by reference.
     */
    override fun equals(other: Any?): Boolean {
        //判断两个引用是否指向同一对象
        if (this === other) return true

        //判断引用是否指向null和类型检查
        if (other !is SceneItemData) return false

        //核心比较
        if (ID!=other.ID) return false
        if (Bg != other.Bg) return false

        if (BgColor != other.BgColor) return false

        if (BgColor_Big != other.BgColor_Big) return false

        if (BgForAndroid != other.BgForAndroid) return false

        if (BgForAndroid_Big != other.BgForAndroid_Big) return false

        if (BgNum!= other.BgNum) return false

        if (LastBgWidth != other.LastBgWidth) return false

        if (BgSpeed != other.BgSpeed) return false

        if (BgTop != other.BgTop) return false

        if (DailyID != other.DailyID) return false

        if (BubbleRes != other.BubbleRes) return false

        if (ImageID1 != other.ImageID1) return false

        if (ImagePos1 != other.ImagePos1) return false

        if (ImageID2 != other.ImageID2) return false

        if (ImagePos2 != other.ImagePos2) return false

        if (PropertyPos != other.PropertyPos) return false

        if (WeatherBrand != other.WeatherBrand) return false

        if (PackageIcon != other.PackageIcon) return false

        if (PackagePos != other.PackagePos) return false

        if (DropPos1 != other.DropPos1) return false

        if (DropPos2 != other.DropPos2) return false

        if (DropPos3 != other.DropPos3) return false

        if (DropPos4 != other.DropPos4) return false

        if (DropPos5 != other.DropPos5) return false

        if (DropPos6 != other.DropPos6) return false

        if (DropPos7 != other.DropPos7) return false

        if (DropPos8 != other.DropPos8) return false

        if (WishDropPos1 != other.WishDropPos1) return false

        if (WishDropPos2 != other.WishDropPos2) return false

        if (WishDropPos3 != other.WishDropPos3) return false

        if (WishDropPos4 != other.WishDropPos4) return false

        if (WishDropPos5 != other.WishDropPos5) return false

        if (WishDropPos6 != other.WishDropPos6) return false

        if (WishDropPos7 != other.WishDropPos7) return false

        if (WishDropPos8 != other.WishDropPos8) return false

        if (EffectID1!=other.EffectID1) return false

        if (EffectID2 != other.EffectID2) return false

        if (ObjectID1 != other.ObjectID1) return false

        if (ObjectPos1!=other.ObjectPos1) return false

        if (ObjectID2 != other.ObjectID2) return false

        if (ObjectPos2 != other.ObjectPos2) return false

        if (BottomObject1 != other.BottomObject1) return false

        if (BottomObjectPos1 != other.BottomObjectPos1) return false


        // NotRoll and PetActGID close the list here just as they close the fold in hashCode,
        // keeping both methods over the same properties so equal objects always hash equal.
        if (NotRoll != other.NotRoll) return false

        if (PetActGID != other.PetActGID) return false



        //未执行return代表两个对象所有关键点都完全相同
        return true

    }

    /**
     * Combines the properties with the usual multiply-by-31 fold, in the same order equals checks
     * them. Int arithmetic wraps on overflow without error, so large results turn negative, which
     * is harmless for hashing. Example: with ID 2, the second step gives 31 * 2 + Bg.hashCode(),
     * that is 62 plus the hash of the Bg string.
     */
    override fun hashCode(): Int {
        var result = ID
        result = 31 * result + Bg.hashCode()
        result = 31 * result + BgColor.hashCode()
        result = 31 * result + BgColor_Big.hashCode()
        result = 31 * result + BgForAndroid.hashCode()
        result = 31 * result + BgForAndroid_Big.hashCode()
        // Int properties are added directly since an Int is its own hash; String properties go
        // through String.hashCode, which depends only on content and so agrees with the content
        // comparison in equals.
        result = 31 * result + BgNum
        result = 31 * result + LastBgWidth
        result = 31 * result + BgSpeed
        result = 31 * result + BgTop.hashCode()
        result = 31 * result + DailyID.hashCode()
        result = 31 * result + BubbleRes.hashCode()
        result = 31 * result + ImageID1.hashCode()
        result = 31 * result + ImagePos1.hashCode()
        result = 31 * result + ImageID2.hashCode()
        result = 31 * result + ImagePos2.hashCode()
        result = 31 * result + PropertyPos.hashCode()
        result = 31 * result + WeatherBrand.hashCode()
        result = 31 * result + PackageIcon.hashCode()
        result = 31 * result + PackagePos.hashCode()
        result = 31 * result + DropPos1.hashCode()
        result = 31 * result + DropPos2.hashCode()
        result = 31 * result + DropPos3.hashCode()
        result = 31 * result + DropPos4.hashCode()
        result = 31 * result + DropPos5.hashCode()
        result = 31 * result + DropPos6.hashCode()
        result = 31 * result + DropPos7.hashCode()
        result = 31 * result + DropPos8.hashCode()
        result = 31 * result + WishDropPos1.hashCode()
        result = 31 * result + WishDropPos2.hashCode()
        result = 31 * result + WishDropPos3.hashCode()
        result = 31 * result + WishDropPos4.hashCode()
        result = 31 * result + WishDropPos5.hashCode()
        result = 31 * result + WishDropPos6.hashCode()
        result = 31 * result + WishDropPos7.hashCode()
        result = 31 * result + WishDropPos8.hashCode()
        result = 31 * result + EffectID1
        result = 31 * result + EffectID2
        result = 31 * result + ObjectID1.hashCode()
        result = 31 * result + ObjectPos1.hashCode()
        result = 31 * result + ObjectID2.hashCode()
        result = 31 * result + ObjectPos2.hashCode()
        result = 31 * result + BottomObject1.hashCode()
        result = 31 * result + BottomObjectPos1.hashCode()
        result = 31 * result + NotRoll
        // Because each step multiplies the previous result by 31, swapping the values of two
        // properties, say DropPos1 and DropPos2, usually gives a different hash even though the
        // same values are present.
        result = 31 * result + PetActGID

        return result
    }

    /**
     * Prints every property as name=value in declaration order inside SceneItemData(...), the same
     * layout a generated data class toString uses; string values appear without quotes.
     */
    override fun toString(): String {
        return "SceneItemData(ID=$ID, Bg=$Bg, BgColor=$BgColor, BgColor_Big=$BgColor_Big, BgForAndroid=$BgForAndroid, BgForAndroid_Big=$BgForAndroid_Big, BgNum=$BgNum, LastBgWidth=$LastBgWidth, BgSpeed=$BgSpeed, BgTop=$BgTop, DailyID=$DailyID, BubbleRes=$BubbleRes, ImageID1=$ImageID1, ImagePos1=$ImagePos1, ImageID2=$ImageID2, ImagePos2=$ImagePos2, PropertyPos=$PropertyPos, WeatherBrand=$WeatherBrand, PackageIcon=$PackageIcon, PackagePos=$PackagePos, DropPos1=$DropPos1, DropPos2=$DropPos2, DropPos3=$DropPos3, DropPos4=$DropPos4, DropPos5=$DropPos5, DropPos6=$DropPos6, DropPos7=$DropPos7, DropPos8=$DropPos8, WishDropPos1=$WishDropPos1, WishDropPos2=$WishDropPos2, WishDropPos3=$WishDropPos3, WishDropPos4=$WishDropPos4, WishDropPos5=$WishDropPos5, WishDropPos6=$WishDropPos6, WishDropPos7=$WishDropPos7, WishDropPos8=$WishDropPos8, EffectID1=$EffectID1, EffectID2=$EffectID2, ObjectID1=$ObjectID1, ObjectPos1=$ObjectPos1, ObjectID2=$ObjectID2, ObjectPos2=$ObjectPos2, BottomObject1=$BottomObject1, BottomObjectPos1=$BottomObjectPos1, NotRoll=$NotRoll, PetActGID=$PetActGID)"
    }
}
