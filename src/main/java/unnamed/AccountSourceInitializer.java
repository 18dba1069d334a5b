package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A no-argument callback shared by several callers, told apart by kind. Kind 14 is the magic baby
 * preview's download-cancel callback, which has nothing to do after the status reset (as the other
 * previews pass an empty one).
 */
public final class AccountSourceInitializer implements Function0<Unit> {
    public final int kind;

    public AccountSourceInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
