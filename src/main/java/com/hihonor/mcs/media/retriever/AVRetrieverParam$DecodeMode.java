package com.hihonor.mcs.media.retriever;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Decode mode
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AVRetrieverParam$DecodeMode {
}
