/*
 * Holds one shared SampleHolder, created when this class is first initialized.
 */
package unnamed;

final class InstanceHolder10 {
    static final SampleHolder INSTANCE = new SampleHolder();
}
