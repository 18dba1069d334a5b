package com.hihonor.android.thememanager.ringtone;

import java.io.Serializable;

/**
 * RingToneBean
 *
 */
public class RingToneBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable while fields stay compatible.
     * Changing the value makes earlier serialized beans unreadable.
     */
    private static final long serialVersionUID = 123456789L;
    private String contentId;
    private String songName;
    private String contenttype;

    /**
     * Get ContentId
     * @return ContentId
     */
    public String getContentId() {
        return contentId;
    }

    /**
     * Get Contenttype
     * @return Contenttype
     */
    public String getContenttype() {
        return contenttype;
    }

    /**
     * Get SongName
     * @return SongName
     */
    public String getSongName() {
        return songName;
    }

    /**
     * Set Content Id
     * @param id Id
     */
    public void setContentId(String id) {
        contentId = id;
    }

    /**
     * Set Contenttype
     * @param type Type
     */
    public void setContenttype(String type) {
        contenttype = type;
    }

    /**
     * Set Song Name
     * @param sn Name
     */
    public void setSongName(String sn) {
        songName = sn;
    }
}
