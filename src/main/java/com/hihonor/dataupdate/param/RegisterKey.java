package com.hihonor.dataupdate.param;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The column keys of a register bean, in cursor column order. Read at run time by
 * RegisterInfo.getRegisterKey.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RegisterKey {
    String[] value();
}
