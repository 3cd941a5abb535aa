/*
 * Holds one JDBC connection to an SQLite file in the plugin's data folder, named from
 * SQLite.Database of the first Config in the cache. connect loads the driver class and opens the
 * connection; a failure is only logged and leaves isConnected false. disconnect closes the
 * connection only while it is open. getConnection returns the same field, which stays null until a
 * connect succeeds.
 */
package net.alnotro.simpleblockregen.module.storage.sqlite;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.logging.Logger;

import net.alnotro.simpleblockregen.SimpleBlockRegen;
import net.alnotro.simpleblockregen.cache.Cache;
import net.alnotro.simpleblockregen.file.config.Config;
import net.alnotro.simpleblockregen.module.storage.StorageConnectionImpl;

/**
 * One JDBC connection to the SQLite file "<SQLite.Database>.db" in the plugin folder; the file is
 * created on the first connect.
 */
public class ConnectionSQLite implements StorageConnectionImpl {

    private static final Logger log = Logger.getLogger(ConnectionSQLite.class.getName());
    private final SimpleBlockRegen plugin;
    private final HashSet<Config> config;
    private Connection connection;

    public ConnectionSQLite(SimpleBlockRegen plugin, Cache cache) {
        this.plugin = plugin;
        this.config = cache.getConfig();
    }

    @Override
    public boolean isConnected() {
        try {
            // A closed connection counts as not connected, and an SQLException from isClosed is
            // treated the same way.
            return connection != null && !connection.isClosed();
        } catch (SQLException e) {
            return false;
        }
    }

    @Override
    public void connect() {
        // Read on each connect. For example, SQLite.Database "data" gives data.db inside the data
        // folder.
        File database = new File(plugin.getDataFolder(), config.iterator().next().getSQLiteDatabase() + ".db");
        try {
            // Loading the class first registers the driver with DriverManager before the
            // connection is asked for.
            Class.forName("org.sqlite.JDBC");
            connection = DriverManager.getConnection("jdbc:sqlite:" + database.getPath());
            log.info("SQLite: &aConnected");
        } catch (SQLException | ClassNotFoundException e) {
            log.warning("SQLite: &cCould not connect: " + e.getMessage());
        }
    }

    @Override
    public void disconnect() {
        try {
            // Checked first, so a disconnect before any connect, or after a failed one, does
            // nothing.
            if (isConnected()) {
                connection.close();
                log.fine("ConnectionSQLite -> disconnected");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Connection getConnection() {
        return connection;
    }
}
