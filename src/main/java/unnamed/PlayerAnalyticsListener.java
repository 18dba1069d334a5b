/*
 * Takes player, renderer, decoder and load callbacks and passes each event on to registered
 * listeners, stamped with a BufferedChunkInfo snapshot of where playback stood. attachPlayer must
 * run before any callback that builds an event time, because those paths dereference player; it
 * also rebinds the listener set to the player's looper. Event callbacks pick a media period from
 * MediaPeriodQueueTracker (playing, reading, loading, selected, or one passed in).
 * generateEventTime and createEventTime turn that period into an event time, and sendEvent stores
 * it under the event's flag and flushes. The timeline and discontinuity callbacks update the
 * period queue before stamping.
 */
package unnamed;

import android.os.Looper;
import android.util.SparseArray;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzau;
import com.google.android.gms.internal.ads.zzjd;

import java.io.IOException;
import java.util.List;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class PlayerAnalyticsListener implements AnalyticsListener2 {

    /**
     * The constructor binds this set to the thread of ArrayUtil2.getLooper(). attachPlayer
     * replaces it with a copy bound to the player's looper.
     */
    private ListenerSet listeners;
    /**
     * Scratch object filled by getPeriodByUid lookups; the same instance is also given to
     * mediaPeriodQueue.
     */
    private final PeriodInfo period = new PeriodInfo();
    /**
     * Scratch window filled by timeline.getWindow in createEventTime.
     */
    private final Window2 window = new Window2();
    private final MediaPeriodQueueTracker mediaPeriodQueue = new MediaPeriodQueueTracker(this.period);
    /**
     * The latest event time per event flag. The flush callback set up in attachPlayer passes it to
     * listeners inside AnalyticsEvents.
     */
    private final SparseArray eventStates = new SparseArray();
    private final Clock clock;
    /**
     * Null until attachPlayer. Methods that call player.getClass() throw NullPointerException
     * before then.
     */
    private VideoPlayer2 player;
    /**
     * Created in attachPlayer; onRelease posts the release through it.
     */
    private HandlerWrapper handler;
    /**
     * Set by onStarted so the started event goes out once. A position discontinuity with reason 1
     * clears it, which re-arms onStarted.
     */
    private boolean pendingDiscontinuity;

    public PlayerAnalyticsListener(Clock clock) {
        // Throws NullPointerException for a null clock.
        clock.getClass();
        this.clock = clock;
        this.listeners = new ListenerSet(ArrayUtil2.getLooper().getThread());
    }

    /**
     * Turns a media period into an event time. If there is no period, or the queue knows no
     * timeline for it, the player's current timeline is used, with getBufferedPercentage as the
     * window index. Otherwise the window index comes from the period's own timeline.
     */
    private final BufferedChunkInfo generateEventTime(@Nullable FieldDescriptor mediaPeriodId) {
        Timeline timeline;
        VideoPlayer2 player = this.player;
        player.getClass();
        if (mediaPeriodId == null) {
            timeline = null;
        } else {
            timeline = this.mediaPeriodQueue.getTimelineForMediaPeriod(mediaPeriodId);
        }
        if (mediaPeriodId == null || timeline == null) {
            int currentIndex = player.getBufferedPercentage();
            Timeline currentTimeline = player.getMediaMetadata();
            // An index past the end would be out of range, so the empty timeline is used instead.
            // For example, index 3 with 3 windows selects EMPTY_TIMELINE.
            if (currentIndex >= currentTimeline.getWindowCount()) {
                currentTimeline = Timeline.EMPTY_TIMELINE;
            }
            return createEventTime(currentTimeline, currentIndex, null);
        }
        PeriodInfo period = this.period;
        return createEventTime(timeline, timeline.getPeriodByUid(mediaPeriodId.periodUid, period).windowIndex, mediaPeriodId);
    }

    /**
     * Stamps with the queue's playing period.
     */
    private final BufferedChunkInfo generateCurrentEventTime() {
        return generateEventTime(this.mediaPeriodQueue.getPlayingMediaPeriod());
    }

    /**
     * Stamps with the queue's reading period, which most renderer and decoder callbacks use.
     */
    private final BufferedChunkInfo generatePlayingEventTime() {
        return generateEventTime(this.mediaPeriodQueue.getReadingMediaPeriod());
    }

    /**
     * Used by load callbacks that report a window and an optional period. A period the queue knows
     * goes through generateEventTime. An unknown period is stamped against Timeline.EMPTY_TIMELINE
     * with the given index and id. With no period, the player's timeline is used unless
     * windowIndex is past its end.
     */
    private final BufferedChunkInfo generateEventTimeForIndex(int windowIndex, @Nullable FieldDescriptor mediaPeriodId) {
        VideoPlayer2 player = this.player;
        player.getClass();
        if (mediaPeriodId != null) {
            return this.mediaPeriodQueue.getTimelineForMediaPeriod(mediaPeriodId) != null ? generateEventTime(mediaPeriodId) : createEventTime(Timeline.EMPTY_TIMELINE, windowIndex, mediaPeriodId);
        }
        Timeline currentTimeline = player.getMediaMetadata();
        if (windowIndex >= currentTimeline.getWindowCount()) {
            currentTimeline = Timeline.EMPTY_TIMELINE;
        }
        return createEventTime(currentTimeline, windowIndex, null);
    }

    /**
     * Only a zzjd carrying a non-null period id is stamped against that period. Anything else,
     * including null, falls back to the loading period.
     */
    private final BufferedChunkInfo generateErrorEventTime(@Nullable zzau error) {
        FieldDescriptor mediaPeriodId;
        if (error instanceof zzjd) {
            mediaPeriodId = ((zzjd) error).zzh;
            if (mediaPeriodId != null) {
                return generateEventTime(mediaPeriodId);
            }
        }
        return generateGlobalEventTime();
    }

    /**
     * The time is stored under the flag before the event is queued, so the flush callback can read
     * the matching time from eventStates. A later event with the same flag overwrites the earlier
     * time.
     */
    protected final void sendEvent(BufferedChunkInfo eventTime, int eventFlag, ResultCallback6 event) {
        this.eventStates.put(eventFlag, eventTime);
        ListenerSet listeners = this.listeners;
        listeners.queueEvent(eventFlag, event);
        listeners.flushEvents();
    }

    /**
     * Stamps with the queue's loading period, which player-wide state changes use.
     */
    protected final BufferedChunkInfo generateGlobalEventTime() {
        return generateEventTime(this.mediaPeriodQueue.getLoadingMediaPeriod());
    }

    @RequiresNonNull({"player"})
    protected final BufferedChunkInfo createEventTime(Timeline timeline, int windowIndex, @Nullable FieldDescriptor mediaPeriodId) {
        long positionMs;
        long mediaTimeMsAtTime;
        boolean isEmpty = timeline.isEmpty();
        // An empty timeline carries no media period.
        FieldDescriptor eventMediaPeriodId = null;
        // Same as !isEmpty: only a non-empty timeline keeps the caller's period id.
        if (true != isEmpty) {
            eventMediaPeriodId = mediaPeriodId;
        }
        // The timestamp comes from the injected Clock's uptime.
        long realtimeMs = this.clock.getUptimeMillis();
        VideoPlayer2 player = this.player;
        // True only when the event refers to the same timeline and window index that the player
        // reports now. Only then do the player's own positions apply.
        boolean timelineEqualsPlaybackTimeline = false;
        if (timeline.equals(player.getMediaMetadata())) {
            if (windowIndex == player.getBufferedPercentage()) {
                timelineEqualsPlaybackTimeline = true;
            }
        }
        // Content branch, for no period or a non-ad period. It uses the player's content position
        // when the timelines match, 0 for an empty timeline, and otherwise ArrayUtil2.usToMs(0L)
        // after fetching the window.
        if (eventMediaPeriodId == null || !eventMediaPeriodId.isAd()) {
            if (timelineEqualsPlaybackTimeline) {
                positionMs = player.getContentPosition();
            } else if (timeline.isEmpty()) {
                positionMs = 0;
            } else {
                timeline.getWindow(windowIndex, this.window, 0L).getClass();
                positionMs = ArrayUtil2.usToMs(0L);
            }
            mediaTimeMsAtTime = positionMs;
        } else if (!timelineEqualsPlaybackTimeline || player.getAudioSessionId() != eventMediaPeriodId.adGroupIndex || player.getVideoHeight() != eventMediaPeriodId.adIndexInAdGroup) {
            mediaTimeMsAtTime = 0;
        } else {
            mediaTimeMsAtTime = player.getBufferedPosition();
        }
        FieldDescriptor loadingMediaPeriodId = mediaPeriodQueue.getLoadingMediaPeriod();
        // The trailing fields always describe the player as it is now, even when the leading
        // fields describe another timeline or period.
        return new BufferedChunkInfo(realtimeMs,
                timeline,
                windowIndex,
                eventMediaPeriodId,
                mediaTimeMsAtTime,
                player.getMediaMetadata(),
                player.getBufferedPercentage(),
                loadingMediaPeriodId,
                player.getBufferedPosition(),
                player.getCurrentLiveOffset());
    }

    /**
     * The release event (flag 1028) is sent and flushed before the listener set is released, so
     * listeners still receive it.
     */
    final void releaseInternal() {
        BufferedChunkInfo eventTime = generateGlobalEventTime();
        ReleasedEvent event = new ReleasedEvent();
        sendEvent(eventTime, 1028, event);
        listeners.release();
    }

    @Override
    public final void onStarted() {
        // Repeated starts emit only one event (flag -1) until a reason-1 discontinuity clears the
        // guard.
        if (!this.pendingDiscontinuity) {
            BufferedChunkInfo eventTime = generateGlobalEventTime();
            this.pendingDiscontinuity = true;
            StartedEvent event = new StartedEvent();
            sendEvent(eventTime, -1, event);
        }
    }

    @Override
    public final void onStateChanged(int oldValue, int newValue, boolean changed) {
        // The three state arguments are ignored; only the reading-period time and flag 1033 are
        // sent.
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        EventConsumer consumer = new EventConsumer();
        sendEvent(eventTime, 1033, consumer);
    }

    @Override
    public final void onDecoderInitialized(AudioAttributes2 counters) {
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        DecoderInitializedEvent event = new DecoderInitializedEvent();
        sendEvent(eventTime, 1007, event);
    }

    @Override
    public final void onDecoderInitializedDetail(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        DecoderInitializedDetailEvent event = new DecoderInitializedDetailEvent();
        sendEvent(eventTime, 1008, event);
    }

    @Override
    public final void onInputFormatChanged(Format2 format, @Nullable CacheKey cacheKey) {
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        BoundConsumer consumer = new BoundConsumer(eventTime, format, cacheKey);
        sendEvent(eventTime, 1009, consumer);
    }

    @Override
    public final void onDroppedFrames(long elapsedMs) {
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        DroppedFramesEvent event = new DroppedFramesEvent();
        sendEvent(eventTime, 1010, event);
    }

    @Override
    public final void onVideoSizeChanged(int size, long startMs, long endMs) {
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        VideoSizeDetailEvent event = new VideoSizeDetailEvent();
        sendEvent(eventTime, 1011, event);
    }

    @Override
    public final void onDecoderReleased(String decoderName) {
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        DecoderReleasedEvent event = new DecoderReleasedEvent();
        sendEvent(eventTime, 1012, event);
    }

    @Override
    public final void onDecoderDisabled(AudioAttributes2 counters) {
        // Stamped with the playing period, unlike the reading period that the other decoder
        // callbacks above use.
        BufferedChunkInfo eventTime = generateCurrentEventTime();
        DecoderDisabledEvent event = new DecoderDisabledEvent();
        sendEvent(eventTime, 1013, event);
    }

    @Override
    public final void onAudioError(Exception error) {
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        AudioErrorEvent event = new AudioErrorEvent();
        sendEvent(eventTime, 1014, event);
    }

    @Override
    public final void onVideoError(Exception error) {
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        VideoErrorEvent event = new VideoErrorEvent();
        sendEvent(eventTime, 1029, event);
    }

    @Override
    public final void onAudioEnabled(CacheConfig3 config) {
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        AudioEnabledEvent event = new AudioEnabledEvent();
        sendEvent(eventTime, 1031, event);
    }

    @Override
    public final void onVideoEnabled(CacheConfig3 config) {
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        VideoEnabledEvent event = new VideoEnabledEvent();
        sendEvent(eventTime, 1032, event);
    }

    @Override
    public final void onAudioDisabled(AudioAttributes2 counters) {
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        AudioDisabledEvent event = new AudioDisabledEvent();
        sendEvent(eventTime, 1015, event);
    }

    @Override
    public final void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        AudioDecoderInitializedEvent event = new AudioDecoderInitializedEvent();
        sendEvent(eventTime, 1016, event);
    }

    @Override
    public final void onAudioInputFormatChanged(Format2 format, @Nullable CacheKey cacheKey) {
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        AudioInputFormatChangedEvent event = new AudioInputFormatChangedEvent(eventTime, format, cacheKey);
        sendEvent(eventTime, 1017, event);
    }

    @Override
    public final void onAudioPositionAdvancing(int count, long elapsedMs) {
        // Stamped with the playing period. The count and elapsed time go into the event.
        BufferedChunkInfo eventTime = generateCurrentEventTime();
        AudioPositionAdvancingEvent event = new AudioPositionAdvancingEvent(eventTime, count, elapsedMs);
        sendEvent(eventTime, 1018, event);
    }

    @Override
    public final void onAudioDecoderReleased(String decoderName) {
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        AudioDecoderReleasedEvent event = new AudioDecoderReleasedEvent();
        sendEvent(eventTime, 1019, event);
    }

    @Override
    public final void onAudioDecoderDisabled(AudioAttributes2 counters) {
        BufferedChunkInfo eventTime = generateCurrentEventTime();
        AudioDecoderDisabledEvent event = new AudioDecoderDisabledEvent(eventTime, counters);
        sendEvent(eventTime, 1020, event);
    }

    @Override
    public final void onRenderedFirstFrame(Object output, long renderTimeMs) {
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        RenderedFirstFrameEvent event = new RenderedFirstFrameEvent(eventTime, output, renderTimeMs);
        sendEvent(eventTime, 26, event);
    }

    @Override
    public final void onVideoFrameProcessed(long offsetUs, int frameCount) {
        BufferedChunkInfo eventTime = generateCurrentEventTime();
        VideoFrameProcessedEvent event = new VideoFrameProcessedEvent();
        sendEvent(eventTime, 1021, event);
    }

    @Override
    public final void onDrmError(Exception error) {
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        DrmErrorEvent event = new DrmErrorEvent();
        sendEvent(eventTime, 1030, event);
    }

    @Override
    public final void onAudioUnderrun(int value) {
        // Underruns use the loading period, unlike the other audio callbacks.
        BufferedChunkInfo eventTime = generateGlobalEventTime();
        AudioUnderrunEvent event = new AudioUnderrunEvent();
        sendEvent(eventTime, 1034, event);
    }

    @Override
    public final void onProgress(int progress, long currentMs, long totalMs) {
        BufferedChunkInfo eventTime;
        // The only callback that stamps with the queue's selected period.
        BufferedChunkInfo selectedEventTime = generateEventTime(this.mediaPeriodQueue.getSelectedMediaPeriod());
        eventTime = selectedEventTime;
        ProgressEvent event = new ProgressEvent(eventTime, progress, currentMs, totalMs);
        sendEvent(eventTime, 1006, event);
    }

    /**
     * Does nothing. Batched delivery to listeners goes through the flush callback installed in
     * attachPlayer.
     */
    @Override
    public final void onEvents(VideoPlayer2 player, Events events) {
    }

    @Override
    public final void onLoadStarted(int windowIndex, @Nullable FieldDescriptor mediaPeriodId, LoadRequest loadEventInfo, ExtensionSchema mediaLoadData, int retryCount) {
        // Load callbacks use the window and period reported with the load, not a period chosen
        // from the queue.
        BufferedChunkInfo eventTimeForIndex = generateEventTimeForIndex(windowIndex, mediaPeriodId);
        LoadStartedEvent event = new LoadStartedEvent();
        sendEvent(eventTimeForIndex, 1000, event);
    }

    @Override
    public final void onLoadCompleted(int windowIndex, @Nullable FieldDescriptor mediaPeriodId, LoadRequest loadEventInfo, ExtensionSchema mediaLoadData) {
        BufferedChunkInfo eventTimeForIndex = generateEventTimeForIndex(windowIndex, mediaPeriodId);
        LoadCompletedEvent event = new LoadCompletedEvent();
        sendEvent(eventTimeForIndex, 1001, event);
    }

    @Override
    public final void onLoadCanceled(int windowIndex, @Nullable FieldDescriptor mediaPeriodId, LoadRequest loadEventInfo, ExtensionSchema mediaLoadData) {
        BufferedChunkInfo eventTimeForIndex = generateEventTimeForIndex(windowIndex, mediaPeriodId);
        LoadCanceledEvent event = new LoadCanceledEvent();
        sendEvent(eventTimeForIndex, 1002, event);
    }

    @Override
    public final void onLoadError(int windowIndex, @Nullable FieldDescriptor mediaPeriodId, LoadRequest loadEventInfo, ExtensionSchema mediaLoadData, IOException error, boolean wasCanceled) {
        BufferedChunkInfo eventTime;
        BufferedChunkInfo eventTimeForIndex = generateEventTimeForIndex(windowIndex, mediaPeriodId);
        eventTime = eventTimeForIndex;
        LoadErrorEvent event = new LoadErrorEvent(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled);
        sendEvent(eventTime, 1003, event);
    }

    @Override
    public final void onUpstreamDiscarded(int windowIndex, @Nullable FieldDescriptor mediaPeriodId, ExtensionSchema mediaLoadData) {
        BufferedChunkInfo eventTimeForIndex = generateEventTimeForIndex(windowIndex, mediaPeriodId);
        UpstreamDiscardedEvent event = new UpstreamDiscardedEvent(eventTimeForIndex, mediaLoadData);
        sendEvent(eventTimeForIndex, 1004, event);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        VideoPlayer2 player = this.player;
        player.getClass();
        // The queue is updated first, so generateGlobalEventTime below resolves the loading period
        // against the new timeline.
        this.mediaPeriodQueue.updateWithTimeline(player);
        BufferedChunkInfo eventTime = generateGlobalEventTime();
        TimelineChangedEvent event = new TimelineChangedEvent();
        sendEvent(eventTime, 0, event);
    }

    @Override
    public final void onMediaItemTransition(@Nullable MediaSourceHolder mediaItem, int reason) {
        BufferedChunkInfo eventTime = generateGlobalEventTime();
        MediaItemTransitionEvent event = new MediaItemTransitionEvent();
        sendEvent(eventTime, 1, event);
    }

    @Override
    public final void onTracksChanged(TrackGroups tracks) {
        BufferedChunkInfo eventTime = generateGlobalEventTime();
        TracksChangedEvent event = new TracksChangedEvent();
        sendEvent(eventTime, 2, event);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadataInfo metadata) {
        BufferedChunkInfo eventTime = generateGlobalEventTime();
        MediaMetadataChangedEvent event = new MediaMetadataChangedEvent();
        sendEvent(eventTime, 14, event);
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        BufferedChunkInfo eventTime = generateGlobalEventTime();
        IsLoadingChangedEvent event = new IsLoadingChangedEvent();
        sendEvent(eventTime, 3, event);
    }

    @Override
    public final void onPlayerError(ResultWrapper error) {
        BufferedChunkInfo eventTime = generateGlobalEventTime();
        PlayerErrorEvent event = new PlayerErrorEvent();
        sendEvent(eventTime, 13, event);
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        BufferedChunkInfo eventTime = generateGlobalEventTime();
        PlayerStateChangedEvent event = new PlayerStateChangedEvent();
        // Uses flag -1, the same eventStates slot that onStarted writes.
        sendEvent(eventTime, -1, event);
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        BufferedChunkInfo eventTime = generateGlobalEventTime();
        PlaybackStateChangedEvent event = new PlaybackStateChangedEvent(eventTime, state);
        sendEvent(eventTime, 4, event);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        BufferedChunkInfo eventTime = generateGlobalEventTime();
        PlayWhenReadyChangedEvent event = new PlayWhenReadyChangedEvent();
        sendEvent(eventTime, 5, event);
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {
        BufferedChunkInfo eventTime = generateGlobalEventTime();
        PlaybackSuppressionReasonChangedEvent event = new PlaybackSuppressionReasonChangedEvent();
        sendEvent(eventTime, 6, event);
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        BufferedChunkInfo eventTime = generateGlobalEventTime();
        IsPlayingChangedEvent event = new IsPlayingChangedEvent();
        sendEvent(eventTime, 7, event);
    }

    @Override
    public final void onMetadata(zzau metadata) {
        // Metadata reuses the error path: only a zzjd with a period id ties the event to that
        // period.
        BufferedChunkInfo eventTime = generateErrorEventTime(metadata);
        MetadataEvent event = new MetadataEvent(eventTime, metadata);
        sendEvent(eventTime, 10, event);
    }

    @Override
    public final void onCues(@Nullable zzau cues) {
        BufferedChunkInfo eventTime = generateErrorEventTime(cues);
        CuesEvent event = new CuesEvent();
        // Shares flag 10 with onMetadata, so both store their time in the same eventStates slot.
        sendEvent(eventTime, 10, event);
    }

    @Override
    public final void onPositionDiscontinuity(PlaybackPositionInfo oldPosition, PlaybackPositionInfo playbackPositionInfo, int reason) {
        BufferedChunkInfo eventTime;
        // Reason 1 is sent as 1 and also clears pendingDiscontinuity, so the next onStarted emits
        // again. Other reasons pass through unchanged; for example, reason 2 leaves the guard set
        // and is sent as 2.
        int discontinuityReason = 1;
        if (reason == 1) {
            this.pendingDiscontinuity = false;
        } else {
            discontinuityReason = reason;
        }
        VideoPlayer2 player = this.player;
        player.getClass();
        // The queue is updated before stamping, so the loading period reflects the jump.
        this.mediaPeriodQueue.updateWithPositionDiscontinuity(player);
        BufferedChunkInfo globalEventTime = generateGlobalEventTime();
        eventTime = globalEventTime;
        PositionDiscontinuityEvent event = new PositionDiscontinuityEvent(eventTime, oldPosition, playbackPositionInfo, discontinuityReason);
        sendEvent(eventTime, 11, event);
    }

    @Override
    public final void onPlaybackParametersChanged(ValueWrapper playbackParameters) {
        BufferedChunkInfo eventTime = generateGlobalEventTime();
        PlaybackParametersChangedEvent event = new PlaybackParametersChangedEvent();
        sendEvent(eventTime, 12, event);
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        RepeatModeChangedEvent event = new RepeatModeChangedEvent();
        sendEvent(eventTime, 21, event);
    }

    @Override
    public final void onVolumeChanged(float volume) {
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        VolumeChangedEvent event = new VolumeChangedEvent();
        sendEvent(eventTime, 22, event);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        SkipSilenceEnabledChangedEvent event = new SkipSilenceEnabledChangedEvent();
        sendEvent(eventTime, 23, event);
    }

    @Override
    public final void onVideoSizeChanged(PlaybackParameters videoSize) {
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        VideoSizeChangedEvent event = new VideoSizeChangedEvent(eventTime, videoSize);
        sendEvent(eventTime, 25, event);
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        BufferedChunkInfo eventTime = generatePlayingEventTime();
        SurfaceSizeChangedEvent event = new SurfaceSizeChangedEvent();
        sendEvent(eventTime, 24, event);
    }

    @Override
    @CallSuper
    public final void onPlayerStateChanged(PlayerEventListener3 listener) {
        // Adds the listener to the current set; onPlaybackError removes it.
        this.listeners.add(listener);
    }

    @Override
    @CallSuper
    public final void onPlaybackError(PlayerEventListener3 listener) {
        // Removes the listener from the current set.
        this.listeners.remove(listener);
    }

    @Override
    @CallSuper
    public final void attachPlayer(VideoPlayer2 player, Looper looper) {
        // Re-attaching is allowed only when no media periods are queued. The first attach passes
        // because player is still null.
        Assertions.checkState(this.player == null || this.mediaPeriodQueue.getMediaPeriodList().isEmpty());
        player.getClass();
        this.player = player;
        // Handler on the given looper, used later by onRelease.
        this.handler = this.clock.createHandler(looper, null);
        // Swaps in a copy of the listener set tied to this looper and clock. Its flush callback
        // gives each listener the player and an AnalyticsEvents built from the flags and
        // eventStates.
        this.listeners = this.listeners.copy(looper, this.clock, (listener, flags) -> {
            SparseArray eventStates = this.eventStates;
            ((PlayerEventListener3) listener).onEvents(player, new AnalyticsEvents(flags, eventStates));
        });
    }

    @Override
    @CallSuper
    public final void onRelease() {
        HandlerWrapper handler = this.handler;
        // Throws NullPointerException if attachPlayer has not run, since handler is only set
        // there.
        handler.getClass();
        // The release runs as a posted ReleaseTask rather than inline.
        handler.post(new ReleaseTask(this));
    }

    @Override
    public final void onTracksChanged(List mediaPeriods, @Nullable FieldDescriptor mediaPeriodId) {
        VideoPlayer2 player = this.player;
        player.getClass();
        // Only updates the queued periods; no event is sent.
        this.mediaPeriodQueue.updateQueuedMediaPeriods(mediaPeriods, mediaPeriodId, player);
    }
}
