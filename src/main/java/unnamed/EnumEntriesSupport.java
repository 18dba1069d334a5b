/*
 * Interface reporting, as a nullable Boolean, whether enum entries can be synthesized; its nested
 * no-op singleton always answers null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EnumEntriesSupport {

    final class NullEnumEntriesSupport implements EnumEntriesSupport {

        @NotNull
        public static final NullEnumEntriesSupport INSTANCE = new NullEnumEntriesSupport();

        /**
         * Private, so INSTANCE is the only way to obtain one.
         */
        private NullEnumEntriesSupport() {
        }

        @Override
        @Nullable
        public Boolean canSynthesizeEnumEntries() {
            return null;
        }
    }

    @Nullable
    Boolean canSynthesizeEnumEntries();
}
