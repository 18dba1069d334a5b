/*
 * Wraps a MediaCodec.CryptoInfo with one reusable Pattern. applyPattern sets its encrypt and skip
 * block counts and attaches it to the info, so no new Pattern is made on each call.
 */
package unnamed;

import android.media.MediaCodec;

import androidx.annotation.RequiresApi;

@RequiresApi(24)
final class CryptoPatternHolder {

	private final MediaCodec.CryptoInfo codecInfo;
	private final MediaCodec.CryptoInfo.Pattern pattern;

	/**
	 * @param codecInfo The crypto info to hold.
	 */
	CryptoPatternHolder(MediaCodec.CryptoInfo codecInfo) {
		this.codecInfo = codecInfo;
		pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
	}

	/**
	 * Applies pattern.
	 */
	final void applyPattern(int blocksToEncrypt, int blocksToSkip) {
		pattern.set(blocksToEncrypt, blocksToSkip);
		codecInfo.setPattern(pattern);
	}

}
