/*
 * Example host: does the Servoy host's part and no more. It starts the stand-in application server with the
 * clients named on its command line, loads both parts of the plug-in, and runs a solution script with Rhino.
 *
 * Arguments: the settings file, the script file, the ids of the clients to connect.
 */
import com.servoy.j2db.plugins.IClientPlugin;
import com.servoy.j2db.plugins.IServerPlugin;
import com.servoy.j2db.server.ApplicationServer;
import com.servoy.j2db.server.ConnectedClient;
import com.servoy.j2db.server.PluginAccess;
import com.welsatix.servoy.plugins.mfserverutils.MFServerUtilsPlugin;
import com.welsatix.servoy.plugins.mfserverutils.ServerImpl;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.Reader;
import java.util.Properties;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class ExampleHost
{
	public static void main(String[] args) throws Exception
	{
		Properties settings = new Properties();
		try (FileInputStream in = new FileInputStream(args[0]))
		{
			settings.load(in);
		}
		ApplicationServer server = new ApplicationServer();
		for (int i = 2; i < args.length; i++)
		{
			server.getSQLEngine().getClients().put(args[i], new ConnectedClient(args[i]));
		}
		PluginAccess access = new PluginAccess(settings);
		IServerPlugin serverPlugin = new ServerImpl();
		serverPlugin.initialize(access);
		serverPlugin.load();
		IClientPlugin clientPlugin = new MFServerUtilsPlugin();
		clientPlugin.initialize(access);
		clientPlugin.load();

		Context cx = Context.enter();
		try (Reader script = new FileReader(args[1]))
		{
			ScriptableObject scope = cx.initStandardObjects();
			Scriptable plugins = cx.newObject(scope);
			plugins.put(clientPlugin.getName(), plugins, new NativeJavaObject(scope, clientPlugin.getScriptObject(), null)
			{
				/**
				 * Scripts call each js_X method of the script object as X.
				 */
				public Object get(String name, Scriptable start)
				{
					Object member = super.get("js_" + name, start);
					return member != NOT_FOUND ? member : super.get(name, start);
				}
			});
			ScriptableObject.putProperty(scope, "plugins", plugins);
			ScriptableObject.putProperty(scope, "application", Context.javaToJS(new ExampleHost(), scope));
			cx.evaluateReader(scope, script, args[1], 1, null);
		}
		finally
		{
			Context.exit();
		}
		Integer status = server.getShutDownStatus();
		System.exit(status == null ? 0 : status);
	}

	/**
	 * application.output(x) of the scripts.
	 */
	public void output(Object message)
	{
		System.out.println(message);
	}
}
