/*
 * Stand-in for the Servoy platform (no registry serves it): only what the plug-in implements for the host.
 */
package com.servoy.j2db.plugins;

import java.util.Map;
import java.util.Properties;

/**
 * A plug-in loaded once by the application server.
 */
public interface IServerPlugin
{
	public void initialize(IServerAccess app) throws PluginException;
	public void load() throws PluginException;
	public void unload() throws PluginException;
	public Properties getProperties();

	/**
	 * @return setting name to description, for the settings form of the admin page
	 */
	public Map getRequiredPropertyNames();
}
