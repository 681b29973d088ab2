package com.rsa.tools.common;

import com.rsa.ims.security.keymanager.sys.ServerAccessInfo;

import java.util.Collections;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Oracle tasks of the command-line tools
 */
public final class OracleCommonUtil {

    private OracleCommonUtil() {
    }

    /**
     * Drop a database link of the database administrator account
     * @param accessInfo The server access settings
     * @param linkName The link to drop, or null to drop every link in USER_DB_LINKS
     */
    public static void dropDatabaseLink(ServerAccessInfo accessInfo, String linkName) {
        JdbcTemplate jt = new ConnectionManager4CLI(accessInfo).getJdbcTemplate();
        List<String> links = linkName != null ? Collections.singletonList(linkName)
                : jt.queryForList("SELECT DB_LINK FROM USER_DB_LINKS", String.class);
        for (String link : links) {
            // A link name is an identifier, which the statement cannot take as a parameter.
            jt.execute("DROP DATABASE LINK " + link);
        }
    }
}
