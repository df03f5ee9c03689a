/*
 * Stand-in for the Ariver mini-app container's binding annotation (outside host): binds a bridge
 * action parameter to the named field of the params the page sent.
 */
package com.alibaba.ariver.engine.api.bridge.extension.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BindingParam {
    /** Marks that no string default was given, so a missing field binds null. */
    String NO_DEFAULT = "\u0000";

    String value();

    String stringDefault() default NO_DEFAULT;
}
