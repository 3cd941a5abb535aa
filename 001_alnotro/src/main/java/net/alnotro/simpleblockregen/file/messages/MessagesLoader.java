package net.alnotro.simpleblockregen.file.messages;

import de.leonhard.storage.Yaml;

import java.util.logging.Logger;

import net.alnotro.library.loader.SLLoader;
import net.alnotro.simpleblockregen.module.file.FileManager;

/**
 * Loads the messages from Messages.yml, adding missing ones with their default values.
 */
public class MessagesLoader implements SLLoader {

    private static final Logger log = Logger.getLogger(MessagesLoader.class.getName());

    private final Yaml messages;
    private final FileManager fileManager;

    public MessagesLoader(Yaml yaml, FileManager fileManager) {
        this.messages = yaml;
        this.fileManager = fileManager;
    }

    @Override
    public void load() {
        this.fileManager.createFileIfNotExists("Messages.yml");
        for (Messages msg : Messages.values()) {
            // Missing keys are written with the current default. Existing keys override the
            // default, so file text always wins.
            if(!messages.contains(msg.getPath())){
                log.info("New message added to Messages.yml: " + msg.getPath() + " -> " + msg.getValue());
                messages.set(msg.getPath(), msg.getValue());
            } else {
                String str = messages.getString(msg.getPath());
                msg.setValue(str);
            }
        }
        // Reads the file's PREFIX text after the loop has written a missing one. An empty prefix
        // clears the flag on the PREFIX constant only.
        Messages.PREFIX.setPrefix(!messages.getString("PREFIX").isEmpty());
        log.fine("MessagesLoader -> completed");
    }

    @Override
    public void unload() {
    }

    @Override
    public void reload() {
    }
}
