/*
 * Serializable bean of display and ranking settings: image URLs, light and dark colour strings,
 * style and switch codes, and rank, page and strategy ids. It has no logic beyond getters and
 * setters that read and write single fields. Fields use two kinds of number: primitive int and
 * long fields read 0 when unset, while Integer and Long fields read null. Callers must check the
 * boxed ones for null before using them as primitives.
 */
package com.hihonor.gamecenter.attributionsdk.base.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class IntroductionSaleInfo implements Serializable {
    /**
     * Primitive codes, so 0 is both the default and a possible real value; an unset field cannot
     * be told apart from one set to 0.
     */
    private int assBackImgStyle;
    private String assBackImgUrl;
    /**
     * Boxed, so null means no value was set, and getAutoColor passes that null on.
     */
    private Integer autoColor;
    private String buttonLeftImgUrl;
    private String buttonRightImgUrl;
    private int buttonStyle;
    /**
     * The dark* colour strings are stored apart from the wordColor, wordBackColor,
     * mechanismWordColor and mechanismBackColor fields with the same names minus the prefix.
     * Nothing in this class falls back from one to the other when a value is missing.
     */
    private String darkMechanismBackColor;
    private String darkMechanismWordColor;
    private String darkWordBackColor;
    private String darkWordColor;
    private String generalRankId;
    /**
     * Primitive long, unlike the boxed generalRankStrategyType next to it, so an absent strategy
     * id reads as 0 while an absent strategy type reads as null.
     */
    private long generalRankStrategyId;
    private Integer generalRankStrategyType;
    /**
     * Boxed Long, unlike BaseHnInfo's primitive id, so it stays null until set.
     */
    private Long id;
    private String imgUrl;
    /**
     * Boxed like autoColor, as are style, syncToDetailPageButton and thirdType below; assigning
     * any of their getters to an int throws NullPointerException while the field is unset.
     */
    private Integer hilight;
    private int iconCornerStyle;
    private String iconLeftBottomImgUrl;
    private String immersiveImgUrl;
    private String mainColor;
    private int mainColorStyle;
    private String mechanismBackColor;
    private String mechanismDesc;
    private String mechanismWordColor;
    private int newStyle;
    private String packageName;
    /**
     * pageId, rankId and saleStrategyId are boxed Long ids and can be null, while generalRankId is
     * held as a String.
     */
    private Long pageId;
    private String rankDisplayName;
    private Long rankId;
    private String saleDesc;
    private Integer salePosType;
    private Long saleStrategyId;
    private int scanningSwitch;
    private int scrollDisplaySwitch;
    private Integer style;
    private Integer syncToDetailPageButton;
    private Integer thirdType;
    private int type;
    private String wordBackColor;
    private String wordColor;
    /**
     * Primitive like type, so it reads 0 until set.
     */
    private int subtype;


    public int getAssBackImgStyle() {
        return this.assBackImgStyle;
    }

    public String getAssBackImgUrl() {
        return this.assBackImgUrl;
    }

    /**
     * Returns null when unset. For example, int c = getAutoColor() unboxes the result and throws
     * NullPointerException in that case.
     */
    public Integer getAutoColor() {
        return this.autoColor;
    }

    public String getButtonLeftImgUrl() {
        return this.buttonLeftImgUrl;
    }

    public String getButtonRightImgUrl() {
        return this.buttonRightImgUrl;
    }

    public int getButtonStyle() {
        return this.buttonStyle;
    }

    public String getDarkMechanismBackColor() {
        return this.darkMechanismBackColor;
    }

    public String getDarkMechanismWordColor() {
        return this.darkMechanismWordColor;
    }

    public String getDarkWordBackColor() {
        return this.darkWordBackColor;
    }

    public String getDarkWordColor() {
        return this.darkWordColor;
    }

    public String getGeneralRankId() {
        return this.generalRankId;
    }

    /**
     * Returns 0 when never set, because the field is primitive.
     */
    public long getGeneralRankStrategyId() {
        return this.generalRankStrategyId;
    }

    public Integer getGeneralRankStrategyType() {
        return this.generalRankStrategyType;
    }

    /**
     * May return null. Compare two ids with equals rather than ==, since == on Long compares
     * references and only values the JVM caches are guaranteed to share one instance.
     */
    public Long getId() {
        return this.id;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public Integer getHilight() {
        return this.hilight;
    }

    public int getIconCornerStyle() {
        return this.iconCornerStyle;
    }

    public String getIconLeftBottomImgUrl() {
        return this.iconLeftBottomImgUrl;
    }

    public String getImmersiveImgUrl() {
        return this.immersiveImgUrl;
    }

    public String getMainColor() {
        return this.mainColor;
    }

    public int getMainColorStyle() {
        return this.mainColorStyle;
    }

    public String getMechanismBackColor() {
        return this.mechanismBackColor;
    }

    public String getMechanismDesc() {
        return this.mechanismDesc;
    }

    public String getMechanismWordColor() {
        return this.mechanismWordColor;
    }

    public int getNewStyle() {
        return this.newStyle;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public Long getPageId() {
        return this.pageId;
    }

    public String getRankDisplayName() {
        return this.rankDisplayName;
    }

    public Long getRankId() {
        return this.rankId;
    }

    public String getSaleDesc() {
        return this.saleDesc;
    }

    public Integer getSalePosType() {
        return this.salePosType;
    }

    public Long getSaleStrategyId() {
        return this.saleStrategyId;
    }

    public int getScanningSwitch() {
        return this.scanningSwitch;
    }

    public int getScrollDisplaySwitch() {
        return this.scrollDisplaySwitch;
    }

    public Integer getStyle() {
        return this.style;
    }

    public int getSubtype() {
        return this.subtype;
    }

    public Integer getSyncToDetailPageButton() {
        return this.syncToDetailPageButton;
    }

    public Integer getThirdType() {
        return this.thirdType;
    }

    public int getType() {
        return this.type;
    }

    public String getWordBackColor() {
        return this.wordBackColor;
    }

    public String getWordColor() {
        return this.wordColor;
    }


    public void setAssBackImgStyle(int assBackImgStyle) {
        this.assBackImgStyle = assBackImgStyle;
    }


    public void setAssBackImgUrl(String assBackImgUrl) {
        this.assBackImgUrl = assBackImgUrl;
    }


    /**
     * Accepts null, which puts the field back in the unset state; the same holds for every setter
     * here that takes Integer or Long.
     */
    public void setAutoColor(Integer autoColor) {
        this.autoColor = autoColor;
    }


    public void setButtonLeftImgUrl(String buttonLeftImgUrl) {
        this.buttonLeftImgUrl = buttonLeftImgUrl;
    }


    public void setButtonRightImgUrl(String buttonRightImgUrl) {
        this.buttonRightImgUrl = buttonRightImgUrl;
    }


    public void setButtonStyle(int buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    public void setDarkMechanismBackColor(String darkMechanismBackColor) {
        this.darkMechanismBackColor = darkMechanismBackColor;
    }

    public void setDarkMechanismWordColor(String darkMechanismWordColor) {
        this.darkMechanismWordColor = darkMechanismWordColor;
    }

    public void setDarkWordBackColor(String darkWordBackColor) {
        this.darkWordBackColor = darkWordBackColor;
    }

    public void setDarkWordColor(String darkWordColor) {
        this.darkWordColor = darkWordColor;
    }


    public void setGeneralRankId(String generalRankId) {
        this.generalRankId = generalRankId;
    }


    /**
     * Takes a primitive, so this id cannot be put back into an unset state; 0 is the closest
     * value, and it is also the default.
     */
    public void setGeneralRankStrategyId(long generalRankStrategyId) {
        this.generalRankStrategyId = generalRankStrategyId;
    }


    public void setGeneralRankStrategyType(Integer generalRankStrategyType) {
        this.generalRankStrategyType = generalRankStrategyType;
    }

    public void setHilight(Integer hilight) {
        this.hilight = hilight;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public void setIconCornerStyle(int iconCornerStyle) {
        this.iconCornerStyle = iconCornerStyle;
    }


    public void setIconLeftBottomImgUrl(String iconLeftBottomImgUrl) {
        this.iconLeftBottomImgUrl = iconLeftBottomImgUrl;
    }


    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


    public void setImmersiveImgUrl(String immersiveImgUrl) {
        this.immersiveImgUrl = immersiveImgUrl;
    }


    public void setMainColor(String mainColor) {
        this.mainColor = mainColor;
    }


    public void setMainColorStyle(int mainColorStyle) {
        this.mainColorStyle = mainColorStyle;
    }


    public void setMechanismBackColor(String mechanismBackColor) {
        this.mechanismBackColor = mechanismBackColor;
    }


    public void setMechanismDesc(String mechanismDesc) {
        this.mechanismDesc = mechanismDesc;
    }


    public void setMechanismWordColor(String mechanismWordColor) {
        this.mechanismWordColor = mechanismWordColor;
    }


    public void setNewStyle(int newStyle) {
        this.newStyle = newStyle;
    }


    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    public void setPageId(Long pageId) {
        this.pageId = pageId;
    }


    public void setRankDisplayName(String rankDisplayName) {
        this.rankDisplayName = rankDisplayName;
    }


    public void setRankId(Long rankId) {
        this.rankId = rankId;
    }


    public void setSaleDesc(String saleDesc) {
        this.saleDesc = saleDesc;
    }


    public void setSalePosType(Integer salePosType) {
        this.salePosType = salePosType;
    }


    public void setSaleStrategyId(Long saleStrategyId) {
        this.saleStrategyId = saleStrategyId;
    }


    public void setScanningSwitch(int scanningSwitch) {
        this.scanningSwitch = scanningSwitch;
    }


    public void setScrollDisplaySwitch(int scrollDisplaySwitch) {
        this.scrollDisplaySwitch = scrollDisplaySwitch;
    }


    public void setStyle(Integer style) {
        this.style = style;
    }


    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }


    public void setSyncToDetailPageButton(Integer syncToDetailPageButton) {
        this.syncToDetailPageButton = syncToDetailPageButton;
    }


    public void setThirdType(Integer thirdType) {
        this.thirdType = thirdType;
    }


    public void setType(int type) {
        this.type = type;
    }


    public void setWordBackColor(String wordBackColor) {
        this.wordBackColor = wordBackColor;
    }


    public void setWordColor(String wordColor) {
        this.wordColor = wordColor;
    }
}
