// Stand-in for the identity platform's server access settings, written from its callers in
// common; the platform itself is not available. Here the settings are plain Properties.
package com.rsa.ims.security.keymanager.sys;

import java.util.Properties;

/**
 * The settings for reaching the identity database.
 */
public class ServerAccessInfo {
    private final Properties settings;

    public ServerAccessInfo(Properties settings) {
        this.settings = settings;
    }

    public String getStringValue(String name) {
        return settings.getProperty(name);
    }
}
