/*
 * Keeps a message-of-the-day list in memory, read from messages.txt in the plugin folder when the
 * plugin is enabled and written back only when it is disabled. The /motd command can add an entry,
 * add a permanent one, list entries with ids, or delete one by id. Each add trims the list to the
 * configured maxMessages by dropping non-permanent entries from the front. The join listener
 * created at the end of onEnable reads this same list through showMotd.
 */
package quatalor.plugins.MikesMOTD;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class MikesMOTD extends JavaPlugin
{
	Logger _logger = Logger.getLogger("minecraft");
	/**
	 * List order is display order, and a message's id is its current index here, so ids shift down
	 * after any removal.
	 */
	List<MikesMOTDMessage> messages = new ArrayList<MikesMOTDMessage>();

	File mainDirectory;
	File messagesFile;

	private final String configMaxMessages = "maxMessages";

	PluginDescriptionFile pdfFile;

	@Override
	public void onEnable()
	{
		pdfFile = this.getDescription();
		log(Level.INFO, "Starting");

		mainDirectory = new File("plugins/" + pdfFile.getName());
		messagesFile = new File(mainDirectory, "messages.txt");

		if (!mainDirectory.exists())
		{
			mainDirectory.mkdirs();
		}

		// Only a missing key gets the default of 5; a value already in config.yml is kept.
		if(!this.getConfig().getKeys(false).contains(configMaxMessages))
		{
			this.getConfig().set(configMaxMessages, 5);
		}
		
		saveConfig();
		
		// Loading happens before the listener is registered, so joins read the loaded list.
		loadMessages();

		new MikesMOTDPlayerListener(this);
	}

	@Override
	public void onDisable()
	{
		// This is the only save, so changes are written back only when the plugin is disabled.
		saveMessages();
		log(Level.INFO, "Ending");
	}

	/**
	 * The show command passes showIds true; joining players get the list without ids.
	 */
	public void showMotd(CommandSender messageReciever, boolean showIds)
	{
			messageReciever.sendMessage("MOTD (" + messages.size() + " messages):");
			for (int i = 0; i < messages.size(); i++)
			{
				MikesMOTDMessage curr = messages.get(i);

				String msg = "";
				if (showIds)
				{
					// Permanent entries are tagged, e.g. "[2 P]".
					msg += "[" + i + (curr.isPerm() ? " P" : "") + "]";
				}

				String tmpMessage = curr.getMessage();
				
				ChatColor [] colours = ChatColor.values();
				
				// A message starting with a colour name is shown in that colour
				for (int p = 0; p < colours.length; p++) {
					// Matching ignores case and the first colour in ChatColor.values() order wins,
					// e.g. "red Server restart" adds the RED code and leaves " Server restart",
					// which is trimmed below.
					if(tmpMessage.toUpperCase().startsWith(colours[p].name().toUpperCase())) {
						msg += colours[p];
						tmpMessage = tmpMessage.substring(colours[p].name().length());
						
						break;
					}
				}
				
				// The colour code comes before the author's name, so both the name and the text
				// take that colour.
				msg += curr.getPlayer() + ": ";
				msg += tmpMessage.trim();
				
				messageReciever.sendMessage(msg);
			}
	}

	/**
	 * Rewrites the whole file with one toString line per message; any exception is only logged and
	 * the in-memory list is unchanged.
	 */
	private void saveMessages()
	{
		try
		{
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(messagesFile)));
			for (MikesMOTDMessage m : messages)
			{
				writer.write(m.toString());
				writer.newLine();
			}
			writer.flush();
			writer.close();
		}
		catch (Exception e)
		{
			log(Level.INFO, "SaveMessages failed: " + e.getMessage());
		}
	}

	/**
	 * Appends each line that fromString accepts and silently skips the rest; a missing file, as on
	 * first start, only logs a failure and leaves the list empty.
	 */
	private void loadMessages()
	{
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(messagesFile)));
			String s = "";
			while (true)
			{
				s = reader.readLine();
				if (s == null)
				{
					break;
				}
				try
				{
					MikesMOTDMessage m = MikesMOTDMessage.fromString(s);
					messages.add(m);
				}
				catch (Exception e)
				{
				}
			}
			reader.close();
		}
		catch (Exception e)
		{
			log(Level.INFO, "LoadMessages failed: " + e.getMessage());
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		// Console senders pass every permission check below because player stays null.
		if (cmd.getName().equalsIgnoreCase("motd") && (sender instanceof Player || sender instanceof ConsoleCommandSender))
		{
			Player player = null;
			if(sender instanceof Player) {
				player = (Player)sender;
			}
			
			// Returning false makes Bukkit reply with the command's usage text.
			if (args.length < 1)
			{
				return false;
			}

			String action = args[0];
			if (action.equalsIgnoreCase("add"))
			{
				if(player != null && !player.hasPermission("mikesmotd.motdadd")) {
					sender.sendMessage("Denied access"); return true;
				}
				
				String tmp = Utils.joinStrings(args, 1, ' ');
				MikesMOTDMessage m = new MikesMOTDMessage(tmp, sender.getName());
				messages.add(m);

				sender.sendMessage("Added message.");
				// The new text is passed so that checkMax won't delete it to make room.
				checkMax(sender, tmp);
				return true;
			}
			else if (action.equalsIgnoreCase("addp"))
			{
				if(player != null && !player.hasPermission("mikesmotd.motdaddp")) {
					sender.sendMessage("Denied access"); return true;
				}
				
				String tmp = Utils.joinStrings(args, 1, ' ');
				MikesMOTDMessage m = new MikesMOTDMessage(tmp, sender.getName());
				m.setPerm(true);
				messages.add(m);

				sender.sendMessage("Added message.");
				checkMax(sender, tmp);
				return true;
			}
			else if (action.equalsIgnoreCase("show"))
			{
				if(player != null && !player.hasPermission("mikesmotd.motdshow")) {
					sender.sendMessage("Denied access"); return true;
				}
				
				showMotd(sender, true);
				return true;
			}
			else if (action.equalsIgnoreCase("help"))
			{
				if(player != null && !player.hasPermission("mikesmotd.motdhelp")) {
					sender.sendMessage("Denied access"); return true;
				}
				
				sender.sendMessage("/motd help");
				sender.sendMessage("/motd add [message]");
				sender.sendMessage("/motd addp [permanent message]");
				sender.sendMessage("/motd del [id]");
				sender.sendMessage("/motd show");
				return true;
			}
			else if (action.equalsIgnoreCase("del") && args.length >= 2)
			{
				if(player != null && !player.hasPermission("mikesmotd.motddel")) {
					sender.sendMessage("Denied access"); return true;
				}
				
				try
				{
					int id = Integer.parseInt(args[1]);
					// A non-numeric id and an index outside 0..size-1 both land in the catch and
					// return false.
					messages.remove(id);
				}
				catch(Exception e) {
					return false;
				}

				sender.sendMessage("Removed message");
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Each pass removes the lowest-index entry that is not permanent and whose text differs,
	 * ignoring case, from lastInserted. If no entry qualifies, it returns with the list still over
	 * the limit. E.g. with max 5 and entries [P, a, b, c, d, new], a is removed and the loop ends
	 * at 5.
	 */
	private void checkMax(CommandSender receiver, String lastInserted) {
		while(messages.size() > this.getConfig().getInt(configMaxMessages, Integer.MAX_VALUE)) {
			boolean deleted = false;
			for(int i = 0; i < messages.size(); i++) {
				if(!messages.get(i).isPerm() && !messages.get(i).getMessage().equalsIgnoreCase(lastInserted)) {
					messages.remove(i);
					deleted = true;
					break;
				}
			}
			if(deleted) {
				receiver.sendMessage("Deleted a message as max was hit");
			} else {
				return;
			}
		}
	}

	public void log(Level level, String msg)
	{
		// Covers calls made before onEnable sets pdfFile.
		if(pdfFile == null) {
			_logger.log(level, "[MikesMOTD - No plugin description file] " + msg);
		} else {
			_logger.log(level, "[" + pdfFile.getName() + "] " + msg);
		}
	}

}
