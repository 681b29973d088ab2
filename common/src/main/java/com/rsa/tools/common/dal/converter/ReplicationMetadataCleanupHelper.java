/*
 * Removes replication metadata from the identity database so that only the current instance's own
 * configuration survives. cleanupMetadata is the single entry point and runs the steps in a fixed
 * order. First it clears every replication site with its heartbeat and status rows. Next it
 * removes configuration and console-configuration metadata of other instances, then deregisters
 * those instances. Last, it executes stored drop scripts for supplemental logging over a
 * replication-admin connection and drops the database link. All database work goes through
 * connections built from the same ServerAccessInfo.
 */
package com.rsa.tools.common.dal.converter;

import com.rsa.common.DataNotFoundException;
import com.rsa.common.GUID;
import com.rsa.common.UnexpectedDataStoreException;
import com.rsa.ims.common.IMSGUID;
import com.rsa.ims.configuration.dal.sql.ConfigurationSqlImpl;
import com.rsa.ims.logging.Level;
import com.rsa.ims.logging.auditsys.AuditLog;
import com.rsa.ims.logging.auditsys.ReasonKey;
import com.rsa.ims.logging.auditsys.Result;
import com.rsa.ims.logging.auditsys.SystemActionKey;
import com.rsa.ims.logging.trace.TraceLog;
import com.rsa.ims.registry.dal.sql.InstanceAccessSQL;
import com.rsa.ims.security.keymanager.sys.ServerAccessInfo;
import com.rsa.tools.common.CLUAuditLogFactory;
import com.rsa.tools.common.ConnectionManager4CLI;
import com.rsa.tools.common.OracleCommonUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The class is to cleanup replication related meta data from identity database for current console.
 *
 */
public class ReplicationMetadataCleanupHelper {

	private static final TraceLog TRACE_LOG = TraceLog.getTraceLogger(ReplicationMetadataCleanupHelper.class);
	private static final Level traceLevel = Level.SYSTEM;
	/**
	 * Schema-qualified table names that removeSupplementalLogging looks for in an error message to
	 * decide whether a failed statement may be skipped.
	 */
	private static final String QUERY_SUPPLMENTAL_LOG_DATA_TOKEN_ATTRS_VALUES = "RSA_REP.AM_TOKEN_ATTR_VALUES";
	private static final String QUERY_SUPPLMENTAL_LOG_DATA_CTKIP_AUTHCODE = "RSA_REP.AM_CTKIP_AUTHCODE";
	private static final AuditLog AUDIT_LOG = CLUAuditLogFactory
			.getLog(ReplicationMetadataCleanupHelper.class);

	/**
	 * Writes at SYSTEM level only when that level is enabled, attaching the throwable when one is
	 * given.
	 */
	private void traceLog(String message, Throwable ex) {
		if (TRACE_LOG.isEnabled(traceLevel)) {
			if (ex != null) {
				TRACE_LOG.log(traceLevel, message, ex);
			} else {
				TRACE_LOG.log(traceLevel, message);
			}
		}
	}

	public void cleanupMetadata(final ServerAccessInfo accessInfo)
			throws Exception {
		ConnectionManager4CLI connectionManager = new ConnectionManager4CLI(accessInfo);
		InstanceAccessSQL instAccess = new InstanceAccessSQL();
		instAccess.setDataSource(connectionManager.getDataSource());
		// The instance GUID is read from the access info property; every "other instance" step
		// below keeps this ID and removes the rest.
		GUID instanceID = new IMSGUID(accessInfo
				.getStringValue("com.rsa.instanceGuid"));

		/*
		 * Cleanup
		 */
		traceLog("Delete Replication Sites", null);
		// Passing null selects every row in IMS_REPLICATION_SITES, so all sites are deleted,
		// including the current instance's.
		deleteReplicationSites(connectionManager.getJdbcTemplate(), null);

		traceLog("Remove Configuation MetaData", null);
		removeOtherMetaData(connectionManager.getDataSource(),
				instanceID.getId());

		traceLog("Remove Instance MetaData", null);
		instAccess.deregisterOtherInstances(instanceID);

		traceLog("Remove Supplemental Logging Entries", null);
		// Supplemental logging is removed through a second connection manager built with the
		// replication admin key rather than the default one.
		ConnectionManager4CLI connectionManagerRep = new ConnectionManager4CLI(accessInfo, "com.rsa.replication.admin");
		removeSupplementalLoggings(connectionManagerRep.getJdbcTemplate());

		traceLog("Drop database link", null);
		OracleCommonUtil.dropDatabaseLink(accessInfo, null);
	}

	/**
	 * Remove a specific replication site from replication configuration.
	 * 
	 * @param jt
	 * @param siteID
	 */
	private void deleteSiteInformation(JdbcTemplate jt, String siteID) {
		String sql = "DELETE FROM IMS_REPLICATION_SITES WHERE SITE_ID = ?";
		jt.update(sql, new Object[] { siteID });
	}

	private void deleteHeartbeatInformation(JdbcTemplate jt, String siteID) {
		String sql = "DELETE FROM IMS_REPLICATION_HEARTBEAT WHERE SITE_ID = ?";
		jt.update(sql, new Object[] { siteID });
	}

	private void deleteStatusInformation(JdbcTemplate jt, String siteID) {
		String sql = "DELETE FROM IMS_REPLICATION_SITE_STATUS WHERE SITE_ID = ?";
		jt.update(sql, new Object[] { siteID });
	}

	/**
	 * Rows keyed by the site in the heartbeat and status tables are deleted before the site row
	 * itself.
	 */
	private void deleteReplicationSite(JdbcTemplate jt, String siteID) {
		deleteHeartbeatInformation(jt, siteID);
		deleteStatusInformation(jt, siteID);
		deleteSiteInformation(jt, siteID);
	}

	private void deleteReplicationSites(JdbcTemplate jt, String instanceID) {
		String sql = null;
		List<Map<String, Object>> list;
		// A null instanceID means no filter; otherwise only sites whose INSTANCE_ID differs from
		// it are selected.
		if (instanceID == null) {
			sql = "SELECT SITE_ID FROM IMS_REPLICATION_SITES";
			list = jt.queryForList(sql);
		} else {
			sql = "SELECT SITE_ID FROM IMS_REPLICATION_SITES WHERE INSTANCE_ID <> ?";
			list = jt.queryForList(sql, new Object[] { instanceID });
		}

		for (Iterator<Map<String, Object>> it = list.iterator(); it.hasNext();) {
			Map<String, Object> row = it.next();
			String siteId = (String) row.get("SITE_ID");
			deleteReplicationSite(jt, siteId);
		}
	}

	/**
	 * Splits a script on semicolons, trims each piece and drops empty ones; for example "A; ;B;"
	 * yields {"A", "B"}.
	 */
	private String[] parseScript(String scripts) {
		StringTokenizer st = new StringTokenizer(scripts, ";", false);
		List<String> scr = new ArrayList<String>();
		while (st.hasMoreTokens()) {
			String statement = st.nextToken().trim();
			if (statement != null && !statement.equals(""))
				scr.add(statement);
		}
		return scr.toArray(new String[] {});
	}

	/**
	 * Each statement runs on its own, so one failure does not stop the remaining statements of the
	 * script.
	 */
	private void removeSupplementalLogging(JdbcTemplate jt, String script)
			throws Exception {
		String[] scripts = parseScript(script);
		for (String str : scripts) {
			try {
				jt.update(str);
			} catch (Exception e) {
				// Failures on these two tables are tolerated only when the error names them
				if (str.indexOf("AM_TOKEN_ATTR_VALUES") != -1) {
					String msg = e.getMessage();
					if (msg.indexOf(QUERY_SUPPLMENTAL_LOG_DATA_TOKEN_ATTRS_VALUES) == -1)
						throw e;
				}
				if (str.indexOf("AM_CTKIP_AUTHCODE") != -1) {
					String msg = e.getMessage();
					if (msg.indexOf(QUERY_SUPPLMENTAL_LOG_DATA_CTKIP_AUTHCODE) == -1)
						throw e;
				}
				// A failure in a statement naming neither table, or a tolerated one on those
				// tables, is only traced and the loop continues.
				traceLog(
						new StringBuilder("Remove Supplemental Logging: ")
								.append(e.getMessage()).toString(), e);
			}
		}
	}

	private void removeSupplementalLoggings(JdbcTemplate jt) throws Exception {
		// Each row holds a semicolon-separated drop script; rows are handled in query order and an
		// exception that is rethrown stops the remaining rows.
		String sql = "SELECT DROP_SUPPLEMENTAL_LOGGING FROM RSA_REP.IMS_REPLICATION_TABLE_INFO";

		List<Map<String, Object>> list = jt.queryForList(sql);
		for (Iterator<Map<String, Object>> it = list.iterator(); it.hasNext();) {
			Map<String, Object> row = it.next();
			String script = (String) row.get("DROP_SUPPLEMENTAL_LOGGING");
			removeSupplementalLogging(jt, script);
		}
	}

	/**
	 * Remove MetaData for all instances other than the passed instance from database
	 * 
	 * @throws DataNotFoundException
	 */
	private void removeOtherMetaData(DataSource ds, String instanceID)
			throws DataNotFoundException {
		Connection connection = null;
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		// One accessor works on its default table and the second on IMS_CONSOLE_CONFIG, so both
		// metadata stores are cleared for each other instance.
		ConfigurationSqlImpl configAccess = new ConfigurationSqlImpl();
		configAccess.setDataSource(ds);
		ConfigurationSqlImpl consoleConfigAccess = new ConfigurationSqlImpl();
		consoleConfigAccess.setTable("IMS_CONSOLE_CONFIG");
		consoleConfigAccess.setDataSource(ds);

		try {
			connection = ds.getConnection();
			stmt = connection
					.prepareStatement("SELECT ID FROM IMS_INSTANCE WHERE ID <> ?");
			stmt.setString(1, instanceID);

			resultSet = stmt.executeQuery();
			while (resultSet.next()) {
				String otherInstanceID = resultSet.getString(1);
				try {
					// An instance with no metadata in a table raises DataNotFoundException, which
					// is ignored so the loop moves on.
					configAccess.removeMetaData(otherInstanceID);
				} catch (DataNotFoundException e) {
					// Do nothing
				}
				try {
					consoleConfigAccess.removeMetaData(otherInstanceID);
				} catch (DataNotFoundException e) {
					// Do nothing
				}
			}
		} catch (SQLException e) {
			// A JDBC failure is audited as a failed instance deregistration for the current
			// instance ID, then rethrown wrapped as UnexpectedDataStoreException.
			AUDIT_LOG.logSystemEvent(
					SystemActionKey.REGISTRY_INSTANCE_DEREGISTER, Result.FAIL,
					ReasonKey.UNEXPECTED_EXCEPTION, e,
					new String[] { instanceID });
			throw new UnexpectedDataStoreException(e);
		} finally {
			// Resources are closed in reverse order of opening, each in its own try, so a failing
			// close is logged and never keeps the later closes from running.
			try {
				if (resultSet != null)
					resultSet.close();
			} catch (Exception e) {
				TRACE_LOG.log(Level.ERROR,
						"Unexpected exception from ResultSet.close", e);
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
				TRACE_LOG.log(Level.ERROR,
						"Unexpected exception from Statement.close", e);
			}
			try {
				if (connection != null)
					connection.close();
			} catch (Exception e) {
				TRACE_LOG.log(Level.ERROR,
						"Unexpected exception from Connection.close", e);
			}
		}
	}
}
