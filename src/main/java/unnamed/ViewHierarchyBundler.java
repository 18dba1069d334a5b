/*
 * When the VIEW_HIERARCHY flag is on, accept adds a "view_hierarchy" Bundle to the Bundle it is
 * given. That Bundle holds the class name of the top running task's activity, the ad's width and
 * height under "size", and the parent entries as a Parcelable array when there are any. When the
 * flag is off, nothing is changed.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzr;

import java.util.List;

public final class ViewHierarchyBundler implements ValueCallback2  {
    public final Context context;
    public final zzr adSize;
    public final List parents;

    public ViewHierarchyBundler(Context context, zzr adSize, List parents) {
        this.context = context;
        this.adSize = adSize;
        this.parents = parents;
    }

    @Override
    public final void accept(Object o) {
        Bundle bundle = (Bundle)o;
        if ((Boolean) FeatureFlags.VIEW_HIERARCHY.getValue()) {
            Bundle bundle1 = new Bundle();
            ServiceLocator4.getEventLogger();
            Context context = this.context;

            ActivityManager.RunningTaskInfo topActivity;
            String name = null;

            // Any exception while querying running tasks is swallowed. Each null along the way
            // leaves name null, and in that case "activity" is stored as null.
            try {
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");

                if (activityManager != null) {
                    List runningTasks = activityManager.getRunningTasks(1);

                    if (runningTasks != null && !runningTasks.isEmpty()) {
                        topActivity = (ActivityManager.RunningTaskInfo) runningTasks.get(0);


                        if (topActivity != null) {
                            ComponentName componentName = topActivity.topActivity;
                            if (componentName != null) {
                                name = componentName.getClassName();
                            }

                        }
                    }
                }

            } catch (Exception exception) {
            }

            bundle1.putString("activity", name);
            Bundle bundle2 = new Bundle();
            zzr zzr = this.adSize;
            bundle2.putInt("width", zzr.zze);
            bundle2.putInt("height", zzr.zzb);
            bundle1.putBundle("size", bundle2);
            List list = this.parents;
            if (!list.isEmpty()) {
                // Every element of parents must be Parcelable, or toArray throws
                // ArrayStoreException. An empty list leaves out the "parents" key.
                bundle1.putParcelableArray("parents", (Parcelable[]) list.toArray(new Parcelable[list.size()]));
            }

            bundle.putBundle("view_hierarchy", bundle1);
        }

    }

}
