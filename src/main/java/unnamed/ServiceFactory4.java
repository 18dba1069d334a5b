/*
 * Builds a new AdActionProvider each time get is called. It pulls one value from each of
 * twenty-one Provider4 instances and casts it to the type of the matching constructor parameter.
 * Instances come only from create, which passes the providers to the private constructor
 * unchanged. Nothing is cached here: every get calls every provider again, so whether dependencies
 * are shared between results depends entirely on the providers passed in.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ServiceFactory4 implements Provider2 {
    /**
     * Each field feeds the AdActionProvider constructor argument at the same position, from first
     * to twenty-first. The argument order in create therefore fixes which dependency each provider
     * must supply.
     */
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;
    private final Provider4 thirdProvider;
    private final Provider4 fourthProvider;
    private final Provider4 fifthProvider;
    private final Provider4 sixthProvider;
    private final Provider4 seventhProvider;
    private final Provider4 eighthProvider;
    private final Provider4 ninthProvider;
    private final Provider4 tenthProvider;
    private final Provider4 eleventhProvider;
    private final Provider4 twelfthProvider;
    private final Provider4 thirteenthProvider;
    private final Provider4 fourteenthProvider;
    private final Provider4 fifteenthProvider;
    private final Provider4 sixteenthProvider;
    private final Provider4 seventeenthProvider;
    private final Provider4 eighteenthProvider;
    private final Provider4 nineteenthProvider;
    private final Provider4 twentiethProvider;
    private final Provider4 twentyFirstProvider;

    /**
     * No null checks. A null provider is only noticed when get calls it and throws
     * NullPointerException.
     */
    private ServiceFactory4(Provider4 firstProvider, Provider4 secondProvider, Provider4 thirdProvider, Provider4 fourthProvider, Provider4 fifthProvider, Provider4 sixthProvider, Provider4 seventhProvider, Provider4 eighthProvider, Provider4 ninthProvider, Provider4 tenthProvider, Provider4 eleventhProvider, Provider4 twelfthProvider, Provider4 thirteenthProvider, Provider4 fourteenthProvider, Provider4 fifteenthProvider, Provider4 sixteenthProvider, Provider4 seventeenthProvider, Provider4 eighteenthProvider, Provider4 nineteenthProvider,
            Provider4 twentiethProvider, Provider4 twentyFirstProvider) {
        super();
        this.firstProvider = (firstProvider);
        this.secondProvider = (secondProvider);
        this.thirdProvider = (thirdProvider);
        this.fourthProvider = (fourthProvider);
        this.fifthProvider = (fifthProvider);
        this.sixthProvider = (sixthProvider);
        this.seventhProvider = (seventhProvider);
        this.eighthProvider = (eighthProvider);
        this.ninthProvider = (ninthProvider);
        this.tenthProvider = (tenthProvider);
        this.eleventhProvider = (eleventhProvider);
        this.twelfthProvider = (twelfthProvider);
        this.thirteenthProvider = (thirteenthProvider);
        this.fourteenthProvider = (fourteenthProvider);
        this.fifteenthProvider = (fifteenthProvider);
        this.sixteenthProvider = (sixteenthProvider);
        this.seventeenthProvider = (seventeenthProvider);
        this.eighteenthProvider = (eighteenthProvider);
        this.nineteenthProvider = (nineteenthProvider);
        this.twentiethProvider = (twentiethProvider);
        this.twentyFirstProvider = (twentyFirstProvider);
    }

    /**
     * Static entry point that forwards its arguments in the same order. Swapping two arguments
     * compiles, because all are Provider4, and fails only as a ClassCastException in get.
     */
    public static ServiceFactory4 create(Provider4 firstProvider, Provider4 secondProvider, Provider4 thirdProvider, Provider4 fourthProvider, Provider4 fifthProvider, Provider4 sixthProvider, Provider4 seventhProvider, Provider4 eighthProvider, Provider4 ninthProvider, Provider4 tenthProvider, Provider4 eleventhProvider, Provider4 twelfthProvider, Provider4 thirteenthProvider, Provider4 fourteenthProvider, Provider4 fifteenthProvider, Provider4 sixteenthProvider, Provider4 seventeenthProvider, Provider4 eighteenthProvider,
            Provider4 nineteenthProvider, Provider4 twentiethProvider, Provider4 twentyFirstProvider) {
        return new ServiceFactory4(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider, seventhProvider, eighthProvider, ninthProvider, tenthProvider, eleventhProvider, twelfthProvider, thirteenthProvider, fourteenthProvider, fifteenthProvider, sixteenthProvider, seventeenthProvider, eighteenthProvider, nineteenthProvider, twentiethProvider,
                twentyFirstProvider);
    }

    @Override
    public final Object get() {
        // Providers are called left to right, first to twenty-first, so any side effects happen in
        // that order. The sixth must yield an Executor and the thirteenth an object of type qk.
        // Any provider returning the wrong type throws ClassCastException here, and no
        // AdActionProvider is built.
        AdActionProvider result = new AdActionProvider((AdRequestManager) firstProvider.get(), (AdClickListenerSet) secondProvider.get(), (AdImpressionListenerSet) thirdProvider.get(), (AdLoadListenerSet) fourthProvider.get(), (AdCloseListenerSet) fifthProvider.get(), (Executor) sixthProvider.get(), (AdOpenListenerSet) seventhProvider.get(), (AdMetadataListenerSet) eighthProvider.get(), (AdRequestTracker) ninthProvider.get(), (AdWebViewManager) tenthProvider.get(), (AdSignalCollector) eleventhProvider.get(), (AdEventLogger) twelfthProvider.get(), (com.google.android.gms.internal.ads.qk) thirteenthProvider.get(), (AdStateRecorder) fourteenthProvider.get(), (AdDebugSettings) fifteenthProvider.get(), (AdVideoListenerSet) sixteenthProvider.get(), (AdExposureMonitor) seventeenthProvider.get(), (AdLoaderConfig) eighteenthProvider.get(), (AdPingSender) nineteenthProvider.get(), (AdOverlayListenerSet) twentiethProvider.get(),
                (AdPaidEventListenerSet) twentyFirstProvider.get());
        return result;
    }
}
