// Stand-in for SimplixStorage's Json: a JSON file read and written with Gson.
package de.leonhard.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import de.leonhard.storage.internal.FlatFile;
import de.leonhard.storage.internal.settings.DataType;
import de.leonhard.storage.internal.settings.ReloadSettings;

import java.io.InputStream;
import java.util.Map;
import java.util.function.Consumer;

public class Json extends FlatFile {
    // Whole numbers read as Long (Integer once they fit), so they cast like numbers read from YAML.
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public Json(String name, String path) {
        this(name, path, null, ReloadSettings.INTELLIGENT, null);
    }

    /** reloadConsumer, when given, is called after every read of the file. */
    public Json(String name, String path, InputStream inputStream, ReloadSettings reloadSettings,
                Consumer<FlatFile> reloadConsumer) {
        super(name, path, ".json", inputStream, reloadSettings, DataType.STANDARD, reloadConsumer);
    }

    @Override
    protected Object read(String text) {
        return GSON.fromJson(text, Object.class);
    }

    @Override
    protected String write(Map<String, Object> data) {
        return GSON.toJson(data);
    }
}
