/*
 * Adds fifteen unused volatile long fields to PaddingBase, padding out the object's memory layout.
 */
package unnamed;

class PaddedCounter extends PaddingBase {
    volatile long paddingLong1;
    volatile long paddingLong2, paddingLong3, paddingLong4, paddingLong5,paddingLong6, paddingLong7, paddingLong8, paddingLong9, paddingLong10, paddingLong11, paddingLong12, paddingLong13, paddingLong14, paddingLong15;
}
