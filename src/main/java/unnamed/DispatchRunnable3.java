package unnamed;

import com.hihonor.android.thememanager.diyresource.LocalResPreviewActivity;
import com.hihonor.android.thememanager.ringtone.LocalRingSelectFragmentOS7;

/**
 * One Runnable for several posting sites: index picks the case. The indexes that nothing of the tree
 * constructs stand in DispatchRunnable3OtherCases.
 */
public final class DispatchRunnable3 implements Runnable {
    public final int index;
    public final Object target;

    public DispatchRunnable3(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.index;
        Object obj = this.target;
        switch (i) {
            case 7:
                LocalResPreviewActivity.onCreate$lambda7((LocalResPreviewActivity) obj);
                return;
            case 9:
                ((LocalRingSelectFragmentOS7) obj).notifyDataSetChanged();
                return;
        }
    }
}
