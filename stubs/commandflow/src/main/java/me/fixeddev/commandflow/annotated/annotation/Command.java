// Stand-in for commandflow: a command class or a command method.
package me.fixeddev.commandflow.annotated.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Command {
    /** The first name is the command, the others its aliases; "" on a method makes it the class handler. */
    String[] names();

    String permission() default "";

    String desc() default "";
}
