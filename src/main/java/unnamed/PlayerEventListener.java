/*
 * Listener for player and playback events. Every callback has an empty default body, so an
 * implementer overrides only the events it cares about, and any event it leaves alone is ignored.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzau;

public interface PlayerEventListener {
    default void zza(VideoPlayer2 vp2,ValueWrapper eventvw) {
    }
    
    default void zzb(PlaybackTimeline tl, int timer) {
    }
    default void zzc(@Nullable MediaSourceHolder mediaitem, int reasonint) {
    }
    default void zzd(TrackGroups track) {
    }
    default void zze(MetadataInfo v) {
    }

    default void zzf(boolean isLoading) {
    }
    default void zzg(ResultWrapper res) {
    }



    default void zzi(int playbackState) {
    }
    default void zzj(boolean playWhenReady, int reason) {
    }
   
    default void zzk(int playbackSuppressionReason) {
    }
    default void zzl(boolean isPlaying) {
    }


    default void zzm(zzau value) {
    }
    /**
     * Unlike zzm, the value here may be null.
     */
    default void zzn(@Nullable zzau value) {
    }

    /**
     * Receives both the new and the previous position, plus a reason code for the change.
     */
    default void zzo(PlaybackPositionInfo playbackPositionInfo,PlaybackPositionInfo oldPlaybackPositionInfo,int reason) {
    }

    default void zzp(Event params) {
    }
	
	 default void zzq(int repeatMode) {
    }
    default void zzr(float volume) {
    }

    default void zzs(boolean skipSilenceEnabled) {
    }
    default void zzt(VideoDimensions videoSize) {
    }
    default void zzu(int width, int height) {
    }
    /**
     * Deprecated; it receives playWhenReady and playbackState in one call, while zzj and zzi each
     * receive one of them separately.
     */
    @Deprecated
    default void zzh(boolean playWhenReady, int playbackState) {
    }
	
}
