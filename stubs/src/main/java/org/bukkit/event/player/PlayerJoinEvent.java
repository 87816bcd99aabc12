// Stand-in for the Bukkit API (no registry here serves it): a player joined.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent
{
	private final Player _player;

	public PlayerJoinEvent(Player player)
	{
		_player = player;
	}

	public Player getPlayer()
	{
		return _player;
	}
}
