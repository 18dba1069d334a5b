/*
 * Sealed set of agreement kinds, each with a fixed integer argType.
 */
package unnamed

sealed class AGREEMENT(val argType: Int) {
    object User : AGREEMENT(1086)
    object Privacy : AGREEMENT(1087)
    object RecommendUser : AGREEMENT(1088)
    object RecommendPrivacy : AGREEMENT(1089)
}
