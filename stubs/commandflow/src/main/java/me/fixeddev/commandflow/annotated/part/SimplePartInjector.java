// Stand-in for commandflow: a PartInjector over a map.
package me.fixeddev.commandflow.annotated.part;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

public class SimplePartInjector implements PartInjector {
    private final Map<String, PartFactory> factories = new HashMap<>();

    @Override
    public void install(Module module) {
        module.configure(this);
    }

    @Override
    public void bindFactory(Class<?> type, PartFactory factory) {
        factories.put(type.getName(), factory);
    }

    @Override
    public void bindFactory(Class<?> type, Class<? extends Annotation> modifier, PartFactory factory) {
        factories.put(type.getName() + "@" + modifier.getName(), factory);
    }

    @Override
    public PartFactory getFactory(Class<?> type, Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            PartFactory factory = factories.get(type.getName() + "@" + annotation.annotationType().getName());
            if (factory != null) {
                return factory;
            }
        }
        return factories.get(type.getName());
    }
}
