/*
 * Marks a field as a table column read by reflection at runtime, with optional name, length and
 * type that fall back to defaults when omitted.
 */
package com.lantanor.ahd.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表的字段，参数为指定字段名，若为default的值则直接采用字段名，String为字段类型
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name() default "";
    int length() default 0;
    String type() default "";
}
