/*
 * Stand-in for the Servoy platform (no registry serves it): only the members that the plug-in calls.
 */
package com.servoy.j2db.dataprocessing;

/**
 * A client connected to the application server.
 */
public interface IClient
{
	public void shutDown();
	public void alert(String message);
	public boolean isAlive();
	public void flushCachedDatabaseData(String databaseName);
}
