// Stand-in for the identity platform's configuration data access, written from its callers in
// common; the platform itself is not available. It hands on to spring-jdbc.
package com.rsa.ims.configuration.dal.sql;

import com.rsa.common.DataNotFoundException;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Configuration rows of the instances, kept in one table (IMS_CONFIG unless set otherwise).
 */
public class ConfigurationSqlImpl {
    private JdbcTemplate jdbcTemplate;
    private String table = "IMS_CONFIG";

    public void setDataSource(DataSource dataSource) {
        jdbcTemplate = new JdbcTemplate(dataSource);
    }

    public void setTable(String table) {
        this.table = table;
    }

    /**
     * Deletes the configuration rows of the instance.
     *
     * @throws DataNotFoundException when the instance has none
     */
    public void removeMetaData(String instanceId) throws DataNotFoundException {
        if (jdbcTemplate.update("DELETE FROM " + table + " WHERE INSTANCE_ID = ?", instanceId) == 0) {
            throw new DataNotFoundException("No configuration in " + table + " for instance " + instanceId);
        }
    }
}
