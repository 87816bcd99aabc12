// Stand-in for the Bukkit API (no registry here serves it): a plug-in's settings, kept as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final Map<String, Object> _values = new LinkedHashMap<String, Object>();

	public FileConfiguration(File file)
	{
		try (Reader reader = new FileReader(file))
		{
			Map<String, Object> values = new Yaml().load(reader);
			if (values != null)
			{
				_values.putAll(values);
			}
		}
		catch (IOException e)
		{
			// A missing file leaves the settings empty.
		}
	}

	public Set<String> getKeys(boolean deep)
	{
		// The deep flag is ignored and only top-level keys come back, while Bukkit with deep true
		// also lists nested paths.
		return _values.keySet();
	}

	public void set(String path, Object value)
	{
		_values.put(path, value);
	}

	public int getInt(String path, int def)
	{
		Object value = _values.get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public void save(File file) throws IOException
	{
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file))
		{
			new Yaml(options).dump(_values, writer);
		}
	}
}
