// Stand-in for SimplixStorage's FlatFile: a file of nested keys, read whole and written whole on every change.
package de.leonhard.storage.internal;

import de.leonhard.storage.internal.settings.DataType;
import de.leonhard.storage.internal.settings.ReloadSettings;
import de.leonhard.storage.sections.FlatFileSection;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

public abstract class FlatFile implements DataStorage {
    protected final File file;
    private final ReloadSettings reloadSettings;
    private final DataType dataType;
    private final Consumer<FlatFile> reloadConsumer;
    private FileData fileData;
    private long lastModified;
    private long lastLength;

    protected FlatFile(String name, String path, String extension, InputStream inputStream,
                       ReloadSettings reloadSettings, DataType dataType, Consumer<FlatFile> reloadConsumer) {
        this.file = new File(path, name.endsWith(extension) ? name : name + extension);
        this.reloadSettings = reloadSettings;
        this.dataType = dataType;
        this.reloadConsumer = reloadConsumer;
        try {
            if (!file.exists()) {
                Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
                if (inputStream != null) Files.copy(inputStream, file.toPath());
                else Files.createFile(file.toPath());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        forceReload();
    }

    /** The parsed text: maps, lists and plain values. */
    protected abstract Object read(String text);

    protected abstract String write(Map<String, Object> data);

    @Override
    public synchronized Object get(String key) {
        update();
        return fileData.get(key);
    }

    @Override
    public synchronized boolean contains(String key) {
        update();
        return fileData.containsKey(key);
    }

    /** A null value removes the key. */
    public synchronized void set(String key, Object value) {
        update();
        if (value == null) fileData.remove(key);
        else fileData.insert(key, value);
        save();
    }

    public synchronized void setDefault(String key, Object value) {
        if (!contains(key)) set(key, value);
    }

    public synchronized void remove(String key) {
        set(key, null);
    }

    public synchronized void clear() {
        fileData.clear();
        save();
    }

    public synchronized FileData getFileData() {
        update();
        return fileData;
    }

    public FlatFileSection getSection(String key) {
        return new FlatFileSection(this, key);
    }

    @SuppressWarnings("unchecked")
    public synchronized void forceReload() {
        try {
            String text = file.exists() ? Files.readString(file.toPath()) : "";
            Object data = text.isBlank() ? null : normalize(read(text));
            fileData = new FileData(data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<>());
            lastModified = file.lastModified();
            lastLength = file.length();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (reloadConsumer != null) reloadConsumer.accept(this);
    }

    private void update() {
        if (reloadSettings == ReloadSettings.AUTOMATICALLY || reloadSettings == ReloadSettings.INTELLIGENT
                && (file.lastModified() != lastModified || file.length() != lastLength)) forceReload();
    }

    @SuppressWarnings("unchecked")
    private void save() {
        Map<String, Object> data = fileData.toMap();
        try {
            Files.writeString(file.toPath(), write(dataType == DataType.SORTED ? (Map<String, Object>) sorted(data) : data));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        lastModified = file.lastModified();
        lastLength = file.length();
    }

    // Sections become maps with text keys, and whole numbers that fit an int become Integer.
    private static Object normalize(Object value) {
        if (value instanceof Map<?, ?> map) {
            Map<String, Object> result = new LinkedHashMap<>();
            map.forEach((k, v) -> result.put(String.valueOf(k), normalize(v)));
            return result;
        }
        if (value instanceof List<?> list) {
            List<Object> result = new ArrayList<>();
            list.forEach(v -> result.add(normalize(v)));
            return result;
        }
        return value instanceof Long n && n == n.intValue() ? n.intValue() : value;
    }

    private static Object sorted(Object value) {
        if (!(value instanceof Map<?, ?> map)) return value;
        Map<String, Object> result = new TreeMap<>();
        map.forEach((k, v) -> result.put(String.valueOf(k), sorted(v)));
        return result;
    }
}
