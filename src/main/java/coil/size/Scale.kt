package coil.size

/** A pixel scaling algorithm. */
enum class Scale {
    /**
     * FILL lets one dimension exceed the target; FIT keeps both within it.
     */
    FILL,

    FIT
}
