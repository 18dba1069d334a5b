/*
 * Identifies and manages the app's processes by name. getProcessName reduces the full process name
 * to the part after the colon, or "main" when there is no colon, and the isXxxProcessByName checks
 * compare against that short form. The existence and kill helpers instead build the full name as
 * package name plus a colon-prefixed suffix and need an exact match in ActivityManager's
 * running-process list. The service checks scan getRunningServices, and killAll kills the named
 * processes and then exits the caller.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.misadex.modulecomponent.ModuleSharedComponents;

import java.lang.reflect.Method;
import java.util.List;

/** 进程检查器 */
public class ProcessChecker {

  /**
   * Short names are compared with getProcessName results, which carry no colon, while the
   * colon-prefixed suffixes below are appended to the package name.
   */
  public static final String PROCESS_DATA = "data"; // 数据进程
  public static final String PROCESS_MAIN = "main"; // main 主进程
  public static final String PENDANT_PROCESS_NAME = ":pendant"; // pendant 进程
  public static final String WALLPAPER_PROCESS_NAME = ":wallpaper"; // wallpaper进程
  public static final String BATHMOS_PROCESS_NAME = ":bathmos"; // bathmos 进程

  /**
   * 获取当前进程名
   *
   * @param context 上下文
   * @return 当前进程名
   */
  public static String getCurrentProcessFullName(Context context) {
    // Application.getProcessName exists from API level 28; the context argument is not used here.
    return Application.getProcessName();
  }

  /**
   * get Current Process Name by ActivityManager
   *
   * @param context 上下文
   * @return 当前进程全名
   */
  public static String getCurrentProcessNameByActivityManager(Context context) {
    // Finds this process's name by matching its own pid in the running-process list; returns null
    // when the manager is unavailable, the list is null or no entry matches.
    int pid = android.os.Process.myPid();
    ActivityManager mActivityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    if (mActivityManager == null) {
      return null;
    }

    List<RunningAppProcessInfo> runningProcessList = mActivityManager.getRunningAppProcesses();
    if (runningProcessList != null) {
      for (RunningAppProcessInfo processInfo : runningProcessList) {
        if (processInfo.pid == pid) {
          return processInfo.processName;
        }
      }
    }

    return null;
  }

  /**
   * get Current Process Name by ActivityThread
   *
   * @return 当前进程名，出错时为空字符串
   */
  public static String getCurrentProcessNameByActivityThread() {
    // Reads ActivityThread.currentProcessName through reflection without initialising the class.
    // The result stays null if the returned value is not a String, and becomes "" if any step
    // throws.
    String processName = null;

    try {
      Class<?> activityThread =
          Class.forName(
              "android.app.ActivityThread", false, Application.class.getClassLoader());
      Method method = activityThread.getDeclaredMethod("currentProcessName", (Class<?>[]) null);
      method.setAccessible(true);
      Object result = method.invoke(null, new Object[] {});
      if (result instanceof String) {
        processName = (String) result;
      }
    } catch (Throwable t) {
      ModuleSharedComponents.logger.e("ProcessUtil", "getCurrentProcessNameByActivityThread: ", t);
      processName = "";
    }

    return processName;
  }

  /**
   * 获取进程名 主进程：main，其他：冒号后的名称
   *
   * @param context 上下文对象
   * @return 进程名称
   */
  public static String getProcessName(Context context) {
    // 获取当前进程全名
    String processName = getCurrentProcessFullName(context);
    // Falls back to the ActivityManager lookup only when the first name is null or empty.
    if (TextUtils.isEmpty(processName)) {
      processName = getCurrentProcessNameByActivityManager(context);
    }

    // For example, "<pkg>:data" gives "data", while "<pkg>" or a null name gives "main"; split
    // keeps only the text between the first and second colon, so "a:b:c" gives "b".
    if (processName != null && processName.contains(":")) {
      return processName.split(":")[1];
    }

    return PROCESS_MAIN;
  }

  /**
   * Bathmos进程是否存在
   *
   * @param context 上下文对象
   * @param isTemporary 为false时直接返回false
   * @return 是否存在Bathmos进程
   */
  public static boolean isBathmosProcessExist(Context context, boolean isTemporary) {
    return isOurProcessExist(context, BATHMOS_PROCESS_NAME, isTemporary);
  }

  /**
   * 数据进程中
   *
   * @return 是否数据进程中
   */
  public static boolean isDataProcessByName() {
    return PROCESS_DATA.equals(getProcessName(ModuleSharedComponents.appContext));
  }

  /**
   * 检查是否是主进程
   *
   * @param context 上下文对象
   * @return 是否是主进程
   */
  @Deprecated
  public static boolean isMainProcess(Context context) {
    // The default main process name equals the package name, so this holds only in a process that
    // has that exact name.
    String mainProcessName = context.getPackageName();
    return mainProcessName.equals(getCurrentProcessFullName(context));
  }

  /**
   * 在主进程中
   *
   * @return 是否在主进程
   */
  public static boolean isMainProcessByName() {
    return PROCESS_MAIN.equals(getProcessName(ModuleSharedComponents.appContext));
  }

  /**
   * 该进程是否存在，判断进程名，需要全匹配
   *
   * @param context 上下文对象
   * @param processName 进程名称
   * @param isTemporary 为false时直接返回false
   * @return 该进程是否存在
   */
  private static boolean isOurProcessExist(
      Context context, String processName, boolean isTemporary) {
    // With isTemporary false, the method returns before touching ActivityManager.
    if (!isTemporary) {
      return false;
    }

    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<RunningAppProcessInfo> info = am.getRunningAppProcesses();
    if (info == null || info.isEmpty()) return false;
    // An exact full-name match is required, for example "<pkg>:bathmos"; "<pkg>:bathmos2" does not
    // count.
    final String ourProcessName = context.getPackageName() + processName;
    for (RunningAppProcessInfo process : info) {
      if (process.processName.equals(ourProcessName)
          && process.processName.startsWith(context.getPackageName())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Pendant进程是否存在
   *
   * @param context 上下文对象
   * @param isTemporary 为false时直接返回false
   * @return Pendant进程是否存在
   */
  public static boolean isPendantProcessExist(Context context, boolean isTemporary) {
    return isOurProcessExist(context, PENDANT_PROCESS_NAME, isTemporary);
  }

  /**
   * 是否服务运行
   *
   * @param context 上下文对象
   * @param ServiceName 服务名称
   * @return 是否服务运行
   */
  public static boolean isServiceRunning(Context context, String ServiceName) {
    // Matches on class name only, ignoring the package; any exception yields false.
    try {
      ActivityManager myManager =
          (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      List<RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
      for (int i = 0; i < runningService.size(); i++) {
        if (runningService.get(i).service.getClassName().equals(ServiceName)) {
          ModuleSharedComponents.logger.d(
              "ProcessUtil", "isServiceRunning:true, service is = " + ServiceName);
          return true;
        }
      }
    } catch (Exception e) {
      return false;
    }
    return false;
  }

  /**
   * check service is running or not for specific user
   *
   * @param context the {@link Context} to be used
   * @param serviceClass the service to check
   * @param uid the user id to check, e.g. android.os.Process.myUid() for current user
   * @return true if the service is running; otherwise, false
   */
  public static boolean isServiceRunningForUser(
      Context context, Class<?> serviceClass, int uid) {
    try {
      ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      if (manager == null) {
        return false;
      }

      // A null list means no answer is available, so the method reports the service as not
      // running.
      List<RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
      if (services == null) {
        return false;
      }

      String serviceClassName = serviceClass.getName();
      String packageName = context.getPackageName();
      if (packageName == null || packageName.isEmpty()) {
        ModuleSharedComponents.logger.w("ProcessUtil", "packageName is null or empty");
        return false;
      }

      // All four must hold: same package, same class, the requested uid, and started set, which
      // marks a service explicitly started rather than only bound. A bound-only service therefore
      // counts as not running.
      for (RunningServiceInfo info : services) {
        boolean isPackageMatch = packageName.equals(info.service.getPackageName());
        boolean isClassNameMatch = serviceClassName.equals(info.service.getClassName());
        boolean isUidMatch = info.uid == uid;
        boolean isStarted = info.started;

        if (isPackageMatch && isClassNameMatch && isUidMatch && isStarted) {
          ModuleSharedComponents.logger.i(
              "ProcessUtil",
              "isServiceRunningForUser true: serviceClassName = "
                  + serviceClassName
                  + ", packageName = "
                  + packageName
                  + ", serviceUid = "
                  + info.uid);
          return true;
        }
        
        // 详细日志
        if (isPackageMatch && isClassNameMatch) {
          ModuleSharedComponents.logger.i(
              "ProcessUtil",
              "isServiceRunningForUser checking: className = "
                  + info.service.getClassName()
                  + ", packageName = "
                  + info.service.getPackageName()
                  + ", uid = "
                  + info.uid
                  + ", targetUid = "
                  + uid
                  + ", started = "
                  + info.started
                  + ", foreground = "
                  + info.foreground
                  + ", pid = "
                  + info.pid
                  + ", process = "
                  + info.process
                  + ", clientCount = "
                  + info.clientCount
                  + ", restarting = "
                  + info.restarting
                  + ", crashCount = "
                  + info.crashCount
                  + ", activeSince = "
                  + info.activeSince
                  + ", lastActivityTime = "
                  + info.lastActivityTime
                  + ", clientPackage = "
                  + info.clientPackage);
        }
      }

      ModuleSharedComponents.logger.i(
          "ProcessUtil",
          "isServiceRunningForUser: service "
              + serviceClassName
              + " not running for uid "
              + uid);
    } catch (Exception e) {
      ModuleSharedComponents.logger.e("ProcessUtil", "isServiceRunningForUser exception: ", e);
    }

    // Reached when no entry matches or when an exception was caught.
    return false;
  }

  /**
   * check service is running in current user
   *
   * @param context the {@link Context} to be used
   * @param serviceClass the service to check
   * @return true if the service is running; otherwise, false
   */
  public static boolean isServiceRunningInCurrentUser(Context context, Class<?> serviceClass) {
    // Uses the calling process's own uid as the user to match.
    return isServiceRunningForUser(context, serviceClass, android.os.Process.myUid());
  }

  /**
   * 根据进程名字判断是否当前进程
   *
   * @param context 上下文
   * @param name 进程名
   * @return boolean true:是当前进程
   */
  public static boolean isThisProcess(Context context, String name) {
    // ":" 问题兼容处理
    name = name.replace(":", "");
    // Colons are stripped first, so ":pendant" and "pendant" both match a process named
    // "<pkg>:pendant", and "main" matches the main process.
    return TextUtils.equals(name, ProcessChecker.getProcessName(context));
  }

  /**
   * 调用进程自杀功能
   *
   * @param context 上下文
   */
  public static void killAll(Context context) {
    // Kills the named secondary processes first. The empty suffix then targets the process named
    // exactly the package name, so a caller running in the main process dies at that step;
    // otherwise System.exit ends the calling process.
    ProcessChecker.killMyProcess(context, ProcessChecker.PENDANT_PROCESS_NAME);
    ProcessChecker.killMyProcess(context, ProcessChecker.WALLPAPER_PROCESS_NAME);
    ProcessChecker.killMyProcess(context, ProcessChecker.BATHMOS_PROCESS_NAME);
    ProcessChecker.killMyProcess(context, ":data");
    ProcessChecker.killMyProcess(context, "");
    System.exit(0);
  }

  /**
   * 杀死本应用中名为 包名+processName 的进程
   *
   * @param context 上下文
   * @param processName 进程名后缀
   */
  public static void killMyProcess(Context context, String processName) {
    // Looks for the process named package name plus suffix and kills only the first exact match,
    // then stops; if nothing matches, the method returns without doing anything.
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<RunningAppProcessInfo> info = am.getRunningAppProcesses();
    if (info == null || info.isEmpty()) {
      CommonUtils2.logDebug("killMyProcess: not found ourProcessName:", processName, "ProcessUtil");
      return;
    }
    final String ourProcessName = context.getPackageName() + processName;
    for (RunningAppProcessInfo process : info) {
      if (process.processName.equals(ourProcessName)
          && process.processName.startsWith(context.getPackageName())) {
        CommonUtils2.logDebug("killMyProcess: ", ourProcessName, "ProcessUtil");
        android.os.Process.killProcess(process.pid);
        break;
      }
    }
  }
}
