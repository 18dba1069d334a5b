/*
 * Checks that AnimSelector picks a role's bottom-edge animation from the role's pendant table
 * according to its current states. Role 7's excel.json is written under the app's external files
 * directory, and a StateManager for role 7 gets the HUNGER state. The selector must then return
 * the row's borderJeDown value rather than borderXqDown.
 */
package com.misadex.ipspace.pd.logic.selector;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.misadex.ipspace.pd.data.filesystem.ConfigManager;
import com.misadex.ipspace.pd.data.memory.StateManager;
import com.misadex.ipspace.pd.data.thirdpart.ThirdDataManager;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimSelectorTest {
    @Test
    public void bottomEdgeHungerShowsHungerAnimation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getExternalFilesDir(null), "7/Pendant");
        dir.mkdirs();
        try (FileWriter out = new FileWriter(new File(dir, "excel.json"))) {
            out.write("{\"IniPendant\":{\"data\":[{\"roleID\":7,\"resPath\":\"p\",\"resWidth\":1,\"resHeigth\":1,"
                    + "\"borderJeDown\":\"hungerDown\",\"borderXqDown\":\"moodDown\"}]}}");
        }
        // The third-party data manager opens native storage and is not used by state lookups.
        Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        // allocateInstance creates the object without running any constructor, so its fields hold
        // default values and none of its own setup happens.
        ThirdDataManager thirdData = (ThirdDataManager) ((sun.misc.Unsafe) unsafeField.get(null))
                .allocateInstance(ThirdDataManager.class);
        StateManager states = new StateManager(app, 7, thirdData);
        states.addState("HUNGER");

        // The ConfigManager for role 7 reads the excel.json written above.
        AnimSelector selector = new AnimSelector(new ConfigManager(app, 7), states);
        assertEquals("hungerDown", selector.selectBottomEdgeAnimation());
    }
}
