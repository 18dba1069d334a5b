/*
 * Parses a second-level tag from JSON with Gson, writes it into an Android Parcel, reads it back
 * and checks that its name, id and cover URL survive the round trip, under Robolectric with a
 * plain Application.
 */
package com.hihonor.android.thememanager.hitop.entity;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GetSortTagRspBeanTest {
    /** A second-level tag written to a parcel is read back from it. */
    @Test
    public void aSecondLevelTagComesBackFromAParcel() {
        GetSortTagRspBean.TagList.SecondLevelTagList tag = new Gson().fromJson(
                "{\"secondLevelTagName\":\"Nature\",\"secondLevelTagId\":\"12\",\"coverFileUrl\":\"http://x/c.png\"}",
                GetSortTagRspBean.TagList.SecondLevelTagList.class);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(tag, 0);
        // Rewinds to the start so the read sees what writeParcelable just wrote; without this the
        // read would begin past the data.
        parcel.setDataPosition(0);
        // The loader is the one that loaded the outer bean class, so it also resolves the nested
        // tag class named in the parcel.
        GetSortTagRspBean.TagList.SecondLevelTagList back =
                parcel.readParcelable(GetSortTagRspBean.class.getClassLoader());
        parcel.recycle();
        assertEquals("Nature", back.getSecondLevelTagName());
        assertEquals("12", back.getSecondLevelTagId());
        assertEquals("http://x/c.png", back.getCoverFileUrl());
    }
}
