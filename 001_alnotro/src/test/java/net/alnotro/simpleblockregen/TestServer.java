package net.alnotro.simpleblockregen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.bukkit.craftbukkit.Host;
import org.bukkit.craftbukkit.v1_18_R2.CraftServer;

/**
 * The built plugin jar, with the hook stand-ins a test asks for, started in the host in a
 * temporary server folder. No test reaches the network: http and https are answered here, the
 * update check with {@link #latestVersion}.
 */
final class TestServer implements AutoCloseable {

    static volatile String latestVersion = "1.0.0";
    static final List<String> requestedUrls = new ArrayList<>();

    static {
        URL.setURLStreamHandlerFactory(protocol -> !protocol.startsWith("http") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                requestedUrls.add(url.toString());
                return new URLConnection(url) {
                    @Override
                    public void connect() {
                    }

                    @Override
                    public InputStream getInputStream() {
                        String body = url.getHost().equals("api.spigotmc.org") ? latestVersion : "";
                        return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
                    }

                    @Override
                    public OutputStream getOutputStream() {
                        return OutputStream.nullOutputStream();
                    }
                };
            }
        });
    }

    final Path folder;
    final Path pluginFolder;
    private Host host;

    TestServer(String... hooks) throws IOException {
        folder = Files.createTempDirectory("sbr-server");
        pluginFolder = folder.resolve("plugins/SimpleBlockRegen");
        Files.createDirectories(pluginFolder);
        Files.copy(Path.of(System.getProperty("sbr.jar")), folder.resolve("plugins/SimpleBlockRegen.jar"));
        for (String hook : hooks) {
            Files.copy(Path.of(System.getProperty("stubs.dir"), hook, "target", hook + "-1.0.0.jar"),
                    folder.resolve("plugins/" + hook + ".jar"));
        }
        config("Check-Updates", "false");
    }

    /** The plugin's default file of that name, as the jar holds it. */
    static String defaultFile(String name) throws IOException {
        try (ZipFile jar = new ZipFile(System.getProperty("sbr.jar"))) {
            return new String(jar.getInputStream(jar.getEntry(name)).readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Sets a top-level key of Config.yml, starting from the default file. */
    TestServer config(String key, String value) throws IOException {
        Path file = pluginFolder.resolve("Config.yml");
        String text = Files.exists(file) ? Files.readString(file) : defaultFile("Config.yml");
        String replaced = text.replaceFirst("(?m)^" + key + ":.*$", key + ": " + value);
        assertTrue(!replaced.equals(text) || text.contains(key + ": " + value), "no key " + key);
        Files.writeString(file, replaced);
        return this;
    }

    /** Writes a file of the plugin folder, e.g. BlockList.yml. */
    TestServer file(String name, String content) throws IOException {
        Files.writeString(pluginFolder.resolve(name), content);
        return this;
    }

    TestServer start() {
        host = Host.start(folder.toFile());
        return this;
    }

    TestServer start(Class<? extends CraftServer> serverClass) {
        host = Host.start(folder.toFile(), serverClass);
        return this;
    }

    Host host() {
        return host;
    }

    /** Runs console lines; returns what they printed. */
    List<String> run(String... lines) {
        List<String> out = new ArrayList<>();
        for (String line : lines) {
            out.addAll(host.run(line));
        }
        return out;
    }

    /** The text of every line printed since the start. */
    String output() {
        return String.join("\n", host.output());
    }

    /** The material (and age) of a block, as the console prints it. */
    String block(String world, int x, int y, int z) {
        String line = run("block " + world + " " + x + " " + y + " " + z).get(0);
        return line.substring("[block] ".length(), line.indexOf(" at "));
    }

    /** Waits up to that many seconds for a block to show what is expected; returns what it shows. */
    String awaitBlock(String expected, double seconds, String world, int x, int y, int z) {
        for (int i = 0; i < seconds * 10 && !block(world, x, y, z).equals(expected); i++) {
            run("wait 0.1");
        }
        return block(world, x, y, z);
    }

    /** Makes a region with the commands an operator uses, from two corners in a world. */
    TestServer region(String name, String world, int x1, int y1, int z1, int x2, int y2, int z2) {
        run("join Admin " + world, "op Admin",
                "tp Admin " + world + " " + x1 + " " + y1 + " " + z1, "as Admin sbr region pos1",
                "tp Admin " + world + " " + x2 + " " + y2 + " " + z2, "as Admin sbr region pos2",
                "as Admin sbr region set " + name, "quit Admin");
        return this;
    }

    void stop() {
        host.stop();
    }

    @Override
    public void close() throws IOException {
        if (host != null) {
            host.stop();
        }
        try (var files = Files.walk(folder)) {
            files.sorted((a, b) -> b.compareTo(a)).map(Path::toFile).forEach(File::delete);
        }
    }
}
