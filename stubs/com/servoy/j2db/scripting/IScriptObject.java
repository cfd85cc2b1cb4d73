/*
 * Stand-in for the Servoy platform (no registry serves it): only what the script object implements for the IDE.
 */
package com.servoy.j2db.scripting;

/**
 * The scripting help of an object that scripts call.
 */
public interface IScriptObject
{
	public String[] getParameterNames(String methodName);
	public String getSample(String methodName);
	public String getToolTip(String methodName);
	public boolean isDeprecated(String methodName);
	public Class[] getAllReturnedTypes();
}
