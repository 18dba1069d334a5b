package com.hihonor.mcs.media.retriever;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Scale mode
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AVRetrieverParam$ScaleMode {
}
