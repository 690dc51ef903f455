// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit's code.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	/** Hands each later event to the listener's @EventHandler methods that take it. */
	void registerEvents(Listener listener, Plugin plugin);
}
