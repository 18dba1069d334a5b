/*
 * Checks the play-count limit in DataCheckHelper. Role 7's rule has playNum 2 and the other counts
 * at -1, so the first two checkScenePermission calls pass with 1 and the third is refused with -1.
 */
package com.misadex.ipspace.wallpaper.native_.data.repository;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.wx.desktop.common.ini.bean.IniDataCheck;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataCheckHelperTest {
    @Test
    public void playLimitBlocksAfterThatManyPasses() {
        IniDataCheck check = new Gson().fromJson(
                "{\"relationType\":1,\"totalNum\":-1,\"dayNum\":-1,\"sceneNum\":-1,\"playNum\":2,\"percent\":0}",
                IniDataCheck.class);
        // Rules are keyed by the role id as text, so key "7" is the rule used for role 7.
        DataCheckHelper helper = new DataCheckHelper(Collections.singletonMap("7", check), null);

        assertEquals(1, helper.checkScenePermission(7, "content"));
        assertEquals(1, helper.checkScenePermission(7, "content"));
        assertEquals(-1, helper.checkScenePermission(7, "content"));
    }
}
