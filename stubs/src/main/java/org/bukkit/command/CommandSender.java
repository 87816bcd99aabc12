// Stand-in for the Bukkit API (no registry here serves it): whoever types commands. It prints what it is
// sent and keeps it, so that tests can read it.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender
{
	private final String _name;
	private final String _prefix;
	private final List<String> _received = new ArrayList<String>();

	public CommandSender(String name, String prefix)
	{
		_name = name;
		_prefix = prefix;
	}

	public void sendMessage(String message)
	{
		_received.add(message);
		System.out.println(_prefix + message);
	}

	public String getName()
	{
		return _name;
	}

	public List<String> getReceived()
	{
		return _received;
	}
}
