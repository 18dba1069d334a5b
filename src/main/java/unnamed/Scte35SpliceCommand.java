/*
 * Abstract base whose toString appends the concrete subclass's simple name after "SCTE-35 splice
 * command: type=".
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public abstract class Scte35SpliceCommand implements androidx.media3.common.e.a_2 {
    @Override
    public String toString() {
        return "SCTE-35 splice command: type=".concat(getClass().getSimpleName());
    }
}
