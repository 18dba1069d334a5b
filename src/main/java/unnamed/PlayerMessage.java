/*
 * One-shot message: position and payload may be set only before send, which marks the message sent
 * and passes it to the target's onResult. After that, the setters and a second send fail
 * Assertions.checkState. notifyDone wakes threads waiting on this message's monitor.
 */
package unnamed;

import android.os.Looper;

import androidx.annotation.Nullable;

public final class PlayerMessage {
	private final ResultListener2 target;
	private final MessageHandler messageType;
	private final Looper looper;
	private int position;
	@Nullable private Object payload;
	private boolean sent;
	public PlayerMessage(ResultListener2 target, MessageHandler messageType, Timeline timeline, int windowIndex, Clock clock, Looper looper) {
		this.target = target;
		this.messageType = messageType;
		this.looper = looper;
	}

	public final MessageHandler getMessageType() {
		return this.messageType;
	}

	public final PlayerMessage setPosition(int position) {
		Assertions.checkState(!this.sent);
		this.position = position;
		return this;
	}

	public final int getPosition() {
		return this.position;
	}

	public final PlayerMessage setPayload(@Nullable Object payload) {
		Assertions.checkState(!this.sent);
		this.payload = payload;
		return this;
	}

	@Nullable
	public final Object getPayload() {
		return this.payload;
	}

	public final Looper getLooper() {
		return this.looper;
	}

	public final PlayerMessage send() {
		Assertions.checkState(!this.sent);
		// The flag is set before onResult runs, so setters called from inside onResult already
		// fail.
		this.sent = true;
		this.target.onResult(this);
		return this;
	}

	public final synchronized boolean isCanceled() {
		// Cancellation is never reported.
		return false;
	}

	public final synchronized void notifyDone(boolean isDelivered) {
		this.notifyAll();
	}
}
