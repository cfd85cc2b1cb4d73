/*
 * Stand-in for the Servoy platform (no registry serves it): only what the plug-in implements for the host.
 */
package com.servoy.j2db.plugins;

import com.servoy.j2db.preference.PreferencePanel;
import com.servoy.j2db.scripting.IScriptObject;

import java.beans.PropertyChangeListener;
import java.util.Properties;

import javax.swing.Icon;

/**
 * A plug-in loaded in each client.
 */
public interface IClientPlugin extends PropertyChangeListener
{
	public void initialize(IClientPluginAccess app) throws PluginException;
	public void load() throws PluginException;
	public void unload() throws PluginException;
	public String getName();
	public Icon getImage();
	public IScriptObject getScriptObject();
	public PreferencePanel[] getPreferencePanels();
	public Properties getProperties();
}
