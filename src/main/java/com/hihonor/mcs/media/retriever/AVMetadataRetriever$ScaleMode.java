package com.hihonor.mcs.media.retriever;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * scale mode
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AVMetadataRetriever$ScaleMode {
}
