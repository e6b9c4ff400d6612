/*
 * Marks types with six required string and string-array members; CLASS retention keeps it in class
 * files but hides it from runtime reflection.
 */
package com.dc.angry.base.apt.ano;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface DianchuTest {
    String packageName();

    String[] names();

    String[] models();

    String[] contentView();

    String[] tips();

    String[] pageId();

}
