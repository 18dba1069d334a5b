/*
 * Declares a file-private logging tag that matches the literal the codec factory logs under.
 */
package com.quamerel.video.codec

private const val TAG = "VP:CodecFactory"
