// Stand-in for the Bukkit API (no registry here serves it): a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.util.Collections;
import java.util.Map;

public class PluginDescriptionFile
{
	private final Map<String, Object> _values;

	public PluginDescriptionFile(Map<String, Object> values)
	{
		_values = values;
	}

	public String getName()
	{
		return (String) _values.get("name");
	}

	public String getMain()
	{
		return (String) _values.get("main");
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands()
	{
		return (Map<String, Map<String, Object>>) _values.getOrDefault("commands", Collections.emptyMap());
	}
}
