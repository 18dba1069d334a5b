package com.hihonor.mcs.media.retriever;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Retriever option
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AVRetrieverParam$Option {
}
