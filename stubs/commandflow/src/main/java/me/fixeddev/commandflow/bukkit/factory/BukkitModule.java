// Stand-in for commandflow: @Sender parts, the CommandSender or the Player running the command.
package me.fixeddev.commandflow.bukkit.factory;

import me.fixeddev.commandflow.annotated.part.Module;
import me.fixeddev.commandflow.annotated.part.PartInjector;
import me.fixeddev.commandflow.bukkit.annotation.Sender;
import me.fixeddev.commandflow.exception.CommandException;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BukkitModule implements Module {
    @Override
    public void configure(PartInjector injector) {
        injector.bindFactory(CommandSender.class, Sender.class, (sender, args) -> sender);
        injector.bindFactory(Player.class, Sender.class, (sender, args) -> {
            if (!(sender instanceof Player)) {
                throw new CommandException("sender.only-player");
            }
            return sender;
        });
    }
}
