/*
 * Consumer bound to a FragmentManager, whose index, fixed at construction, decides how each
 * accepted value is routed.
 */
package unnamed;

import androidx.core.app.PictureInPictureModeChangedInfo;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class FragmentConsumer implements Consumer {
    public final int index;
    public final FragmentManager manager;

    public FragmentConsumer(FragmentManager fragmentManager, int i) {
        this.index = i;
        this.manager = fragmentManager;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.index;
        FragmentManager fragmentManager = this.manager;
        // Index 0 treats the value as an Integer for FragmentManager.a. Any other index expects
        // PictureInPictureModeChangedInfo for FragmentManager.d, and a mismatched type throws
        // ClassCastException.
        switch (i) {
            case 0:
                FragmentManager.a(fragmentManager, (Integer) obj);
                break;
            default:
                FragmentManager.d(fragmentManager, (PictureInPictureModeChangedInfo) obj);
                break;
        }
    }
}
