/*
 * Tells whether the calling code runs in the app's main process by comparing the current process
 * name with the package name.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.Iterator;
import java.util.List;

public class ProcessUtil {

    private static String getCurrentProcessName(Context context) {
        String processName = "";
        int i = Process.myPid();
        List processes = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        Iterator iterator = processes.iterator();
        while(iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo)iterator.next();
            // Keeps scanning after a match, so the last entry with this pid wins; if none matches,
            // the empty string is returned.
            if(processInfo.pid == i){
                processName = processInfo.processName;
            }
        }
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        String processName = getCurrentProcessName(context);
        String packageName = context.getPackageName();
        // Secondary processes carry a suffix on the package name, so only the main process matches
        // exactly.
        return packageName.equals(processName);
    }
}
