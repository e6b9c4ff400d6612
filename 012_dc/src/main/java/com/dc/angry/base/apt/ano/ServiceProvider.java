package com.dc.angry.base.apt.ano;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service implementation: the interfaces it is found under and its extra (for example
 * "uc" or "weixin"). Its {@code Provider$<class>} registers it.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface ServiceProvider {
    Class<?>[] value();

    String extra() default "";
}
