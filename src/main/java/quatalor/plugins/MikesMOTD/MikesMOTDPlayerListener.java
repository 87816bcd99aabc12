/*
 * Shows the message list without ids to each player who joins; the constructor registers itself,
 * so constructing it in onEnable is all the setup needed.
 */
package quatalor.plugins.MikesMOTD;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class MikesMOTDPlayerListener implements Listener
{
	private final MikesMOTD _plugin;

	public MikesMOTDPlayerListener(MikesMOTD instance)
	{
		_plugin = instance;
		_plugin.getServer().getPluginManager().registerEvents(this, _plugin);
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event)
	{
		Player player = event.getPlayer();
		_plugin.showMotd(player, false);
	}
}
