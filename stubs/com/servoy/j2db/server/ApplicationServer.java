/*
 * Stand-in for the Servoy application server (no registry serves it): it holds the connected clients by id,
 * alerts them and shuts down with a status, and nothing more.
 */
package com.servoy.j2db.server;

import com.servoy.j2db.dataprocessing.IClient;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApplicationServer
{
	private static volatile ApplicationServer instance;

	private final SQLEngine sqlEngine = new SQLEngine();
	private volatile Integer shutDownStatus;

	/**
	 * Starts the server; it runs until shut down.
	 */
	public ApplicationServer()
	{
		instance = this;
	}

	/**
	 * @return the running server, or null when none runs
	 */
	public static ApplicationServer getInstance()
	{
		return instance;
	}

	public SQLEngine getSQLEngine()
	{
		return sqlEngine;
	}

	public void alertClients(String message)
	{
		for (IClient client : sqlEngine.getClients().values())
		{
			client.alert(message);
		}
	}

	/**
	 * Shuts each client down and stops the server; its host then ends with this status.
	 */
	public void shutDown(int status)
	{
		System.out.println("application server: shutting down with status " + status);
		for (IClient client : sqlEngine.getClients().values())
		{
			client.shutDown();
		}
		shutDownStatus = status;
		instance = null;
	}

	/**
	 * @return the status it was shut down with, or null while it runs
	 */
	public Integer getShutDownStatus()
	{
		return shutDownStatus;
	}

	/**
	 * The connected clients, by id.
	 */
	public static class SQLEngine
	{
		private final Map<String, IClient> clients = new LinkedHashMap<String, IClient>();

		/**
		 * @return the client, or null for an unknown id
		 */
		public IClient getClient(String clientId)
		{
			return clients.get(clientId);
		}

		public Map<String, IClient> getClients()
		{
			return clients;
		}
	}
}
