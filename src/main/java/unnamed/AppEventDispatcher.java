/*
 * Stores an event type and data string and passes both to onAppEvent of the AppEventReceiver it is
 * given as a result.
 */
package unnamed;

final class AppEventDispatcher implements ResultCallback15 {
    private final String type;
    private final String data;

    AppEventDispatcher(String str, String str2) {
        this.type = str;
        this.data = str2;
    }

    @Override
    public final void onResult(Object obj) {
        ((AppEventReceiver) obj).onAppEvent(type, data);
    }
}
