/* Stand-in for the Parse Android SDK's @ParseClassName (not served here): the server class of a ParseObject subclass. */
package com.parse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface ParseClassName {
    String value();
}
