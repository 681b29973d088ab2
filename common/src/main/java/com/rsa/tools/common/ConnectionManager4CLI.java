package com.rsa.tools.common;

import com.rsa.ims.security.keymanager.sys.ServerAccessInfo;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Connections of the command-line tools to the identity database. The URL is the setting
 * com.rsa.db.url; user and password are the settings &lt;prefix&gt;.user and &lt;prefix&gt;.password.
 */
public class ConnectionManager4CLI {
    private static final String DEFAULT_ACCOUNT_PREFIX = "com.rsa.db.dba";
    private final DataSource dataSource;

    /**
     * Connect as the database administrator account
     * @param accessInfo The server access settings
     */
    public ConnectionManager4CLI(ServerAccessInfo accessInfo) {
        this(accessInfo, DEFAULT_ACCOUNT_PREFIX);
    }

    /**
     * Connect as the account whose settings start with the prefix
     * @param accessInfo The server access settings
     * @param accountPrefix The prefix of the account's user and password settings
     */
    public ConnectionManager4CLI(ServerAccessInfo accessInfo, String accountPrefix) {
        dataSource = new DriverManagerDataSource(accessInfo.getStringValue("com.rsa.db.url"),
                accessInfo.getStringValue(accountPrefix + ".user"),
                accessInfo.getStringValue(accountPrefix + ".password"));
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public JdbcTemplate getJdbcTemplate() {
        return new JdbcTemplate(dataSource);
    }
}
