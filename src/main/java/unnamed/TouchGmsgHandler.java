/*
 * Singleton handler for a message carrying three touch values, tx, ty and td. The values are
 * parsed as ints and reported to the receiver's touch handler.
 */
package unnamed;

import java.util.Map;

final class TouchGmsgHandler implements EventListener3 {
    static final TouchGmsgHandler INSTANCE = new TouchGmsgHandler();

    private TouchGmsgHandler() {
    }

    @Override
    public final void onGmsg(Object obj, Map map) {
        GmsgReceiver receiver = (GmsgReceiver) obj;
        String str = (String) map.get("tx");
        String str2 = (String) map.get("ty");
        String str3 = (String) map.get("td");
        try {
            // Integer.parseInt throws NumberFormatException for null or non-numeric text. One
            // missing or bad value, such as a td of "1.5", therefore stops all reporting and only
            // logs.
            int parseInt = Integer.parseInt(str);
            int parseInt2 = Integer.parseInt(str2);
            int parseInt3 = Integer.parseInt(str3);
            RequestParams params = receiver.getRequestParams();
            // Without request parameters, the parsed touch is silently dropped.
            if (params != null) {
                params.getTouchHandler().reportTouch(parseInt, parseInt2, parseInt3);
            }
        } catch (NumberFormatException unused) {
            Log2.log("Could not parse touch parameters from gmsg.");
        }
    }
}
