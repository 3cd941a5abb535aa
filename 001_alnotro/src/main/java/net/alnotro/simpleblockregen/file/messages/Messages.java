/*
 * Holds every chat message of the plugin as an enum constant that pairs a Messages.yml key with a
 * text. The text starts as the built-in default and can be replaced at runtime through setValue.
 * Each constant is a single shared instance, so a changed text or prefix flag is seen by every
 * caller. The sendMessage overloads hand the raw text, the PREFIX constant's current text and a
 * prefix flag to TranslationManager, which colors and sends the message. get returns the colored
 * text without sending it.
 */
package net.alnotro.simpleblockregen.file.messages;

import java.util.logging.Logger;

import net.alnotro.library.chat.SLTextColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public enum Messages {

    //Prefix
    PREFIX("PREFIX", "&8[&5SimpleBlockRegen&8] &r"),

    //General
    INVALID_ARGUMENT("INVALID_ARGUMENT", "&cThe argument %1&c is Invalid."),
    NO_PERMISSION("NO_PERMISSION", "&cYou do not have permission to do this."),
    NO_PERMISSION_BLOCK("NO_PERMISSION_BLOCK", "&cYou do not have permission to mine this block."),
    RELOAD("RELOAD", "&aPlugin reloaded!"),
    /**
     * %1 is a positional placeholder filled by the first string argument of a sendMessage overload
     * that takes arguments; the plain overloads send it literally.
     */
    FIRST_POSITION("FIRST_POSITION", "&aFirst position set to &d%1"),
    SECOND_POSITION("SECOND_POSITION", "&aSecond position set to &d%1"),
    SET_REGION("SET_REGION", "&aEstablished region!"),
    REGION_EXISTS("REGION_EXISTS", "&eThis region already exists!"),
    REGION_NOT_EXISTS("REGION_NOT_EXISTS", "&cThis region not exists!"),
    REGION_REMOVE("REGION_REMOVE", "&aRegion removed!"),
    REGION_NOT_SET("REGION_NOT_SET", "&cRegion not set correctly!"),
    BYPASS_ON("BYPASS_ON", "&aYou can now break blocks in protected areas."),
    BYPASS_OFF("BYPASS_OFF", "&cYou can no longer break blocks in protected areas."),
    BLOCK_REGENERATING("BLOCK_REGENERATING", "&cYou cannot break this block because it is regenerating! &aUse /sbr bypass"),
    BLOCK_REGENERATING_REMOVED("BLOCK_REGENERATING_REMOVED", "&cYou have removed a block that was regenerating."),
    TOOL_REQUIRED("TOOL_REQUIRED", "&cTo mine you need: &a%1"),
    PURGE_CONFIRM("PURGE_CONFIRM", "&cRerun the command if you are sure of what you are doing."),
    PURGE_COMPLETED("PURGE_COMPLETED", "&aThe data have been successfully deleted."),
    MMOITEMS_DISABLE("MMOITEMS_DISABLE", "&cMMOItems is disabled, contact an administrator."),
    STORAGE_DISABLE("STORAGE_DISABLE", "&cStorage is disabled."),
    TERMINATE("TERMINATE", "&aYou have completed the current block regeneration."),
    NO_REGENERATING("NO_REGENERATING", "&cNo blocks regenerating."),
    TOTAL_BLOCKS("TOTAL_BLOCKS", "&aYou have mined a total of: &e%1 &ablocks"),
    BLOCK_ADD_REGION("BLOCK_ADD_REGION", "&aBlock added in the region &b%1"),
    BLOCK_REMOVED_REGION("BLOCK_REMOVED_REGION", "&aBlock removed in the region &b%1"),
    BLOCK_ALREADY_ADDED("BLOCK_ALREADY_ADDED", "&cThis block has already been added to the region."),

    BLOCK_NOT_EXISTS_BLOCKLIST("BLOCK_NOT_EXISTS_BLOCKLIST", "&cThis block does not exist in BlockList."),
    BLOCK_NOT_EXISTS_WHITELIST("BLOCK_NOT_EXISTS_WHITELIST", "&cThis block does not exist in Whitelist/BlackList."),
    MODE_SET_REGION("MODE_SET_REGION", "&cMode established in the region &b%1"),
    MODE_REGION_INVALID("MODE_REGION_INVALID", "&cThe mode not exists."),
    NO_ENCHANTMENT("NO_ENCHANTMENT", "&cYou do not possess the necessary enchantments to mine the block: &a%1"),
    LIST_REGIONS("LIST_REGIONS","&5——————&d Regions | page %1/%2&5 ——————"),
    DUMP("DUMP", "&aSuccessful Dump!"),
    BLOCK_WITHOUT_GROWING("BLOCK_WITHOUT_GROWING", "&cThe crop has not yet grown!");

    private static final Logger log = Logger.getLogger(Messages.class.getName());

    private final String path;
    /**
     * Not final because the message loader overwrites it with the file's text, or keeps this
     * default and writes it to the file when the key is missing.
     */
    private String value;
    /**
     * Starts true for every constant; when false, both get and sendMessage leave PREFIX's text off
     * this message.
     */
    private boolean prefix = true;

    /**
     * Useful for getting the message directly without sending to the player.
     */
    public String get(){
        // Prefix and message are joined before coloring, so a color code left open at the end of
        // the prefix carries into the message. Unlike sendMessage, an empty value is not skipped
        // and no placeholder provider is applied.
        return prefix ? SLTextColor.color(PREFIX.getValue() + this.value) : SLTextColor.color(this.value);
    }

    /**
     * Sends a message to the commandSender specified.
     */
    public void sendMessage(CommandSender sender){
        TranslationManager.sendSender(sender, this.value, PREFIX.getValue(), prefix);
    }

    /**
     * Sends a message to the commandSender specified.
     */
    public void sendMessage(CommandSender sender, String... replace){
        TranslationManager.sendSenderReplace(sender, this.value, replace, PREFIX.getValue(), prefix);
    }

    /**
     * Sends a message to the commandSender, choosing whether the prefix is added.
     */
    public void sendMessage(CommandSender sender, boolean prefix, String...replace){
        // The boolean parameter shadows the prefix field, so the caller's choice replaces this
        // constant's flag for this one send.
        TranslationManager.sendSenderReplace(sender, this.value, PREFIX.getValue(), prefix, replace);
    }

    /**
     * Sends a message to player.
     */
    public void sendMessage(Player player){
        // A variable typed as Player picks this overload over the CommandSender one, so the
        // player, not null, reaches the placeholder provider.
        TranslationManager.sendPlayer(player, this.value, PREFIX.getValue(), prefix);
    }

    /**
     * Sends a message to player with placeholders.
     */
    public void sendMessage(Player player, String ...args){
        // Argument i, counting from zero, replaces %(i+1): TOOL_REQUIRED sent with
        // "DIAMOND_PICKAXE" becomes "&cTo mine you need: &aDIAMOND_PICKAXE" after the prefix.
        TranslationManager.sendPlayerReplace(player, this.value, PREFIX.getValue(), prefix, args);
    }

    Messages(String path, String value){
        this.path = path;
        this.value = value;
    }

    public String getPath(){
        return path;
    }
    public String getValue(){
        return value;
    }
    public void setValue(String value){
        this.value = value;
    }
    public boolean isPrefix() {
        return prefix;
    }
    public void setPrefix(boolean prefix) {
        this.prefix = prefix;
    }
}
