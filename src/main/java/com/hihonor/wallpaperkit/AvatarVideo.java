/*
 * Holds one avatar video entry as Gson reads it from JSON and writes it back: scene names, an
 * index, the wallpaper, video and start-frame locations, and an optional Extern block. Two entries
 * are equal when both subScene and videoUri match. hashCode uses only videoUri, so equal entries
 * always hash alike.
 */
package com.hihonor.wallpaperkit;

import java.util.ArrayList;
import java.util.Objects;

public class AvatarVideo {

    /**
     * Position of the entry. AvatarVideoManager joins it with mainScene and subScene to build file
     * names and the videoId, so main "m", sub "s" and index 2 give "m_s_2".
     */
    private int index;

    private String mainScene;

    private String subScene;

    /**
     * On input this is a content or file URI or a plain path. After addAvatarVideo it holds the
     * path of the copy inside the avatar directory.
     */
    private String wallpaperUri;

    /**
     * May be null, and AvatarVideoManager then treats the entry as playable.
     */
    private Extern extern;

    private String videoUri;

    private String startFrameUri;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getMainScene() {
        return mainScene;
    }

    public void setMainScene(String mainScene) {
        this.mainScene = mainScene;
    }

    public String getSubScene() {
        return subScene;
    }

    public void setSubScene(String subScene) {
        this.subScene = subScene;
    }

    public String getWallpaperUri() {
        return wallpaperUri;
    }

    public void setWallpaperUri(String wallpaperUri) {
        this.wallpaperUri = wallpaperUri;
    }

    public Extern getExtern() {
        return extern;
    }

    public void setExtern(Extern extern) {
        this.extern = extern;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public String getStartFrameUri() {
        return startFrameUri;
    }

    public void setStartFrameUri(String startFrameUri) {
        this.startFrameUri = startFrameUri;
    }

    /**
     * Extra per-video data. Of these fields, AvatarVideoManager reads only ignore: true marks the
     * video as not playable in getAllAvatarVideo's output.
     */
    class Extern {
        boolean ignore;
        int dateType;
        String startTime;
        String endTime;
        String eventStartTime;
        String eventEndTime;
        String interaction;
        ArrayList<Integer> suitableStartTimeS;
        ArrayList<Integer> suitableEndTimeS;

        public boolean getIgnore() {
            return ignore;
        }
        public void setIgnore(boolean ignore) {
            this.ignore = ignore;
        }
        public int getDateType() {
            return dateType;
        }
        public void setDateType(int dateType) {
            this.dateType = dateType;
        }
        public String getStartTime() {
            return startTime;
        }
        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
        public String getEndTime() {
            return endTime;
        }
        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
        public String getEventStartTime() {
            return eventStartTime;
        }
        public void setEventStartTime(String eventStartTime) {
            this.eventStartTime = eventStartTime;
        }
        public String getEventEndTime() {
            return eventEndTime;
        }
        public void setEventEndTime(String eventEndTime) {
            this.eventEndTime = eventEndTime;
        }
        public String getInteraction() {
            return interaction;
        }
        public void setInteraction(String interaction) {
            this.interaction = interaction;
        }
        public ArrayList<Integer> getSuitableStartTimeS() {
            return suitableStartTimeS;
        }
        public void setSuitableStartTimeS(ArrayList<Integer> suitableStartTimeS) {
            this.suitableStartTimeS = suitableStartTimeS;
        }
        public ArrayList<Integer> getSuitableEndTimeS() {
            return suitableEndTimeS;
        }
        public void setSuitableEndTimeS(ArrayList<Integer> suitableEndTimeS) {
            this.suitableEndTimeS = suitableEndTimeS;
        }
    }

    /**
     * Identity returns true at once. getClass is compared instead of using instanceof, so a
     * subclass instance is never equal. Fields other than subScene and videoUri play no part.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AvatarVideo that = (AvatarVideo) obj;
        return Objects.equals(subScene, that.subScene) && Objects.equals(videoUri, that.videoUri);
    }

    /**
     * Seeds with 17 and multiplies by 31 before adding videoUri's hash. With a null videoUri,
     * Objects.hashCode gives 0, so the result is 17 * 31 = 527.
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = result * 31 + Objects.hashCode(videoUri);
        return result;
    }

}
