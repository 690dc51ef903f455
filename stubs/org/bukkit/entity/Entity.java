// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit's code.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public interface Entity {
	Location getLocation();

	World getWorld();

	/** The other living entities of this world inside the box of these half-sizes. */
	List<Entity> getNearbyEntities(double x, double y, double z);

	Vector getVelocity();

	void setVelocity(Vector velocity);
}
