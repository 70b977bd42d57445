package com.zentador.school.ai.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * desc   : Debug 日志注解
 * Marks a method, constructor or class whose calls are worth logging; value() is an optional
 * label. No code weaving runs in this build, so the mark has no effect at runtime.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE})
public @interface Log {

    String value() default "";
}
