// Stand-in for the Bukkit API (no registry here serves it): a command that a sender typed.
package org.bukkit.command;

public class Command
{
	private final String _name;

	public Command(String name)
	{
		_name = name;
	}

	public String getName()
	{
		return _name;
	}
}
