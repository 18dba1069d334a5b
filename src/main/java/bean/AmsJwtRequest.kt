/*
 * Request whose only field is a required, non-null sign string.
 */
package bean

data class AmsJwtRequest (
        val sign: String

)
