package net.alnotro.simpleblockregen.api.libs.cmdFlow.annotated.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares that incorrect input is an argument (including suggestions).
 *
 * @see Fallback
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ArgOrSub {

    /**
     * If the argument should be added as a {@link net.alnotro.simpleblockregen.api.libs.cmdFlow.part.TerminalCommandPart} to the end of the sub-command.
     *
     * @return whether the argument is added, {@code false} by default
     */
    boolean value() default false;
}
