package com.hihonor.android.thememanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.app.job.IJobCallback;
import android.app.job.IJobService;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.view.ViewGroup;
import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import java.time.Duration;
import java.util.Deque;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** What the tests do as the device and the user: the phone's shared storage, the agreement click, waiting. */
public final class TestHost {
    static {
        // A phone's activities are visual contexts with a display (Context#getDisplay); Robolectric
        // gives its activities such contexts only with this switch.
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    private TestHost() {
    }

    /** A phone has its primary shared storage mounted; Robolectric's host has none until given one. */
    public static void primaryStorage() {
        ShadowEnvironment.addExternalDir("emulated/0");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 4 GB free in 4 KB blocks (Robolectric's StatFs reports none for an unknown path)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 21, 1 << 20, 1 << 20);
        // the storage service lists it as the emulated primary volume
        StorageManager sm = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("emulated;0", Environment.getExternalStorageDirectory(),
            "Internal shared storage", android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED)
            .setIsPrimary(true).setIsEmulated(true).build());
        // and the storage stats service gives the same free space for it
        String uuid = sm.getPrimaryStorageVolume().getUuid();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.usage.StorageStatsManager.class))
            .setStorageDeviceFreeAndTotalBytes(uuid == null ? StorageManager.UUID_DEFAULT : java.util.UUID.fromString(uuid), 1L << 32, 1L << 33);
    }

    /** The phone is on Wi-Fi with internet: Robolectric's active network has no capabilities until given some. */
    public static void onWifi() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /**
     * Android's SecurityManager allows everything (its checks do nothing), so a check the app makes
     * itself (FileUtils6.deleteFile's checkDelete, before it replaces a downloaded file) passes on a
     * phone; the JVM's default policy gives Robolectric's classes no permissions and denies it.
     */
    @SuppressWarnings("removal")
    public static void androidSecurity() {
        java.security.Policy.setPolicy(new java.security.Policy() {
            @Override
            public boolean implies(java.security.ProtectionDomain domain, java.security.Permission permission) {
                return true;
            }
        });
    }

    /**
     * The system services that take what the app applies are not on this host: their stand-ins
     * (stubs/systemtheme: the system theme provider) are registered where the app looks them up.
     */
    public static void systemServices() {
        Robolectric.setupContentProvider(systemtheme.ThemeProvider.class, systemtheme.ThemeProvider.AUTHORITY);
    }

    /**
     * A phone has the system account app (com.hihonor.id); its sign-in service is answered by the stand-in
     * unnamed.SignInHelper (one local user, signed in when the app asks for sign-in).
     */
    public static void accountApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.hihonor.id";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Starts the launcher activity, agrees where it asks, and returns the intent of the screen it hands on to. */
    public static Intent agreeAndFollow() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        assertEquals(PageActivity.class.getName(), found.get(0).activityInfo.name);
        try (ActivityController<PageActivity> c = Robolectric.buildActivity(PageActivity.class, main).setup()) {
            Dialog agreement = null;
            for (long end = System.currentTimeMillis() + 15_000; agreement == null && System.currentTimeMillis() < end; ) {
                idle();
                agreement = ShadowDialog.getLatestDialog();
            }
            assertNotNull("the agreement is asked for", agreement);
            assertTrue(agreement.isShowing());
            agree(agreement);
            Intent next = null;
            // the page hands on once the server's stand-in answers (its own thread): bounded in real time
            for (long end = System.currentTimeMillis() + 15_000; next == null && System.currentTimeMillis() < end; ) {
                idle();
                next = shadowOf(c.get()).getNextStartedActivity();
            }
            assertNotNull("the page hands on", next);
            return next;
        }
    }

    /** The agreement dialog where one shows, else null. */
    public static Dialog agreementShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.agree_button) != null ? d : null;
    }

    /**
     * The user agrees in the agreement dialog. The dialog first asks, on another thread, whether this
     * visitor signed before and, when not, marks the app unsigned until the user agrees; a user reads
     * before tapping, so the tap comes after that answer (bounded in real time) and is not undone by it.
     */
    public static void agree(Dialog agreement) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 12_000; AgreeRepo.isLocalSigned() && System.currentTimeMillis() < end; ) {
            idle();
        }
        agreement.findViewById(R.id.agree_button).performClick();
    }

    /** The user signs in where the app asks the account app ({@link #accountApp()}: its one local user). */
    public static void signIn() throws InterruptedException {
        AccountManager.INSTANCE.getAccountsByType(RuntimeEnvironment.getApplication(), true, false);
        awaitSignedIn();
    }

    /**
     * Waits for a sign-in the app started: the token comes with the handover; the signed-in state
     * that pages check (hasLoginAccount) is set after it, by the login broadcast's refresh on another
     * thread.
     */
    public static void awaitSignedIn() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (long end = System.currentTimeMillis() + 12_000; (AccountManager.INSTANCE.getToken() == null
            || !AccountManager.INSTANCE.hasLoginAccount(app)) && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertNotNull("signed in", AccountManager.INSTANCE.getToken());
        assertTrue("signed in", AccountManager.INSTANCE.hasLoginAccount(app));
    }

    /**
     * The user taps the home screen's bottom tab {@code index} (0 = the first): the tabs are put in after
     * the home's start's own asynchronous steps, so it waits for the tab first, bounded in real time.
     */
    public static void tapHomeTab(Activity home, int index) throws InterruptedException {
        ViewGroup bar = home.findViewById(R.id.navigation);
        for (long end = System.currentTimeMillis() + 12_000; bar.getChildAt(index) == null && System.currentTimeMillis() < end; ) {
            idle();
        }
        bar.getChildAt(index).performClick();
    }

    /** The app's models work on their own coroutines (with delays and IO work): let them run. */
    public static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(20);
    }

    /**
     * The system's job scheduler as far as the app's JobIntentServices need it: Robolectric's keeps an
     * enqueued job but drops its work item and runs nothing, so this shadow (given to a test by
     * {@code @Config(shadows = TestHost.JobSystem.class)}) keeps the work for {@link #runJobs()}.
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class JobSystem extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final Queue<Object[]> WORK = new ConcurrentLinkedQueue<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            WORK.add(new Object[] {job, work});
            return super.enqueue(job, work);
        }
    }

    /**
     * Runs the work enqueued so far as the system does: binds each job's service, starts the job and
     * hands it its work items until it asks for more than there are, then unbinds it.
     */
    public static void runJobs() throws Exception {
        Object[] next;
        while ((next = JobSystem.WORK.poll()) != null) {
            JobInfo job = (JobInfo) next[0];
            Deque<JobWorkItem> work = new ConcurrentLinkedDeque<>();
            work.add((JobWorkItem) next[1]);
            for (Object[] more : JobSystem.WORK) {
                if (((JobInfo) more[0]).getId() == job.getId() && JobSystem.WORK.remove(more)) {
                    work.add((JobWorkItem) more[1]);
                }
            }
            AtomicBoolean drained = new AtomicBoolean();
            IJobCallback.Stub callback = new IJobCallback.Stub() {
                @Override public JobWorkItem dequeueWork(int jobId) {
                    JobWorkItem item = work.poll();
                    drained.set(item == null);
                    return item;
                }
                @Override public boolean completeWork(int jobId, int workId) { return true; }
                @Override public void jobFinished(int jobId, boolean reschedule) { drained.set(true); }
                @Override public void acknowledgeStartMessage(int jobId, boolean ongoing) { }
                @Override public void acknowledgeStopMessage(int jobId, boolean reschedule) { }
                @Override public void acknowledgeGetTransferredDownloadBytesMessage(int jobId, int workId, long bytes) { }
                @Override public void acknowledgeGetTransferredUploadBytesMessage(int jobId, int workId, long bytes) { }
                @Override public void updateEstimatedNetworkBytes(int jobId, JobWorkItem item, long down, long up) { }
                @Override public void updateTransferredNetworkBytes(int jobId, JobWorkItem item, long down, long up) { }
                @Override public void setNotification(int jobId, int id, Notification n, int policy) { }
            };
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(job.getService().getClassName());
            ServiceController<? extends Service> service = Robolectric.buildService(cls).create();
            IJobService engine = IJobService.Stub.asInterface(service.get().onBind(new Intent().setComponent(job.getService())));
            engine.startJob(new JobParameters(callback, null, job.getId(), job.getExtras(), job.getTransientExtras(),
                null, 0, false, false, false, null, null, null));
            for (long end = System.currentTimeMillis() + 12_000; !drained.get() && System.currentTimeMillis() < end; ) {
                idle();
            }
            assertTrue("the job " + job + " took its work", drained.get());
            idle();
            service.destroy();
        }
    }
}
