/*
 * Holds a permission request's code, permission names and grant results, with equality, hashing
 * and text all based on array contents.
 */
package com.hihonor.android.thememanager.logic.web.mate

data class PermissionsResult(
        val requestCode: Int,
        val permissions: Array<String>,
        val grantResults: IntArray
) {
    /**
     * Compares the arrays element by element; the data-class default compares arrays by reference,
     * so two results with equal contents would not be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PermissionsResult
        if (requestCode != other.requestCode) return false
        if (!permissions.contentEquals(other.permissions)) return false
        return grantResults.contentEquals(other.grantResults)
    }

    /**
     * Hashes the same fields that equals compares, with the 31 multiplier and content hashes, so
     * equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = requestCode
        result = 31 * result + permissions.contentHashCode()
        result = 31 * result + grantResults.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "PermissionsResult(requestCode=$requestCode, permissions=${permissions.contentToString()}, grantResults=${grantResults.contentToString()})"
    }
}
