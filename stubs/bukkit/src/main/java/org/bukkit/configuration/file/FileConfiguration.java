// Stand-in for the Bukkit API: FileConfiguration, a configuration read from and written to text.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemoryConfiguration;

public abstract class FileConfiguration extends MemoryConfiguration {
    public FileConfiguration() { }
    public FileConfiguration(Configuration defaults) { super(defaults); }

    public void save(File file) throws IOException {
        if (file.getAbsoluteFile().getParentFile() != null) file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }

    public void save(String file) throws IOException { save(new File(file)); }

    public abstract String saveToString();

    public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
        if (!file.isFile()) throw new FileNotFoundException(file.getPath());
        loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
    }

    public void load(Reader reader) throws IOException, InvalidConfigurationException {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        for (int n; (n = reader.read(buf)) != -1; ) sb.append(buf, 0, n);
        reader.close();
        loadFromString(sb.toString());
    }

    public void load(String file) throws FileNotFoundException, IOException, InvalidConfigurationException { load(new File(file)); }

    public abstract void loadFromString(String contents) throws InvalidConfigurationException;

    @Override public FileConfigurationOptions options() {
        if (options == null) options = new FileConfigurationOptions(this);
        return (FileConfigurationOptions) options;
    }
}
