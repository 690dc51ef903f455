// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit's code.
package org.bukkit;

import java.util.List;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	Player[] getOnlinePlayers();

	/** The online player with that whole name, ignoring case, or null. */
	Player getPlayer(String name);

	/** The online players whose names contain the text, ignoring case. */
	List<Player> matchPlayer(String name);

	PluginManager getPluginManager();

	PluginCommand getPluginCommand(String name);
}
