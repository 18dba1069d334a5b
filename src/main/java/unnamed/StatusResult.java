/*
 * Abstract status with a code, nullable message and error category; createDefault returns a
 * DefaultPageBuilder preset to code 8150.
 */
package unnamed;

import androidx.annotation.Nullable;

public abstract class StatusResult {
    public static PageBuilder createDefault() {
        DefaultPageBuilder builder = new DefaultPageBuilder();
        builder.setCode(8150);
        return builder;
    }

    public abstract int getCode();

    @Nullable
    public abstract String getMessage();

    public abstract int getErrorCategory();
}
