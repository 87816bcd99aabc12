// Stand-in for the Bukkit server, which no registry here serves, and the host program that loads plug-ins:
// it enables each jar in plugins/, then reads console lines (join NAME, op NAME, as NAME LINE, stop, or a
// command) until stop or the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	private final PluginManager _pluginManager = new PluginManager();
	private final List<JavaPlugin> _plugins = new ArrayList<JavaPlugin>();
	private final Map<String, Player> _players = new HashMap<String, Player>();
	private final ConsoleCommandSender _console = new ConsoleCommandSender();

	public static void main(String[] args) throws Exception
	{
		Server server = new Server();
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars)
		{
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.equals("stop"))
		{
			try
			{
				server.console(line);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		server.stop();
	}

	/** Enables the plug-in that the plugin.yml of this class loader describes. */
	public void load(ClassLoader loader) throws Exception
	{
		try (InputStream in = loader.getResourceAsStream("plugin.yml"))
		{
			PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(in));
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
			plugin.initialize(this, description);
			_plugins.add(plugin);
			plugin.onEnable();
		}
	}

	public void console(String line) throws Exception
	{
		String[] words = line.split(" ", 3);
		if (words[0].equals("join") && words.length == 2)
		{
			_pluginManager.callEvent(new PlayerJoinEvent(getPlayer(words[1])));
		}
		else if (words[0].equals("op") && words.length == 2)
		{
			getPlayer(words[1]).setOp(true);
		}
		else if (words[0].equals("as") && words.length == 3)
		{
			dispatchCommand(getPlayer(words[1]), words[2]);
		}
		else
		{
			dispatchCommand(_console, line);
		}
	}

	public void dispatchCommand(CommandSender sender, String line)
	{
		String[] words = line.trim().split(" +");
		for (JavaPlugin plugin : _plugins)
		{
			Map<String, Object> command = plugin.getDescription().getCommands().get(words[0]);
			if (command != null)
			{
				if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length)))
				{
					// Bukkit replaces <command> in the usage text with the typed label, but this
					// stub sends the text unchanged.
					sender.sendMessage(String.valueOf(command.get("usage")));
				}
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	public void stop()
	{
		for (JavaPlugin plugin : _plugins)
		{
			plugin.onDisable();
		}
	}

	public Player getPlayer(String name)
	{
		// Bukkit's getPlayer gives null for a name that is not online, but this stub creates and
		// keeps a Player for any name.
		return _players.computeIfAbsent(name, Player::new);
	}

	public ConsoleCommandSender getConsoleSender()
	{
		return _console;
	}

	public PluginManager getPluginManager()
	{
		return _pluginManager;
	}
}
