package com.welsatix.servoy.plugins.mfserverutils;

import java.rmi.RemoteException;

/**
 * JSClient is used to expose the Client objects as java scripts.
 * 
 */

public class JSClient 
{
	protected String clientId;
	protected String accessCode;
	protected ServerInterface appServer;

	/**
	 * Constructor.
	 * 
	 * 
	 */
	public JSClient(ServerInterface appServer)
	{
		this.appServer = appServer;
	}

	/**
	 * Getting the clientId of this Client instance.
	 * 
	 * @sample
	 * //FOR SECURITY REASON, ACCESS-CODE MUST BE SET UP FROM THE SERVOY ADMIN PAGE & CALLED PRIOR TO EVERY CALL TO MF-SERVER-UTILS PLUGIN.
	 * //Check for access-code
	 * var access = %%elementName%%.checkAccessCode('<to_be_filled>');
	 * 
	 * //Get the ClientID
	 * var thisClientID = %%prefix%%%%elementName%%.getClient('clientID').getClientId();
	 * 
	 * @return Client ID of this Client instance.
	 */
	public String getClientId() {
		return clientId;
	}

	/**
	 * checking the client is alive or not.
	 * 
	 * @sample
	 * //FOR SECURITY REASON, ACCESS-CODE MUST BE SET UP FROM THE SERVOY ADMIN PAGE & CALLED PRIOR TO EVERY CALL TO MF-SERVER-UTILS PLUGIN.
	 * //Check for access-code
	 * var access = %%elementName%%.checkAccessCode('<to_be_filled>');
	 * 
	 * //Checking the client's alive status
	 * var isAlive = %%prefix%%%%elementName%%.getClient('clientID').isClientAlive();
	 * 
	 * @return true if Client is alive else false.
	 */
	public boolean isClientAlive() throws RemoteException 
	{ 
		return appServer.isClientAlive(accessCode, clientId);
	}

	/**
	 * @see com.servoy.j2db.dataprocessing.IClient.shutDown()
	 * 
	 * @sample
	 * //FOR SECURITY REASON, ACCESS-CODE MUST BE SET UP FROM THE SERVOY ADMIN PAGE & CALLED PRIOR TO EVERY CALL TO MF-SERVER-UTILS PLUGIN.
	 * //Check for access-code
	 * var access = %%elementName%%.checkAccessCode('<to_be_filled>');
	 * 
	 * //Shutting down the Client
	 * %%prefix%%%%elementName%%.getClient('clientID').shutdownClient();
	 * 
	 * @return none.
	 */
	public void shutdownClient() throws RemoteException 
	{
		appServer.shutdownClient(accessCode, clientId);
	}

	/**
	 * @see com.servoy.j2db.dataprocessing.IClient.alert(message)
	 * 
	 * @sample
	 * //FOR SECURITY REASON, ACCESS-CODE MUST BE SET UP FROM THE SERVOY ADMIN PAGE & CALLED PRIOR TO EVERY CALL TO MF-SERVER-UTILS PLUGIN.
	 * //Check for access-code
	 * var access = %%elementName%%.checkAccessCode('<to_be_filled>');
	 * 
	 * //Alerting the Client
	 * %%prefix%%%%elementName%%.getClient('clientID').alertClient('Hey, You are alerted.');
	 * 
	 * @param alertMsg Message need to be delivered to alerted Client.
	 * 
	 * @return none.
	 */
	public void alertClient(String alertMsg) throws RemoteException 
	{ 
		appServer.alertClient(accessCode, clientId, alertMsg);
	}
	/**
	 * Flush the cached table data of corresponding client for a specific database.
	 * 
	 * @sample
	 * //FOR SECURITY REASON, ACCESS-CODE MUST BE SET UP FROM THE SERVOY ADMIN PAGE & CALLED PRIOR TO EVERY CALL TO MF-SERVER-UTILS PLUGIN.
	 * //Check for access-code
	 * var access = %%elementName%%.checkAccessCode('<to_be_filled>');
	 * 
	 * //Flush the cached data for corresponding client instance
	 * %%prefix%%%%elementName%%.getClient('clientID').flushCachedDatabaseData('databaseNAme');
	 * 
	 * @param databaseName The database for which need to flush cached table data.
	 * 
	 * @return none.
	 */
	public void flushCachedDatabaseData(String databaseName) throws RemoteException
	{
		appServer.flushCachedDatabaseDataForClient(accessCode, clientId, databaseName);
	}
 
}
