/*
 * create returns the instance held by SingletonHolder3; each get builds a new ImpressionReporter.
 */
package unnamed;

public final class ImpressionReporterProvider implements Supplier2 {

	public static ImpressionReporterProvider create() {
		return SingletonHolder3.instance;
	}

	@Override
	public final Object get() {
		return new ImpressionReporter();
	}
}
