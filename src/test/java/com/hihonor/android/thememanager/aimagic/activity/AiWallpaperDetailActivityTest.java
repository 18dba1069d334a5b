/*
 * Signs a user in, opens AiWallpaperDetailActivity for a task id, and follows the page's
 * AiProductDetailViewModel, read through reflection, as its states change. Each check waits with
 * waitFor and then asserts. The first page's controller is closed before the same task opens
 * again, and the second open asks the server anew. The success path runs TASK_INFO with
 * GENERATING, then PRODUCT_DETAIL with DOWNLOAD, then APPLY, and ends in the intent for the
 * system's wallpaper setter.
 */
package com.hihonor.android.thememanager.aimagic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.aimagic.vm.AiProductDetailViewModel;
import com.hihonor.android.thememanager.aimagic.vm.ProductState;
import com.hihonor.android.thememanager.aimagic.vm.TaskState;
import com.hihonor.android.thememanager.aimagic.vm.UiState;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The result: an AI wallpaper the signed-in user created is still generating when its
 * detail page first asks the AI server (aigcTask/getTaskInfo); asked again when the user comes
 * back, it is done with its picture, which the page downloads and sets as the wallpaper through the
 * system's wallpaper setter.
 */
@RunWith(RobolectricTestRunner.class)
public class AiWallpaperDetailActivityTest {
    /**
     * Static, so it lasts across tests in this JVM: only the first signedIn call runs the
     * agreement flow.
     */
    private static boolean agreed;

    private static void signedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        TestHost.onWifi();
        themeserver.ThemeServer.start(app);
        TestHost.accountApp();
        // the app keeps the agreement in statics that outlive Robolectric's reset between tests
        if (!agreed) {
            TestHost.agreeAndFollow();
            agreed = true;
        }
        TestHost.signIn();
    }

    /** The detail page of a task as AICloudTourDetailActivity.gotoDetailPage opens it for a wallpaper. */
    private static ActivityController<AiWallpaperDetailActivity> open(String taskId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiWallpaperDetailActivity.class)
            .putExtra("key_is_ai_magic_task_id", taskId)
            .putExtra("extra_need_report_push_token", false)
            .putExtra("extra_gen_image_num", 1)
            .putExtra("key_from_type", "0");
        return Robolectric.buildActivity(AiWallpaperDetailActivity.class, intent).setup();
    }

    private static AiProductDetailViewModel modelOf(AiProductDetailActivity page) throws ReflectiveOperationException {
        // A Kotlin by-lazy property is kept in a field named viewModel$delegate. That field is
        // declared on AiProductDetailActivity, so it is read there for the wallpaper subclass too.
        // getValue() yields the page's model, creating it on first use.
        java.lang.reflect.Field f = AiProductDetailActivity.class.getDeclaredField("viewModel$delegate");
        f.setAccessible(true);
        return (AiProductDetailViewModel) ((kotlin.Lazy<?>) f.get(page)).getValue();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Idles the host and sleeps 50 ms per round until the condition holds or 12 seconds pass.
        // It never fails by itself, so each caller asserts afterwards.
        for (long end = System.currentTimeMillis() + 12_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void aGeneratingWallpaperFinishesAndIsDownloadedAndSet() throws Exception {
        signedIn();
        try (ActivityController<AiWallpaperDetailActivity> c = open("task-800003")) {
            AiProductDetailViewModel model = modelOf(c.get());
            // Waiting for anything but Loading, rather than for TASK_INFO, lets the assertion
            // below report whichever state came instead.
            waitFor(() -> model.getUiState().getValue() != UiState.Loading);
            assertEquals(UiState.TASK_INFO, model.getUiState().getValue());
            assertEquals(TaskState.GENERATING, model.getTaskState().getValue());
        }

        // A second page for the same task asks the server again, and this time the task is done,
        // so the wait is for PRODUCT_DETAIL.
        try (ActivityController<AiWallpaperDetailActivity> c = open("task-800003")) {
            AiWallpaperDetailActivity page = c.get();
            AiProductDetailViewModel model = modelOf(page);
            waitFor(() -> model.getUiState().getValue() == UiState.PRODUCT_DETAIL);
            assertEquals("the task is done", UiState.PRODUCT_DETAIL, model.getUiState().getValue());
            assertEquals(ProductState.DOWNLOAD, model.getProductState().getValue());
            View download = page.findViewById(R.id.btn_download);
            assertEquals(View.VISIBLE, download.getVisibility());
            // DOWNLOAD means the picture is not yet on the device. Tapping the button starts the
            // download, which ends when the state turns APPLY.
            download.performClick();
            waitFor(() -> model.getProductState().getValue() == ProductState.APPLY);
            assertEquals("downloaded", ProductState.APPLY, model.getProductState().getValue());

            Thread.sleep(1100);   // a user's next tap comes after the page's double-tap guard
            // Drains activities started earlier so the intent read after the tap is the one the
            // apply button starts.
            while (shadowOf(page).getNextStartedActivity() != null) {
                // the screens opened before
            }
            page.findViewById(R.id.btn_apply).performClick();
            Intent set = null;
            // The start may follow queued work, so this polls while idling for up to 12 seconds.
            // If nothing starts, set stays null and the assertion fails.
            for (long end = System.currentTimeMillis() + 12_000; set == null && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                set = shadowOf(page).getNextStartedActivity();
            }
            assertNotNull("the wallpaper is handed to the system", set);
            assertEquals("com.hihonor.android.action.SET_STATIC_WALLPAPER", set.getAction());
            assertEquals("both_wallpaper", set.getStringExtra("module_name"));
            File picture = new File(set.getStringExtra("wallpaper_path"));
            // the result picture of the AI server's data, as downloaded
            File served = new File("stubs/themeserver/data/files/img/forest_port.png");
            assertTrue(picture.getPath(), picture.isFile());
            assertEquals(served.length(), picture.length());
        }
    }

    /** A task whose generation fails is offered to be made again. */
    @Test
    public void aFailedWallpaperOffersToMakeItAgain() throws Exception {
        signedIn();
        try (ActivityController<AiWallpaperDetailActivity> c = open("task-800004")) {
            AiProductDetailViewModel model = modelOf(c.get());
            waitFor(() -> model.getUiState().getValue() != UiState.Loading);
            // The failed task is answered on the first ask, so the page stays on TASK_INFO with
            // the regenerate state.
            assertEquals(UiState.TASK_INFO, model.getUiState().getValue());
            assertEquals(TaskState.REGENERATE_SIMPLE, model.getTaskState().getValue());
        }
    }
}
