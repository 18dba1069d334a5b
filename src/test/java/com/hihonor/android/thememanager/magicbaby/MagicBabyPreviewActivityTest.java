package com.hihonor.android.thememanager.magicbaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.TestHost;
import com.hihonor.android.thememanager.common.MagicBabyInfo;
import com.hihonor.android.thememanager.theme.SelfApplyThemeDialogActivity;
import com.misadex.ipspace.ipc.server.DataProcessApp;
import com.misadex.ipspace.ipc.server.ProcessDataService;

import desktopserver.DesktopServer;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

/**
 * A sprite ("magic baby") item's preview page loads the item from the theme server (type
 * 94) and asks the desktop module (PlatformApi.getRoleResInfoAsync) for its role; the page shows
 * the item's title, description and preview picture, and the role's price, ownership and package
 * as the module's answer gives them (the desktop server's stand-in, roleDetailPage). The test JVM
 * is the module's data process (DataProcessApp): the page's process and the data process are one
 * JVM here, and a login-state question that the main process forwards to the data process would
 * otherwise forward itself again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataProcessApp.class)
public class MagicBabyPreviewActivityTest {
    private static boolean agreed;
    /** One desktop server for the class: the module keeps its base URL in statics that outlive a test. */
    private static DesktopServer desktop;

    @After
    public void tearDown() {
        RxAndroidPlugins.reset();
    }

    @AfterClass
    public static void stopDesktop() {
        if (desktop != null) {
            desktop.stop();
        }
    }

    /**
     * Opens the page for a clicked sprite of a list, in the Intent ThemeNavigator.startMagicBabyPreviewActivity
     * builds (its gate, the server's "magic_baby_support_online" on a China device with the sprite
     * engine, is not this page's); the page asks the server for the item again.
     */
    private MagicBabyPreviewActivity open(MagicBabyInfo clicked) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.primaryStorage();
        TestHost.onWifi();
        TestHost.systemServices();
        themeserver.ThemeServer.start(app);
        if (desktop == null) {
            desktop = DesktopServer.start();
        }
        // the app keeps the agreement in statics that outlive Robolectric's reset between tests
        if (!agreed) {
            TestHost.agreeAndFollow();
            agreed = true;
        }
        // The system starts the data process for the bind of its service.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.single());
        Robolectric.buildService(ProcessDataService.class).create();

        Intent intent = new Intent(app, MagicBabyPreviewActivity.class).putExtra("key_clicked_item", clicked);
        MagicBabyPreviewActivity page = Robolectric.buildActivity(MagicBabyPreviewActivity.class, intent).setup().get();
        for (long end = System.currentTimeMillis() + 12_000; page.getMainItemInfo() == null && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(100);
        }
        return page;
    }

    @Test
    public void showsTheSpriteFromTheThemeServer() throws Exception {
        MagicBabyInfo clicked = new MagicBabyInfo();
        clicked.serviceId = 940001;
        MagicBabyPreviewActivity page = open(clicked);

        MagicBabyInfo shown = page.getMainItemInfo();
        assertNotNull("the page has its item", shown);
        assertEquals("Little Fox", shown.title);
        assertEquals("Little Fox", ((TextView) page.findViewById(R.id.subtitle_text)).getText().toString());
        assertEquals("A small fox that sits on the desktop.",
            ((TextView) page.findViewById(R.id.expandable_text)).getText().toString());

        // the role comes from the desktop module (through its data process) after the item; the
        // page merges it off the main thread, then draws its buttons from it
        TextView apply = page.findViewById(R.id.btn_apply);
        for (long end = System.currentTimeMillis() + 12_000; (shown.getRoleId() == -1 || apply.getVisibility() != View.VISIBLE
                || page.findViewById(R.id.for_buy).getVisibility() != View.GONE) && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(100);
        }
        // the role from the desktop module: a free role (price 0) the user doesn't own, not settled,
        // its package kept under the sprite's own folder
        assertEquals(20001, shown.getRoleId());
        assertEquals(0.0, shown.actualPrice, 0.0);
        assertEquals(0, shown.getOwnType());
        assertTrue(shown.packagePath, shown.packagePath.endsWith("mobileSprite/940001/fox_role.json.zip"));
        // free and not settled (OWNED_NOT_SETTLED): no buy or download button, the apply button shows
        assertEquals(View.GONE, page.findViewById(R.id.for_buy).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.for_download).getVisibility());
        assertEquals(View.VISIBLE, apply.getVisibility());
        assertEquals(page.getString(R.string.magic_baby_shortcut_apply_btn), apply.getText().toString());

        ImageView preview = page.findViewById(R.id.card_gallery_view).findViewById(R.id.theme_list_image);
        // the gallery shows the item's preview picture (the stand-in's amber_port.png, scaled to the gallery)
        Bitmap served = BitmapFactory.decodeFile(new File("stubs/themeserver/data/files/img/amber_port.png").getAbsolutePath());
        // the image loader decodes it on its own threads: bounded in real time
        for (long end = System.currentTimeMillis() + 12_000; !shows(preview, served) && System.currentTimeMillis() < end; ) {
            TestHost.idle();
            Thread.sleep(50);
        }
        assertTrue(String.valueOf(preview.getDrawable()), shows(preview, served));
    }

    /** Whether the image view shows the picture (its middle pixel, its proportions). */
    private static boolean shows(ImageView view, Bitmap served) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap picture = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return served.getPixel(served.getWidth() / 2, served.getHeight() / 2) == picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2)
            && Math.abs((double) served.getWidth() / served.getHeight() - (double) picture.getWidth() / picture.getHeight()) <= 0.01;
    }

    /**
     * A sprite the servers don't know (the theme server's empty answer, the desktop server's refusal):
     * the page shows the clicked item as the list had it.
     */
    @Test
    public void anItemTheServerDoesNotKnowShowsAsClicked() throws Exception {
        MagicBabyInfo clicked = new MagicBabyInfo();
        clicked.serviceId = 949999;
        clicked.title = "Paper Owl";
        // a list's item carries its download link (the page builds its download from it); never fetched here
        clicked.downloadUrl = "http://127.0.0.1/files/res/949999/";
        MagicBabyPreviewActivity page = open(clicked);

        assertNotNull("the page has its item", page.getMainItemInfo());
        assertEquals(949999, page.getMainItemInfo().serviceId);
        assertEquals("Paper Owl", ((TextView) page.findViewById(R.id.subtitle_text)).getText().toString());
        // no role from the module: the item keeps its list values
        assertEquals(-1, page.getMainItemInfo().getRoleId());
    }

    /**
     * A role the signed-in user owns (the desktop server's stand-in gives it on the test's own call)
     * but hasn't downloaded: the page shows Apply; a tap downloads the role's package through the
     * app's downloader (MobileSpriteDownloadController, the md5 the module gave checked) into the
     * sprite's folder, and once it is there the page goes on to apply it: it opens the apply dialog
     * with the sprite-only extras (the role, its package), the user having let the app draw overlays.
     */
    @Test
    public void anOwnedRoleDownloadsOnApplyAndOpensTheApplyDialog() throws Exception {
        desktop = desktop == null ? DesktopServer.start() : desktop;
        desktop.own(20001, true);
        try {
            MagicBabyInfo clicked = new MagicBabyInfo();
            clicked.serviceId = 940001;
            MagicBabyPreviewActivity page = open(clicked);
            MagicBabyInfo shown = page.getMainItemInfo();
            // the role (owned) comes from the desktop module; the page merges it off the main thread,
            // then draws its buttons from it (no buy button for an owned role)
            for (long end = System.currentTimeMillis() + 12_000; (shown.getRoleId() == -1 || shown.getOwnType() != 1
                    || page.findViewById(R.id.for_buy).getVisibility() != View.GONE) && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                Thread.sleep(100);
            }
            assertEquals(1, shown.getOwnType());
            assertFalse(shown.isDownloaded());
            TextView apply = page.findViewById(R.id.btn_apply);
            assertEquals(View.VISIBLE, apply.getVisibility());

            ShadowSettings.setCanDrawOverlays(true);
            ShadowApplication started = shadowOf(RuntimeEnvironment.getApplication());
            while (started.getNextStartedActivity() != null) {
                // the screens the start opened
            }
            apply.performClick();
            // the page may merge the sprite module's answer into a new info while it downloads
            for (long end = System.currentTimeMillis() + 12_000; !(shown.isDownloaded() && new File(shown.packagePath).isFile()) && System.currentTimeMillis() < end; ) {
                TestHost.idle();
                Thread.sleep(100);
                shown = page.getMainItemInfo();
            }
            File pkg = new File(shown.packagePath);
            TestHost.idle();
            assertTrue("the role package is downloaded", shown.isDownloaded());
            assertTrue(pkg.getPath(), pkg.getPath().endsWith("mobileSprite/940001/fox_role.json.zip"));
            // the served zip, as the module's md5 names it, holding the role's file
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(pkg.toPath()))) {
                md5.append(String.format("%02x", b));
            }
            assertEquals(shown.getResFileMd5(), md5.toString());
            try (ZipFile zip = new ZipFile(pkg)) {
                assertNotNull(zip.getEntry("fox_role.json"));
            }

            Intent dialog = null;
            for (Intent next; (next = started.getNextStartedActivity()) != null; ) {
                dialog = SelfApplyThemeDialogActivity.class.getName().equals(next.getComponent().getClassName()) ? next : dialog;
            }
            assertNotNull("the apply dialog opens", dialog);
            assertTrue(dialog.getBooleanExtra("key_is_just_only_apply_sprite", false));
            assertEquals(20001, dialog.getIntExtra("key_role_id", -1));
            assertEquals(pkg.getPath(), dialog.getStringExtra("key_file_path"));
        } finally {
            desktop.own(20001, false);
        }
    }
}
