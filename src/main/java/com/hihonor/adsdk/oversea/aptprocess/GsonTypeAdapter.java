package com.hihonor.adsdk.oversea.aptprocess;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bean for which the SDK's annotation processor generated a Gson TypeAdapter (the
 * *Adapter / *TypeAdapter classes of apt/adapter, registered through GsonTypeAdapterFactory).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface GsonTypeAdapter {
}
