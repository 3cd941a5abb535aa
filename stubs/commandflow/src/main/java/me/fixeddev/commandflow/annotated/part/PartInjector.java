// Stand-in for commandflow: finds the part factory for a parameter type, optionally with a modifier annotation.
package me.fixeddev.commandflow.annotated.part;

import java.lang.annotation.Annotation;

public interface PartInjector {
    void install(Module module);

    void bindFactory(Class<?> type, PartFactory factory);

    void bindFactory(Class<?> type, Class<? extends Annotation> modifier, PartFactory factory);

    /** The factory bound to the type with one of the annotations, else to the type alone; null if none. */
    PartFactory getFactory(Class<?> type, Annotation[] annotations);
}
