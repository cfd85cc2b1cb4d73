/*
 * Stand-in for the Servoy platform (no registry serves it): only the members that the plug-in calls.
 */
package com.servoy.j2db.plugins;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * What the application server hands to its plug-ins.
 */
public interface IServerAccess
{
	/**
	 * @return the server's settings, as kept from the admin page
	 */
	public Properties getSettings();

	/**
	 * Makes the object reachable by clients under this name.
	 */
	public void registerRMIService(String name, Remote remote) throws RemoteException;
}
