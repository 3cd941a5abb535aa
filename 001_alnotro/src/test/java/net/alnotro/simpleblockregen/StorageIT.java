package net.alnotro.simpleblockregen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

class StorageIT {

    static final String MYSQL = "jdbc:mysql://127.0.0.1:3306/test";
    /**
     * Column definition appended after a table name; the tests then add a BLOCKLIST_GONE column so
     * the table holds a block the block list does not contain.
     */
    static final String TABLE = " (NAME VARCHAR(100),UUID VARCHAR(100),DATE DATE,TOTALBLOCKS INT(100),PRIMARY KEY (NAME))";
    /**
     * Offline-mode UUID, derived the way Bukkit derives it from "OfflinePlayer:" plus the name, so
     * seeded data matches the Steve who joins.
     */
    static final String STEVE = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8)).toString();
    /**
     * Active players' dates written by the plugin are compared with this value.
     */
    static final String TODAY = LocalDate.now().toString();

    /** A server storing in MySQL on 127.0.0.1 at that port, in tables named with that prefix. */
    static TestServer mysql(String prefix, int port) throws IOException {
        TestServer server = new TestServer().config("Storage", "MYSQL").file("BlockList.yml", StartStopIT.ORE);
        Path config = server.pluginFolder.resolve("Config.yml");
        // Swaps the default's empty connection block, which follows the table prefix sbr_, for the
        // given prefix, host, port, database and user; e.g. prefix "sbrk3x_" makes the plugin use
        // the table sbrk3x_playerdata.
        Files.writeString(config, Files.readString(config).replace("sbr_\n  Host: ''\n  Port: ''\n  Database: ''\n  Username: ''",
                prefix + "\n  Host: 127.0.0.1\n  Port: " + port + "\n  Database: test\n  Username: root"));
        return server;
    }

    /** Steve joins, mines a regenerating ore and a stone that does not regenerate, and asks for his total. */
    static List<String> mine(TestServer server) {
        // The region covers (0,60,0) to (4,63,4), so the break at (1,62,1) is inside it and the
        // one at (9,62,9) is outside.
        server.region("quarry", "mine", 0, 60, 0, 4, 63, 4);
        return server.run("join Steve mine", "op Steve", "setblock mine 1 62 1 DIAMOND_ORE",
                "break Steve 1 62 1", "break Steve 9 62 9", "as Steve sbr stats total");
    }

    /** Steve (total 5) and another player joined long ago; then Steve mines, and old players and blocks are purged. */
    static List<String> mineAndPurge(TestServer server) {
        List<String> out = mine(server);
        // Each purge is sent twice because the first call only asks for confirmation, as
        // StatsAndPurgeIT shows.
        out.addAll(server.run("sbr purge players 30", "sbr purge players 30", "sbr purge blocks", "sbr purge blocks"));
        // The server is stopped before the callers read storage, so they see what the plugin left
        // after shutdown; close() later calls stop again.
        server.stop();
        // The seeded total of 5 grows by one to 6.
        assertTrue(out.contains("[to Steve] [SimpleBlockRegen] You have mined a total of: 6 blocks"), out.toString());
        return out;
    }

    static void sql(String url, String... statements) throws SQLException {
        // Logs in as root with an empty password; statements run in order on one connection, so a
        // table created first can be altered and filled next.
        try (Connection c = DriverManager.getConnection(url, "root", "")) {
            for (String statement : statements) {
                c.createStatement().execute(statement);
            }
        }
    }

    /** The column names, then each row's NAME, DATE and TOTALBLOCKS. */
    static String rows(String url, String table) throws SQLException {
        // Rows are sorted by NAME so the string comparison does not depend on storage order.
        try (Connection c = DriverManager.getConnection(url, "root", "");
             ResultSet rs = c.createStatement().executeQuery("SELECT * FROM " + table + " ORDER BY NAME")) {
            StringBuilder out = new StringBuilder();
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                out.append(rs.getMetaData().getColumnLabel(i)).append(' ');
            }
            while (rs.next()) {
                // Only NAME, DATE and TOTALBLOCKS are printed per row, so UUID and block columns
                // show only as labels; a SQL NULL appends as "null".
                out.append("| ").append(rs.getString("NAME")).append(' ').append(rs.getString("DATE")).append(' ').append(rs.getString("TOTALBLOCKS")).append(' ');
            }
            return out.toString();
        }
    }

    @Test
    void mysqlKeepsPlayersCountsRegeneratingBreaksAndPurgesOldPlayersAndBlocks() throws Exception {
        // The nanoTime in base 36 gives each run its own table, so runs sharing the database do
        // not collide.
        String table = "sbr" + Long.toString(System.nanoTime(), 36) + "_playerdata";
        // Old is dated 2000-01-01, far past the 30-day purge below, and BLOCKLIST_GONE is a block
        // absent from the block list.
        sql(MYSQL, "CREATE TABLE " + table + TABLE, "ALTER TABLE " + table + " ADD COLUMN BLOCKLIST_GONE INT NULL",
                "INSERT INTO " + table + " VALUES ('Steve','" + STEVE + "','2000-01-01',5,3),('Old','x','2000-01-01',2,1)");
        // Removing "playerdata" from the table name leaves its prefix, e.g. "sbrk3x_", so the
        // plugin works on the seeded table.
        try (TestServer server = mysql(table.replace("playerdata", ""), 3306).start()) {
            assertTrue(server.output().contains("MySQL: \u00a7aConnected"));
            mineAndPurge(server);
            // Expected: Old purged, BLOCKLIST_GONE dropped, BLOCKLIST_DIAMOND_ORE added, Steve
            // dated today with 6, and Admin, who joined to make the region, dated today with a
            // null total.
            assertEquals("NAME UUID DATE TOTALBLOCKS BLOCKLIST_DIAMOND_ORE | Admin " + TODAY + " null | Steve " + TODAY + " 6 ", rows(MYSQL, table));
        } finally {
            // The table is dropped even when an assertion fails.
            sql(MYSQL, "DROP TABLE IF EXISTS " + table);
        }
    }

    @Test
    void sqliteKeepsPlayersCountsRegeneratingBreaksAndPurgesOldPlayersAndBlocks() throws Exception {
        // The server is built but not started, so the SQLite file can be seeded first.
        try (TestServer server = new TestServer().config("Storage", "SQLITE").file("BlockList.yml", StartStopIT.ORE)) {
            String url = "jdbc:sqlite:" + server.pluginFolder.resolve("database.db");
            // Here the second seeded player is named Admin, the name the region setup joins with;
            // the expected table is the same as for MySQL.
            sql(url, "CREATE TABLE sbr_playerdata" + TABLE, "ALTER TABLE sbr_playerdata ADD COLUMN BLOCKLIST_GONE INT NULL",
                    "INSERT INTO sbr_playerdata VALUES ('Steve','" + STEVE + "','2000-01-01',5,3),('Admin','x','2000-01-01',2,1)");
            mineAndPurge(server.start());
            assertEquals("NAME UUID DATE TOTALBLOCKS BLOCKLIST_DIAMOND_ORE | Admin " + TODAY + " null | Steve " + TODAY + " 6 ", rows(url, "sbr_playerdata"));
        }
    }

    @Test
    void jsonKeepsPlayersCountsRegeneratingBreaksAndPurgesOldPlayersAndBlocks() throws Exception {
        String old = "{\"NAME\":\"%s\",\"UUID\":\"%s\",\"DATE\":\"2000-01-01\",\"TOTALBLOCKS\":%d,\"BLOCKLIST_GONE\":1}";
        try (TestServer server = new TestServer().config("Storage", "JSON").file("BlockList.yml", StartStopIT.ORE)
                .file("playerdata.json", "{\"Players\":{\"" + STEVE + "\":" + old.formatted("Steve", STEVE, 5) + ",\"x\":" + old.formatted("Old", "x", 2) + "}}")) {
            mineAndPurge(server.start());
            JsonObject players = JsonParser.parseString(Files.readString(server.pluginFolder.resolve("playerdata.json")))
                    .getAsJsonObject().getAsJsonObject("Players");
            // Only the count covers the players other than Steve.
            assertEquals(2, players.size(), players.toString());
            JsonObject steve = players.getAsJsonObject(STEVE);
            assertEquals(TODAY, steve.get("DATE").getAsString());
            assertEquals(6, steve.get("TOTALBLOCKS").getAsInt());
            // The block list's key is present with 0, while the unknown BLOCKLIST_GONE key is
            // removed.
            assertEquals(0, steve.get("BLOCKLIST_DIAMOND_ORE").getAsInt());
            assertTrue(!steve.has("BLOCKLIST_GONE"), steve.toString());
        }
    }
}
