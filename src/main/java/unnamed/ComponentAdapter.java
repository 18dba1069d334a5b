/*
 * Gathers small static helpers that build strings, fold values into hash steps, check Kotlin
 * parameters and write log lines, next to instance methods for several callback interfaces. The
 * static helpers share no state and can be called in any order. Among the instance methods only
 * the no-argument get() reads classId. The array factory, length counter, animator release and
 * subscribe methods behave the same for every id.
 */
package unnamed;


import android.animation.ObjectAnimator;
import android.net.Uri;
import android.text.Editable;

import androidx.savedstate.SavedStateReaderKt;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.misadex.modulecomponent.Logger;
import com.google.android.material.textfield.TextInputLayout;
import com.hihonor.android.thememanager.common.SystemParamManager;

import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;


import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

/**
 * One object stands in for several callback types. Methods that switch on classId change behaviour
 * with it, and the rest ignore it. The role-trial plan fetch and the theme Retrofit client's log
 * line, which nothing of the tree builds an instance for, stand in ComponentAdapterOtherCases.java
 * (left out).
 */
public final class ComponentAdapter implements
    io.reactivex.ObservableOnSubscribe,
    com.hihonor.adsdk.common.e.g,
    Supplier,
    TextInputLayout.LengthCounter, ArrayFactory {
  // Selects which of the merged implementations this instance performs.
  public final int classId;

  /**
   * Any int is accepted and fixed for the life of the object; in get(), 15 has its own branch and
   * every other value takes the default.
   */
  public ComponentAdapter(int classId){
    this.classId = classId;
  }

  /**
   * Adds offset to the float's hash and scales by multiplier. Example: 0.0f hashes to 0, so offset
   * 7 and multiplier 31 give 217; int overflow wraps silently.
   */
  public static int hashFloatStep(float value, int offset, int multiplier) {
    return (Float.hashCode(value) + offset) * multiplier;
  }

  /**
   * Integer.hashCode returns the value itself, so value 2, offset 3 and multiplier 31 give 155;
   * overflow wraps.
   */
  public static int hashIntStep(int value, int offset, int multiplier) {
    return (Integer.hashCode(value) + offset) * multiplier;
  }

  /**
   * Example: factors 31 and 5 with addends 2 and 1 give 158; overflow wraps.
   */
  public static int multiplyAdd(int factor1, int factor2, int addend1, int addend2) {
    return factor1 * factor2 + addend1 + addend2;
  }

  /**
   * Each check throws before the length is read if its argument is null, naming the parameter with
   * the given string; the function is never called.
   */
  public static int checkedLength(CharSequence sequence, String sequenceParamName, Function1 function, String functionParamName) {
    Intrinsics.checkNotNullParameter(sequence, sequenceParamName);
    Intrinsics.checkNotNullParameter(function, functionParamName);
    return sequence.length();
  }

  /**
   * The built name is checked non-null with expression as the message, then appended to parent to
   * form the child qualified name.
   */
  public static FqName childIdentifier(String identifier, String expression, FqName parent) {
    Name name = Name.identifier(identifier);
    Intrinsics.checkNotNullExpressionValue(name, expression);
    return parent.child(name);
  }

  /**
   * offset counts back from the end: with three items, offset 1 reads index 2, the last one;
   * offset 0 or above the size throws.
   */
  public static Object getFromEnd(int offset, List list) {
    return list.get(list.size() - offset);
  }

  /**
   * suffix is appended last even though it comes first in the signature: suffix '!', "a" and "b"
   * give "ab!".
   */
  public static String concatWithChar(char suffix, String first, String second) {
    return new StringBuilder(first).append(second).append(suffix).toString();
  }

  /**
   * Appends to the caller's builder in place, so the result also holds any earlier content; label
   * "size ", 3, "x", 4 on an empty builder give "size 3x4".
   */
  public static String appendTwoInts(int first, int second, String label, String separator, StringBuilder builder) {
    builder.append(label);
    builder.append(first);
    builder.append(separator);
    builder.append(second);
    return builder.toString();
  }

  public static String concatUri(Uri uri, String prefix) {
    return new StringBuilder(prefix).append(uri).toString();
  }

  /**
   * The class is appended through its toString, which adds a kind word: String.class with empty
   * prefix and suffix gives "class java.lang.String".
   */
  public static String concatClass(Class type, String prefix, String suffix) {
    return new StringBuilder(prefix).append(type).append(suffix).toString();
  }

  public static String concat(String first, String second) {
    return new StringBuilder(first).append(second).toString();
  }

  /** Callers name concat so too. */
  public static String concatStrings(String first, String second) {
    return concat(first, second);
  }

  /**
   * Completes the caller's builder with suffix and registers its whole text under key, then
   * returns a fresh builder holding nextPrefix so the next registration can be chained; the old
   * builder is left unchanged.
   */
  public static StringBuilder addAlgorithmAndStart(String suffix, String key, String nextPrefix, StringBuilder builder, ConfigurableProvider provider) {
    builder.append(suffix);
    provider.addAlgorithm(key, builder.toString());
    return new StringBuilder().append(nextPrefix);
  }

  public static Iterator checkedIterator(Sequence sequence, String sequenceParamName, Function1 function, String functionParamName) {
    Intrinsics.checkNotNullParameter(sequence, sequenceParamName);
    Intrinsics.checkNotNullParameter(function, functionParamName);
    return sequence.iterator();
  }

  /**
   * The exception is built only if keyOrValueNotFoundError returns normally, giving callers a
   * value they can throw.
   */
  public static KotlinNothingValueException keyOrValueNotFound(String key) {
    SavedStateReaderKt.keyOrValueNotFoundError(key);
    return new KotlinNothingValueException();
  }

  /**
   * Prefix "count=" and value 5 log "count=5" under tag.
   */
  public static void logDebugInt(int value, String prefix, String tag) {
    LogUtils.debug(tag, new StringBuilder(prefix).append(value).toString());
  }

  /**
   * The message order is prefix, value, middle, suffix.
   */
  public static void logInfoInt(int value, String prefix, String middle, String suffix, String tag) {
    LogUtils.info(tag, new StringBuilder(prefix).append(value).append(middle).append(suffix).toString());
  }

  /**
   * Changes the caller's builder in place; a null exception message is appended as the text
   * "null".
   */
  public static void logErrorMessage(Exception e, StringBuilder builder, AbstractLogger errorLogger, String tag) {
    builder.append(e.getMessage());
    errorLogger.e(tag, builder.toString());
  }

  public static void logDebugConcat(String first, String second, Logger logger, String tag) {
    logger.d(tag, new StringBuilder(first).append(second).toString());
  }

  public static void logErrorConcat(String first, String second, String tag, Exception e) {
    LogUtils.error(tag, new StringBuilder(first).append(second).toString(), e);
  }

  /**
   * Delegates to ArrayFactory.create; classId plays no part.
   */
  @Override
  public Object get(int size) {
    return ArrayFactory.create(size);
  }

  @Override
  public Object get() {
    switch (this.classId) {
      case 15:
        return new InputEvent();
      default:
        return new FocusListener.FocusEvent();
    }
  }

  @Override
  public int countLength(Editable editable) {
    // A null editable counts as length 0 instead of throwing.
    return editable != null ? editable.length() : 0;
  }

  @Override
  public void hnadsa(Object obj) {
    // The argument must be an ObjectAnimator, or the cast throws. Id 9 (SensorActionView) and all
    // others (SlideActionView) release it alike: cancelled, with its listeners removed.
    ObjectAnimator objectAnimator = (ObjectAnimator) obj;
    objectAnimator.cancel();
    objectAnimator.removeAllListeners();
  }

  @Override
  public void subscribe(io.reactivex.ObservableEmitter subscriber) throws Exception {
    // Passes the emitter unchanged; nothing is emitted here, and any exception thrown leaves
    // subscribe.
    SystemParamManager.requestCacheDuration(subscriber);
  }
}
