/*
 * Stand-in for the Servoy platform (no registry serves it): only the members that the plug-in calls.
 */
package com.servoy.j2db.plugins;

import java.net.URL;
import java.rmi.Remote;

/**
 * What the client hands to its plug-ins.
 */
public interface IClientPluginAccess
{
	/**
	 * @return the URL of the server that the client connected to
	 */
	public URL getServerURL();

	/**
	 * @return the service that a server plug-in registered under this name
	 */
	public Remote getServerService(String name) throws Exception;
}
