// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit's code.
package org.bukkit.entity;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends LivingEntity, CommandSender {
	/** Says the text; a text that starts with "/" runs as this player's command. */
	void chat(String message);

	Player getPlayer();

	String getPlayerListName();

	boolean isSneaking();

	void playEffect(Location loc, Effect effect, int data);

	PlayerInventory getInventory();
}
