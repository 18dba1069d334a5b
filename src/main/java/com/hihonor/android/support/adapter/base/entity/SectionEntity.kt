package com.hihonor.android.support.adapter.base.entity

/**
 * Describe the various categories of item
 */
interface SectionEntity : MultiItemEntity {
    /**
     * Check if header item
     *
     * @return true is header item , otherwise false.
     */
    val isHeader: Boolean

    /**
     * Get the item type
     *
     * @return Returns the header item type static variable for constant number, or return normal item type otherwise .
     */
    override val itemType: Int
        get() = if (isHeader) {
            HEADER_TYPE
        } else {
            NORMAL_TYPE
        }

    /**
     * Both constants must differ from each other and from every other item type in the same
     * adapter, or headers and normal items share one view type.
     */
    companion object {

        /**
         * Temporarily guess not be repeated with normal item type.
         */
        const val HEADER_TYPE = -99

        /**
         * Temporarily guess not be repeated with header item type.
         */
        const val NORMAL_TYPE = -100
    }
}
