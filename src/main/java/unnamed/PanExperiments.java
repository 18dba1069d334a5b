/*
 * Declares one shared feature flag for the pan experiment-id key.
 */
package unnamed;

public final class PanExperiments {
    public static final FeatureFlag panExperiment = new FeatureFlag(4, "", "gads:pan:experiment_id");
}
