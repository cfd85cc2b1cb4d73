package com.welsatix.servoy.plugins.mfserverutils;

import java.rmi.RemoteException;

/**
 * JSApplicationServer is used to expose the ApplicationServer objects as java scripts.
 * 
 */
public class JSApplicationServer 
{
	private ServerInterface appServer;
	protected String accessCode;

	/**
	 * Constructor.
	 * 
	 * @param appServer
	 */
	public JSApplicationServer(ServerInterface appServer) 
	{
		this.appServer = appServer;
	}

	/**
	 * Shutdowns the Application Server.
	 * 
	 * @sample
	 * //FOR SECURITY REASON, ACCESS-CODE MUST BE SET UP FROM THE SERVOY ADMIN PAGE & CALLED PRIOR TO EVERY CALL TO MF-SERVER-UTILS PLUGIN.
	 * //Check for access-code
	 * var access = %%elementName%%.checkAccessCode('<to_be_filled>');
	 * 
	 * //Shutting down the Application Server
	 * %%prefix%%%%elementName%%.shutdownServer();
	 * 
	 * @return none.
	 */
	public void shutdownServer() throws RemoteException 
	{ 
		appServer.shutdownServer(accessCode);
	}

	/**
	 * Restart Application Server.
	 * 
	 * @sample
	 * //FOR SECURITY REASON, ACCESS-CODE MUST BE SET UP FROM THE SERVOY ADMIN PAGE & CALLED PRIOR TO EVERY CALL TO MF-SERVER-UTILS PLUGIN.
	 * //Check for access-code
	 * var access = %%elementName%%.checkAccessCode('<to_be_filled>');
	 * 
	 * //Restarting Application Server
	 * %%prefix%%%%elementName%%.restartServer();
	 * 
	 * @return none.
	 */
	public void restartServer() throws RemoteException 
	{
		appServer.restartServer(accessCode);
	}

	/**
	 * @see com.servoy.j2db.server.ApplicationServer.alertClients(message)
	 * 
	 * @sample
	 * //FOR SECURITY REASON, ACCESS-CODE MUST BE SET UP FROM THE SERVOY ADMIN PAGE & CALLED PRIOR TO EVERY CALL TO MF-SERVER-UTILS PLUGIN.
	 * //Check for access-code
	 * var access = %%elementName%%.checkAccessCode('<to_be_filled>');
	 * 
	 * //Getting Application Server Instance
	 * var appServer = %%elementName%%.getApplicationServer();
	 * 
	 * //Alerting all the clients
	 * appServer.alertAllClients('Hey, this message is alerted from the server.');
	 * 
	 * @param alertMsg Message need to be delivered to alerted Clients.
	 * 
	 * @return none.
	 */
	public void alertAllClients(String alertMsg) throws RemoteException 
	{ 
		appServer.alertClients(accessCode, alertMsg);
	}
}
