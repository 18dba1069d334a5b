/*
 * Holds one play's report values as plain mutable fields with no checks. Every setter stores its
 * argument as given, every getter returns it, and fields never set read as null, 0 or false. Two
 * getters are named apart from their setters: getPlayerSource reads what setSource stored, and
 * getVideoStarDuration reads what setPrepareTime stored, so a search by field name misses them.
 * The trace alone has no setter and is built up call by call through appendContentLengthAndRange.
 */
package com.hihonor.adsdk.base.bean;

/**
 * The state of one video play that the video reports send: how it started, where it stands, and the
 * network timings of its download.
 */
public class VideoReportBean {
    /**
     * Kept as a String, not a boolean, like hasVoice below; the bean stores whatever text the
     * caller passes and never parses it.
     */
    private String auStart;
    private String hasVoice;
    private String scene;
    private String videoType;
    /**
     * Read back through getPlayerSource; there is no getSource.
     */
    private String source;
    private int playAction;
    private int playerType;
    /**
     * currentSecond, currentPercent, bufferPercent and bufferPosition are stored as given; no
     * setter clamps a percent to 0–100 or ties it to the seconds.
     */
    private long currentSecond;
    private int currentPercent;
    private int bufferPercent;
    private long bufferPosition;
    private int bufferTimes;
    private long startToReleaseTime;
    private long remainingTime;
    /**
     * False until setCompleted(true) is called; nothing in the bean derives it from the percent or
     * the remaining time.
     */
    private boolean completed;
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Read back only through getVideoStarDuration; there is no getPrepareTime.
     */
    private long prepareTime;
    private long totalStartTime;
    private int urlPreLoadTcpStatus;
    /**
     * buildConnection, connectTimeOut, headFirstTs and bodyFirstTs are independent values; the
     * bean neither compares the two timestamps nor checks either against the timeout.
     */
    private boolean buildConnection;
    private long connectTimeOut;
    private long headFirstTs;
    private long bodyFirstTs;
    /**
     * Has no setter: it starts null and only grows through appendContentLengthAndRange, so one
     * bean's trace cannot be cleared.
     */
    private String trace;

    public String getAuStart() {
        return auStart;
    }

    public void setAuStart(String auStart) {
        this.auStart = auStart;
    }

    public String getHasVoice() {
        return hasVoice;
    }

    public void setHasVoice(String hasVoice) {
        this.hasVoice = hasVoice;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    /**
     * Where the video came from, as setSource stored it (e.g. "1" fully cached, "0" not).
     */
    public String getPlayerSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getPlayAction() {
        return playAction;
    }

    public void setPlayAction(int playAction) {
        this.playAction = playAction;
    }

    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public long getCurrentSecond() {
        return currentSecond;
    }

    public void setCurrentSecond(long currentSecond) {
        this.currentSecond = currentSecond;
    }

    public int getCurrentPercent() {
        return currentPercent;
    }

    public void setCurrentPercent(int currentPercent) {
        this.currentPercent = currentPercent;
    }

    public int getBufferPercent() {
        return bufferPercent;
    }

    public void setBufferPercent(int bufferPercent) {
        this.bufferPercent = bufferPercent;
    }

    public long getBufferPosition() {
        return bufferPosition;
    }

    public void setBufferPosition(long bufferPosition) {
        this.bufferPosition = bufferPosition;
    }

    public int getBufferTimes() {
        return bufferTimes;
    }

    public void setBufferTimes(int bufferTimes) {
        this.bufferTimes = bufferTimes;
    }

    public long getStartToReleaseTime() {
        return startToReleaseTime;
    }

    public void setStartToReleaseTime(long startToReleaseTime) {
        this.startToReleaseTime = startToReleaseTime;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public void setMeasuredWidth(int measuredWidth) {
        this.measuredWidth = measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public void setMeasuredHeight(int measuredHeight) {
        this.measuredHeight = measuredHeight;
    }

    /**
     * The prepare time, which the start report sends as the video's start duration.
     */
    public long getVideoStarDuration() {
        return prepareTime;
    }

    public void setPrepareTime(long prepareTime) {
        this.prepareTime = prepareTime;
    }

    public long getTotalStartTime() {
        return totalStartTime;
    }

    public void setTotalStartTime(long totalStartTime) {
        this.totalStartTime = totalStartTime;
    }

    public int getUrlPreLoadTcpStatus() {
        return urlPreLoadTcpStatus;
    }

    public void setUrlPreLoadTcpStatus(int urlPreLoadTcpStatus) {
        this.urlPreLoadTcpStatus = urlPreLoadTcpStatus;
    }

    public boolean isBuildConnection() {
        return buildConnection;
    }

    public void setBuildConnection(boolean buildConnection) {
        this.buildConnection = buildConnection;
    }

    public long getConnectTimeOut() {
        return connectTimeOut;
    }

    public void setConnectTimeOut(long connectTimeOut) {
        this.connectTimeOut = connectTimeOut;
    }

    public long getHeadFirstTs() {
        return headFirstTs;
    }

    public void setHeadFirstTs(long headFirstTs) {
        this.headFirstTs = headFirstTs;
    }

    public long getBodyFirstTs() {
        return bodyFirstTs;
    }

    public void setBodyFirstTs(long bodyFirstTs) {
        this.bodyFirstTs = bodyFirstTs;
    }

    /**
     * The content lengths and ranges of the video's responses, comma-joined in arrival order.
     */
    public String getTrace() {
        return trace;
    }

    public void appendContentLengthAndRange(String contentLengthAndRange) {
        // The first call stores the value alone, and later calls add a comma before it: appending
        // "100" then "0-99" gives "100,0-99". A null first value leaves trace null, so the next
        // call starts afresh; a null after that is joined as the text "null".
        trace = trace == null ? contentLengthAndRange : trace + "," + contentLengthAndRange;
    }
}
