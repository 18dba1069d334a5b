/*
 * FutureProvider whose getFuture wraps this provider in a TracedCallable and submits it to the
 * TaskExecutor, returning the resulting future. buildRecord combines the config, the optional
 * PackageInfo and the settings into a PackageRecord.
 */
package unnamed;

import android.content.pm.PackageInfo;

import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ListenableFuture;

public final class PackageInfoProvider implements FutureProvider {

   private final TaskExecutor factory;
   private final ConfigSource2 config;
   /**
    * May be null, and is passed to PackageRecord unchanged.
    */
   @Nullable
   private final PackageInfo packageInfo;
   private final SettingsStore settings;

   public PackageInfoProvider(TaskExecutor factory, ConfigSource2 config, @Nullable PackageInfo packageInfo, SettingsStore settingsCache) {
      this.factory = factory;
      this.config = config;
      this.packageInfo = packageInfo;
      this.settings = settingsCache;
   }

   @Override
   public final ListenableFuture getFuture() {
      TracedCallable callable = new TracedCallable(this);
      return this.factory.submit(callable);
   }

   /**
    * Creates a new PackageRecord on each call from the three stored values.
    */
   final PackageRecord buildRecord() {
      return new PackageRecord(this.config, this.packageInfo, this.settings);
   }

   @Override
   public final int getSourceId() {
      return 26;
   }
}
