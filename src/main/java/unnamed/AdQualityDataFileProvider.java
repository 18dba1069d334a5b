/*
 * Supplies, on each invoke call, the DataStore file for ad_quality_data.pb resolved against the
 * stored context, for APIs taking a Function0 file producer.
 */
package unnamed;

import android.content.Context;

import androidx.datastore.DataStoreFile;

import kotlin.jvm.functions.Function0;

final class AdQualityDataFileProvider implements Function0 {
  private final Context context;

  AdQualityDataFileProvider(Context context) {
    this.context = context;
  }

  @Override
  public final Object invoke() {
    return DataStoreFile.dataStoreFile(this.context, "ad_quality_data.pb");
  }
}
