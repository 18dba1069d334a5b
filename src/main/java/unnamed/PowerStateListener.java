/*
 * Callbacks for power use that exceeds a limit and for power-state changes.
 */
package unnamed;

public interface PowerStateListener {
   void onPowerOverUsing(String name, int type, long usage, long limit, String detail);

   void onStateChanged(int state, int previousState, int reason, String name, int extra);
}
