/*
 * Checks the Base64 and null-text string extensions against java.util.Base64 and fixed inputs,
 * with no Android runtime.
 */
package com.hihonor.android.magicui.box

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Base64

class MagicBoxTest {

    @Test
    fun base64MatchesTheStandardCodingForEveryPaddingLength() {
        // Lengths 0 to 5 cover every padding case. Whole 3-byte groups need no '=', one leftover
        // byte needs two and two leftover bytes need one. The last text adds multi-byte UTF-8.
        for (text in listOf("", "M", "Ma", "Man", "Mans", "Manse", "主题")) {
            val expected = Base64.getEncoder().encodeToString(text.toByteArray(Charsets.UTF_8))
            assertEquals(expected, text.toByteArray(Charsets.UTF_8).encodeBase64())
            assertEquals(text, expected.base64Decode())
        }
    }

    @Test
    fun decodingAcceptsUrlSafeSymbolsAndWhitespaceButRejectsBrokenInput() {
        val bytes = byteArrayOf(-5, -17, -1)
        // The URL-safe symbols '-' and '_' are accepted and decoded like the standard alphabet.
        assertEquals(bytes.toList(), "--__".decodeBase64ToArray()!!.toList())
        assertEquals("Man", "TW\nFu ".base64Decode())
        // Five symbols cannot make whole bytes and an '=' in the middle is not padding, so both
        // give null. base64Decode turns that null into an empty string.
        assertNull("TWFuT".decodeBase64ToArray())
        assertNull("TW=Fu".decodeBase64ToArray())
        assertEquals("", "TWFuT".base64Decode())
        assertEquals("", "   ".base64Decode())
    }

    @Test
    fun nullLikeTextCountsAsNull() {
        for (text in listOf(null, "", "  ", "null", "<null>", "{}")) {
            assertTrue(text.toString(), text.isNull())
        }
        // The match is case-sensitive, and text with any other character counts as not null even
        // when surrounded by spaces.
        assertFalse("NULL".isNull())
        assertFalse(" x ".isNull())
    }
}
