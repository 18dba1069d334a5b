/*
 * Builds desktop theme widgets through CommonEngine.INSTANCE from a folder holding manifest.xml
 * and checks what the returned EngineInterface lays out. Each scene test writes a manifest, calls
 * createView(1), then polls the first child of the returned root until the scene gains children,
 * because the parse finishes off the test thread. The cases cover expression results, a missing
 * folder, a Var aimed at an array element never created, and a ValueSharedPreferences store
 * emptied through its editor and committed.
 */
package com.hihonor.common.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import com.hihonor.common.engine.inface.EngineInterface;
import com.quadetia.engine.ValueSharedPreferences;
import com.quadetia.view.TextElementView;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job G (quadetia scene engine): a desktop theme widget as HnCustomWidgetView.updateWidgetView
 * builds it: CommonEngine picks the ZK engine (no Mocool engine here), whose LockscreenWrapper
 * hands the widget folder's manifest.xml to SceneEngineWrapper; the engine lays out its elements
 * from the scene's own variables and expressions.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonEngineTest {
    /**
     * Every engine here gets the same bundle of widget id 7, version and spec strings, and the
     * type "widget"; only the folder path changes between tests.
     */
    private static EngineInterface widget(Application app, String path) {
        Bundle bundle = new Bundle();
        bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        bundle.putString("version", "1.0.0");
        bundle.putString("spec", "1.0");
        return CommonEngine.INSTANCE.createEngine(app, path, "widget", bundle);
    }

    @Test
    public void theWidgetSceneIsLaidOutFromItsExpressions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "widget");
        // mkdirs returns false if the folder already exists, so the test fails rather than reading
        // a manifest it did not write.
        assertTrue(dir.mkdirs());
        Files.write(new File(dir, "manifest.xml").toPath(),
                ("<Widget screenWidth=\"400\" screenHeight=\"200\">"
                        + "<Var name=\"n\" expression=\"3+4\"/>"
                        + "<Text name=\"t\" x=\"#screen_width/4\" y=\"#n*2\" text=\"hello\" size=\"30\"/>"
                        + "</Widget>").getBytes(StandardCharsets.UTF_8));

        EngineInterface engine = widget(app, dir.getPath());
        View root = engine.createView(1); // HnCustomWidgetView.MODE_ASYNC_CREATE
        // The scene is parsed on the engine's own thread into the view it returned.
        ViewGroup scene = (ViewGroup) ((ViewGroup) root).getChildAt(0);
        // Polls for up to 12 seconds: each round sleeps 50 ms for the engine thread, then runs the
        // main looper's queued work, and the loop stops as soon as the scene has a child.
        for (long end = System.currentTimeMillis() + 12_000; scene.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        // The size comes from the root element's screenWidth and screenHeight attributes.
        assertArrayEquals(new int[] {400, 200}, engine.getWidgetWH());
        TextElementView text = (TextElementView) scene.getChildAt(0);
        assertEquals("t", text.getName());
        // Worked values: n is 3+4 = 7, x is #screen_width/4 = 400/4 = 100, and y is #n*2 = 7*2 =
        // 14.
        assertEquals(7f, text.getEngineUtil().getVariableValue("n"), 0f);
        assertEquals(100f, text.getXValue(), 0f);
        assertEquals(14f, text.getYValue(), 0f);
    }

    @Test
    public void aMissingWidgetFolderGivesAnEmptyView() {
        Application app = RuntimeEnvironment.getApplication();
        EngineInterface engine = widget(app, new File(app.getFilesDir(), "none").getPath());
        View root = engine.createView(1);
        // With no manifest the root is a plain View with no scene inside, and the size stays 0 by
        // 0.
        assertFalse(root instanceof ViewGroup);
        assertArrayEquals(new int[] {0, 0}, engine.getWidgetWH());
    }

    @Test
    public void aVarForAnArrayElementNeverCreatedDoesNotStopTheScene() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "widget_idx");
        assertTrue(dir.mkdirs());
        Files.write(new File(dir, "manifest.xml").toPath(),
                ("<Widget screenWidth=\"400\" screenHeight=\"200\">"
                        + "<Var name=\"arr\" index=\"2\" expression=\"5\"/>"
                        + "<Text name=\"t\" x=\"10\" y=\"20\" text=\"hello\" size=\"30\"/>"
                        + "</Widget>").getBytes(StandardCharsets.UTF_8));

        EngineInterface engine = widget(app, dir.getPath());
        ViewGroup scene = (ViewGroup) ((ViewGroup) engine.createView(1)).getChildAt(0);
        for (long end = System.currentTimeMillis() + 12_000; scene.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        // The Var targets arr at index 2, which no element created; the Text after it must still
        // be built and come first.
        assertTrue(scene.getChildCount() > 0);
        assertEquals("t", ((TextElementView) scene.getChildAt(0)).getName());
    }

    @Test
    public void aValueStoreEmptiedThroughItsEditorIsStoredEmpty() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "vsp");
        assertTrue(dir.mkdirs());
        ValueSharedPreferences sp = ValueSharedPreferences.getSharedPreferences(dir.getPath(), null, "emptied_sp");
        sp.edit().putString("k", "v");
        // commitFinal writes the store to the file named emptied_sp in dir; this first commit
        // stores k = v.
        ValueSharedPreferences.commitFinal(sp, sp.toString());

        sp.edit().putString("k", null);
        // After putting null, a read already gives null before any commit.
        assertNull(sp.getString("k", null));
        ValueSharedPreferences.commitFinal(sp, sp.toString());

        // With its only key gone, the second commit leaves the file with no bytes.
        assertEquals("", new String(Files.readAllBytes(new File(dir, "emptied_sp").toPath()), StandardCharsets.UTF_8));
    }
}
