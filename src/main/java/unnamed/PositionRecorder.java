/*
 * Declares a sink for positions tied to a file, scope and name, plus a flag reporting whether
 * positions are required. NoOpPositionRecorder is a shared instance that records nothing and
 * reports false.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.incremental.components.Position;
import kotlin.reflect.jvm.internal.impl.incremental.components.ScopeKind;

import org.jetbrains.annotations.NotNull;

public interface PositionRecorder {

    void record(@NotNull String filePath, @NotNull Position position, @NotNull String scopeFqName, @NotNull ScopeKind scopeKind, @NotNull String name);

    boolean getRequiresPosition();

    public static final class NoOpPositionRecorder implements PositionRecorder {

        @NotNull
        public static final NoOpPositionRecorder INSTANCE = new NoOpPositionRecorder();

        private NoOpPositionRecorder() {}

        @Override
        public void record(@NotNull String filePath, @NotNull Position position, @NotNull String scopeFqName, @NotNull ScopeKind scopeKind, @NotNull String name) {
            // Still checks every argument for null by parameter name before discarding it.
            NullChecks.checkNotNullParameter(filePath, "filePath");
            NullChecks.checkNotNullParameter(position, "position");
            NullChecks.checkNotNullParameter(scopeFqName, "scopeFqName");
            NullChecks.checkNotNullParameter(scopeKind, "scopeKind");
            NullChecks.checkNotNullParameter(name, "name");
        }

        @Override
        public boolean getRequiresPosition() {
            return false;
        }
    }
}
