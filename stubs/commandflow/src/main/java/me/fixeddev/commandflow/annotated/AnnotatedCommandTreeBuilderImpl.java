// Stand-in for commandflow: reads @Command classes and methods into a command tree whose actions call the methods.
package me.fixeddev.commandflow.annotated;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.NoSuchElementException;

import me.fixeddev.commandflow.annotated.annotation.Named;
import me.fixeddev.commandflow.annotated.annotation.OptArg;
import me.fixeddev.commandflow.annotated.annotation.Required;
import me.fixeddev.commandflow.annotated.annotation.Strict;
import me.fixeddev.commandflow.annotated.annotation.SubCommandClasses;
import me.fixeddev.commandflow.annotated.part.PartFactory;
import me.fixeddev.commandflow.annotated.part.PartInjector;
import me.fixeddev.commandflow.command.Command;
import me.fixeddev.commandflow.exception.CommandException;

import org.bukkit.command.CommandSender;

public class AnnotatedCommandTreeBuilderImpl implements AnnotatedCommandTreeBuilder {
    private final PartInjector injector;

    public AnnotatedCommandTreeBuilderImpl(PartInjector injector) {
        this.injector = injector;
    }

    @Override
    public List<Command> fromClass(CommandClass commandClass) {
        // Always one tree here, whereas commandflow's builder can return several top-level
        // commands from one class.
        return List.of(build(commandClass));
    }

    private Command build(CommandClass instance) {
        Class<?> type = instance.getClass();
        Command command = create(type.getAnnotation(me.fixeddev.commandflow.annotated.annotation.Command.class));
        command.setRequired(type.isAnnotationPresent(Required.class));
        for (Method method : type.getMethods()) {
            me.fixeddev.commandflow.annotated.annotation.Command info =
                    method.getAnnotation(me.fixeddev.commandflow.annotated.annotation.Command.class);
            if (info == null) {
                continue;
            }
            if (info.names()[0].isEmpty()) {
                command.setAction(action(instance, method, info.permission()));
            } else {
                Command sub = create(info);
                sub.setAction(action(instance, method, ""));
                command.addSubCommand(sub);
            }
        }
        SubCommandClasses subs = type.getAnnotation(SubCommandClasses.class);
        if (subs != null) {
            for (Class<? extends CommandClass> sub : subs.value()) {
                command.addSubCommand(build(instantiate(sub, instance)));
            }
        }
        return command;
    }

    private Command create(me.fixeddev.commandflow.annotated.annotation.Command info) {
        // A class with no @Command fails here; in commandflow such a class is allowed and each of
        // its @Command methods becomes a top-level command.
        if (info == null) {
            throw new IllegalArgumentException("A command class needs @Command");
        }
        return new Command(Arrays.asList(info.names()), info.permission(), info.desc());
    }

    /** With a constructor taking the parent command class, else with none. */
    private CommandClass instantiate(Class<? extends CommandClass> type, CommandClass parent) {
        try {
            for (Constructor<?> constructor : type.getConstructors()) {
                if (constructor.getParameterCount() == 1 && constructor.getParameterTypes()[0].isInstance(parent)) {
                    return (CommandClass) constructor.newInstance(parent);
                }
            }
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + type.getName(), e);
        }
    }

    private record Part(String name, PartFactory factory, String defaultText, boolean strict) {
        Object parse(CommandSender sender, Deque<String> args) {
            if (args.isEmpty() && defaultText != null) {
                return factory.parse(sender, new ArrayDeque<>(List.of(defaultText)));
            }
            try {
                return factory.parse(sender, args);
            } catch (NoSuchElementException e) {
                throw new CommandException("argument.missing", "<" + name + ">");
            } catch (CommandException e) {
                // A word that does not fit an optional argument is left for the next one.
                if (defaultText == null || strict) {
                    throw e;
                }
                return factory.parse(sender, new ArrayDeque<>(List.of(defaultText)));
            }
        }
    }

    private Command.Action action(Object instance, Method method, String permission) {
        Parameter[] parameters = method.getParameters();
        Part[] parts = new Part[parameters.length];
        for (int i = 0; i < parts.length; i++) {
            Parameter parameter = parameters[i];
            PartFactory factory = injector.getFactory(parameter.getType(), parameter.getAnnotations());
            if (factory == null) {
                throw new IllegalArgumentException("No part for " + parameter + " of " + method);
            }
            Named named = parameter.getAnnotation(Named.class);
            OptArg optArg = parameter.getAnnotation(OptArg.class);
            parts[i] = new Part(named != null ? named.value() : parameter.getName(), factory,
                    optArg != null ? optArg.value() : null, parameter.isAnnotationPresent(Strict.class));
        }
        return (sender, args) -> {
            if (!permission.isEmpty() && !sender.hasPermission(permission)) {
                throw new CommandException("command.no-permission");
            }
            Object[] values = new Object[parts.length];
            for (int i = 0; i < parts.length; i++) {
                values[i] = parts[i].parse(sender, args);
            }
            if (!args.isEmpty()) {
                throw new CommandException("argument.invalid", args.peek());
            }
            try {
                method.invoke(instance, values);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        };
    }
}
