package com.iflytek.sdk.dbcache.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a CacheSupport class as a table column. An ignored column is known to the
 * cache but not stored.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name();

    boolean nullable() default true;

    boolean unique() default false;

    boolean ignore() default false;
}
