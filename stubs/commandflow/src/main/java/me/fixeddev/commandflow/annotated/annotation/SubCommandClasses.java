// Stand-in for commandflow: command classes added as subcommands of this class.
package me.fixeddev.commandflow.annotated.annotation;

import me.fixeddev.commandflow.annotated.CommandClass;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SubCommandClasses {
    Class<? extends CommandClass>[] value();
}
