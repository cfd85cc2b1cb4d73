package com.welsatix.servoy.plugins.mfserverutils;

import com.servoy.j2db.dataprocessing.IClient;
import com.servoy.j2db.plugins.IServerAccess;
import com.servoy.j2db.plugins.IServerPlugin;
import com.servoy.j2db.plugins.PluginException;
import com.servoy.j2db.preference.PreferencePanel;
import com.servoy.j2db.server.ApplicationServer;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.collections.map.LinkedMap;

/**
 * This is the Server side code of the Plugin.
 * 
 * This class implemented the IServerPlugin, so the initialize(), load() and unload() methods need to be implemented as per the specification.   
 * The access of the Data Structures and components of the server is provide by application variable (of type IServerAccess) initialized in the initialize method. 
 * Any methods defined in the ServerInterface is remotely accessible from the client. 
 * 
 * 
 * 
 */

public class ServerImpl implements ServerInterface, IServerPlugin {
	/**
	 * Servoy Application API 
	 */
	private IServerAccess application;
	
	/**
	 * Flag to hold the result of the last access-code check; it grants nothing.
	 */
	private boolean hasAccess = false;

	

	/*****************************************************************************
	 * checkAccessCode will be used by Client to check accessing the 
	 * 
	 * methods against the value of the access code against the access code stored as property of the the plugin 
	 * 
	 * from the admin page.
	 * 
	 ***************************************************************************/

	/* (non-Javadoc)
	 * @see com.welsatix.servoy.plugins.mfserverutils.ServerInterface#checkAccessCode(java.lang.String)
	 */
	public boolean checkAccessCode(String accessCode) throws RemoteException {
		
		String rightAccessCode = (String) application.getSettings().get("com.welsatix.plugins.mfserverutils.accesscode");
		
		boolean matches;
		if (rightAccessCode != null && accessCode != null) {
            matches =  rightAccessCode.equals(accessCode);
        } else {
            matches = false;
        }
		hasAccess = matches;
		
		return matches;
	}

	
	
	/*****************************************************************************
	 * hasAccess tells if the last access-code check, by any Client, matched.
	 * 
	 * Each call to the plugin passes its own access-code.
	 * 
	 ***************************************************************************/

	/* (non-Javadoc)
	 * @see com.welsatix.servoy.plugins.mfserverutils.ServerInterface#hasAccess()
	 */
	public boolean hasAccess() throws RemoteException {
		return hasAccess;
	}
	

	
	


	/*****************************************************************************
	 * The Server Services. please check ServerInterface for this.
	 ****************************************************************************/
 
	/* (non-Javadoc)
	 * @see com.welsatix.servoy.plugins.mfserverutils.ServerInterface#shutdownServer(java.lang.String)
	 */
    public void shutdownServer(String accessCode) throws RemoteException {
        if (checkAccessCode(accessCode) && ApplicationServer.getInstance() != null) {
            ApplicationServer.getInstance().shutDown(0);
        }
    }
 
    /* (non-Javadoc)
     * @see com.welsatix.servoy.plugins.mfserverutils.ServerInterface#restartServer(java.lang.String)
     */
    public void restartServer(String accessCode) throws RemoteException {
        if (checkAccessCode(accessCode) && ApplicationServer.getInstance() != null) {
            ApplicationServer.getInstance().shutDown(99);
        }
    }
 
    /* (non-Javadoc)
     * @see com.welsatix.servoy.plugins.mfserverutils.ServerInterface#alertClients(java.lang.String, java.lang.String)
     */
    public void alertClients(String accessCode, String alertMessage) throws RemoteException {
        if (checkAccessCode(accessCode) && ApplicationServer.getInstance() != null) {
            ApplicationServer.getInstance().alertClients(alertMessage);
        }
    }
 
	public PreferencePanel[] getPreferencePanels() {
		return null;
	}

	/**
	 * To tell Servoy what the Plugin is called.
	 */
	public Properties getProperties() {
		Properties props = new Properties();
		props.put("display_name", "Welsatix Solutions : Server Utility Plugin");
		return props;
	}

	/**
	 * To add any attribute or property, in the form created in the admin page
	 */
	public Map getRequiredPropertyNames() {
		LinkedMap req = new LinkedMap();
		req
				.put("com.welsatix.plugins.mfserverutils.accesscode",
						"The access-code that will be used to get access to the plug-in functionalities.");
		return req;
	}

	/**
	 * To get a handle to everything accessible on the Application Server. 
	 */
	public void initialize(IServerAccess serverAccess) throws PluginException {
		application = serverAccess;
		try {
			application.registerRMIService("com.welsatix.plugins.serverutils",
					this); /*
							 * the script calls Naming.lookup("rmi:" +
							 * server_url + ":1099/" +
							 * RMI_server_name(given to the registerRMIService
							 * method)); in order to get a handle to the server.
							 */
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * This method will be called when plugin is loaded successfully through
	 * initialize method. 
	 * 
	 */
	public void load() throws PluginException {
	}

	/**
	 * This method will be called when the plugin is successfully unloaded.
	 */
	public void unload() throws PluginException {
	}
	
	 
   
	/*****************************************************************************
	 * The Client Services. please check ServerInterface for this.
	 ****************************************************************************/
  
	/* (non-Javadoc)
	 * @see com.welsatix.servoy.plugins.mfserverutils.ServerInterface#shutdownClient(java.lang.String, java.lang.String)
	 */
	public void shutdownClient(String accessCode, String clientId) throws RemoteException {
        if (checkAccessCode(accessCode)) {
            IClient thisClient = ApplicationServer.getInstance().getSQLEngine().getClient(clientId);
            if (thisClient != null) {
                thisClient.shutDown();
            }
        }
    }
   
	/* (non-Javadoc)
	 * @see com.welsatix.servoy.plugins.mfserverutils.ServerInterface#getClient(java.lang.String, java.lang.String)
	 */
	public IClient getClient(String accessCode, String clientID) throws RemoteException {
		
		if (checkAccessCode(accessCode)) {
            return (ApplicationServer.getInstance().getSQLEngine().getClient(clientID));
        }
		
		return null;				
	}
	
	/* (non-Javadoc)
	 * @see com.welsatix.servoy.plugins.mfserverutils.ServerInterface#alertClient(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void alertClient(String accessCode, String clientId, String alertMsg) throws RemoteException {
        if (checkAccessCode(accessCode)) {
            IClient thisClient = ApplicationServer.getInstance().getSQLEngine().getClient(clientId);
            if (thisClient != null) {
                thisClient.alert(alertMsg);
            }
        }
    } 
    
	/* (non-Javadoc)
	 * @see com.welsatix.servoy.plugins.mfserverutils.ServerInterface#isClientAlive(java.lang.String, java.lang.String)
	 */
    public boolean isClientAlive(String accessCode, String clientId) throws RemoteException {
        if (checkAccessCode(accessCode)) {
            IClient thisClient = ApplicationServer.getInstance().getSQLEngine().getClient(clientId);
            if (thisClient != null) {
                return thisClient.isAlive();
            } else return false;
            
        } else return false;
    }  
        
	/* (non-Javadoc)
	 * @see com.welsatix.servoy.plugins.mfserverutils.ServerInterface#getAllClientIDs(java.lang.String)
	 */
    public String[] getAllClientIDs(String accessCode) throws RemoteException {
        if (checkAccessCode(accessCode)) {
            if (ApplicationServer.getInstance() != null) {
                Map clientList = ApplicationServer.getInstance().getSQLEngine().getClients();
                String[] allClientIds = new String[clientList.size()];
                Set clientsKeySet = clientList.keySet();
                Iterator itrClientKeySet = clientsKeySet.iterator();
                int idx=0;
                while(idx < clientsKeySet.size()) {
                	allClientIds[idx] = (String)itrClientKeySet.next();
                	idx++;
                }
                return allClientIds;
            } else {
                return null;
            }
        } else 
        	return null;
    }
    
    /* (non-Javadoc)
     * @see com.welsatix.servoy.plugins.mfserverutils.ServerInterface#flushCachedDatabaseDataForClient(java.lang.String, java.lang.String, java.lang.String)
     */
    public void flushCachedDatabaseDataForClient(String accessCode, String clientId, String databaseName) throws RemoteException {
        if (checkAccessCode(accessCode)) {
        	IClient thisClient = ApplicationServer.getInstance().getSQLEngine().getClient(clientId);
            if (thisClient != null) {
                thisClient.flushCachedDatabaseData(databaseName);
            }
        }
    }

   
}
