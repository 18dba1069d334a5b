/*
 * A plain holder with no logic. Fields start at 0, false and null until a setter runs. uri, the
 * two rotations and bigScreenKeepPortrait have setters here but no getters.
 */
package unnamed;

import android.net.Uri;

/**
 * A fold/tablet video wallpaper's file and how it plays: the frame windows of the big screen
 * (unfolded, landscape tablet) and the small screen (folded, portrait tablet), and the rotation
 * in each orientation.
 */
public class MediaProfile {
    private Uri uri;
    private int portraitRotation;
    private int landscapeRotation;
    /**
     * Start of the big-screen frame window; its end is bigScreenX2FrameEndIndex. Both values are
     * stored as given, so nothing here keeps the end at or after the start.
     */
    private int bigScreenX2FrameIndex;
    private int bigScreenX2FrameEndIndex;
    /**
     * Start of the small-screen frame window, paired with smallScreenX2FrameEndIndex; both are
     * stored as given.
     */
    private int smallScreenX2FrameIndex;
    private int smallScreenX2FrameEndIndex;
    private boolean bigScreenKeepPortrait;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * Each rotation is stored as passed, with no range check.
     */
    public void setPortraitRotation(int portraitRotation) {
        this.portraitRotation = portraitRotation;
    }

    public void setLandscapeRotation(int landscapeRotation) {
        this.landscapeRotation = landscapeRotation;
    }

    public int getBigScreenX2FrameIndex() {
        return bigScreenX2FrameIndex;
    }

    public void setBigScreenX2FrameIndex(int bigScreenX2FrameIndex) {
        this.bigScreenX2FrameIndex = bigScreenX2FrameIndex;
    }

    public int getBigScreenX2FrameEndIndex() {
        return bigScreenX2FrameEndIndex;
    }

    public void setBigScreenX2FrameEndIndex(int bigScreenX2FrameEndIndex) {
        this.bigScreenX2FrameEndIndex = bigScreenX2FrameEndIndex;
    }

    public int getSmallScreenX2FrameIndex() {
        return smallScreenX2FrameIndex;
    }

    public void setSmallScreenX2FrameIndex(int smallScreenX2FrameIndex) {
        this.smallScreenX2FrameIndex = smallScreenX2FrameIndex;
    }

    public int getSmallScreenX2FrameEndIndex() {
        return smallScreenX2FrameEndIndex;
    }

    public void setSmallScreenX2FrameEndIndex(int smallScreenX2FrameEndIndex) {
        this.smallScreenX2FrameEndIndex = smallScreenX2FrameEndIndex;
    }

    public void setBigScreenKeepPortrait(boolean bigScreenKeepPortrait) {
        this.bigScreenKeepPortrait = bigScreenKeepPortrait;
    }
}
