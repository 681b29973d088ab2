// Stand-in for the identity platform's instance registry data access, written from its callers in
// common; the platform itself is not available. It hands on to spring-jdbc.
package com.rsa.ims.registry.dal.sql;

import com.rsa.common.GUID;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The registered instances, in IMS_INSTANCE.
 */
public class InstanceAccessSQL {
    private JdbcTemplate jdbcTemplate;

    public void setDataSource(DataSource dataSource) {
        jdbcTemplate = new JdbcTemplate(dataSource);
    }

    /** Deletes every instance but the given one. */
    public void deregisterOtherInstances(GUID keep) {
        jdbcTemplate.update("DELETE FROM IMS_INSTANCE WHERE ID <> ?", keep.getId());
    }
}
