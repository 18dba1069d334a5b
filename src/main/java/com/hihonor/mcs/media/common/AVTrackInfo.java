package com.hihonor.mcs.media.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Obtains information about a single track.
 */
public class AVTrackInfo {
    /**
     * Unknown track type.
     */
    public static final int AV_TRACK_TYPE_UNKNOWN = -1;
    /**
     * Video type
     */
    public static final int AV_TRACK_TYPE_VIDEO = 0;
    /**
     * Audio type
     */
    public static final int AV_TRACK_TYPE_AUDIO = 1;
    /**
     * Timed Data type
     */
    public static final int AV_TRACK_TYPE_DATA = 2;
    /**
     * Timed Subtitle type
     */
    public static final int AV_TRACK_TYPE_SUBTITLE = 3;
    /**
     * Attachment type
     */
    public static final int AV_TRACK_TYPE_ATTACHMENT = 4;
    /**
     * Track type last
     */
    public static final int AV_TRACK_TYPE_NB = 5;

    /**
     * Source retention only, so the constructor accepts any int at runtime, including values
     * outside -1..5.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TrackType {
    }

    /**
     * Nothing in this class assigns these after the constructor, so an instance keeps the values
     * it was built with.
     */
    private int trackId;
    private int trackType;
    private String mime;
    private String language;

    /**
     * constructor
     *
     * @param trackId   the track id
     * @param trackType the track type
     * @param mime      the mime type for the track
     * @param language  the language for the track
     */
    public AVTrackInfo(int trackId, @TrackType int trackType, String mime, String language) {
        this.trackId = trackId;
        this.trackType = trackType;
        this.mime = mime;
        this.language = language;
    }

    /**
     * Get the language for the track
     *
     * @return the language for the track.
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Get MIME type for the multi-audio tracks.
     *
     * @return mime
     */
    public String getMime() {
        return mime;
    }

    /**
     * Get the track id of the track
     *
     * @return the track id of the track
     */
    public int getTrackId() {
        return this.trackId;
    }

    /**
     * Get the track type of the track
     *
     * @return the track type of the track
     */
    @TrackType
    public int getTrackType() {
        return this.trackType;
    }

    /**
     * Convert the AVTrackInfo to string
     *
     * @return string contain all the track info
     */
    @Override
    public String toString() {
        // A null mime or language prints as the text "null" rather than failing.
        return "Track ID=" + trackId + ", Type=" + trackType + ", Mime=" + mime
            + ", Language=" + language;
    }
}
