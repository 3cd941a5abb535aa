/*
 * Holds the plugin's chat messages as enum constants with built-in defaults that the "Messages"
 * file can override. load() first sets the shared prefix flag from the file's PREFIX entry. It
 * then either writes each default back to the file or adopts the file's text, and finally saves
 * the file. get() returns the colored text, with the prefix in front unless PREFIX is blank.
 */
package net.alnotro.simpleblockregen.api.cache;

import net.alnotro.simpleblockregen.api.chat.TextColor;
import net.alnotro.simpleblockregen.files.FileMatcher;
import net.alnotro.simpleblockregen.files.YamlManager;

public enum MessagesCache {

    PREFIX("PREFIX", "&8[&dSimpleBlockRegen&8] &7"),
    INVALID_ARGUMENT("INVALID_ARGUMENT", "&cThe argument %s is Invalid."),
    NO_PERMISSION("NO_PERMISSION", "&cYou do not have permission to do this."),
    RELOAD("RELOAD", "&aPlugin reloaded!"),
    SET_REGION("SET_REGION", "&aEstablished region!"),
    REGION_EXISTS("REGION_EXISTS", "&eThis region already exists!"),
    REGION_NOT_EXISTS("REGION_NOT_EXISTS", "&cThis region not exists!"),
    REGION_REMOVE("REGION_REMOVE", "&aRegion removed!"),
    REGION_NOT_SET("REGION_NOT_SET", "&cRegion not set correctly!"),
    BYPASS_ON("BYPASS_ON", "&aYou can now break blocks in protected areas."),
    BYPASS_OFF("BYPASS_OFF", "&cYou can no longer break blocks in protected areas."),
    BLOCK_REGENERATING("BLOCK_REGENERATING", "&cYou cannot break this block because it is regenerating! &aUse /sbr bypass"),
    BLOCK_REMOVED("BLOCK_REMOVED", "&cYou have removed a block that was regenerating."),
    TOOL_REQUIRED("TOOL_REQUIRED", "&cTo mine you need: {tool}");

    private final String path;
    private String value;
    /**
     * Shared by all constants; it stays true until load() finds a blank PREFIX.
     */
    private static boolean prefix = true;

    public String get() {
        // A blank message returns "" instead of the bare prefix.
        if (value.isBlank()) return "";
        // With the default prefix, RELOAD becomes "&8[&dSimpleBlockRegen&8] &7&aPlugin reloaded!"
        // before translation, so the message's own &a overrides the prefix's trailing &7.
        return prefix ? TextColor.color(PREFIX.getValue() + value) : TextColor.color(value);
    }

    MessagesCache(String path, String value) {
        this.path = path;
        this.value = value;
    }

    public static void load() {
        YamlManager messagesFile = FileMatcher.getFiles().get("Messages");
        // Reads PREFIX from the file rather than from the PREFIX constant, because the loop below
        // has not updated that constant yet.
        prefix = !messagesFile.getString("PREFIX").isBlank();
        for (MessagesCache msg : values()) {
            // The text "null", in any case, counts as a missing entry, so the default is written
            // back to the file.
            if (messagesFile.getString(msg.getPath()).equalsIgnoreCase("null")) {
                messagesFile.set(msg.getPath(), msg.getValue());
            } else {
                String str = messagesFile.getString(msg.getPath());
                // Turning § into & keeps every code in one form for TextColor.color to translate.
                msg.setValue(str.replace("§", "&"));
            }
        }
        messagesFile.save();
    }

    public String getPath() {
        return path;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static boolean isPrefix() {
        return prefix;
    }
}
