/*
 * Callback contract that receives an Android Context when a click happens.
 */
package unnamed;

import android.content.Context;

public interface ClickListener3 {
    void onClick(Context context);
}
