/*
 * Provider2 that builds a new RoutingResolver on each get from the five suppliers handed to
 * create. The first three are unwrapped to maps, the fourth is passed as the supplier itself, and
 * the fifth is asked to provide its value.
 */
package unnamed;

import java.util.Map;

public final class ProviderMapFactory implements Provider2 {
    private final Provider4 firstSupplier;
    
    private final Provider4 secondSupplier;
    
    private final Provider4 thirdSupplier;
    
    private final Provider4 fourthSupplier;
    
    private final Provider4 fifthSupplier;
    
    private ProviderMapFactory(final Provider4 firstSupplier, final Provider4 secondSupplier, final Provider4 thirdSupplier, final Provider4 fourthSupplier, final Provider4 fifthSupplier) {
        super();
        this.firstSupplier = firstSupplier;
        this.secondSupplier = secondSupplier;
        this.thirdSupplier = thirdSupplier;
        this.fourthSupplier = fourthSupplier;
        this.fifthSupplier = fifthSupplier;
    }
    
    public static ProviderMapFactory create(final Provider4 provider4, final Provider4 provider5, final Provider4 provider6, final Provider4 provider7, final Provider4 provider8) {
        return new ProviderMapFactory(provider4, provider5, provider6, provider7, provider8);
    }

    @Override
    public final Object get() {
        // The casts require the first three suppliers to be MapValueWrapper and the fifth to be
        // ConfigSource7; any other kind throws ClassCastException here, not in create.
        return new RoutingResolver((Map)((MapValueWrapper)this.firstSupplier).get(), (Map)((MapValueWrapper)this.secondSupplier).get(), (Map)((MapValueWrapper)this.thirdSupplier).get(), this.fourthSupplier, ((ConfigSource7)this.fifthSupplier).provide());
    }

}
