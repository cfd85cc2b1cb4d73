package com.welsatix.servoy.plugins.mfserverutils;

import com.servoy.j2db.plugins.IClientPluginAccess;
import com.servoy.j2db.scripting.IScriptObject;

import java.net.URISyntaxException;
import java.net.URL;
import java.rmi.Naming;

/**
 * The MFServerUtilsPluginScriptObject is used to expose the Plugin functionalities to the Java Script environment.
 */
public class MFServerUtilsPluginScriptObject implements IScriptObject
{
	private IClientPluginAccess application;
	private String accessCode;
	private ServerInterface appServerObject;
	private String appServerAddress;
	private String lastErrorMsg;

	/**
	 * Constructor.
	 */
	public MFServerUtilsPluginScriptObject(IClientPluginAccess app)
	{
		this.application = app;
	}

	public String[] getParameterNames(String methodName)
	{
		if ("getApplicationServer".equals(methodName))
		{
			return new String[] { "[serverAddr]", "[serverPort]" };
		}

		if ("getClient".equals(methodName))
		{
			return new String[] { "clientID", "[serverAddr]", "[serverPort]" };
		}

		if ("getAllClients".equals(methodName))
		{
			return new String[] { "[serverAddr]", "[serverPort]" };
		}

		if ("checkAccessCode".equals(methodName))
		{
			return new String[] {"access-code","[serverAddr]", "[serverPort]"};
		}

		return null;
	}

	public String getSample(String methodName)
	{
		StringBuffer buff = new StringBuffer();
		if ("getApplicationServer".equals(methodName)) 
		{
			buff.append("//This will return an instance of Application Server.\n");
			buff.append("//Can pass the Server Address & Server Port for an Application Server running remotely.");		
			buff.append("\n\n//FOR SECURITY REASON, ACCESS-CODE MUST BE SET UP FROM THE SERVOY ADMIN PAGE & CALLED PRIOR TO EVERY CALL TO THE PLUG-IN.\n\n");
			
			buff.append("//Check for access-code\n");
			buff.append("var access = %%elementName%%.checkAccessCode('<to_be_filled>');\n\n");
			
			buff.append("if(access){\n\n");
			
			buff.append("//Getting Application Server Instance\n");
			buff.append("var appServer = %%elementName%%.getApplicationServer();\n\n");
	
			buff.append("//Alert all clients connected to the Application Server\n");
			buff.append("appServer.alertAllClients('Hey, this message is from the server.');\n\n");
			
			buff.append("//Shutting down the Application Server\n");
			buff.append("appServer.shutdownServer();\n\n");
			
	
			buff.append("//Restarting the Application Server\n");
			buff.append("appServer.restartServer();\n\n}else {\n");
			buff.append("application.output('Oops!! access-code does not match.')}\n");
			return buff.toString();
		}
		
		if ("getClient".equals(methodName)) 
		{
			buff.append("//This will return an instance of any Client connected to the Application Server.\n");
			buff.append("//Can pass the Server Address & Server Port for an Application Server running remotely.");
			buff.append("\n\n//FOR SECURITY REASON, ACCESS-CODE MUST BE SET UP FROM THE SERVOY ADMIN PAGE & CALLED PRIOR TO EVERY CALL TO THE PLUG-IN.\n\n");
			
			buff.append("//Check for access-code\n");
			buff.append("var access = %%elementName%%.checkAccessCode('<to_be_filled>');\n\n");
			
			buff.append("if(access){\n\n");
			
			buff.append("//Getting a specific Client Instance\n");
			buff.append("var client = %%elementName%%.getClient(security.getClientID().toString());\n\n");
	
			buff.append("//Alerting the Client\n");
			buff.append("client.alertClient('Hey, you are alerted!!');\n\n");
			
			buff.append("//Checking the Client is alive or not\n");
			buff.append("if(client.isClientAlive()){\n");
			buff.append("application.output('Client is Alive');\n}else{\n");
			buff.append("application.output('Client is not Alive');}\n\n");
			
	
			buff.append("//Shutting down Client\n");
			buff.append("client.shutdownClient();\n\n}else {\n");
			buff.append("application.output('Oops!! access-code does not match.')}\n");
			return buff.toString();
		}
		
		if ("getAllClients".equals(methodName)) 
		{	
			buff.append("//This will return an instance of all the Clients connected to the Application Server.\n");
			buff.append("//Can pass the Server Address & Server Port for an Application Server running remotely.");
			buff.append("\n\n//FOR SECURITY REASON, ACCESS-CODE MUST BE SET UP FROM THE SERVOY ADMIN PAGE & CALLED PRIOR TO EVERY CALL TO THE PLUG-IN.\n\n");
			
			buff.append("//Check for access-code\n");
			buff.append("var access = %%elementName%%.checkAccessCode('<to_be_filled>');\n\n");
			
			buff.append("if(access){\n");
			
			buff.append("//Getting instance of All Clients connected to the Application Server.\n");
			buff.append("var clientList = %%elementName%%.getAllClients();\n\n");
				
			buff.append("for(var count=0; count<clientList.length; count++){\n");
			buff.append("var curClient = clientList[count];\n");
			buff.append("//Now, the curClient is single Client instance. Call any Client specific methods.\n");
				
			buff.append("}\n\n}else {\n");
			buff.append("application.output('Oops!! access-code does not match.')}\n");	
			return buff.toString();
		}
		
		if ("checkAccessCode".equals(methodName)) 
		{
			buff.append("//This will check the access-code of the plug-in set up from the Servoy admin page.\n");
			buff.append("//Can pass the Server Address & Server Port for an Application Server running remotely.");
			buff.append("\n\n//FOR SECURITY REASON, ACCESS-CODE MUST BE SET UP FROM THE SERVOY ADMIN PAGE & CALLED PRIOR TO EVERY CALL TO THE PLUG-IN.\n\n");

			buff.append("//Check for access-code\n");
			buff.append("var access = %%elementName%%.checkAccessCode('<to_be_filled>');\n");
			
			buff.append("if(access){\n\n");
			
			buff.append("application.output('access-code match. Now, you have access to call any method of the plug-in.');\n");
			buff.append("}else {\n");
			buff.append("application.output('Oops!! access-code does not match.');}\n");
			return buff.toString();
		}
		return null;
	}

	public String getToolTip(String methodName)
	{
		if ("getVersion".equals(methodName))
		{
			return "Returns the plug-in version.";
		}
		if ("getLastErrorMessage".equals(methodName)) 
		{
			return "Get last Error message occurred with in the plug-in.";
		}
		if ("getApplicationServer".equals(methodName))
		{
			return "Get an instance of the Application Server.";
		}
		if ("getClient".equals(methodName))
		{
			return "Get an instance of the Client connected to the Application Server.";
		}
		if ("getAllClients".equals(methodName))
		{
			return "Get all instance of the Clients connected to the Application Server.";
		}
		if ("checkAccessCode".equals(methodName))
		{
			return "Check the access-code set from the Servoy admin page.";
		}
		return null;
	}

	/**
	 * You can use this to mark a method as deprecated, if you want to, this affects auto completion/tooltip.
	 */
	public boolean isDeprecated(String methodName)
	{
		return false;
	}

	public Class[] getAllReturnedTypes()
	{
		return new Class[]{JSApplicationServer.class, JSClient.class};
	}

 
	/**
	 * Get the server URL that was entered in the connection window when trying to connect to the server in case of solution of type client/server 
	 * @see com.servoy.j2db.plugins.IClientPluginAccess
	 * @return The server url entered the connect window at startup
	 */
	public String js_getServerURL()
	{
		try 
		{
			URL serverURL = application.getServerURL();
			return (serverURL.toURI().toString());
		} catch (URISyntaxException e) 
		{
			e.printStackTrace();
		}
		return "";
	}

	
	public String js_getVersion()
	{
		return "mfServerUtils : 1.0";
	}
	
	public String js_getLastErrorMessage()
	{
		return lastErrorMsg;
	}

	/**
	 * Get an instance of Application Server.
	 * 
	 * @sample
	 * //FOR SECURITY REASON, ACCESS-CODE MUST BE SET UP FROM THE SERVOY ADMIN PAGE & CALLED PRIOR TO EVERY CALL TO MF-SERVER-UTILS PLUGIN.
	 * 
	 * //Check for access-code
	 * var access = %%elementName%%.checkAccessCode('<to_be_filled>');
	 * 
	 * //Getting Application Server instance.
	 * var appServer = %%elementName%%.getApplicationServer();
	 * appServer.alertAllClients('Hey, this message is alerted from the Server.')
	 * 
	 * @return the instance of Application Server.
	 */
	public JSApplicationServer js_getApplicationServer()
	{
		return js_getApplicationServer(null, null);
	}

	/**
	 * Get an instance of Application Server.
	 * @sample
	 * //FOR SECURITY REASON, ACCESS-CODE MUST BE SET UP FROM THE SERVOY ADMIN PAGE & CALLED PRIOR TO EVERY CALL TO MF-SERVER-UTILS PLUGIN.
	 * 
	 * //Check for access-code
	 * var access = %%elementName%%.checkAccessCode('<to_be_filled>1234');
	 * 
	 * //Getting Application Server instance using Server Address & Port.
	 * var appServer = %%elementName%%.getApplicationServer('203.0.113.1', '1099');
	 * appServer.alertAllClients('Hey, this message is alerted from the Server.')
	 * 
	 * @param serverAddr Address of the Application Server.
	 * @param serverPort Port of the Application Server.
	 * 
	 * @return Instance of Application Server.
	 */ 
	public JSApplicationServer js_getApplicationServer(String serverAddr, String serverPort) {
		try {
			ServerInterface appServer = getAppServerInstance(serverAddr, serverPort, false);
			if (appServer != null) {
				JSApplicationServer jApplicationServer = new JSApplicationServer(appServer);
				jApplicationServer.accessCode = accessCode;
				return jApplicationServer;
			} else {
				return null;
			}
		} catch (Exception e) {
			lastErrorMsg = e.getMessage();
			return null;
		}
	}

	/**
	 * Getting a specific Client.
	 * 
	 * @sample
	 * //FOR SECURITY REASON, ACCESS-CODE MUST BE SET UP FROM THE SERVOY ADMIN PAGE & CALLED PRIOR TO EVERY CALL TO MF-SERVER-UTILS PLUGIN.
	 * 
	 * //Check for access-code
	 * var access = %%elementName%%.checkAccessCode('<to_be_filled>');
	 * 
	 * //Get Client by specific Client ID.
	 * var clientReference = %%elementName%%.getClient(security.getClientID().toString());
	 * clientReference.alertClient('Do not do this again.');
	 * 
	 * if (clientReference.isClientAlive()) {
	 * 	clientReference.shutdownClient();
	 * }
	 * 
	 * @param clientId Client's ID which need to get instance of.
	 * 
	 * @return instance of Client.
	 */
	public JSClient js_getClient(String clientId)
	{
		return js_getClient(clientId, null, null);
	}

	/**
	 * Getting a specific Client.
	 * 
	 * @sample
	 * //FOR SECURITY REASON, ACCESS-CODE MUST BE SET UP FROM THE SERVOY ADMIN PAGE & CALLED PRIOR TO EVERY CALL TO MF-SERVER-UTILS PLUGIN.
	 * 
	 * //Check for access-code
	 * var access = %%elementName%%.checkAccessCode('<to_be_filled>');
	 * 
	 * //Get Client by specific Client ID using Server Address & Port.
	 * var clientReference = %%elementName%%.getClient(security.getClientID().toString(), '203.0.113.1', '1099');
	 * clientReference.alertClient('Do not do this again.');
	 * 
	 * if (clientReference.isClientAlive()) {
	 * 	clientReference.shutdownClient();
	 * }
	 * 
	 * @param clientId Client's ID which need to get instance of.
	 * @param serverAddr Address of the Application Server.
	 * @param serverPort Port of the Application Server.
	 * 
	 * @return instance of Client.
	 */ 
	public JSClient js_getClient(String clientId, String serverAddr, String serverPort){
		try {
			ServerInterface appServer = getAppServerInstance(serverAddr, serverPort, false);
			if (appServer != null) {
				JSClient jClient = new JSClient(appServer);
				jClient.clientId = clientId;
				jClient.accessCode = accessCode;

				return jClient;
			} else {
				return null;
			}
		} catch (Exception e) {
			lastErrorMsg = e.getMessage();
			return null;
		}
	}

	/**
	 * Getting all instance of Clients connected to the Application Server.
	 * 
	 * @sample
	 * //FOR SECURITY REASON, ACCESS-CODE MUST BE SET UP FROM THE SERVOY ADMIN PAGE & CALLED PRIOR TO EVERY CALL TO MF-SERVER-UTILS PLUGIN.
	 * 
	 * //Check for access-code
	 * var access = %%elementName%%.checkAccessCode('<to_be_filled>');
	 * 
	 * var cliList = %%elementName%%.getAllClients();
	 * var count = 0;
	 * while(count<cliList.length)
	 * {
	 * 	var thisClient = cliList[count];
	 * 	thisClient.alertClient('Oh dude, why the server is shutting down.');
	 * 	count++;
	 * }
	 * 
	 * @return Array of Client instances.
	 */
	public JSClient[] js_getAllClients(){
		return js_getAllClients(null, null);
	}

	/**
	 * Getting all instance of Clients connected to the Application Server.
	 * @sample
	 * //FOR SECURITY REASON, ACCESS-CODE MUST BE SET UP FROM THE SERVOY ADMIN PAGE & CALLED PRIOR TO EVERY CALL TO MF-SERVER-UTILS PLUGIN.
	 * 
	 * //Check for access-code
	 * var access = %%elementName%%.checkAccessCode('<to_be_filled>');
	 * 
	 * var cliList = %%elementName%%.getAllClients('203.0.113.1', '1099');
	 * var count = 0;
	 * while(count<cliList.length)
	 * {
	 * 	var thisClient = cliList[count];
	 * 	thisClient.alertClient('Oh dude, why the server is shutting down.');
	 * 	count++;
	 * }
	 * 
	 * @param serverAddr Address of the Application Server.
	 * @param serverPort Port of the Application Server.
	 * 
	 * @return Array of Client instances.
	 */ 
	public JSClient[] js_getAllClients(String serverAddr, String serverPort){
		try {
			ServerInterface appServer = getAppServerInstance(serverAddr, serverPort, false);
			if (appServer != null) {
				String[] clientIDs = appServer.getAllClientIDs(accessCode);
				JSClient[] allClient = new JSClient[clientIDs.length];
				int idx = 0;

				while (idx < clientIDs.length) {
					allClient[idx] = new JSClient(appServer);
					allClient[idx].clientId = clientIDs[idx];
					allClient[idx].accessCode = accessCode;
					idx++;
				}
				return allClient;
			} else return null;

		} catch (Exception e) {
			lastErrorMsg = e.getMessage();
			return null;
		}
	}

	 
	/**
	 * Check the access-code set up from the Servy admin page.
	 * 
	 * @sample
	 * //For security reason, ACCESS-CODE MUST BE SET UP BEFORE USING THE PLUG-IN.
	 * //Check for access-code
	 * var access = %%elementName%%.checkAccessCode('<to_be_filled>');
	 * 
	 * if(access){
	 * 	//Do stuff using the plug-in.
	 * }else{
	 * 	application.output('Wrong Access Code.');
	 * }
	 * 
	 * @param accessCode The access-code to check.
	 * 
	 * @return True if access code matched with one setup from Servoy Admin page, else false. 
	 */
	public boolean js_checkAccessCode(String accessCode){
		return js_checkAccessCode(accessCode, null, null);
	}

	/**
	 * Check the access-code set up from the Servy admin page.
	 * 
	 * @sample
	 * //For security reason, ACCESS-CODE MUST BE SET UP BEFORE USING THE PLUG-IN.
	 * 
	 * //Check for access-code
	 * var access = %%elementName%%.checkAccessCode('<to_be_filled>1234', '203.0.113.1', '1099');
	 * 
	 * if(access){
	 * 	//Do stuff using the plug-in.
	 * }else{
	 * 	application.output('Wrong Access Code.');
	 * }
	 * 
	 * 
	 * @param accessCode The access-code to check.
	 * @param serverAddr Address of the Application Server.
	 * @param serverPort Port of the Application Server. 
	 * 
	 * @return True if access code matched with one setup from Servoy Admin page, else false
	 */
	public boolean js_checkAccessCode(String accessCode, String serverAddr, String serverPort){
		try {
			this.accessCode = accessCode;
			appServerObject = null;
			ServerInterface appServer = getAppServerInstance(serverAddr, serverPort, false);

			if (appServer != null) {				
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			lastErrorMsg = e.getMessage();
			return false;
		}
	}
	
	private ServerInterface getAppServerInstance(String serverAddr, String serverPort, boolean newServer) throws Exception{
		if (newServer) {
			return getNewAppServerInstance(serverAddr, serverPort);
		} else {
			if (appServerObject == null || !(serverAddr + ":" + serverPort).equals(appServerAddress)) {
				appServerObject = getNewAppServerInstance(serverAddr, serverPort);
				appServerAddress = serverAddr + ":" + serverPort;
				return appServerObject;
			} else {
				return appServerObject;
			}
		}
	}
	
	private ServerInterface getNewAppServerInstance(String serverAddr, String serverPort) throws Exception{
		if ((serverAddr != null) && (!serverAddr.equals(""))) {

			if (serverPort == null || serverPort.equals("")) {
				serverPort = "1099";
			}

			ServerInterface appServer = (ServerInterface) Naming.lookup("rmi://" + serverAddr + ":" + serverPort
					+ "/com.welsatix.plugins.serverutils");
			if (appServer.checkAccessCode(accessCode)) {
				return appServer;
			} else {
				lastErrorMsg = "Wrong access-code specified. Access denaid !!";
				return null;
			}
		} else {

			ServerInterface appServer = (ServerInterface) application
					.getServerService("com.welsatix.plugins.serverutils");

			if (appServer.checkAccessCode(accessCode)) {
				return appServer;
			} else {
				lastErrorMsg = "Wrong access-code specified. Access denaid !!";
				return null;
			}
		}
	}

}
