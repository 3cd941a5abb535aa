// Stand-in for commandflow: parts for String and int arguments (one word each).
package me.fixeddev.commandflow.annotated.part.defaults;

import me.fixeddev.commandflow.annotated.part.Module;
import me.fixeddev.commandflow.annotated.part.PartFactory;
import me.fixeddev.commandflow.annotated.part.PartInjector;
import me.fixeddev.commandflow.exception.CommandException;

public class DefaultsModule implements Module {
    @Override
    public void configure(PartInjector injector) {
        injector.bindFactory(String.class, (sender, args) -> args.pop());
        PartFactory integer = (sender, args) -> {
            String text = args.element();
            try {
                int value = Integer.parseInt(text);
                args.pop();
                return value;
            } catch (NumberFormatException e) {
                throw new CommandException("argument.invalid", text);
            }
        };
        injector.bindFactory(int.class, integer);
        injector.bindFactory(Integer.class, integer);
    }
}
