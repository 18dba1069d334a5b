package unnamed;

import java.util.Collection;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class DelegatedSet extends DelegatingCollection implements Set {
    public DelegatedSet(@NotNull Collection delegate) {
        super(delegate);
        // This runs after super() because Java requires the super call first.
        KotlinIntrinsics.checkNotNullParameter(delegate, "delegate");
    }
}
