// Stand-in for the Bukkit API (no registry here serves it): a player. No permission is declared, so only
// an op holds one.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender
{
	private boolean _op;

	public Player(String name)
	{
		super(name, "[" + name + "] ");
	}

	public boolean hasPermission(String permission)
	{
		return _op;
	}

	public void setOp(boolean op)
	{
		_op = op;
	}
}
