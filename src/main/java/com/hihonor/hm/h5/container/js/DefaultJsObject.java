/*
 * Exposes one JavaScript entry point, nativeMethod, which turns a page call into a reflective
 * invocation of a public, single-JSONObject-argument method on a BaseJsMethod subclass. Results
 * return to the page through named JS callbacks. Implementing classes are found once, at class
 * load, through ServiceLoader, and their method names are indexed by namespace; a per-instance
 * cache then maps call names to classes. Each call is checked against user-configured and
 * annotation-declared permission groups and may be parked until Android runtime permissions are
 * granted. It is then invoked and remembered, so activity results and teardown reach it, and every
 * outcome is reported to the tracking helper.
 */
package com.hihonor.hm.h5.container.js;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.auto.service.AutoService;
import com.google.common.primitives.Ints;
import com.hihonor.hm.h5.container.H5Container;
import com.hihonor.hm.h5.container.annotation.ActivityCallback;
import com.hihonor.hm.h5.container.annotation.ActivityStart;
import com.hihonor.hm.h5.container.annotation.TargetJsGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.KindDispatcher;
import unnamed.DispatchAdapter;
import unnamed.CommonHelper;
import unnamed.AppInfo2;
import unnamed.JsGroup;
import unnamed.H5PermissionChecker;
import unnamed.CommonUtils2;
import unnamed.LogHelper;
import unnamed.H5LogFacade;
import unnamed.TrackingHelper;
import unnamed.JsCallbackParams;
import unnamed.JsWebHost;
import unnamed.BaseJsObject;

/**
 * Default JavaScript object. Handles JS bridge calls with permission checking.
 */
@AutoService(BaseJsObject.class)
public class DefaultJsObject extends BaseJsObject {

  private static final String TAG = "DefaultJsObject";
  private static final String INTERNAL_METHOD_NAME = "getHnrJsApiList";
  private static final int METHOD_NAME_START_CODE = 0x1001;
  /**
   * Codes start at 0x1001 and come from a static counter, so every instance in the process hands
   * out distinct codes.
   */
  private static final AtomicInteger permissionRequestCodeGenerator =
      new AtomicInteger(METHOD_NAME_START_CODE);
  /**
   * Maps each namespace to a set of method names and is filled by findAllJsMethod during static
   * initialisation. It must be declared before classListByAnnotations: static fields initialise in
   * text order, and findAllJsMethod writes to this map.
   */
  private static final ConcurrentHashMap<String, Set<String>> namespaceMethodList =
      new ConcurrentHashMap<>();
  /**
   * Holds methods waiting on a runtime permission prompt, keyed by their request code; an entry
   * leaves in onPermissionResult or onDestroy.
   */
  private final ConcurrentHashMap<Integer, BaseJsMethod> pendingPermissionMethods =
      new ConcurrentHashMap<>();
  /**
   * Holds invoked methods keyed by operation name, in call order, and a repeated operation
   * replaces the earlier instance. Iteration is done inside explicit synchronized blocks on this
   * map.
   */
  private final Map<String, BaseJsMethod> activeJsMethods =
      Collections.synchronizedMap(new LinkedHashMap<>());
  private final Map<String, List<String>> jsMethodsMap =
      Collections.synchronizedMap(new HashMap<>());
  /**
   * Created lazily in nativeMethod before the first lookup; it maps a namespaced key or a bare
   * operation name to its class.
   */
  private HashMap<String, Class<? extends BaseJsMethod>> invokeClassCache;

  private static final String TRACK_JS_SUCCESS_EVENT_ID = "885601011010";
  private static final String TRACK_JS_FAIL_EVENT_ID = "885601011011";
  /**
   * Built once per class load from the ServiceLoader providers; lookups scan it in provider order.
   */
  private static final List<Class<? extends BaseJsMethod>> classListByAnnotations =
      findAllJsMethod();
  /**
   * Keeps the arguments of the call currently deferred for permissions, exactly as received, so
   * afterPermissionsGranted can replay it. A newer deferral overwrites them.
   */
  private String waitingClazz;
  private String waitingOperationName;
  private String waitingParams;
  private String waitingRequestId;
  private String waitingCallback;

  /**
   * Keeps only public methods declared directly on the class, so inherited ones are not seen. Each
   * kept method has a single parameter that is a JSONObject or a subtype, and any method sharing
   * the class's simple name is skipped.
   */
  private static Set<String> collectPublicMethods(Class<?> clazz) {
    HashSet<String> methodNames = new HashSet<>();
    Method[] allMethods = clazz.getDeclaredMethods();

    for (Method method : allMethods) {
      final String methodName = method.getName();
      if (methodName.equals(clazz.getSimpleName())) {
        continue;
      }
      if (!Modifier.isPublic(method.getModifiers())) {
        continue;
      }
      Class<?>[] parameterTypes = method.getParameterTypes();
      if (parameterTypes.length == 1
          && JSONObject.class.isAssignableFrom(parameterTypes[0])) {
        methodNames.add(methodName);
      }
    }

    return methodNames;
  }

  /**
   * Prefers a constructor taking Context, passing this object's context, and falls back to the
   * no-arg constructor on any failure. The three setters must run before invocation because
   * BaseJsMethod's callbacks read the JS object, callback name and request ID.
   */
  private BaseJsMethod createJsMethodInstance(
      Class<? extends BaseJsMethod> clazz, String callback, String requestId) throws Exception {
    if (!BaseJsMethod.class.isAssignableFrom(clazz)) {
      throw new InstantiationException(
          "AbsJsMethod.class is not assignableFrom " + clazz.getName());
    }

    BaseJsMethod baseJsMethod;
    try {
      Constructor<? extends BaseJsMethod> cnst = clazz.getConstructor(Context.class);
      baseJsMethod = cnst.newInstance(getContext());
    } catch (Exception e) {
      baseJsMethod = clazz.newInstance();
    }

    baseJsMethod.setJsObject(this);
    baseJsMethod.setCallbackApi(callback);
    baseJsMethod.setRequestId(requestId);
    return baseJsMethod;
  }

  /**
   * Instantiates every provider registered for BaseJsMethod and records its class. It merges the
   * provider's public JSONObject methods into the set for the namespace that provider reports, so
   * two classes sharing a namespace pool their names.
   */
  private static List<Class<? extends BaseJsMethod>> findAllJsMethod() {
    ServiceLoader<BaseJsMethod> loadedDrivers =
        ServiceLoader.load(BaseJsMethod.class, BaseJsMethod.class.getClassLoader());
    List<Class<? extends BaseJsMethod>> result = new ArrayList<>();
    for (BaseJsMethod driver : loadedDrivers) {
      H5LogFacade.d(TAG, "findAllJsMethod: " + driver.getClass().getName());
      result.add(driver.getClass());
      Set<String> collectNs = collectPublicMethods(driver.getClass());
      String ns = driver.getNamespace();
      if (namespaceMethodList.containsKey(ns)) {
        Set<String> set = namespaceMethodList.get(ns);
        set.addAll(collectNs);
      } else {
        namespaceMethodList.put(ns, collectNs);
      }
    }
    return result;
  }

  /**
   * Returns the first class, in provider order, that has methodName(JSONObject). With a namespace
   * given, a class whose getNamespace result differs is skipped, which costs a fresh no-arg
   * instance per class checked; a null result counts as a match. Classes lacking the method throw,
   * are logged and skipped, and null means no class matched.
   */
  private Class<? extends BaseJsMethod> findClassByMethodName(String namespace, String methodName) {
    for (Class<? extends BaseJsMethod> jsClazz : classListByAnnotations) {
      try {
        // find class and method as the namespace and methodName
        if (!TextUtils.isEmpty(namespace)) {
          Method nameSpaceMethod = jsClazz.getMethod("getNamespace");
          Object ns = nameSpaceMethod.invoke(jsClazz.newInstance());
          if (ns != null && !ns.toString().equals(namespace)) {
            continue;
          }
        }
        jsClazz.getMethod(methodName, JSONObject.class);
        return jsClazz;
      } catch (Exception e) {
        H5LogFacade.e(
            TAG,
            CommonHelper.concatThree("not find method ", methodName, " in ")
                .append(jsClazz.getName())
                .toString());
      }
    }

    return null;
  }

  /**
   * Answers the built-in list call by sending the whole namespace index as success data; nothing
   * is sent without a callback name or a web host.
   */
  private void getHnrJsApiList(String requestId, String callback) {
    if (TextUtils.isEmpty(callback)) {
      return;
    }
    final JsWebHost webView = getIWebView();
    if (webView == null) {
      return;
    }
    JsCallbackParams jsCallbackParams = JsCallbackParams.success(requestId, namespaceMethodList);
    jsCallbackParams.invoke(webView, callback);
  }

  /**
   * Looks up through the cache: a namespaced call uses a key built by DispatchAdapter.concat3 from
   * the namespace, "." and the operation, while a bare call uses the operation name. A failed
   * search stores null, and because get then yields null again, the search repeats on the next
   * call. Requires invokeClassCache to be non-null.
   */
  @Nullable
  private Class<? extends BaseJsMethod> getInvokeClass(String namespace, String operationName) {
    Class<? extends BaseJsMethod> findClass;
    if (!TextUtils.isEmpty(namespace)) {
      String key = DispatchAdapter.concat3(namespace, ".", operationName);
      findClass = invokeClassCache.get(key);
      if (findClass == null) {
        findClass = findClassByMethodName(namespace, operationName);
        invokeClassCache.put(key, findClass);
      }
    } else {
      findClass = invokeClassCache.get(operationName);
      if (findClass == null) {
        findClass = findClassByMethodName(null, operationName);
        invokeClassCache.put(operationName, findClass);
      }
    }
    return findClass;
  }

  /**
   * Calls every public method annotated with ActivityCallback whose requestCode array contains the
   * given code, passing requestCode, resultCode and intent. Returns true if at least one ran. An
   * exception stops the scan and is logged, but a match found before it still yields true.
   */
  private boolean invokeJsMethodResult(
      BaseJsMethod baseJsMethod, int requestCode, int resultCode, Intent intent) {
    boolean isInvalid = false;
    try {
      Method[] methods = baseJsMethod.getClass().getMethods();
      for (Method method : methods) {
        ActivityCallback annotation = method.getAnnotation(ActivityCallback.class);
        if (annotation != null
            && annotation.requestCode().length != 0
            && Ints.contains(annotation.requestCode(), requestCode)) {
          method.invoke(baseJsMethod, requestCode, resultCode, intent);
          isInvalid = true;
        }
      }
    } catch (Exception throwable) {
      H5LogFacade.e(
          TAG, "invokeJsMethodResult: " + throwable.getMessage(), throwable);
    }
    return isInvalid;
  }

  /**
   * A method-level TargetJsGroup overrides the class-level one, and with neither the call is
   * allowed. Otherwise the rule manager decides for the current page URL: a missing manager allows
   * the call and an exception denies it.
   */
  private boolean isDefaultGroupsMatched(Class<? extends BaseJsMethod> clazz, Method method) {
    TargetJsGroup annotation = method.getAnnotation(TargetJsGroup.class);
    if (annotation == null) {
      annotation = clazz.getAnnotation(TargetJsGroup.class);
    }

    if (annotation == null) {
      return true;
    }

    boolean isInvalid = false;
    try {
      JsWebHost jsWebHost = getIWebView();
      H5PermissionChecker h5PermissionChecker = jsWebHost.getJsRuleManager();
      //noinspection ConstantConditions
      if (h5PermissionChecker == null) {
        H5LogFacade.d(TAG, "JsRuleManager is null");
        return true;
      }
      isInvalid =
          h5PermissionChecker.isSupportPermissionGroup(
              jsWebHost.getUrl(), annotation.value());
    } catch (Exception throwable) {
      H5LogFacade.e(
          TAG, "isUrlInvalid: " + throwable.getMessage(), throwable);
    }
    return isInvalid;
  }

  /**
   * Treats empty text and the literal strings "null" and "undefined", as JavaScript may send them,
   * as no parameters.
   */
  private boolean isEmptyJson(String json) {
    return (TextUtils.isEmpty(json) || "null".equals(json) || "undefined".equals(json));
  }

  /**
   * Collects the names of user groups whose method list holds this method's name and asks the rule
   * manager whether the page URL may use any of them. No configured groups, or no group listing
   * the method, gives false. A missing manager gives true and an exception gives false.
   */
  private boolean isUserGroupsMatched(Method method) {
    List<JsGroup> userJsGroups = H5Container.getInstance().getUserJsGroups();
    boolean isInvalid = false;
    if (userJsGroups != null && !userJsGroups.isEmpty()) {
      List<String> permissionList = new ArrayList<>();
      for (int i = 0; i < userJsGroups.size(); i++) {
        JsGroup jsGroup = userJsGroups.get(i);
        if (jsGroup.getJsMethods() != null
            && jsGroup.getJsMethods().contains(method.getName())) {
          permissionList.add(jsGroup.getGroupName());
        }
      }
      if (permissionList.isEmpty()) {
        return false;
      }
      String[] permissionArray = permissionList.toArray(new String[0]);

      try {
        JsWebHost jsWebHost = getIWebView();
        H5PermissionChecker h5PermissionChecker = jsWebHost.getJsRuleManager();
        //noinspection ConstantConditions
        if (h5PermissionChecker == null) {
          H5LogFacade.d(TAG, "JsRuleManager is null");
          return true;
        }
        isInvalid =
            h5PermissionChecker.isSupportPermissionGroup(jsWebHost.getUrl(), permissionArray);
      } catch (Exception throwable) {
        H5LogFacade.e(
            TAG, "isUrlInvalid: " + throwable.getMessage(), throwable);
      }
    }
    return isInvalid;
  }

  /**
   * Reports the call under the success or failure event with the JS name and, when present, the
   * error text. Two specific names additionally write an error log line.
   */
  private void trackJsApi(boolean isSuccess, String fcn, String msg) {
    HashMap<String, String> stringHashMap = CommonHelper.singletonMap("js_name", fcn);
    if (!TextUtils.isEmpty(msg)) {
      stringHashMap.put("exception_msg", msg);
    }
    if (Objects.equals(fcn, "openNativePage")) {
      H5LogFacade.e("nativeMethod", "openNativePage MODULE_MISSING");
    }
    if (Objects.equals(fcn, "playVideo")) {
      H5LogFacade.e("nativeMethod", "playVideo RESOURCE_UNAVAILABLE");
    }
    TrackingHelper.onEvent(
        isSuccess ? TRACK_JS_SUCCESS_EVENT_ID : TRACK_JS_FAIL_EVENT_ID,
        isSuccess ? "CALL_JS_SUCCESS" : "CALL_JSAPI_FAIL",
        stringHashMap);
  }

  /**
   * Replays the deferred call with its original arguments, which reruns every check including the
   * runtime permission check, then clears the stored arguments.
   */
  @Override
  public void afterPermissionsGranted() {
    nativeMethod(waitingClazz, waitingOperationName, waitingParams, waitingRequestId, waitingCallback);
    waitingClazz = null;
    waitingOperationName = null;
    waitingParams = null;
    waitingRequestId = null;
    waitingCallback = null;
  }

  /**
   * Sends an error code and message with no data to the named JS callback. It does nothing when
   * the callback name is empty or there is no web host.
   */
  public void callback(
      String callback, String requestId, String errMsg, int errCode) {
    if (TextUtils.isEmpty(callback)) {
      return;
    }
    final JsWebHost webView = getIWebView();
    if (webView == null) {
      return;
    }
    JsCallbackParams jsCallbackParams = new JsCallbackParams(errMsg, errCode, requestId, null);
    jsCallbackParams.invoke(webView, callback);
  }

  public void callbackFailure(String callback, String requestId, String msg) {
    callback(callback, requestId, msg, -1);
  }

  @Override
  public String getJsName() {
    return "Native";
  }

  @Override
  public int getRequestCode() {
    return 1;
  }

  /**
   * Splits the namespace from the operation, serves the built-in list call, then resolves the
   * class and checks permission groups. It creates the instance, defers for runtime permissions if
   * needed, parses params, invokes the method and records it. Codes sent to the page are -5 when a
   * class or method is not found, -7 when the group check fails, and -1 for bad JSON or an
   * exception from the call.
   */
  @SuppressWarnings("JavadocReference")
  @JavascriptInterface
  @Keep
  public void nativeMethod(
      @Nullable String clazz,
      final @Nullable String operationNameParam,
      @Nullable String params,
      @Nullable String requestId,
      @Nullable String callback) {
    StringBuilder builder =
        KindDispatcher.concatStrings(
            "nativeMethod: clazz:",
            clazz,
            ",operationName:",
            operationNameParam,
            ",params:");
    LogHelper.appendStrings(builder, params, ",:requestId:", requestId, ",callback:");
    H5LogFacade.d(TAG, builder.append(callback).toString());

    String namespace = "";
    String operationName = operationNameParam;
    if (!TextUtils.isEmpty(operationName)) {
      // For example, "media.pick" gives namespace "media" and operation "pick", and "pick" keeps
      // an empty namespace. With "a.b.c", only "a" and "b" are used.
      String[] split = operationName.split("\\.");
      if (split.length > 1) {
        namespace = split[0];
        operationName = split[1];
      } else {
        operationName = split[0];
      }
    }

    if (INTERNAL_METHOD_NAME.equals(operationName)) {
      getHnrJsApiList(requestId, callback);
      return;
    }

    Class<? extends BaseJsMethod> call = null;
    // Without an explicit class name, the class is looked up by namespace and operation, and a
    // lookup miss answers -5 at once.
    if (TextUtils.isEmpty(clazz)) {
      if (invokeClassCache == null) {
        invokeClassCache = new HashMap<>();
      }
      call = getInvokeClass(namespace, operationName);
      if (call == null) {
        String errMsg = CommonUtils2.concatThree("find method ", operationName, " fail.");
        callback(callback, requestId, errMsg, -5);
        trackJsApi(false, operationName, "find class or method error.");
        return;
      }
    }

    try {
      if (call == null && !TextUtils.isEmpty(clazz)) {
        // An explicit class name is loaded without initialising it and accepted only if it extends
        // BaseJsMethod.
        Class<?> loaded = Class.forName(clazz, false, DefaultJsObject.class.getClassLoader());
        if (!BaseJsMethod.class.isAssignableFrom(loaded)) {
          callback(callback, requestId, "find class or method error.", -5);
          trackJsApi(false, operationName, "find class or method error.");
          return;
        }
        call = loaded.asSubclass(BaseJsMethod.class);
      }
      if (call != null) {
        Method method = call.getMethod(operationName, JSONObject.class);

        // The call is refused only when both the user group check and the annotation group check
        // fail.
        if (!isUserGroupsMatched(method) && !isDefaultGroupsMatched(call, method)) {
          String errMsg = "jsapi permission verification failed: " + operationName;
          callback(callback, requestId, errMsg, -7);
          return;
        }

        final BaseJsMethod baseJsMethod = createJsMethodInstance(call, callback, requestId);

        // A code is drawn for every call that reaches here, even one that needs no runtime
        // permission.
        int pendingRequestCode = permissionRequestCodeGenerator.getAndIncrement();
        baseJsMethod.setPermissionRequestCode(pendingRequestCode);
        RequestPermission permAnnotation = method.getAnnotation(RequestPermission.class);
        if (permAnnotation != null) {
          String[] perms = AppInfo2.optimizePermissionsForAndroid33(permAnnotation.value());
          // Only permissions not yet granted trigger a prompt. In that case the instance is parked
          // under its code and the call returns without invoking, to be replayed by
          // afterPermissionsGranted.
          if (perms.length > 0 && !AppInfo2.checkPermissions(contextRef.get(), perms)) {
            pendingPermissionMethods.put(pendingRequestCode, baseJsMethod);
            waitingClazz = clazz;
            waitingOperationName = operationNameParam;
            waitingParams = params;
            waitingRequestId = requestId;
            waitingCallback = callback;
            requestPermissionsInternal(pendingRequestCode, perms);
            return;
          }
        }

        JSONObject jsObject = new JSONObject();
        // Absent params become an empty JSONObject, while malformed JSON answers -1 and the method
        // is not run.
        if (!isEmptyJson(params)) {
          try {
            jsObject = new JSONObject(params);
          } catch (JSONException error) {
            H5LogFacade.e(
                TAG, "ContainerBridgeParams parse Error, the JSON is -> " + params);
            callbackFailure(callback, requestId, error.getMessage());
            trackJsApi(false, operationName, error.getMessage());
            return;
          }
        }
        // The method reports its own result to the page through its callbacks. Recording it
        // afterwards lets onActivityResult and onDestroy reach it later.
        method.invoke(baseJsMethod, jsObject);
        synchronized (activeJsMethods) {
          activeJsMethods.put(operationName, baseJsMethod);
        }
      } else {
        callback(callback, requestId, "find class or method error.", -5);
        trackJsApi(false, operationName, "find class or method error.");
        return;
      }
    } catch (NoSuchMethodException | SecurityException e) {
      callback(callback, requestId, e.getMessage(), -5);
      trackJsApi(false, operationName, e.getMessage());
      return;
    } catch (Exception throwable) {
      H5LogFacade.w(
          TAG,
          "callNative: " + throwable.getMessage(),
          throwable);
      callbackFailure(callback, requestId, throwable.getMessage());
      trackJsApi(false, operationName, throwable.getMessage());
      return;
    }

    // Success here means the method was invoked without throwing, not that it has called back yet.
    trackJsApi(true, operationName, null);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    try {
      synchronized (activeJsMethods) {
        // Only entries whose operation method carries ActivityStart are offered the result. The
        // first whose ActivityCallback methods handle the code is destroyed and removed, and
        // breaking right after the removal keeps the loop from continuing over a map changed
        // beneath it.
        for (Map.Entry<String, BaseJsMethod> stringBaseJsMethodEntry :
            activeJsMethods.entrySet()) {
          final BaseJsMethod baseJsMethod = stringBaseJsMethodEntry.getValue();
          Method method =
              baseJsMethod
                  .getClass()
                  .getMethod(stringBaseJsMethodEntry.getKey(), JSONObject.class);
          ActivityStart annotation = method.getAnnotation(ActivityStart.class);
          if (annotation != null) {
            if (invokeJsMethodResult(baseJsMethod, requestCode, resultCode, intent)) {
              baseJsMethod.onDestroy();
              activeJsMethods.remove(stringBaseJsMethodEntry.getKey());
              break;
            }
          }
        }
      }
    } catch (Exception throwable) {
      // Any reflection failure aborts the whole scan and is only logged.
      H5LogFacade.e(
          TAG, "onActivityResult: " + throwable.getMessage(), throwable);
    }
  }

  @Override
  public void onDestroy() {
    synchronized (activeJsMethods) {
      // Iterating a copy lets a method's onDestroy change the map without breaking the loop.
      for (Map.Entry<String, BaseJsMethod> entry : new HashMap<>(activeJsMethods).entrySet()) {
        BaseJsMethod jsMethod = entry.getValue();
        if (jsMethod != null) {
          jsMethod.onDestroy();
        }
      }
      activeJsMethods.clear();
    }

    // Parked methods that never received a permission answer are torn down as well.
    for (BaseJsMethod jsMethod : pendingPermissionMethods.values()) {
      if (jsMethod != null) {
        jsMethod.onDestroy();
      }
    }
    pendingPermissionMethods.clear();
  }

  @Override
  public void onPermissionResult(
      int requestCode, String[] permissions, int[] grantResults) {
    super.onPermissionResult(requestCode, permissions, grantResults);
    // Removing by code delivers each permission result once, and only to the method that asked for
    // it.
    BaseJsMethod removed = pendingPermissionMethods.remove(requestCode);
    if (removed != null) {
      removed.onPermissionResult(requestCode, permissions, grantResults);
    }
  }
}
