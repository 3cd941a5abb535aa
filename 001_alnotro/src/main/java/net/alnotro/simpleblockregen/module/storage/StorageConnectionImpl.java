package net.alnotro.simpleblockregen.module.storage;

import java.sql.Connection;

/**
 * Contract for a database link: connect, disconnect, check it and get its JDBC Connection.
 */
public interface StorageConnectionImpl {

    boolean isConnected();

    void connect();

    void disconnect();

    Connection getConnection();

}
