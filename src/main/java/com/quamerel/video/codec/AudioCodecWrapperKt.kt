/*
 * Declares a file-private logging tag that matches the literal the audio wrapper logs under.
 */
package com.quamerel.video.codec

private const val TAG = "VP:AudioCodecWrapper"
