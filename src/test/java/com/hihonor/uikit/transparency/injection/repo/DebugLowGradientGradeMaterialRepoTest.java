/*
 * Checks that the debug repo finds a JSON file by the name it is given, in the app's external
 * Downloads directory, and applies the light-gradient direction from it.
 */
package com.hihonor.uikit.transparency.injection.repo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import com.hihonor.uikit.transparency.manager.GlobalManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugLowGradientGradeMaterialRepoTest {
    @Test
    public void directionFromJsonIsApplied() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GlobalManager.getInstance().initTransparency(context);
        // The file goes under getExternalFilesDir(DIRECTORY_DOWNLOADS) with the same name that is
        // passed to the repo below; mkdirs makes sure the directory exists before the write.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "low_gradient.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"light_gradient_param\":{\"direction\":3}}".getBytes());

        // The JSON sets only the direction, so a getter returning 3 shows the value came from the
        // file.
        DebugLowGradientGradeMaterialRepo repo = new DebugLowGradientGradeMaterialRepo("low_gradient.json", 0);
        assertEquals(3, repo.getLightGradientParam().getDirection());
    }
}
