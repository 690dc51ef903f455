// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit's code.
package org.bukkit.potion;

/**
 * An effect of a type for a number of ticks; the stand-in keeps no amplifier.
 */
public class PotionEffect {
	private final PotionEffectType type;
	private final int duration;

	/**
	 * The amplifier is ignored here, unlike Bukkit.
	 */
	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
	}

	public PotionEffectType getType() {
		return type;
	}

	public int getDuration() {
		return duration;
	}

	@Override
	public String toString() {
		return type + " " + duration;
	}
}
