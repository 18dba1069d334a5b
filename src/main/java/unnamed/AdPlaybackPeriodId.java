package unnamed;

import androidx.annotation.Nullable;

/**
 * Identifies a period in a timeline, optionally as an ad within an ad group.
 */
public class AdPlaybackPeriodId {

	/**
	 * The unique identifier of the corresponding period in the timeline.
	 */
	public final Object periodUid;
	/**
	 * The index of the ad group within the period, or -1 if this is not an ad.
	 */
	public final int adGroupIndex;
	/**
	 * The index of the ad within its ad group, or -1.
	 */
	public final int adIndexInAdGroup;
	/**
	 * The window sequence number of the period, or -1.
	 */
	public final long windowSequenceNumber;
	// The index of the next ad group, or -1.
	public final int nextAdGroupIndex;


	public AdPlaybackPeriodId(Object periodUid) {
		this(periodUid, /* windowSequenceNumber= */ -1);
	}


	public AdPlaybackPeriodId(Object periodUid, long windowSequenceNumber) {
		this(
				periodUid,
				/* adGroupIndex= */ -1,
				/* adIndexInAdGroup= */ -1,
				windowSequenceNumber,
				/* nextAdGroupIndex= */ -1);
	}


	/**
	 * A non-ad period that still records the index of the next ad group.
	 */
	public AdPlaybackPeriodId(Object periodUid, long windowSequenceNumber, int nextAdGroupIndex) {
		this(
				periodUid,
				/* adGroupIndex= */ -1,
				/* adIndexInAdGroup= */ -1,
				windowSequenceNumber,
				nextAdGroupIndex);
	}


	public AdPlaybackPeriodId(
	        Object periodUid,
	        int adGroupIndex,
	        int adIndexInAdGroup,
	        long windowSequenceNumber) {
		this(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, /* nextAdGroupIndex= */ -1);
	}

	/**
	 * Copy constructor for subclasses. It copies the periodUid reference.
	 */
	protected AdPlaybackPeriodId(AdPlaybackPeriodId adPlaybackPeriodId) {
		this.periodUid = adPlaybackPeriodId.periodUid;
		this.adGroupIndex = adPlaybackPeriodId.adGroupIndex;
		this.adIndexInAdGroup = adPlaybackPeriodId.adIndexInAdGroup;
		this.windowSequenceNumber = adPlaybackPeriodId.windowSequenceNumber;
		this.nextAdGroupIndex = adPlaybackPeriodId.nextAdGroupIndex;
	}

	private AdPlaybackPeriodId(
	        Object periodUid,
	        int adGroupIndex,
	        int adIndexInAdGroup,
	        long windowSequenceNumber,
	        int nextAdGroupIndex) {
		this.periodUid = periodUid;
		this.adGroupIndex = adGroupIndex;
		this.adIndexInAdGroup = adIndexInAdGroup;
		this.windowSequenceNumber = windowSequenceNumber;
		this.nextAdGroupIndex = nextAdGroupIndex;
	}

	/**
	 * Returns this instance when the uid is equal, which avoids an allocation. periodUid must be
	 * non-null, because equals is called on it.
	 */
	public AdPlaybackPeriodId copyWithPeriodUid(Object newPeriodUid) {
		return periodUid.equals(newPeriodUid)
				? this
				: new AdPlaybackPeriodId(
						newPeriodUid,
						adGroupIndex,
						adIndexInAdGroup,
						windowSequenceNumber,
						nextAdGroupIndex);
	}

	/**
	 * Returns this instance when the sequence number is unchanged.
	 */
	public AdPlaybackPeriodId copyWithWindowSequenceNumber(long newWindowSequenceNumber) {
		return windowSequenceNumber == newWindowSequenceNumber
				? this
				: new AdPlaybackPeriodId(
						periodUid,
						adGroupIndex,
						adIndexInAdGroup,
						newWindowSequenceNumber,
						nextAdGroupIndex);
	}

	/**
	 * Only adGroupIndex decides this. adIndexInAdGroup is not checked.
	 */
	public boolean isAd() {
		return adGroupIndex != -1;
	}

	@Override
	public boolean equals(@Nullable Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof AdPlaybackPeriodId)) {
			return false;
		}
		AdPlaybackPeriodId adPlaybackPeriodId = (AdPlaybackPeriodId) obj;
		// periodUid must be non-null here and in hashCode, or a NullPointerException is thrown.
		return periodUid.equals(adPlaybackPeriodId.periodUid)
				&& adGroupIndex == adPlaybackPeriodId.adGroupIndex
				&& adIndexInAdGroup == adPlaybackPeriodId.adIndexInAdGroup
				&& windowSequenceNumber == adPlaybackPeriodId.windowSequenceNumber
				&& nextAdGroupIndex == adPlaybackPeriodId.nextAdGroupIndex;
	}

	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + periodUid.hashCode();
		result = 31 * result + adGroupIndex;
		result = 31 * result + adIndexInAdGroup;
		// The cast keeps only the low 32 bits, so 0 and 1L << 32 hash alike. equals still tells
		// such ids apart.
		result = 31 * result + (int) windowSequenceNumber;
		result = 31 * result + nextAdGroupIndex;
		return result;
	}

}
