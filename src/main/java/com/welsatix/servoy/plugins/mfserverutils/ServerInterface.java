package com.welsatix.servoy.plugins.mfserverutils;

import com.servoy.j2db.dataprocessing.IClient;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ServerInterface extends Remote
{
	
	/*****************************************************************************
	 * The Server Services.
	 ****************************************************************************/
	
	public void shutdownServer() throws RemoteException;
	public void restartServer() throws RemoteException;
	public boolean checkAccessCode(String accessCode) throws RemoteException;
	public boolean hasAccess() throws RemoteException;
	public void alertClients(String alertMessage) throws RemoteException;
	
	/*****************************************************************************
	 * The Client Services.
	 ****************************************************************************/
	
	public void shutdownClient(String clientId) throws RemoteException;
	public IClient getClient(String clientID) throws RemoteException;
	public void alertClient(String clientId, String alertMsg) throws RemoteException;	
	public boolean isClientAlive(String clientId) throws RemoteException;
	public void flushCachedDatabaseDataForClient(String clientId, String databaseName) throws RemoteException;
	public String[] getAllClientIDs() throws RemoteException;

}
