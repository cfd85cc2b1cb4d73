/*
 * Stand-in for the Servoy platform (no registry serves it).
 */
package com.servoy.j2db.plugins;

public class PluginException extends Exception
{
}
