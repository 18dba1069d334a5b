package com.hihonor.android.thememanager.aimagic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Creating: a signed-in user opens the creation page of a template that needs no photo (as
 * the template preview opens it), the AI server (themeAiServer/aiUseRule) grants the day's free
 * creations, a tap on create makes a task (aigcTask/createTask) and starts it (aigcTask/generate), and
 * the app opens the task's detail page, which loads the task (aigcTask/getTaskInfo).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)   // one server a JVM: the creation comes before the day's limit is used up
public class AIMagicThemeCreateActivityTest {
    private static boolean agreed;

    /** Signs the user in and opens the creation page of "Rose Garden" as the template preview does. */
    private static AIMagicThemeCreateActivity openSignedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        TestHost.onWifi();
        themeserver.ThemeServer.start(app);
        TestHost.systemServices();
        TestHost.accountApp();
        // the app keeps the agreement in statics that outlive Robolectric's reset between tests
        if (!agreed) {
            TestHost.agreeAndFollow();
            agreed = true;
        }
        TestHost.signIn();

        // the Intent AITemplatePreviewActivity.jumpTOImageHandleActivity builds for "Rose Garden"
        Intent open = new Intent(app, AIMagicThemeCreateActivity.class)
            .putExtra("pageIndex", 3)
            .putExtra("templateHitopId", "700004")
            .putExtra("aiGenType", 1)
            .putExtra("minObjectSize", 1)
            .putExtra("maxObjectSize", 1)
            .putExtra("needInputFile", 0)
            .putExtra("estimatedGenerationTime", "90");
        return Robolectric.buildActivity(AIMagicThemeCreateActivity.class, open).setup().get();
    }

    /** The page's create button (its binding's llBottom) once the free creations are known. */
    private static TextView createButton(AIMagicThemeCreateActivity page) throws Exception {
        java.lang.reflect.Field binding = AIMagicThemeCreateActivity.class.getDeclaredField("mBinding");
        binding.setAccessible(true);
        TextView create = ((com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeCreateBinding) binding.get(page)).llBottom;
        for (long end = System.currentTimeMillis() + 12_000; !(create.getVisibility() == View.VISIBLE && create.isEnabled()) && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(50);
        }
        return create;
    }

    /** Taps create and returns the page the app opens next (null when none opens). */
    private static Intent tapCreate(TextView create) throws InterruptedException {
        ShadowApplication started = shadowOf(RuntimeEnvironment.getApplication());
        while (started.getNextStartedActivity() != null) {
            // the screens opened before
        }
        Thread.sleep(600);   // a user's second tap comes later than the page's double-tap guard (500 ms)
        create.performClick();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 12_000; next == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(50);
            next = started.getNextStartedActivity();
        }
        return next;
    }

    /**
     * A template that takes a photo: a tap on the upload area opens the system's image picker, and
     * the photo the user picks there becomes the page's image (through the picker's CallbackDispatcher).
     */
    @Test
    public void aPhotoPickedInThePickerBecomesTheTemplatesImage() throws Exception {
        AIMagicThemeCreateActivity page = openSignedIn();
        createButton(page);   // the day's free creations are known: the picker may open
        java.lang.reflect.Field binding = AIMagicThemeCreateActivity.class.getDeclaredField("mBinding");
        binding.setAccessible(true);
        ((com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeCreateBinding) binding.get(page)).flImgUpload.performClick();
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertNotNull("the image picker opens", picker);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        shadowOf(page).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        for (long end = System.currentTimeMillis() + 12_000; page.getMImageFilePath() == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(50);
        }
        assertEquals(photo.getAbsolutePath(), page.getMImageFilePath());
    }

    @Test
    public void aTemplateWithoutPhotoCreatesATaskAndOpensItsDetail() throws Exception {
        AIMagicThemeCreateActivity page = openSignedIn();
        TextView create = createButton(page);
        assertEquals(View.VISIBLE, create.getVisibility());
        assertTrue(create.isEnabled());
        // the day's free creations as the server counts them (3 a day, none used yet)
        assertTrue(create.getText().toString(), create.getText().toString().endsWith(
            page.getResources().getQuantityString(R.plurals.ai_magic_template_create_times, 3, 3)));

        Intent detail = tapCreate(create);
        assertNotNull("the detail page opens", detail);
        assertEquals(AICloudTourDetailActivity.class.getName(), detail.getComponent().getClassName());
        String taskId = detail.getStringExtra("key_is_ai_magic_task_id");
        assertTrue(taskId, taskId.startsWith("task-"));

        AICloudTourDetailActivity shown = Robolectric.buildActivity(AICloudTourDetailActivity.class, detail).setup().get();
        com.hihonor.android.thememanager.aimagic.vm.AICloudTourDetailViewModel model =
            new androidx.lifecycle.ViewModelProvider(shown).get(com.hihonor.android.thememanager.aimagic.vm.AICloudTourDetailViewModel.class);
        for (long end = System.currentTimeMillis() + 12_000; model.getLoadCyberTheme().getValue() == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(50);
        }
        com.hihonor.android.thememanager.common.TemplateInfo info = model.getLoadCyberTheme().getValue();
        assertNotNull("the task's details", info);
        // the task as the server keeps it: created from "Rose Garden", started (a product), a dynamic wallpaper
        assertEquals(taskId, info.taskId);
        assertEquals("Rose Garden", info.title);
        assertTrue(info.productId, info.productId.startsWith("prod-"));
        assertEquals(1, info.genResType);
        com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeDetailBinding view =
            (com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeDetailBinding) bindingOf(shown);
        assertEquals("Rose Garden", view.countText.getText().toString());
        // the app keeps the task in its database (TemplateTheme) from its creation on
        try (android.database.Cursor row = com.hihonor.android.thememanager.app.ThemeManagerApp.getApp().getRoom()
                .getOpenHelper().getReadableDatabase()
                .query("SELECT templateResId, templateHitopId, templateResType FROM TemplateTheme WHERE taskId = ?", new Object[] {taskId})) {
            assertTrue("the task is recorded", row.moveToFirst());
            assertEquals("ai-res-700004", row.getString(0));
            assertEquals("700004", row.getString(1));
            assertEquals(1, row.getInt(2));
        }
    }

    /**
     * The result: the created task is done after the server's polls; on its detail page the
     * download runs the AI results and the product's theme package through AIDownloadWorker (WorkManager)
     * into the product's folder, apply hands the downloaded product to the theme apply dialog, and the
     * dialog applies the AI theme (the package with the picture as wallpaper) through the system theme service.
     */
    @Test
    public void finishedTaskIsDownloadedThroughTheWorkerAndAppliedAsATheme() throws Exception {
        Intent detail = tapCreate(createButton(openSignedIn()));
        assertNotNull("the detail page opens", detail);
        AICloudTourDetailActivity page = null;
        com.hihonor.android.thememanager.common.TemplateInfo info = null;
        // the user comes back to the page until the task is done (the server's polls)
        for (int round = 0; round < 4 && (info == null || info.productStatus != 2); round++) {
            page = Robolectric.buildActivity(AICloudTourDetailActivity.class, detail).setup().get();
            com.hihonor.android.thememanager.aimagic.vm.AICloudTourDetailViewModel model =
                new androidx.lifecycle.ViewModelProvider(page).get(com.hihonor.android.thememanager.aimagic.vm.AICloudTourDetailViewModel.class);
            for (long end = System.currentTimeMillis() + 12_000; model.getLoadCyberTheme().getValue() == null && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                Thread.sleep(50);
            }
            info = model.getLoadCyberTheme().getValue();
        }
        assertNotNull(info);
        assertEquals("the task is done", 2, info.productStatus);
        String result = info.aiOnlineUrlList.keySet().iterator().next();
        com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeDetailBinding view =
            (com.hihonor.android.thememanager.databinding.ActivityAiCloudTourThemeDetailBinding) bindingOf(page);
        Thread.sleep(1100);   // a user's tap comes after the page's double-tap guard
        view.tertiaryButton.performClick();
        androidx.work.WorkManager work = androidx.work.WorkManager.getInstance(page);
        java.util.List<androidx.work.WorkInfo> done = java.util.List.of();
        for (long end = System.currentTimeMillis() + 12_000; System.currentTimeMillis() < end
                && (done.isEmpty() || done.get(0).getState() != androidx.work.WorkInfo.State.SUCCEEDED); ) {
            TestHost.idle();
            done = work.getWorkInfosByTag(info.productId).get();
        }
        assertEquals("the AI download worker ran", 1, done.size());
        assertEquals(androidx.work.WorkInfo.State.SUCCEEDED, done.get(0).getState());
        java.io.File folder = new java.io.File(info.packagePath).getParentFile();
        java.io.File picture = new java.io.File(folder, result + ".jpg");
        assertTrue(java.util.Arrays.toString(folder.list()), picture.length() > 0);
        assertNotNull("the result is a picture", android.graphics.BitmapFactory.decodeFile(picture.getPath()));

        // the theme package downloads beside the worker: the page marks the product downloaded (4) once it is in
        java.lang.reflect.Field current = AICloudTourDetailActivity.class.getDeclaredField("currentInfo");
        current.setAccessible(true);
        for (long end = System.currentTimeMillis() + 12_000; System.currentTimeMillis() < end
                && ((com.hihonor.android.thememanager.common.TemplateInfo) current.get(page)).productStatus != 4; ) {
            TestHost.idle();
        }
        assertEquals("the theme package is downloaded", 4,
            ((com.hihonor.android.thememanager.common.TemplateInfo) current.get(page)).productStatus);
        Thread.sleep(1100);
        while (shadowOf(page).getNextStartedActivity() != null) {
            // the screens opened before
        }
        view.primaryButton.performClick();
        Intent apply = null;
        for (long end = System.currentTimeMillis() + 12_000; apply == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            apply = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("apply opens the theme apply dialog", apply);
        assertEquals(com.hihonor.android.thememanager.theme.SelfApplyThemeDialogActivity.class.getName(),
            apply.getComponent().getClassName());
        assertEquals(info.productId, apply.getStringExtra("key_ai_product_id"));
        // the package is the product's theme package (the server's templatePackagePath), not its picture
        java.io.File aiPackage = new java.io.File(apply.getStringExtra("key_ai_package_path"));
        assertEquals(new java.io.File(folder, "aurora"), aiPackage);
        assertTrue(aiPackage.isFile());

        // the dialog builds the AI theme from the product's package and its picture and applies it
        android.os.Bundle before = systemtheme.ThemeProvider.applied("theme");
        android.app.Activity dialog = Robolectric.buildActivity(
            com.hihonor.android.thememanager.theme.SelfApplyThemeDialogActivity.class, apply).setup().get();
        for (long end = System.currentTimeMillis() + 12_000; System.currentTimeMillis() < end
                && (systemtheme.ThemeProvider.applied("theme") == before || !dialog.isFinishing()); ) {
            TestHost.idle();
            Thread.sleep(50);
        }
        assertTrue("the dialog closes", dialog.isFinishing());
        // the apply's completion (ApplyManager.completionWork) runs on the app's worker thread: let it end in this test
        java.util.concurrent.CountDownLatch completed = new java.util.concurrent.CountDownLatch(1);
        unnamed.MainThreadPoster.post(completed::countDown);
        assertTrue(completed.await(12, java.util.concurrent.TimeUnit.SECONDS));
        android.os.Bundle applied = systemtheme.ThemeProvider.applied("theme");
        assertTrue("the system theme service got the AI theme", applied != null && applied != before);
        assertEquals("ai_magic_theme.hnt", applied.getString("fileName"));
        // the product's theme package (the server's "Aurora") with the AI picture as its wallpapers
        try (java.util.zip.ZipFile pack = new java.util.zip.ZipFile(applied.getString("path"))) {
            assertNotNull(pack.getEntry("description.xml"));
            java.util.zip.ZipEntry home = pack.getEntry("wallpaper/home_wallpaper_0.jpg");
            assertNotNull(home);
            assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(picture.toPath()),
                pack.getInputStream(home).readAllBytes()));
        }
    }

    /**
     * The free creations are counted per day: after the day's three the server refuses (verifyResult
     * 3) and the page keeps create disabled, showing none left.
     */
    @Test
    public void theFourthCreationOfADayIsRefused() throws Exception {
        AIMagicThemeCreateActivity page = openSignedIn();
        TextView create = createButton(page);
        // the server is the JVM's: the other test of this class may have used one of the day's three
        int left = 3;
        while (left > 0 && !create.getText().toString().endsWith(
                page.getResources().getQuantityString(R.plurals.ai_magic_template_create_times, left, left))) {
            left--;
        }
        assertTrue(create.getText().toString(), left > 0);
        for (; left > 0; left--) {
            showsLeft(page, create, left);
            assertTrue("free creations left: " + left, create.isEnabled());
            // the task opens; the creation page stays and asks for its free creations again
            assertNotNull("a creation with " + left + " left opens its task", tapCreate(create));
        }
        showsLeft(page, create, 0);
        assertEquals(View.VISIBLE, create.getVisibility());
        assertTrue("none left today", !create.isEnabled());
    }

    /** Waits until the create button tells the given number of free creations left. */
    private static void showsLeft(AIMagicThemeCreateActivity page, TextView create, int left) throws InterruptedException {
        String tail = page.getResources().getQuantityString(R.plurals.ai_magic_template_create_times, left, left);
        for (long end = System.currentTimeMillis() + 12_000; !create.getText().toString().endsWith(tail) && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(50);
        }
        assertTrue(create.getText().toString(), create.getText().toString().endsWith(tail));
    }

    private static Object bindingOf(AICloudTourDetailActivity page) throws ReflectiveOperationException {
        java.lang.reflect.Field f = AICloudTourDetailActivity.class.getDeclaredField("mBinding");
        f.setAccessible(true);
        return f.get(page);
    }
}
