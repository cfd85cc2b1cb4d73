package com.welsatix.servoy.plugins.mfserverutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.servoy.j2db.dataprocessing.IClient;
import com.servoy.j2db.server.ApplicationServer;
import com.servoy.j2db.server.PluginAccess;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the plug-in, with both parts loaded as the host loads them: the server part registered in the
 * host's RMI registry on a free loopback port, calls made through the client part's script object.
 */
public class MFServerUtilsPluginTest
{
	private static final String ACCESS_CODE = "s3cret";
	private static final String SERVICE = "com.welsatix.plugins.serverutils";

	/**
	 * Static because the registry holds its port for the whole run; a second registry on the same
	 * port would fail to start.
	 */
	private static PluginAccess access;
	private static ServerImpl serverPlugin;

	/**
	 * JUnit makes a new test instance for each test, so each test starts with an empty list. It is
	 * synchronized because calls passed over RMI may reach the clients on RMI threads rather than
	 * the test thread.
	 */
	private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	private ApplicationServer server;
	private MFServerUtilsPlugin clientPlugin;
	private MFServerUtilsPluginScriptObject utils;

	@BeforeClass
	public static void loadServerPart() throws Exception
	{
		Properties settings = new Properties();
		settings.setProperty("com.welsatix.plugins.mfserverutils.accesscode", ACCESS_CODE);
		// A free port keeps the registry off the default 1099, which may already be in use on the
		// machine.
		settings.setProperty(PluginAccess.RMI_PORT, String.valueOf(freePort()));
		access = new PluginAccess(settings);
		serverPlugin = new ServerImpl();
		serverPlugin.initialize(access);
		serverPlugin.load();
	}

	@Before
	public void startServerAndLoadClientPart() throws Exception
	{
		// The constructor replaces the static instance, so calls that go through
		// ApplicationServer.getInstance() reach this test's server. Its LinkedHashMap keeps alice
		// before bob, and the ordered assertions rely on that.
		server = new ApplicationServer();
		server.getSQLEngine().getClients().put("alice", new RecordingClient("alice"));
		server.getSQLEngine().getClients().put("bob", new RecordingClient("bob"));
		clientPlugin = new MFServerUtilsPlugin();
		clientPlugin.initialize(access);
		clientPlugin.load();
		utils = (MFServerUtilsPluginScriptObject) clientPlugin.getScriptObject();
	}

	@Test
	public void serverPartRegistersItsServiceAndAccessCodeSetting() throws Exception
	{
		ServerInterface service = (ServerInterface) access.getServerService(SERVICE);
		assertTrue(service.checkAccessCode(ACCESS_CODE));
		assertTrue(serverPlugin.getRequiredPropertyNames().containsKey("com.welsatix.plugins.mfserverutils.accesscode"));
		assertNotNull(serverPlugin.getProperties().get("display_name"));
	}

	@Test
	public void clientPartGivesScriptsItsNameIconAndScriptObject()
	{
		assertEquals("mfServerUtils", clientPlugin.getName());
		assertNotNull(clientPlugin.getImage());
		assertTrue(clientPlugin.getScriptObject() instanceof MFServerUtilsPluginScriptObject);
	}

	@Test
	public void checkAccessCodeMatchesTheServerSetting()
	{
		assertTrue(utils.js_checkAccessCode(ACCESS_CODE));
	}

	@Test
	public void serverIsReachedByAddressAndPort() throws Exception
	{
		String addr = access.getServerURL().getHost();
		String port = String.valueOf(access.getServerURL().getPort());
		assertTrue(utils.js_checkAccessCode(ACCESS_CODE, addr, port));
		// Only bob should be alerted, so the list must hold exactly one entry.
		utils.js_getClient("bob", addr, port).alertClient("remote");
		assertEquals(Collections.singletonList("bob alert remote"), received);

		Properties otherSettings = new Properties();
		otherSettings.setProperty("com.welsatix.plugins.mfserverutils.accesscode", "other");
		otherSettings.setProperty(PluginAccess.RMI_PORT, String.valueOf(freePort()));
		PluginAccess otherServer = new PluginAccess(otherSettings);
		// A second registry on another free port, whose server part has a different access code,
		// so the same call made there is refused.
		new ServerImpl().initialize(otherServer);
		assertNull(utils.js_getAllClients(addr, String.valueOf(otherServer.getServerURL().getPort())));
		assertTrue(utils.js_getLastErrorMessage().startsWith("Wrong access-code"));
	}

	@Test
	public void alertAllClientsAlertsEveryClient() throws Exception
	{
		utils.js_checkAccessCode(ACCESS_CODE);
		utils.js_getApplicationServer().alertAllClients("hello");
		assertEquals(Arrays.asList("alice alert hello", "bob alert hello"), received);
	}

	@Test
	public void shutdownAndRestartEndTheServerWithTheirStatus() throws Exception
	{
		utils.js_checkAccessCode(ACCESS_CODE);
		utils.js_getApplicationServer().shutdownServer();
		assertEquals(Integer.valueOf(0), server.getShutDownStatus());
		// shutDown sets getInstance() back to null.
		assertNull(ApplicationServer.getInstance());
		assertEquals(Arrays.asList("alice shutdown", "bob shutdown"), received);

		// A new server is started because the shutdown left none running; the assertion expects
		// the restart to end it with status 99.
		server = new ApplicationServer();
		utils.js_getApplicationServer().restartServer();
		assertEquals(Integer.valueOf(99), server.getShutDownStatus());
	}

	@Test
	public void oneClientAloneGetsEachAction() throws Exception
	{
		utils.js_checkAccessCode(ACCESS_CODE);
		JSClient alice = utils.js_getClient("alice");
		assertEquals("alice", alice.getClientId());
		assertTrue(alice.isClientAlive());
		alice.alertClient("hi");
		alice.flushCachedDatabaseData("crm");
		alice.shutdownClient();
		assertFalse(alice.isClientAlive());
		assertEquals(Arrays.asList("alice alert hi", "alice flush crm", "alice shutdown"), received);

		// An unknown id still yields an object, but its calls reach no client. The list therefore
		// stays at alice's three entries.
		JSClient unknown = utils.js_getClient("nobody");
		unknown.alertClient("hi");
		assertFalse(unknown.isClientAlive());
		assertEquals(3, received.size());
	}

	@Test
	public void getAllClientsGivesOneObjectPerClient()
	{
		utils.js_checkAccessCode(ACCESS_CODE);
		JSClient[] clients = utils.js_getAllClients();
		assertArrayEquals(new String[] { "alice", "bob" }, new String[] { clients[0].getClientId(), clients[1].getClientId() });
	}

	@Test
	public void versionAndServerURL()
	{
		assertEquals("mfServerUtils : 1.0", utils.js_getVersion());
		assertEquals(access.getServerURL().toString(), utils.js_getServerURL());
	}

	@Test
	public void scriptingHelpDescribesEachMethod()
	{
		assertTrue(utils.getSample("getClient").contains("%%elementName%%.getClient("));
		assertEquals("Returns the plug-in version.", utils.getToolTip("getVersion"));
		assertArrayEquals(new String[] { "access-code", "[serverAddr]", "[serverPort]" }, utils.getParameterNames("checkAccessCode"));
		assertArrayEquals(new Class[] { JSApplicationServer.class, JSClient.class }, utils.getAllReturnedTypes());
		assertFalse(utils.isDeprecated("getClient"));
	}

	@Test
	public void wrongOrEmptyAccessCodeIsRefusedAndLeavesOtherClientsTheirAccess() throws Exception
	{
		utils.js_checkAccessCode(ACCESS_CODE);
		JSApplicationServer granted = utils.js_getApplicationServer();
		// A second client part that has not passed the check, sharing the same access; it shows
		// that a refusal is kept per script object.
		MFServerUtilsPlugin otherClient = new MFServerUtilsPlugin();
		otherClient.initialize(access);
		MFServerUtilsPluginScriptObject other = (MFServerUtilsPluginScriptObject) otherClient.getScriptObject();
		for (String code : new String[] { "wrong", "" })
		{
			assertFalse(other.js_checkAccessCode(code));
			assertTrue(other.js_getLastErrorMessage().startsWith("Wrong access-code"));
			assertNull(other.js_getApplicationServer());
		}
		granted.alertAllClients("still granted");
		assertEquals(Arrays.asList("alice alert still granted", "bob alert still granted"), received);
	}

	@Test
	public void callBeforeAnyAccessCodeCheckIsRefused()
	{
		// No code has been checked on this script object yet.
		assertNull(utils.js_getAllClients());
		assertTrue(utils.js_getLastErrorMessage().startsWith("Wrong access-code"));
	}

	@Test
	public void addressWhereNoServerListensIsReported() throws Exception
	{
		String addr = access.getServerURL().getHost();
		// freePort closes its socket before returning, so nothing listens on that port and the
		// connection is refused.
		assertFalse(utils.js_checkAccessCode(ACCESS_CODE, addr, String.valueOf(freePort())));
		assertTrue(utils.js_getLastErrorMessage().contains("Connection refused"));
	}

	/**
	 * Binding port 0 lets the operating system pick a free loopback port, which is then released.
	 * Another process could take it before the caller binds it again.
	 */
	private static int freePort() throws Exception
	{
		try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress()))
		{
			return socket.getLocalPort();
		}
	}

	/**
	 * A connected client that notes what it receives.
	 */
	private class RecordingClient implements IClient
	{
		private final String clientId;
		private boolean alive = true;

		RecordingClient(String clientId)
		{
			this.clientId = clientId;
		}

		public void alert(String message)
		{
			received.add(clientId + " alert " + message);
		}

		public void flushCachedDatabaseData(String databaseName)
		{
			received.add(clientId + " flush " + databaseName);
		}

		public void shutDown()
		{
			// Cleared first, so isClientAlive reports false for a client once it has been shut
			// down.
			alive = false;
			received.add(clientId + " shutdown");
		}

		public boolean isAlive()
		{
			return alive;
		}
	}
}
