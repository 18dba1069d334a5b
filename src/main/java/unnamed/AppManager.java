/*
 * Tracks activities in one static stack that every caller shares, with the most recently added on
 * top. It finishes them one at a time, by class, or all together. The singleton holds no state of
 * its own: addActivity creates the stack lazily, or setActivityStack replaces it. Finishing
 * through this class removes entries from the stack, while onDestroy removes an entry without
 * finishing it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.misadex.modulecomponent.Logger;
import com.misadex.modulecomponent.ModuleSharedComponents;

import java.util.Stack;

public class AppManager {
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public static void setActivityStack(Stack<Activity> activityStack2) {
        activityStack = activityStack2;
    }

    public void addActivity(Activity activity) {
        if (activityStack == null) {
            setActivityStack(new Stack());
        }
        activityStack.add(activity);
    }

    public Activity currentActivity() {
        Stack<Activity> stack = activityStack;
        if (stack != null && stack.size() > 0) {
            // The top of the stack, which is the activity added last.
            return activityStack.lastElement();
        }
        return null;
    }

    /**
     * Finishes the newest activity of exactly this class and removes its task, but does not take
     * it off the stack. Returns false when no activity matches.
     */
    public boolean finishActivityAndRemoveTask(Class<?> cls) {
        Activity activity = getActivity(cls);
        if (activity == null) {
            return false;
        }
        activity.finishAndRemoveTask();
        return true;
    }

    public void finishActivity() {
        try {
            if (activityStack != null && activityStack.size() > 0) {
                Activity lastElement = activityStack.lastElement();
                ModuleSharedComponents.logger.i("AppManager", "finishActivity : " + lastElement.getLocalClassName());
                finishActivity(lastElement);
            }
        } catch (Exception e) {
            Logger logger = ModuleSharedComponents.logger;
            LogHelper.appendMessageAndLog(e, new StringBuilder("finishActivity error: "), logger, "AppManager");
        }
    }

    public void finishActivity(Activity activity) {
        if (!(activity == null || activityStack == null)) {
            activityStack.remove(activity);
            activity.finish();
            Logger logger = ModuleSharedComponents.logger;
            logger.d("AppManager", "stack quantity:" + activityStack.size());
        }
    }

    public void finishAllActivity() {
        if (activityStack == null) {
            return;
        }
        // Every activity is finished first and the stack is cleared in one step afterwards, so the
        // loop indexes a stack that does not shrink while it runs.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    public void finishAllActivityAndExit(Context context) {
        Stack<Activity> stack = activityStack;
        if (stack != null) {
            int size = stack.size();
            for (int i = 0; i < size; i++) {
                if (activityStack.get(i) != null) {
                    activityStack.get(i).finish();
                }
            }
            activityStack.clear();
        }
        // Runs even when no stack was ever created, ending the process with status 0.
        System.exit(0);
    }

    public Activity getActivity(Class<?> cls) {
        Stack<Activity> stack = activityStack;
        if (stack == null || stack.size() == 0) {
            return null;
        }
        // Walks from the top down, so with two instances of one class the newer one is returned.
        // Because the class is compared with equals, a subclass instance never matches.
        for (int size = activityStack.size() - 1; size >= 0; size--) {
            Activity activity = activityStack.get(size);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public void onDestroy(Activity activity) {
        Stack<Activity> stack;
        if (activity != null && (stack = activityStack) != null) {
            stack.remove(activity);
        }
    }
}
