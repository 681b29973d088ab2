/*
 * Builds server access settings for an in-memory H2 database, loads example rows from a classpath
 * script, prints every listed table, runs the cleanup with PRIMARY-1 as the instance GUID and
 * prints the tables again. Both account prefixes use the same login, so the seeding connection and
 * the cleanup reach the same database.
 */
package com.rsa.tools.examples;

import com.rsa.ims.security.keymanager.sys.ServerAccessInfo;
import com.rsa.tools.common.ConnectionManager4CLI;
import com.rsa.tools.common.dal.converter.ReplicationMetadataCleanupHelper;

import java.util.Properties;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Seeds the stand-in identity database (H2 in Oracle mode) with two instances and their
 * replication rows, runs the cleanup for the instance PRIMARY-1 and prints what remains.
 */
public final class ReplicationMetadataCleanupExample {

    /**
     * Tables printed before and after the cleanup, in this order; the last one lives in the
     * RSA_REP schema.
     */
    private static final String[] TABLES = { "IMS_INSTANCE", "IMS_CONFIG", "IMS_CONSOLE_CONFIG",
            "IMS_REPLICATION_SITES", "IMS_REPLICATION_HEARTBEAT", "IMS_REPLICATION_SITE_STATUS",
            "RSA_REP.IMS_REPLICATION_TABLE_INFO" };

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so the
        // cleanup's connections see the seeded rows; INIT builds the schema on connect.
        settings.setProperty("com.rsa.db.url", "jdbc:h2:mem:identity;MODE=Oracle;DB_CLOSE_DELAY=-1;"
                + "INIT=RUNSCRIPT FROM 'classpath:ims-schema.sql'\\;RUNSCRIPT FROM 'classpath:oracle-dictionary.sql'");
        settings.setProperty("com.rsa.db.dba.user", "sa");
        settings.setProperty("com.rsa.db.dba.password", "");
        settings.setProperty("com.rsa.replication.admin.user", "sa");
        settings.setProperty("com.rsa.replication.admin.password", "");
        settings.setProperty("com.rsa.instanceGuid", "PRIMARY-1");
        ServerAccessInfo accessInfo = new ServerAccessInfo(settings);

        JdbcTemplate db = new ConnectionManager4CLI(accessInfo).getJdbcTemplate();
        // The example rows come from a classpath script, loaded on a connection whose INIT has
        // already built the tables.
        db.execute("RUNSCRIPT FROM 'classpath:replication-example.sql'");
        print(db, "Before the cleanup");
        new ReplicationMetadataCleanupHelper().cleanupMetadata(accessInfo);
        print(db, "After the cleanup of PRIMARY-1");
    }

    private static void print(JdbcTemplate db, String title) {
        System.out.println(title + ":");
        for (String table : TABLES) {
            // queryForList without a type gives one map from column name to value per row, so each
            // table prints as a list of maps; the table names joined into the SQL come from the
            // fixed TABLES array.
            System.out.println("  " + table + ": " + db.queryForList("SELECT * FROM " + table));
        }
    }
}
