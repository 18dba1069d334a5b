package com.hihonor.mcs.media.retriever;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Key code
 */
@Retention(RetentionPolicy.SOURCE)
@RequiresApi(api = Build.VERSION_CODES.S)
public @interface AVRetriever$KeyCode {
}
