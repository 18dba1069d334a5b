package com.hihonor.mcs.media.common;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Error code enumeration for media framework exceptions.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface AVExceptionCode$ErrorCode {
}
