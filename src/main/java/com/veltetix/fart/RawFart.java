/*
 * Carries out one fart by one player at a power of 1 to 10 and applies its effects to that player
 * and to the entities near them. The constructor fixes the power and a timestamp, and fart() must
 * be the entry point: it first scans the plugin's shared cooldown list, which can block the
 * attempt. It then either hurts the player in the Nether or picks a size tier from the power,
 * which sets the smoke, the push and the config section read. Non-immune nearby players get potion
 * effects and a response line, some mob types are killed, and a cooldown entry is appended to the
 * shared list.
 */
package com.veltetix.fart;

import com.veltetix.fart.models.CoolDownPlayer;

import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Zombie;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class RawFart {

	private Fart plugin;
	/**
	 * The player doing the fart; every message, effect origin and nearby-entity search is taken
	 * from this player.
	 */
	private Player plyer;
	private Random rn = new Random();
	/**
	 * Running total that grows by the tier's damage setting for each non-immune victim, so with a
	 * damage of 2 it reads 2 after the first victim and 4 after the second, and the total so far
	 * is what gets applied.
	 */
	private int dmg = 0;
	private int power = 0;
	/**
	 * Creation time in milliseconds since the epoch, stored as the time of the cooldown entry.
	 */
	private Long now;
	/**
	 * Starts true and is only ever switched to false by checkCooldown, which fart() reads right
	 * after calling it.
	 */
	private boolean permit;
	
	public RawFart(Fart plugin, Player plyer, int power) {
		this.plugin = plugin;
		this.plyer = plyer;
		this.power = power;
		this.now = (new Date()).getTime();
		this.permit = true;
		// A power of 0 means a random power, since nextInt(10)+1 gives 1 to 10; any other value is
		// clamped, so 15 becomes 10 and -3 becomes 1.
		if(power == 0){
			this.power = rn.nextInt(10)+1;
		}else{
			this.power = power;
			if(this.power > 10)
				this.power = 10;
			if(this.power < 1)
				this.power = 1;
		}
	}
	
	// Denies the fart when the player's name matches an entry on the cooldown list
	private boolean checkCooldown(){
		// Every branch returns true, so the result says nothing; the outcome is left in permit.
		if(plugin.getConfig().getBoolean("fart.cooldown.enable")){
			if(this.plugin.getCoolDownPlayers().size() > 0){
				for(int i=0; i<this.plugin.getCoolDownPlayers().size(); i++){
					// The quoted name is matched whole, ignoring case, so an entry "Bob" does not
					// block "Bobby"; entries are never checked against their stored time here.
					Pattern pattern = Pattern.compile(Pattern.quote(this.plugin.getCoolDownPlayers().get(i).getPlayer()), Pattern.CASE_INSENSITIVE);
					Matcher matcher = pattern.matcher(this.plyer.getName());
					if(matcher.matches())
						this.permit = false;
				}
				return true;
			}else{
				return true;
			}
		}else{
			return true;
		}
	}
	
	public boolean fart() {
		// Must run before permit is read, because it is the only thing that can deny the attempt.
		checkCooldown();
		if(this.permit){
			if(plugin.getConfig().getBoolean("fart.enable")) {
				// In the Nether no tier is chosen: the player gets a power 1 explosion and 1000
				// damage, and the early return means no cooldown entry is added.
				if(plyer.getWorld().getEnvironment().equals(World.Environment.NETHER)) {
					plyer.getWorld().createExplosion(plyer.getLocation(), 1);
					plyer.damage(1000);
					if(plugin.getConfig().getBoolean("fart.broadcast.farter")){
						plugin.sayToPlayers(plyer, plugin.getConfig().getString("fart.messages.nether"), ChatColor.GRAY, true);
					}else{
						plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.nether"), ChatColor.GRAY);
					}
					return true;
				}else{
					int distance;
					int confused;
					int propel;
					// Power picks the tier: 1 to 4 is small, 5 to 7 medium, 8 and 9 large, and 10
					// epic. Each tier passes its own smoke count (5, 10, 25 or 50) and tier number
					// (1 to 4) on.
					switch(this.power){
						case 1:
						case 2:
						case 3:
						case 4:
							if(plugin.getConfig().getBoolean("fart.broadcast.farter")){
								plugin.sayToPlayers(plyer, plugin.getConfig().getString("fart.small.announcement"), ChatColor.GRAY, true);
							}else{
								plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.small.announcement"), ChatColor.GRAY);
							}
							distance = plugin.getConfig().getInt("fart.small.distance");
							confused = plugin.getConfig().getInt("fart.small.confused");
							propel = plugin.getConfig().getInt("fart.small.propel");
							startFart(5, propel);
							getPoorVictims(distance, confused, 1);
							break;
						case 5:
						case 6:
						case 7:
							if(plugin.getConfig().getBoolean("fart.broadcast.farter")){
								plugin.sayToPlayers(plyer, plugin.getConfig().getString("fart.medium.announcement"), ChatColor.GRAY, true);
							}else{
								plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.medium.announcement"), ChatColor.GRAY);
							}
							distance = plugin.getConfig().getInt("fart.medium.distance");
							confused = plugin.getConfig().getInt("fart.medium.confused");
							propel = plugin.getConfig().getInt("fart.medium.propel");
							startFart(10, propel);
							getPoorVictims(distance, confused, 2);
							break;
						case 8:
						case 9:
							if(plugin.getConfig().getBoolean("fart.broadcast.farter")){
								plugin.sayToPlayers(plyer, plugin.getConfig().getString("fart.large.announcement"), ChatColor.GRAY, true);
							}else{
								plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.large.announcement"), ChatColor.GRAY);
							}
							distance = plugin.getConfig().getInt("fart.large.distance");
							confused = plugin.getConfig().getInt("fart.large.confused");
							propel = plugin.getConfig().getInt("fart.large.propel");
							startFart(25, propel);
							getPoorVictims(distance, confused, 3);
							break;
						case 10:
							if(plugin.getConfig().getBoolean("fart.broadcast.farter")){
								plugin.sayToPlayers(plyer, plugin.getConfig().getString("fart.epic.announcement"), ChatColor.GRAY, true);
							}else{
								plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.epic.announcement"), ChatColor.GRAY);
							}
							distance = plugin.getConfig().getInt("fart.epic.distance");
							confused = plugin.getConfig().getInt("fart.epic.confused");
							propel = plugin.getConfig().getInt("fart.epic.propel");
							startFart(50, propel);
							getPoorVictims(distance, confused, 4);
							break;
					}
					// Only a successful fart outside the Nether appends an entry; nothing here
					// removes entries, so the name stays blocked by checkCooldown.
					if(plugin.getConfig().getBoolean("fart.cooldown.enable")){
						CoolDownPlayer coolDownPlayer = new CoolDownPlayer();
						coolDownPlayer.setPlayer(this.plyer.getPlayer().getName());
						coolDownPlayer.setTime(now);
						this.plugin.getCoolDownPlayers().add(coolDownPlayer);
					}
				}
			}else{
				// The fart.enable switch being off is answered with the nopermission message
				// rather than the nogas one.
				plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.nopermission"), ChatColor.RED);
				return true;
			}
		}else{
			plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.nogas"), ChatColor.RED);
		}
		// Every path ends by returning true, whether or not the fart happened.
		return true;
	}

	private void startFart(int strength, int force) {
		final Location loc = plyer.getLocation();
		if(plugin.getConfig().getBoolean("fart.propel.enable")){
			// The facing direction is kept unchanged and used as the push direction.
			final Vector direction = plyer.getLocation().getDirection();
			Vector velocity = new Vector(0,0,0);
			if(plyer.getVelocity() != null){
				plyer.setVelocity(velocity);
			}
			// The push is the facing direction scaled by force with the vertical part dropped, so
			// a direction of (0.6, -0.8, 0) with force 3 gives (1.8, -2.4, 0) and then (1.8, 0,
			// 0).
			velocity = velocity.add(direction).multiply(force);
			velocity.setY(0);
			plyer.setVelocity(velocity);
		}
		// The count is capped at 50, which is also the largest value fart() passes, for the epic
		// tier.
		if(strength > 50)
			strength = 50;
		for(int i=0;i<strength;i++){
			plyer.playEffect(loc, Effect.SMOKE, 2000);
		}
	}

	@SuppressWarnings("deprecation")
	private void getPoorVictims(int distance, int confused, int tier) {
		// Searches a box reaching distance blocks from the player along each axis, using the
		// tier's distance setting.
		for(final Entity entity : plyer.getNearbyEntities(distance, distance, distance)) {
			if(entity instanceof Player) {
				boolean immunity = false;
				// The immunity list is reread from config for every nearby player, and a match
				// anywhere in the list is enough.
				List<String> immune = plugin.getConfig().getStringList("fart.immunity");
				int immuneCount = immune.size();
				for (int i = 0; i < immuneCount; i++) {
					Pattern pattern = Pattern.compile(Pattern.quote(immune.get(i)), Pattern.CASE_INSENSITIVE);
					Matcher matcher = pattern.matcher(((Player) entity).getName());
					if(matcher.matches()){
						immunity = true;
					}
				}
				// A player counts as immune if a configured name is theirs, ignoring case, or if
				// cantFartOnMe returns true.
				if(this.cantFartOnMe((Player) entity)){
					immunity = true;
				}
				if(immunity == false){
					List<String> list;
					// Tier numbers 1 to 4 come from fart(); any other value falls back to the
					// small settings.
					switch(tier){
						case 1:
							list = plugin.getConfig().getStringList("fart.small.responses");
							this.dmg = this.dmg + plugin.getConfig().getInt("fart.small.damage");
						break;
						case 2:
							list = plugin.getConfig().getStringList("fart.medium.responses");
							this.dmg = this.dmg + plugin.getConfig().getInt("fart.medium.damage");
						break;
						case 3:
							list = plugin.getConfig().getStringList("fart.large.responses");
							this.dmg = this.dmg + plugin.getConfig().getInt("fart.large.damage");
						break;
						case 4:
							list = plugin.getConfig().getStringList("fart.epic.responses");
							this.dmg = this.dmg + plugin.getConfig().getInt("fart.epic.damage");
						break;
						default:
							list = plugin.getConfig().getStringList("fart.small.responses");
							this.dmg = this.dmg + plugin.getConfig().getInt("fart.small.damage");
						break;
					}
					// The tier's responses list must hold at least one entry, since Random.nextInt
					// throws IllegalArgumentException for a bound of zero.
					int ind = rn.nextInt(list.size());
					String response = list.get(ind);
					// Integer division shortens the other effects relative to confused: a confused
					// value of 100 gives blindness for 66 and slowness for 50, and all three use
					// amplifier 1.
					int blindTime = ((confused/3)*2);
					int slowTime = (confused/2);
					
					((Player) entity).addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, confused, 1));
					((Player) entity).addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, blindTime, 1));
					((Player) entity).addPotionEffect(new PotionEffect(PotionEffectType.SLOW, slowTime, 1));

					// With victim broadcasting on, the victim is made to chat a /me line;
					// otherwise the victim gets the response privately and the farter is told the
					// victim's name.
					if(plugin.getConfig().getBoolean("fart.broadcast.victim")){
						((Player) entity).chat("/me " + ChatColor.GOLD + response);
					}else{
						plugin.messageToPlayer(((Player) entity), response, ChatColor.GOLD);
						plugin.messageToPlayer(plyer, "Victim: " + ((Player) entity).getName(), ChatColor.AQUA);
					}
					
					// The whole running total is applied on each victim, not just this victim's
					// share.
					if(plugin.getConfig().getBoolean("fart.damage.enable")){
						plyer.damage(this.dmg);
					}
				}else{
					((Player) entity).sendMessage(ChatColor.GOLD + plugin.getConfig().getString("fart.messages.immune"));
					((Player) entity).sendMessage(ChatColor.GOLD + plyer.getPlayerListName() + plugin.getConfig().getString("fart.messages.nearyou"));
				}	
			}else{
				// Enabled mob types are set to 1 health and then hit for 1, which kills them.
				// A cave spider is also a Spider; only its own setting decides for it.
				if((entity instanceof Spider) && !(entity instanceof CaveSpider) && (plugin.getConfig().getBoolean("fart.mobs.kill.spider"))){
					final Spider mob = (Spider) entity;
					mob.setHealth(1);          
					mob.damage(1);
				}
				if((entity instanceof CaveSpider) && (plugin.getConfig().getBoolean("fart.mobs.kill.cavespider"))){
					final CaveSpider mob = (CaveSpider) entity;
					mob.setHealth(1);          
					mob.damage(1);
				}
				if((entity instanceof Skeleton) && (plugin.getConfig().getBoolean("fart.mobs.kill.skeleton"))){
					final Skeleton mob = (Skeleton) entity;
					mob.setHealth(1);          
					mob.damage(1);
				}
				if((entity instanceof Creeper) && (plugin.getConfig().getBoolean("fart.mobs.kill.creeper"))){
					final Creeper mob = (Creeper) entity;
					mob.setHealth(1);          
					mob.damage(1);
				}
				if((entity instanceof Zombie) && (plugin.getConfig().getBoolean("fart.mobs.kill.zombie"))){
					final Zombie mob = (Zombie) entity;
					mob.setHealth(1);          
					mob.damage(1);
				}
				if((entity instanceof Enderman) && (plugin.getConfig().getBoolean("fart.mobs.kill.enderman"))){
					final Enderman mob = (Enderman) entity;
					mob.setHealth(1);          
					mob.damage(1);
				}
				if((entity instanceof Slime) && (plugin.getConfig().getBoolean("fart.mobs.kill.slime"))){
					final Slime mob = (Slime) entity;
					mob.setHealth(1);		    
					mob.damage(1);
				}
				// The dragon is only hit at power 10 and loses a quarter of its current health
				// with integer division, so 200 health takes 50 and 3 health takes 0.
				if((this.power == 10) && (entity instanceof EnderDragon) && (plugin.getConfig().getBoolean("fart.mobs.damage.enderdragon"))) {
					EnderDragon mob = (EnderDragon) entity;
					int currentHealth = mob.getHealth();
					mob.damage((currentHealth/4));
		        }
			}
		}
	}

	public boolean cantFartOnMe(Player player) {
		// Compares by reference to the online player with that exact name; if none is online both
		// sides can only match for a null player.
		if(player == plugin.getServer().getPlayer("PluginOwner")) {
			String msg = ChatColor.DARK_RED + "P" + 
						 ChatColor.GREEN + "w" + 
						 ChatColor.YELLOW + "h" + 
						 ChatColor.BLUE + "a" + 
						 ChatColor.DARK_PURPLE + "h" + 
						 ChatColor.DARK_AQUA + "a" + 
						 ChatColor.DARK_GREEN + "h" + 
						 ChatColor.AQUA + "a" + 
						 ChatColor.WHITE + "... " + 
						 plugin.getConfig().getString("fart.messages.isimmune");
			// The victim broadcast setting decides between a message sent to the players and one
			// sent only to the immune player.
			if(plugin.getConfig().getBoolean("fart.broadcast.victim")){
				plugin.sayToPlayers(player, msg, ChatColor.RESET, false);
			}else{
				plugin.messageToPlayer(player, msg, ChatColor.RESET);
			}
			return true;    
		}else{
			return false;
		}
	}
}
