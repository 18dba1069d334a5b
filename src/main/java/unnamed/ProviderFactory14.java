package unnamed;

/**
 * Each get call creates a new AdLoadRunner from the six sources in this fixed argument order.
 */
public final class ProviderFactory14 implements Provider2 {
    private final Provider4 sourceA;
    private final Provider4 sourceB;
    private final Provider4 sourceC;
    private final Provider4 sourceD;
    private final Provider4 sourceE;
    private final Provider4 sourceF;

    private ProviderFactory14(Provider4 sourceA, Provider4 sourceB, Provider4 sourceC, Provider4 sourceD, Provider4 sourceE, Provider4 sourceF) {
        this.sourceA = sourceA;
        this.sourceB = sourceB;
        this.sourceC = sourceC;
        this.sourceD = sourceD;
        this.sourceE = sourceE;
        this.sourceF = sourceF;
    }

    public static ProviderFactory14 create(Provider4 sourceA, Provider4 sourceB, Provider4 sourceC, Provider4 sourceD, Provider4 sourceE, Provider4 sourceF) {
        return new ProviderFactory14(sourceA, sourceB, sourceC, sourceD, sourceE, sourceF);
    }

    @Override
    public final Object get() {
        // Sources B, C and D must be the casted concrete types, or a ClassCastException follows.
        // A, E and F are resolved through get on every call.
        return new AdLoadRunner((com.google.android.gms.internal.ads.fe) this.sourceA.get(), ((ProviderWrapper2) this.sourceB).getTarget(), ((ValueHolder3) this.sourceC).getValue(), ((InstanceProvider) this.sourceD).getInstance(), (RepositoryData) this.sourceE.get(), (Metadata2) this.sourceF.get());
    }
}
