// Stand-in for the Bukkit API (no registry here serves it): the base class of a plug-in, with its
// config.yml in plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin
{
	private Server _server;
	private PluginDescriptionFile _description;
	private FileConfiguration _config;

	public void initialize(Server server, PluginDescriptionFile description)
	{
		_server = server;
		_description = description;
	}

	public Server getServer()
	{
		return _server;
	}

	public PluginDescriptionFile getDescription()
	{
		return _description;
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}

	public FileConfiguration getConfig()
	{
		if (_config == null)
		{
			// This stub reads only the file on disk, while Bukkit's getConfig also takes defaults
			// from the jar's own config.yml.
			_config = new FileConfiguration(configFile());
		}
		return _config;
	}

	public void saveConfig()
	{
		try
		{
			getConfig().save(configFile());
		}
		catch (IOException e)
		{
			Logger.getLogger("minecraft").log(Level.SEVERE, "Could not save " + configFile(), e);
		}
	}

	private File configFile()
	{
		return new File("plugins/" + _description.getName(), "config.yml");
	}
}
