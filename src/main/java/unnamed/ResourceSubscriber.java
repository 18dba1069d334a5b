/*
 * Abstract observer that leaves onNext, onError and onComplete to subclasses and fixes
 * onSubscribe. That method stores the incoming DisposableResource only when
 * SubscriptionUtils.validate accepts it against the one already held and this class.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public abstract class ResourceSubscriber<T> implements Observer3<T> {
   private DisposableResource subscription;

   @Override
   public abstract void onComplete();

   @Override
   public abstract void onError(@NonNull Throwable e);

   @Override
   public abstract void onNext(@NonNull T t);

   @Override
   public final void onSubscribe(@NonNull DisposableResource subscription) {
      if (SubscriptionUtils.validate(this.subscription, subscription, this.getClass())) {
         this.subscription = subscription;
      }

   }
}
