/*
 * ParameterBase subtype carrying one int fixed at construction.
 */
package unnamed;

public final class IntegerParameter extends ParameterBase {
    public final int value;

    public IntegerParameter(int i) {
        this.value = i;
    }
}
