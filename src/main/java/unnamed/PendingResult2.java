/*
 * Abstract pending result of type R that subclasses complete. Callers block with await, optionally
 * bounded by a timeout, or register a ResultCallback19 with or without a timeout, and they may
 * cancel. then and addStatusListener are concrete here but only throw, so they work only on
 * subclasses that override them.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;
import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.util.concurrent.TimeUnit;

/**
 * 挂起的结果，由子类实现等待、取消和回调。
 */

public abstract class PendingResult2<R extends Result2> {

  /**
   * 如果挂起的结果已被取消，则返回 true。
   */
  public abstract boolean isCanceled();

  /** 取消挂起的结果。 */
  public abstract void cancel();

  /**
   * 阻止并等待此挂起的结果，最多等待给定时间。
   *
   * @param time 最长等待时间
   * @param unit 超时单位
   */
  @ResultIgnorabilityUnspecified
  @NonNull
  public abstract R await(long time, @NonNull TimeUnit unit);

  /**
   * 阻止并等待此挂起的结果。
   */
  @ResultIgnorabilityUnspecified
  @NonNull
  public abstract R await();

  /**
   * 设置此挂起结果的结果回调。
   *
   * @param resultCallback 需要回调的 {@link ResultCallback19}
   */
  public abstract void setResultCallback(@NonNull ResultCallback19<? super R> resultCallback);

  /**
   * 设置此挂起结果的结果回调，并指定超时。
   *
   * @param timeout 最长等待时间
   * @param unit 超时单位
   */
  public abstract void setResultCallback(@NonNull ResultCallback19<? super R> resultCallback, long timeout, @NonNull TimeUnit unit);

  /**
   * 默认实现不支持此操作。
   */
  @NonNull
  public <S extends Result2> PendingResult<S> then(@NonNull ResultMapper<? super R, ? extends S> resultMapper) {
    // Chaining fails with this exception unless a subclass overrides this method.
    throw new UnsupportedOperationException();
  }

  @KeepForSdk
  public void addStatusListener(@NonNull StatusListener statusListener) {
    // Same default as then: a listener can only be registered on a subclass that overrides this
    // method.
    throw new UnsupportedOperationException();
  }

  /**
   * 结果完成时的状态回调。
   */
  @KeepForSdk
  public interface StatusListener {
    @KeepForSdk
    void onComplete(@NonNull Status status);
  }
}
