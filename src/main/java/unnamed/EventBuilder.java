/*
 * A fluent builder over EventBase: each with-method returns an EventBuilder, and the default zzj
 * and zzi forward to withExtras and withPayload.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface EventBuilder extends EventBase {
  EventBuilder withCategory(Category category);

  EventBuilder withSource(ResultPair result);

  EventBuilder withTimestamp(SetFilterConfig setFilterConfig);

  EventBuilder withExtras(@Nullable AdConfig7 hashMap);

  @Override
  default EventBase zzj(@Nullable AdConfig7 hashMap) {
    withExtras(hashMap);
    return this;
  }

  EventBuilder withPayload(@Nullable Payload payload);

  @Override
  default EventBase zzi(@Nullable Payload payload) {
    withPayload(payload);
    return this;
  }

  EventBuilder withMetadata(AdRequest2 ADAPTESTrequest_Metadata);

  @Override
  AppConfig2 zzh();
}
