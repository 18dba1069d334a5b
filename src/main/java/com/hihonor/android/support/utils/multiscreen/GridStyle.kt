/*
 * Holds the measurements for one grid size. Chained setters store pixel and dip width and height,
 * margin and gutter, and read-only properties expose them. The size is fixed at construction, and
 * every other value stays 0 until its setter runs. isSmall, isMedium and isLarge compare size
 * against the Grid constants.
 */
package com.hihonor.android.support.utils.multiscreen

class GridStyle internal constructor(val size: Int) {

    private var gutterValue = 0
    private var widthDipValue = 0
    private var heightDipValue = 0
    private var widthValue = 0
    private var heightValue = 0
    private var marginValue = 0

    /**
     * Each flag is true only for an exact match, so a size of 6 leaves all three false.
     */
    val isSmall = Grid.SMALL == size
    val isMedium = Grid.MEDIUM == size
    val isLarge = Grid.LARGE == size
    val width: Int
        get() = widthValue
    val height: Int
        get() = heightValue
    val gutter: Int
        get() = gutterValue
    val margin: Int
        get() = marginValue
    val widthDip: Int
        get() = widthDipValue
    val heightDip: Int
        get() = heightDipValue

    /**
     * Each setter returns this, so calls chain, as in GridStyle(8).setGutter(16).setMargin(24).
     */
    fun setGutter(gutter: Int): GridStyle {
        gutterValue = gutter
        return this
    }

    /**
     * The pixel and dip heights are stored together as given, with no conversion between them. The
     * same holds for setWidth.
     */
    fun setHeight(height: Int, dip: Int): GridStyle {
        heightValue = height
        heightDipValue = dip
        return this
    }

    fun setMargin(margin: Int): GridStyle {
        marginValue = margin
        return this
    }

    fun setWidth(width: Int, dip: Int): GridStyle {
        widthValue = width
        widthDipValue = dip
        return this
    }

    /**
     * Formats every field inside braces for logging.
     */
    override fun toString(): String {
        return "{" +
            "size=" + size +
            ", isSmall=" + isSmall +
            ", isMedium=" + isMedium +
            ", isLarge=" + isLarge +
            ", width=" + width +
            ", widthDip=" + widthDip +
            ", height=" + height +
            ", heightDip=" + heightDip +
            ", margin=" + margin +
            ", gutter=" + gutter +
            '}'.toString()
    }

    /**
     * The column counts matched by isSmall, isMedium and isLarge.
     */
    object Grid {
        const val SMALL = 4
        const val MEDIUM = 8
        const val LARGE = 12
    }

    object Column {
        const val SMALL = 4
        const val MEDIUM = 6
        const val LARGE = 8
    }
}
