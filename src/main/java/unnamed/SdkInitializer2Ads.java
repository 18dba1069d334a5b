package unnamed;

import com.google.android.gms.internal.ads.od;

/**
 * The Mobile Ads SDK's process-wide holder of shared service instances, exposed through static
 * getters. It stood under the name SdkInitializer2, which the app's XHttp client calls for the
 * network SDK's init, uuid and preferences (SdkInitializer2 now); only left-out ads internals name
 * this holder, so this file stays out of the build (tools/left-out.txt).
 */
public final class SdkInitializer2Ads {
    /**
     * Built once, when the class is first initialized (on the first call to any getter). The JVM
     * runs that under a lock, so every thread sees the same fully built instance. If any
     * constructor below throws, the class fails to initialize and every later getter call throws
     * NoClassDefFoundError.
     */
    private static final SdkInitializer2Ads INSTANCE = new SdkInitializer2Ads();
    private final ConsentManager consentManager;
    private final AdOverlayActivityLauncher networkExecutor;
    private final DeviceUtils2 eventLogger;
    private final od requestTracker;
    private final com.google.android.gms.internal.ads.jb configStore;
    private final AvailabilityChecker timeProvider;
    private final AdIdProvider adIdProvider;
    private final ErrorLogger3 measurementBridge;
    private final VolumeController sessionState;
    private final com.google.android.gms.internal.ads.m4 cacheManager;
    private final Clock3 settingsHolder;
    private final ThreadPool threadPool;
    private final StateStore stateStore;
    private final PermissionChecker permissionChecker;
    private final DialogOwner pathResolver;
    private final WarmupCache fileStore;
    private final NonnullDefaults2 tokenFactory;
    private final SessionManager2 appInfoProvider;
    private final UriBuilder uriBuilder;
    private final ClockSource clockSource;
    private final HttpClient httpClient;
    private final JsonParser jsonParser;
    private final KeyStoreManager keyStore;
    private final LocaleProvider locale;
    private final Pipeline pipeline;
    private final com.google.android.gms.internal.ads.w4 dispatcher;
    private final AdManager2 logger;
    private final AdSelectionClient adSelectionClient;
    private final ListenerList measurementClient;
    private final Scheduler scheduler;
    /**
     * Every getter reads INSTANCE, so an object built by calling this constructor directly is
     * never reachable through them.
     */
    protected SdkInitializer2Ads() {
        ConsentManager consentManager = new ConsentManager();
        AdOverlayActivityLauncher networkExecutor = new AdOverlayActivityLauncher();
        DeviceUtils2 eventLogger = new DeviceUtils2();
        od requestTracker = new od();
        com.google.android.gms.internal.ads.jb configStore = new com.google.android.gms.internal.ads.jb();
        AvailabilityChecker timeProvider = new AvailabilityChecker();
        AdIdProvider adIdProvider = new AdIdProvider();
        ErrorLogger3 measurementBridge = new ErrorLogger3();
        VolumeController sessionState = new VolumeController();
        com.google.android.gms.internal.ads.m4 cacheManager = new com.google.android.gms.internal.ads.m4();
        // This is the only member not created here. It is the object DefaultClock.getInstance()
        // returns, so it is shared with any other code that asks DefaultClock for its instance.
        Clock3 settingsHolder = DefaultClock.getInstance();
        ThreadPool threadPool = new ThreadPool();
        StateStore stateStore = new StateStore();
        PermissionChecker permissionChecker = new PermissionChecker();
        DialogOwner pathResolver = new DialogOwner();
        WarmupCache fileStore = new WarmupCache();
        NonnullDefaults2 tokenFactory = new NonnullDefaults2();
        SessionManager2 appInfoProvider = new SessionManager2();
        ClockSource clockSource = new ClockSource();
        UriBuilder uriBuilder = new UriBuilder();
        HttpClient httpClient = new HttpClient();
        JsonParser jsonParser = new JsonParser();
        KeyStoreManager keyStore = new KeyStoreManager();
        LocaleProvider locale = new LocaleProvider();
        Pipeline pipeline = new Pipeline();
        com.google.android.gms.internal.ads.w4 dispatcher = new com.google.android.gms.internal.ads.w4();
        AdManager2 logger = new AdManager2();
        AdSelectionClient adSelectionClient = new AdSelectionClient();
        ListenerList measurementClient = new ListenerList();
        Scheduler scheduler = new Scheduler();
        // Fields are assigned only after every object above exists. The fields are final, so all
        // threads see them set once the class is initialized.
        this.consentManager = consentManager;
        this.networkExecutor = networkExecutor;
        this.eventLogger = eventLogger;
        this.requestTracker = requestTracker;
        this.configStore = configStore;
        this.timeProvider = timeProvider;
        this.adIdProvider = adIdProvider;
        this.measurementBridge = measurementBridge;
        this.sessionState = sessionState;
        this.cacheManager = cacheManager;
        this.settingsHolder = settingsHolder;
        this.threadPool = threadPool;
        this.stateStore = stateStore;
        this.permissionChecker = permissionChecker;
        this.pathResolver = pathResolver;
        this.fileStore = fileStore;
        this.tokenFactory = tokenFactory;
        this.appInfoProvider = appInfoProvider;
        this.uriBuilder = uriBuilder;
        this.clockSource = clockSource;
        this.httpClient = httpClient;
        this.jsonParser = jsonParser;
        this.keyStore = keyStore;
        this.locale = locale;
        this.pipeline = pipeline;
        this.dispatcher = dispatcher;
        this.logger = logger;
        this.adSelectionClient = adSelectionClient;
        this.measurementClient = measurementClient;
        this.scheduler = scheduler;
    }

    /**
     * Each getter returns the same object on every call from every thread. Any state those objects
     * keep is process-wide.
     */
    public static AdSelectionClient getAdSelectionClient() {
        return INSTANCE.adSelectionClient;
    }

    public static ListenerList getMeasurementClient() {
        return INSTANCE.measurementClient;
    }

    public static Scheduler getScheduler() {
        return INSTANCE.scheduler;
    }

    public static AdManager2 getLogger() {
        return INSTANCE.logger;
    }

    public static ConsentManager getConsentManager() {
        return INSTANCE.consentManager;
    }

    public static AdOverlayActivityLauncher getNetworkExecutor() {
        return INSTANCE.networkExecutor;
    }

    public static DeviceUtils2 getEventLogger() {
        return INSTANCE.eventLogger;
    }

    public static od getRequestTracker() {
        return INSTANCE.requestTracker;
    }

    public static com.google.android.gms.internal.ads.jb getConfigStore() {
        return INSTANCE.configStore;
    }

    /**
     * The field is an AvailabilityChecker, but callers see it only as a TimeProvider.
     */
    public static TimeProvider getTimeProvider() {
        return INSTANCE.timeProvider;
    }

    public static AdIdProvider getAdIdProvider() {
        return INSTANCE.adIdProvider;
    }

    public static ErrorLogger3 getMeasurementBridge() {
        return INSTANCE.measurementBridge;
    }

    public static VolumeController getSessionState() {
        return INSTANCE.sessionState;
    }

    public static com.google.android.gms.internal.ads.m4 getCacheManager() {
        return INSTANCE.cacheManager;
    }

    public static Clock3 getSettingsHolder() {
        return INSTANCE.settingsHolder;
    }

    public static ThreadPool getThreadPool() {
        return INSTANCE.threadPool;
    }

    public static StateStore getStateStore() {
        return INSTANCE.stateStore;
    }

    public static PermissionChecker getPermissionChecker() {
        return INSTANCE.permissionChecker;
    }

    public static DialogOwner getPathResolver() {
        return INSTANCE.pathResolver;
    }

    public static WarmupCache getFileStore() {
        return INSTANCE.fileStore;
    }

    public static NonnullDefaults2 getTokenFactory() {
        return INSTANCE.tokenFactory;
    }

    public static SessionManager2 getAppInfoProvider() {
        return INSTANCE.appInfoProvider;
    }

    public static UriBuilder getUriBuilder() {
        return INSTANCE.uriBuilder;
    }

    public static ClockSource getClockSource() {
        return INSTANCE.clockSource;
    }

    /**
     * The field is a Pipeline, but callers see it only as a WebAdSignalBridge.
     */
    public static WebAdSignalBridge getPipeline() {
        return INSTANCE.pipeline;
    }

    public static HttpClient getHttpClient() {
        return INSTANCE.httpClient;
    }

    public static JsonParser getJsonParser() {
        return INSTANCE.jsonParser;
    }

    public static KeyStoreManager getKeyStore() {
        return INSTANCE.keyStore;
    }

    public static LocaleProvider getLocale() {
        return INSTANCE.locale;
    }

    public static com.google.android.gms.internal.ads.w4 getDispatcher() {
        return INSTANCE.dispatcher;
    }
}
