/*
 * Remote contract between the script object and ServerImpl, exported over RMI, so every method can
 * throw RemoteException. Apart from checkAccessCode and hasAccess, each method takes the caller's
 * access code first, and ServerImpl compares it with the admin setting on each call before acting.
 */
package com.welsatix.servoy.plugins.mfserverutils;

import com.servoy.j2db.dataprocessing.IClient;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ServerInterface extends Remote
{
	
	/*****************************************************************************
	 * The Server Services.
	 ****************************************************************************/
	
	public void shutdownServer(String accessCode) throws RemoteException;
	public void restartServer(String accessCode) throws RemoteException;
	public boolean checkAccessCode(String accessCode) throws RemoteException;
	/**
	 * Reports the outcome of the most recent check made by any caller, not necessarily the current
	 * one.
	 */
	public boolean hasAccess() throws RemoteException;
	public void alertClients(String accessCode, String alertMessage) throws RemoteException;
	
	/*****************************************************************************
	 * The Client Services.
	 ****************************************************************************/
	
	public void shutdownClient(String accessCode, String clientId) throws RemoteException;
	/**
	 * In ServerImpl this yields null on a wrong code or an unknown client id.
	 */
	public IClient getClient(String accessCode, String clientID) throws RemoteException;
	public void alertClient(String accessCode, String clientId, String alertMsg) throws RemoteException;	
	public boolean isClientAlive(String accessCode, String clientId) throws RemoteException;
	public void flushCachedDatabaseDataForClient(String accessCode, String clientId, String databaseName) throws RemoteException;
	/**
	 * In ServerImpl this yields null when the code does not match or no application server
	 * instance exists.
	 */
	public String[] getAllClientIDs(String accessCode) throws RemoteException;

}
