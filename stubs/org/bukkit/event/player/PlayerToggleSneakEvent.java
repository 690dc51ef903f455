// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit's code.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Called before the player's crouching state changes.
 */
public class PlayerToggleSneakEvent {
	private final Player player;

	public PlayerToggleSneakEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
