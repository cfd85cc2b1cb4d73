/*
 * Stand-in for a client connected to the Servoy application server: it prints, with its id, what it receives.
 */
package com.servoy.j2db.server;

import com.servoy.j2db.dataprocessing.IClient;

public class ConnectedClient implements IClient
{
	private final String clientId;
	private volatile boolean alive = true;

	public ConnectedClient(String clientId)
	{
		this.clientId = clientId;
	}

	public void alert(String message)
	{
		System.out.println("client " + clientId + ": alert: " + message);
	}

	public void flushCachedDatabaseData(String databaseName)
	{
		System.out.println("client " + clientId + ": flushed cached data of database " + databaseName);
	}

	public void shutDown()
	{
		alive = false;
		System.out.println("client " + clientId + ": shut down");
	}

	public boolean isAlive()
	{
		return alive;
	}
}
