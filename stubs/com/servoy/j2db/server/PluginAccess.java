/*
 * Stand-in for the Servoy host's side of the plug-in access (no registry serves it): the server's settings,
 * and an RMI registry on loopback where server plug-ins register their services and clients look them up.
 */
package com.servoy.j2db.server;

import com.servoy.j2db.plugins.IClientPluginAccess;
import com.servoy.j2db.plugins.IServerAccess;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.URL;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

public class PluginAccess implements IServerAccess, IClientPluginAccess
{
	/**
	 * The setting that names the port of the RMI registry.
	 */
	public static final String RMI_PORT = "rmi.port";

	private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();
	private static final RMIServerSocketFactory LOOPBACK_SOCKETS = port -> new ServerSocket(port, 0, LOOPBACK);

	private final Properties settings;
	private final int port;
	private final Registry registry;

	/**
	 * Starts the RMI registry on loopback, on the port of the settings (1099 where none is set).
	 */
	public PluginAccess(Properties settings) throws RemoteException
	{
		this.settings = settings;
		port = Integer.parseInt(settings.getProperty(RMI_PORT, "1099"));
		System.setProperty("java.rmi.server.hostname", LOOPBACK.getHostAddress());
		registry = LocateRegistry.createRegistry(port, null, LOOPBACK_SOCKETS);
	}

	public Properties getSettings()
	{
		return settings;
	}

	public void registerRMIService(String name, Remote remote) throws RemoteException
	{
		registry.rebind(name, UnicastRemoteObject.exportObject(remote, 0, null, LOOPBACK_SOCKETS));
	}

	public Remote getServerService(String name) throws Exception
	{
		return registry.lookup(name);
	}

	public URL getServerURL()
	{
		try
		{
			return new URL("http", LOOPBACK.getHostAddress(), port, "/");
		}
		catch (MalformedURLException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
