// Stand-in for a Bukkit server, written from this plugin's calls; not a real server's code.
package standin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * A living entity in a world: health, potion effects and velocity.
 */
public class StandInEntity implements LivingEntity {
	final StandInServer server;
	final String name;
	private final Location location;
	/** What the plugin is handed for this entity: a mob's is its type's proxy. */
	Entity view = this;
	private int health;
	private Vector velocity = new Vector(0, 0, 0);
	private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<PotionEffectType, PotionEffect>(PotionEffectType.class);

	StandInEntity(StandInServer server, String name, Location location, int health) {
		this.server = server;
		this.name = name;
		this.location = location;
		this.health = health;
		((StandInWorld) location.getWorld()).entities.add(this);
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> nearby = new ArrayList<Entity>();
		for (StandInEntity other : ((StandInWorld) getWorld()).entities) {
			Location at = other.location;
			if (other != this && other.health > 0 && Math.abs(at.getX() - location.getX()) <= x
					&& Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z) {
				nearby.add(other.view);
			}
		}
		return nearby;
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public int getHealth() {
		return health;
	}

	/**
	 * Any value is stored here, unlike Bukkit, which throws IllegalArgumentException for health
	 * below zero or above the maximum.
	 */
	public void setHealth(int health) {
		this.health = health;
	}

	public void damage(int amount) {
		if (health > 0) {
			// The amount comes straight off health, with no armour or invulnerability time, unlike
			// Bukkit's damage.
			health = Math.max(0, health - amount);
			if (health == 0) {
				server.print(name + " died");
			}
		}
	}

	public boolean addPotionEffect(PotionEffect effect) {
		return addPotionEffect(effect, false);
	}

	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		if (!force && effects.containsKey(effect.getType())) {
			return false;
		}
		if (effect.getDuration() > 0) {
			effects.put(effect.getType(), effect);
		} else {
			effects.remove(effect.getType());
		}
		return true;
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	@Override
	public String toString() {
		return name + ": health " + health + ", effects " + effects.values() + ", velocity " + velocity;
	}
}
