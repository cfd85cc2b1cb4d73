/*
 * Stand-in for the Servoy platform (no registry serves it): the plug-in names it and shows none.
 */
package com.servoy.j2db.preference;

public class PreferencePanel
{
}
