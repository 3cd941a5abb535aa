package net.alnotro.simpleblockregen.module.storage.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Logger;

import net.alnotro.simpleblockregen.file.config.Config;
import net.alnotro.simpleblockregen.module.storage.StorageConnectionImpl;

/**
 * One JDBC connection to the MySQL server named in Config.yml. A failed connect is logged and
 * leaves isConnected false, so the plugin still starts.
 */
public class ConnectionMySQL implements StorageConnectionImpl {

    private static final Logger log = Logger.getLogger(ConnectionMySQL.class.getName());
    private final Config config;
    private Connection connection;

    public ConnectionMySQL(Config config) {
        this.config = config;
    }

    @Override
    public boolean isConnected() {
        try {
            return connection != null && !connection.isClosed();
        } catch (SQLException e) {
            return false;
        }
    }

    @Override
    public void connect() {
        // connectTimeout is in milliseconds, so a server that does not answer holds the start for
        // three seconds at most.
        String url = "jdbc:mysql://" + config.getMySQLHost() + ":" + config.getMySQLPort() + "/" + config.getMySQLDatabase() + "?connectTimeout=3000";
        try {
            Class.forName("com.mysql.cj.jdbc.Driver");
            connection = DriverManager.getConnection(url, config.getMySQLUsername(), config.getMySQLPassword());
            log.info("MySQL: &aConnected");
        } catch (SQLException | ClassNotFoundException e) {
            log.warning("MySQL: &cCould not connect: " + e.getMessage());
        }
    }

    @Override
    public void disconnect() {
        try {
            if (isConnected()) {
                connection.close();
                log.fine("ConnectionMySQL -> disconnected");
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
