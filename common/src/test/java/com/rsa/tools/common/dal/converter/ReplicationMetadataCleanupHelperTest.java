/*
 * Runs the replication metadata cleanup against an in-memory H2 database in Oracle mode, seeded
 * with two instances, THIS and OTHER, and checks what it leaves. seed builds the settings and
 * opens the test's own connection in the db field, which column then reads; each call uses a fresh
 * database name, so tests do not share rows.
 */
package com.rsa.tools.common.dal.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.rsa.ims.security.keymanager.sys.ServerAccessInfo;

import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

class ReplicationMetadataCleanupHelperTest {

    private JdbcTemplate db;

    /** Settings pointing at a fresh stand-in database holding this instance and another one. */
    private ServerAccessInfo seed(String name, String... scripts) {
        Properties settings = new Properties();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so the
        // helper's connections and this test's see the same rows; the escaped semicolon keeps both
        // RUNSCRIPT commands inside INIT.
        settings.setProperty("com.rsa.db.url", "jdbc:h2:mem:" + name + ";MODE=Oracle;DB_CLOSE_DELAY=-1;"
                + "INIT=RUNSCRIPT FROM 'classpath:ims-schema.sql'\\;RUNSCRIPT FROM 'classpath:oracle-dictionary.sql'");
        // Both account prefixes use the same login, so whichever account the helper connects as
        // reaches the same database.
        for (String account : new String[] { "com.rsa.db.dba", "com.rsa.replication.admin" }) {
            settings.setProperty(account + ".user", "sa");
            settings.setProperty(account + ".password", "");
        }
        settings.setProperty("com.rsa.instanceGuid", "THIS");
        db = new JdbcTemplate(new DriverManagerDataSource(settings.getProperty("com.rsa.db.url"), "sa", ""));
        // Each pair is a site id and its instance id; every per-site and per-instance table gets
        // one row for each instance.
        for (String[] site : new String[][] { { "SITE1", "THIS" }, { "SITE2", "OTHER" } }) {
            db.update("INSERT INTO IMS_INSTANCE VALUES (?)", site[1]);
            db.update("INSERT INTO IMS_REPLICATION_SITES VALUES (?, ?)", site[0], site[1]);
            db.update("INSERT INTO IMS_REPLICATION_HEARTBEAT VALUES (?)", site[0]);
            db.update("INSERT INTO IMS_REPLICATION_SITE_STATUS VALUES (?)", site[0]);
            db.update("INSERT INTO IMS_CONFIG VALUES (?)", site[1]);
            db.update("INSERT INTO IMS_CONSOLE_CONFIG VALUES (?)", site[1]);
        }
        // Each script string lands in the DROP_SUPPLEMENTAL_LOGGING column that the last check
        // reads.
        for (String script : scripts) {
            db.update("INSERT INTO RSA_REP.IMS_REPLICATION_TABLE_INFO VALUES (?)", script);
        }
        return new ServerAccessInfo(settings);
    }

    private List<String> column(String sql) {
        return db.queryForList(sql, String.class);
    }

    @Test
    void cleanupLeavesOnlyThisInstance() throws Exception {
        // Each script holds two statements. The first script's second statement names a table that
        // does not exist, and the second script's deletes the script rows themselves; the test
        // expects the cleanup to complete anyway.
        ServerAccessInfo accessInfo = seed("cleanup",
                "ALTER TABLE RSA_REP.AM_TOKEN_ATTR_VALUES DROP SUPPLEMENTAL LOG DATA (ALL) COLUMNS;"
                        + " DROP TABLE RSA_REP.NO_SUCH_TABLE",
                "ALTER TABLE RSA_REP.AM_CTKIP_AUTHCODE DROP SUPPLEMENTAL LOG DATA (ALL) COLUMNS;"
                        + " DELETE FROM RSA_REP.IMS_REPLICATION_TABLE_INFO;");

        new ReplicationMetadataCleanupHelper().cleanupMetadata(accessInfo);

        // Replication site, heartbeat and status rows go for both sites, while instance and
        // configuration rows stay only for THIS, the configured instance GUID.
        assertEquals(List.of(), column("SELECT SITE_ID FROM IMS_REPLICATION_SITES"));
        assertEquals(List.of(), column("SELECT SITE_ID FROM IMS_REPLICATION_HEARTBEAT"));
        assertEquals(List.of(), column("SELECT SITE_ID FROM IMS_REPLICATION_SITE_STATUS"));
        assertEquals(List.of("THIS"), column("SELECT ID FROM IMS_INSTANCE"));
        assertEquals(List.of("THIS"), column("SELECT INSTANCE_ID FROM IMS_CONFIG"));
        assertEquals(List.of("THIS"), column("SELECT INSTANCE_ID FROM IMS_CONSOLE_CONFIG"));
        assertEquals(List.of(), column("SELECT DROP_SUPPLEMENTAL_LOGGING FROM RSA_REP.IMS_REPLICATION_TABLE_INFO"));
    }

    @Test
    void failureNotNamingTheReplicatedTableStopsCleanup() {
        // Each run seeds one script that only deletes from the named table and expects the cleanup
        // to throw DataAccessException; the database name includes the table, so the runs stay
        // apart.
        for (String table : new String[] { "AM_TOKEN_ATTR_VALUES", "AM_CTKIP_AUTHCODE" }) {
            ServerAccessInfo accessInfo = seed("failure" + table, "DELETE FROM " + table);
            assertThrows(DataAccessException.class,
                    () -> new ReplicationMetadataCleanupHelper().cleanupMetadata(accessInfo));
        }
    }
}
