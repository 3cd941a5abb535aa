// Stand-in for SimplixStorage's Yaml: a YAML file read and written with SnakeYAML.
package de.leonhard.storage;

import de.leonhard.storage.internal.FlatFile;
import de.leonhard.storage.internal.editor.yaml.YamlEditor;
import de.leonhard.storage.internal.settings.ConfigSettings;
import de.leonhard.storage.internal.settings.DataType;
import de.leonhard.storage.internal.settings.ReloadSettings;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;

public class Yaml extends FlatFile {

    public Yaml(String name, String path) {
        this(name, path, null, ReloadSettings.INTELLIGENT, ConfigSettings.SKIP_COMMENTS, DataType.STANDARD);
    }

    /** inputStream fills a file that does not exist yet; comments are never kept. */
    public Yaml(String name, String path, InputStream inputStream, ReloadSettings reloadSettings,
                ConfigSettings configSettings, DataType dataType) {
        // configSettings is ignored here, unlike SimplixStorage's Yaml, where it chooses between
        // preserving and skipping comments.
        super(name, path, ".yml", inputStream, reloadSettings, dataType, null);
    }

    public YamlEditor getYamlEditor() {
        return new YamlEditor(file);
    }

    @Override
    protected Object read(String text) {
        return new org.yaml.snakeyaml.Yaml().load(text);
    }

    @Override
    protected String write(Map<String, Object> data) {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setSplitLines(false);
        return new org.yaml.snakeyaml.Yaml(options).dump(data);
    }
}
