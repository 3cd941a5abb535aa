// Stand-in for SimplixStorage's YamlEditor: gives the file behind a Yaml.
package de.leonhard.storage.internal.editor.yaml;

import java.io.File;

public class YamlEditor {
    private final File file;

    public YamlEditor(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
