package unnamed;

final class NoopResultConsumer implements ResultCallback15 {
	/**
	 * Shared stateless instance; the private constructor keeps it the only one.
	 */
	static final NoopResultConsumer INSTANCE = new NoopResultConsumer();

	private NoopResultConsumer() {
	}

	@Override // unnamed.ResultCallback15
	public final void onResult(Object obj) {
		// Only checks the type of the result; nothing else is done with it.
		SignalCallback callback = (SignalCallback) obj;
	}
}
