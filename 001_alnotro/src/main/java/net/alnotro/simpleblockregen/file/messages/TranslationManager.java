/*
 * Turns a message text into colored chat and sends it to a command sender or a player. Every send
 * method first returns early on an empty text. It then optionally puts the prefix in front and, in
 * the replace variants, fills %1, %2 and so on. If a placeholder provider is set, the result is
 * run through it, and it is colored last. The provider lives in a static field that only the
 * constructor assigns, so until an instance is built every send skips placeholder expansion.
 */
package net.alnotro.simpleblockregen.file.messages;

import net.alnotro.adapt.providers.hooks.placeholderapi.SBRPlaceholderAPIProvider;
import net.alnotro.library.chat.SLTextColor;
import net.alnotro.simpleblockregen.module.version.VersionModule;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TranslationManager {
    /**
     * Read by all the static methods; each new TranslationManager overwrites it with the given
     * module's provider.
     */
    private static SBRPlaceholderAPIProvider papi;

    public TranslationManager(VersionModule versionModule){
        papi = versionModule.getSbrPlaceholderAPIProvider();
    }

    /**
     * Sends a message to the commandSender specified, optionally with the prefix.
     */
    public static void sendSender(CommandSender sender, String msg, String prefix, boolean prefixEnabled){

        // A text set to an empty string sends nothing, not even the prefix; a null text throws
        // NullPointerException here.
        if(msg.isEmpty()){
            return;
        }

        if(prefixEnabled){
            if(papi != null){
                // No player is passed to the provider here because a CommandSender need not be a
                // player. Placeholders are expanded before coloring, so any color codes they
                // produce are colored too.
                sender.sendMessage(SLTextColor.color(papi.setPlaceholder(null, prefix + msg)));
            } else {
                sender.sendMessage(SLTextColor.color(prefix + msg));
            }
        } else {
            if(papi != null){
                sender.sendMessage(SLTextColor.color(papi.setPlaceholder(null, msg)));
            } else {
                sender.sendMessage(SLTextColor.color(msg));
            }
        }
    }

    /**
     * Sends a message to the commandSender specified, replacing %1, %2... with the arguments.
     */
    public static void sendSenderReplace(CommandSender sender, String msg, String[] args, String prefix, boolean prefixEnabled){

        if(msg.isEmpty()){
            return;
        }

        String replaceMsg = msg;

        // Replaced in descending order, so "%10" is gone before "%1" could hit it. An argument
        // containing "%1" is itself replaced on a later pass.
        for (int i = args.length - 1; i >= 0; i--) {
            // String.replace changes every occurrence, and a placeholder with no matching argument
            // stays literal: "%1 of %2" with args ["3"] becomes "3 of %2".
            replaceMsg = replaceMsg.replace("%" +(i+1), args[i]);
        }

        if(prefixEnabled){
            if(papi != null){
                sender.sendMessage(SLTextColor.color(papi.setPlaceholder(null, prefix + replaceMsg)));
            } else {
                sender.sendMessage(SLTextColor.color(prefix + replaceMsg));
            }
        } else {
            if(papi != null){
                sender.sendMessage(SLTextColor.color(papi.setPlaceholder(null, replaceMsg)));
            } else {
                sender.sendMessage(SLTextColor.color(replaceMsg));
            }
        }
    }

    /**
     * Same output as the sendSenderReplace above. Only the parameter order differs and the
     * arguments are varargs.
     */
    public static void sendSenderReplace(CommandSender sender, String msg, String prefix, boolean prefixEnabled, String...args){

        if(msg.isEmpty()){
            return;
        }

        String replaceMsg = msg;

        for (int i = args.length - 1; i >= 0; i--) {
            // This is the same descending pass as above: with args ["a", "b"], "%2" becomes "b"
            // first, then "%1" becomes "a".
            replaceMsg = replaceMsg.replace("%" +(i+1), args[i]);
        }

        if(prefixEnabled){
            if(papi != null){
                sender.sendMessage(SLTextColor.color(papi.setPlaceholder(null, prefix + replaceMsg)));
            } else {
                sender.sendMessage(SLTextColor.color(prefix + replaceMsg));
            }
        } else {
            if(papi != null){
                sender.sendMessage(SLTextColor.color(papi.setPlaceholder(null, replaceMsg)));
            } else {
                sender.sendMessage(SLTextColor.color(replaceMsg));
            }
        }
    }

    /**
     * Sends a message to the player specified, optionally with the prefix.
     */
    public static void sendPlayer(Player p, String msg, String prefix, boolean prefixEnabled){

        if(msg.isEmpty()){
            return;
        }

        if(prefixEnabled){
            if(papi != null){
                // The recipient is passed to the provider, where the CommandSender variants pass
                // null.
                p.sendMessage(SLTextColor.color(papi.setPlaceholder(p, prefix + msg)));
            } else {
                p.sendMessage(SLTextColor.color(prefix + msg));
            }
        } else {
            if(papi != null){
                p.sendMessage(SLTextColor.color(papi.setPlaceholder(p, msg)));
            }else {
                p.sendMessage(SLTextColor.color(msg));
            }
        }
    }

    /**
     * Sends a message to the player specified, replacing %1, %2... with the arguments.
     */
    public static void sendPlayerReplace(Player p, String msg, String prefix, boolean prefixEnabled, String...args){

        if(msg.isEmpty()){
            return;
        }

        String replaceMsg = msg;

        for (int i = args.length - 1; i >= 0; i--) {
            // Arguments are inserted before placeholder expansion and coloring, so an argument
            // holding "&c" turns red and one holding a placeholder is expanded as well.
            replaceMsg = replaceMsg.replace("%" +(i+1), args[i]);
        }

        if(prefixEnabled){
            if(papi != null){
                p.sendMessage(SLTextColor.color(papi.setPlaceholder(p, prefix + replaceMsg)));
            } else {
                p.sendMessage(SLTextColor.color(prefix + replaceMsg));
            }
        } else {
            if(papi != null){
                p.sendMessage(SLTextColor.color(papi.setPlaceholder(p, replaceMsg)));
            } else {
                p.sendMessage(SLTextColor.color(replaceMsg));
            }
        }
    }
}
