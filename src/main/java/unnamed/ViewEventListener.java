/*
 * Three callbacks that each receive a Map; only onBind also receives a Context and a View.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Map;

public interface ViewEventListener {

    void onCreate(Map map);

    void onBind(Map map, Context context, View view);

    void onRelease(Map map);
}
