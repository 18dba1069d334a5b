package com.hihonor.uikit.transparency.manager;

import android.content.Context;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.annotation.EffectSupport;
import com.hihonor.uikit.transparency.configuration.MachineConfig;
import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.configuration.TransparencyConfigManager;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.view.IAnimator;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Provides utility functions on EffectSupport objects
 */
public class EffectSupportManager {
  private static final String TAG = "EffectSupportManager";

  /**
   * Keyed by concrete animator class. Each value maps a machine type to an unmodifiable effect
   * list.
   */
  private static final Map<Class<?>, Map<MachineType, List<ViewEffectType>>> CLASS_EFFECTS_CACHE = new ConcurrentHashMap<>();

  private EffectSupportManager() {
  }

  // Get the animation action supported by a specific machine type for a specific
  // IAnimator
  public static List<ViewEffectType> getSupportAnimators(Context context, IAnimator animator) {
    Map<MachineType, List<ViewEffectType>> all = null;
    // Nothing is parsed here. Returns null until parseAnimatorEffects has run for this class, and
    // also when the current machine type has no entry.
    if (CLASS_EFFECTS_CACHE.containsKey(animator.getClass())) {
      all = CLASS_EFFECTS_CACHE.get(animator.getClass());
    } else {
      return null;
    }
    if (all == null) {
      return null;
    }
    return all.get(MachineConfig.getInstance(context).getMachineType());
  }

  /**
   * Parse the motion effect description of IAnimator and store it in a global
   * cache
   *
   * @param context context used to filter the effects
   * @param clz IAnimator class to parse
   */
  public static void parseAnimatorEffects(Context context, Class<?> clz) {
    if (clz == null) {
      return;
    }
    // The effects filtered with the first context are kept, and later contexts never filter again.
    if (CLASS_EFFECTS_CACHE.containsKey(clz)) {
      // Avoid repeated parsing for classes that have already been cached
      return;
    }
    // Loop up the inheritance hierarchy and collect all effects annotated with
    // @EffectSupport
    Map<MachineType, List<ViewEffectType>> effects = collectEffectsFromClassHierarchy(context, clz);
    CLASS_EFFECTS_CACHE.put(clz, effects);
    HnLogger.debug(TAG, clz + " , " + effects);
  }

  /**
   * Collect EffectSupport annotations from the class hierarchy and parse them in
   * specified formats
   *
   * @param clz Start class
   * @return Parsed animation effects
   */
  private static Map<MachineType, List<ViewEffectType>> collectEffectsFromClassHierarchy(Context context, Class<?> clz) {
    Map<MachineType, List<ViewEffectType>> result = new EnumMap<>(MachineType.class);
    // Traverse the inheritance hierarchy and check each level
    Class<?> currentClass = clz;
    // The walk stops at the first superclass that does not implement IAnimator, so annotations
    // above it are ignored.
    while (currentClass != null && IAnimator.class.isAssignableFrom(currentClass)) {
      EffectSupport[] annotationsByType = currentClass.getAnnotationsByType(EffectSupport.class);
      for (EffectSupport support : annotationsByType) {
        MachineType machineType = support.machine();
        // The subclass is visited before its superclasses, so its annotation for a machine type
        // wins. Within one class, the first annotation for a machine type wins.
        if (result.containsKey(machineType)) {
          continue;
        }
        List<ViewEffectType> viewEffectTypes = TransparencyConfigManager.getInstance(context)
            .filterAnimationEffects(Arrays.asList(support.effects()));
        result.put(
            machineType,
            Collections.unmodifiableList(viewEffectTypes));
      }
      // Continue to traverse the parent class
      currentClass = currentClass.getSuperclass();
    }
    // A class with no annotations yields an empty map. It is still cached, so it is not scanned
    // again.
    return result;
  }
}
