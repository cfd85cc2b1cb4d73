/*
 * Registers the client side of the plugin with Servoy under the name "mfServerUtils" and lazily
 * builds a single script object around the plugin access passed to initialize. initialize must
 * therefore run before the first getScriptObject call, because the script object keeps the access
 * it is constructed with. unload clears only this class's field, not the access already held by a
 * built script object.
 */
package com.welsatix.servoy.plugins.mfserverutils;

import com.servoy.j2db.plugins.IClientPlugin;
import com.servoy.j2db.plugins.IClientPluginAccess;
import com.servoy.j2db.plugins.PluginException;
import com.servoy.j2db.preference.PreferencePanel;
import com.servoy.j2db.scripting.IScriptObject;

import java.beans.PropertyChangeEvent;
import java.net.URL;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Server utility plugin.
 */
public class MFServerUtilsPlugin implements IClientPlugin
{

	private IClientPluginAccess application;
	private IScriptObject scriptObject;

	public void initialize(IClientPluginAccess app) throws PluginException
	{
		application = app;
	}	

	public Icon getImage()
	{
		// The path is resolved relative to this class's package, and a missing resource yields
		// null, so the plugin then shows no icon.
		URL iconUrl = getClass().getResource("images/icon.png");		
		if (iconUrl != null)
		{
			return new ImageIcon(iconUrl);
		}
		return null;
	}

	public String getName()
	{
		return "mfServerUtils";
	}

	public PreferencePanel[] getPreferencePanels()
	{
		return null;
	}

	/**
	 * 
	 * @return IScriptObject to expose to Servoy Dev
	 */
	public IScriptObject getScriptObject()
	{
		// Created on first request and reused afterwards, so every script call shares one access
		// code and one cached server connection.
		if (scriptObject == null) scriptObject = new MFServerUtilsPluginScriptObject(application);
		return scriptObject;
	}

	public void load() throws PluginException
	{

	}

	/**
	 * The client plugin provides no properties.
	 */
	public Properties getProperties() 
	{
		return null;
	}

	public void unload() throws PluginException
	{
		application = null;
	}

	public void propertyChange(PropertyChangeEvent evt)
	{

	}
}
