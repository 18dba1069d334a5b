/*
 * Fluent holder for five boolean flags, each false until set. The four setters assign their
 * argument and return the same builder, so calls chain. Package-private getters expose the values
 * to code in this package.
 */
package unnamed;

public final class FlagsBuilder {
    /**
     * Unset flags stay false, so new FlagsBuilder().setSecondFlag(true) yields only the second
     * flag enabled.
     */
    private boolean firstFlag;
    private boolean secondFlag;
    private boolean thirdFlag;
    private boolean fourthFlag;
    private boolean fifthFlag;

    final boolean getFirstFlag() {
        return this.firstFlag;
    }

    final boolean getSecondFlag() {
        return this.secondFlag;
    }

    final boolean getThirdFlag() {
        return this.thirdFlag;
    }

    final boolean getFourthFlag() {
        return this.fourthFlag;
    }

    final boolean getFifthFlag() {
        return this.fifthFlag;
    }

    /**
     * Returns this rather than a copy, so chained calls all modify one instance.
     */
    public final FlagsBuilder setFirstFlag(boolean enabled) {
        this.firstFlag = enabled;
        return this;
    }

    public final FlagsBuilder setSecondFlag(boolean enabled) {
        this.secondFlag = enabled;
        return this;
    }

    public final FlagsBuilder setThirdFlag(boolean enabled) {
        this.thirdFlag = enabled;
        return this;
    }

    public final FlagsBuilder setFourthFlag(boolean enabled) {
        this.fourthFlag = enabled;
        return this;
    }

    // Always enables the flag, whatever the argument.
    public final FlagsBuilder enableFifthFlag(boolean enabled) {
        this.fifthFlag = true;
        return this;
    }
}
