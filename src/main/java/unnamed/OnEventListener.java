package unnamed;

/**
 * Callback for events.
 */
public interface OnEventListener {
    /**
     * Called with an event.
     *
     * @param eventConfig the event config
     */
    void onEvent(EventConfig eventConfig);
}
