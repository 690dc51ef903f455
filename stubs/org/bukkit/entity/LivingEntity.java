// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit's code.
package org.bukkit.entity;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface LivingEntity extends Entity {
	int getHealth();

	void setHealth(int health);

	void damage(int amount);

	/** Keeps an existing effect of that type. */
	boolean addPotionEffect(PotionEffect effect);

	/** With force, replaces an existing effect of that type; a duration of 0 ends it. */
	boolean addPotionEffect(PotionEffect effect, boolean force);

	boolean hasPotionEffect(PotionEffectType type);
}
