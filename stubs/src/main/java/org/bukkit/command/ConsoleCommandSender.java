// Stand-in for the Bukkit API (no registry here serves it): the server's console.
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender
{
	public ConsoleCommandSender()
	{
		super("CONSOLE", "");
	}
}
