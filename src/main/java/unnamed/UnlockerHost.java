/*
 * Loads a named view with an EngineUtil and receives pause, resume and onDestory calls.
 */
package unnamed;

import android.view.View;

public abstract interface UnlockerHost
{
  public abstract View loadUnlockerView(String name, com.quadetia.engine.EngineUtil engine);
  
  public abstract void onDestory();
  
  public abstract void onPause();
  
  public abstract void onResume();
}
