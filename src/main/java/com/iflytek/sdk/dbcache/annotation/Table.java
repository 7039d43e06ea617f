package com.iflytek.sdk.dbcache.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a CacheSupport class as stored in a table. Once an insert leaves more than maxCount
 * rows, the delCount oldest rows are deleted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();

    int maxCount() default Integer.MAX_VALUE;

    int delCount() default 0;
}
