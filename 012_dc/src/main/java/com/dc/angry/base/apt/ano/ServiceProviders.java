package com.dc.angry.base.apt.ano;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A service implementation found under several interfaces, one instance for all. */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface ServiceProviders {
    ServiceProvider[] value();
}
