// A solution script: checks the access-code, lists the clients, alerts one and all,
// flushes and shuts down one, then restarts the application server.
var utils = plugins.mfServerUtils;
if (utils.checkAccessCode('letmein')) {
	application.output(utils.getVersion() + ' connected to ' + utils.getServerURL());
	var clientList = utils.getAllClients();
	for (var count = 0; count < clientList.length; count++) {
		application.output('client ' + clientList[count].getClientId() + ' alive: ' + clientList[count].isClientAlive());
	}
	var client = utils.getClient(clientList[0].getClientId());
	client.alertClient('Hey, you are alerted!!');
	utils.getApplicationServer().alertAllClients('Hey, this message is from the server.');
	client.flushCachedDatabaseData('example_data');
	client.shutdownClient();
	application.output('client ' + client.getClientId() + ' alive: ' + client.isClientAlive());
	utils.getApplicationServer().restartServer();
} else {
	application.output('Oops!! access-code does not match: ' + utils.getLastErrorMessage());
}
