/*
 * Runtime annotation for fields that gives a JSON key name, and name() defaults to empty.
 */
package com.lantanor.ahd.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description Json对象的字段名称
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Name {
    String name() default "";
}
