/*
 * Main Bukkit plugin class. On enable it writes any missing default settings under the "fart."
 * config path, creates the two event listeners, and attaches executors to the /fart and /farts
 * commands, each of which keeps a reference back to this object. It also holds two shared lists:
 * cooldown entries and players queued to fart on their next crouch. Command and listener classes
 * read and change these lists in place through the getters. checkCoolDown decides whether a player
 * is still inside the configured delay. sayToPlayers and messageToPlayer build outgoing text with
 * a "[FART] " prefix and an optional colour, depending on config.
 */
package com.veltetix.fart;

import com.veltetix.fart.models.CoolDownPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Fart extends JavaPlugin {
	/**
	 * Null until onEnable assigns it from getLogger(); onDisable assigns it again before logging.
	 */
	public Logger log;
	/**
	 * Shared cooldown entries, each holding a player name and a time; checkCoolDown matches them
	 * by name and removes a matched entry once its delay has passed.
	 */
	private List<CoolDownPlayer> coolDownPlayers = new ArrayList<CoolDownPlayer>();
	/**
	 * Players who ran "/fart ready" and are waiting to crouch; FartListener removes an entry when
	 * that player crouches.
	 */
	private List<Player> queuedPlayers = new ArrayList<Player>();

	@Override
	public void onEnable(){
		log = this.getLogger();
		PluginDescriptionFile pdfFile = this.getDescription();

		// Load configurations
		loadConfiguration();

		// Event Listeners
		new FartListener(this);
		// The listener objects are not stored; FartListener registers itself with the server's
		// plugin manager inside its constructor.
		new PlayerEatListener(this);

		// Commands
		this.getCommand("fart").setExecutor(new FartCommandExecuter(this));
		// Each executor receives this plugin, which is how command handling reaches the config and
		// the shared lists.
		this.getCommand("farts").setExecutor(new FartsCommandExecuter(this));

		log.info(pdfFile.getName() + " Version: " + pdfFile.getVersion() + " Has Been Enabled");
	}
	 
	@Override
	public void onDisable(){
		// Reassigned here so the disable message still has a logger even if onEnable did not
		// complete.
		log = this.getLogger();
		PluginDescriptionFile pdfFile = this.getDescription();
		log.info(pdfFile.getName() + " Version: " + pdfFile.getVersion() + " Has Been Disabled");
	}
	 
	/**
	 * Registers a default for every key and then copies the defaults into the live config before
	 * saving. Keys already present in the saved file keep their values, so only missing keys are
	 * written out.
	 */
	private void loadConfiguration() {
		String path = "fart.";
		String[] immune = {"Notch"};
		String[] smallresponses = {"O.O","eeeeewwww....!","someone squeezed cheese!","OMG!"};
		String[] mediumresponses = {"cough, splutter!","I think I stood in something?","I smell burnt rubber!","&$%%@*&!"};
		String[] largeresponses = {"OMG! that stinks!","Nooooooooo...","chokes","faints","barfs!"};
		String[] epicresponses = {"my eyes!... the burning!","gas.. gas.. gas..!","run for your life!!","has lost the will to live"};
		String[] smallnotification = {"did a botty burp!","pfffft!","farted!"};
		String[] mediumnotification = {"floated an air biscuit!","trumped!","blew off!","played a bum note!"};
		String[] largenotification = {"is a gusty windflap!","let rip","dropped one!","i'll blame that one on the dog!"};
		String[] epicnotification = {"dropped nucular grade gas!","is expecting a fallout zone!","is glad they're wearing a gas mask!"};
		
		
		this.getConfig().addDefault(path + "enable", true);
		this.getConfig().addDefault(path + "chat.colors", true);
		this.getConfig().addDefault(path + "chat.me", true);
		this.getConfig().addDefault(path + "mobs.kill.zombie", true);
		this.getConfig().addDefault(path + "mobs.kill.spider", true);
		this.getConfig().addDefault(path + "mobs.kill.cavespider", true);
		this.getConfig().addDefault(path + "mobs.kill.skeleton", true);
		this.getConfig().addDefault(path + "mobs.kill.creeper", true);
		this.getConfig().addDefault(path + "mobs.kill.slime", true);
		this.getConfig().addDefault(path + "mobs.kill.enderman", true);
		this.getConfig().addDefault(path + "mobs.damage.enderdragon", true);
		this.getConfig().addDefault(path + "broadcast.farter", true);
		this.getConfig().addDefault(path + "broadcast.victim", true);
		this.getConfig().addDefault(path + "messages.nether", "has learnt not to fart in the nether!");
		this.getConfig().addDefault(path + "messages.nopermission", "you have no permission to fart!");
		this.getConfig().addDefault(path + "messages.nogas", "run out of gas!");
		this.getConfig().addDefault(path + "messages.immune", "Bet your glad your immune to gas?");
		this.getConfig().addDefault(path + "messages.isimmune", "is immune to your gas attack!");
		this.getConfig().addDefault(path + "messages.nearyou", "farted near you!");
		this.getConfig().addDefault(path + "messages.isgladtohave", "is glad I have some soup!");
		this.getConfig().addDefault(path + "messages.isgladtobegiven", "is glad to be given some soup!");
		this.getConfig().addDefault(path + "messages.noplayerstoheal", "no players to heal!");
		this.getConfig().addDefault(path + "messages.fartready", "Fart ready... crouch to let rip!");
		this.getConfig().addDefault(path + "messages.fartalreadyready", "Fart already brewed.. crouch to let rip!");
		this.getConfig().addDefault(path + "messages.permissiontobrew", "Sorry, you do not have permission to brew farts!");
		this.getConfig().addDefault(path + "messages.found", "Found");
		this.getConfig().addDefault(path + "messages.turnon", "Setting config to 'enabled' for fart plugin.");
		this.getConfig().addDefault(path + "messages.turnoff", "Setting config to 'disabled' for fart plugin.");
		this.getConfig().addDefault(path + "messages.fartoff", "No players to heal!");
		this.getConfig().addDefault(path + "messages.addimmunity", "added to the fart immunity list");
		this.getConfig().addDefault(path + "messages.alreadyimmune", "already listed!");
		this.getConfig().addDefault(path + "messages.removeimmunity", "removed from the fart immunity list");
		this.getConfig().addDefault(path + "messages.noadminperm", "Sorry you do not have permission for this command.");
		this.getConfig().addDefault(path + "messages.nofindplayer", "Could not find player");
		this.getConfig().addDefault(path + "messages.noplayerstonuke", "Such power... but no victims to feel the wrath!");
		this.getConfig().addDefault(path + "messages.omg", "O.M.F.G! - What have I done!");
		this.getConfig().addDefault(path + "messages.unrecognisedparams", "Sorry, unrecognised parameter entered!");		
		this.getConfig().addDefault(path + "messages.secondparamneeded", "Second parameter required.");
		this.getConfig().addDefault(path + "messages.tomanyparams", "Sorry, to many parameters entered!");
		this.getConfig().addDefault(path + "propel.enable", true);
		this.getConfig().addDefault(path + "cooldown.enable", true);
		// This is in milliseconds: checkCoolDown compares it with a difference of Date.getTime()
		// values, so 60000 gives a 60-second cooldown.
		this.getConfig().addDefault(path + "cooldown.delay", 60000);
		this.getConfig().addDefault(path + "damage.enable", true);
		// Lists are stored through Arrays.asList so the saved config holds them as lists of
		// strings.
		this.getConfig().addDefault(path + "immunity", Arrays.asList(immune));		
		// The tiers small, medium, large and epic share one key layout, and their defaults grow
		// from tier to tier: distance 5, 10, 20, 50; confused 200, 500, 800, 1500; damage 0 to 3;
		// propel 0, 2, 4, 8.
		this.getConfig().addDefault(path + "small.announcement", "did a botty burp!");
		this.getConfig().addDefault(path + "small.notification", Arrays.asList(smallnotification));
		this.getConfig().addDefault(path + "small.responses", Arrays.asList(smallresponses));
		this.getConfig().addDefault(path + "small.distance", 5);
		this.getConfig().addDefault(path + "small.confused", 200);
		this.getConfig().addDefault(path + "small.damage", 0);
		this.getConfig().addDefault(path + "small.propel", 0);
		this.getConfig().addDefault(path + "medium.announcement", "floated an air biscuit!");
		this.getConfig().addDefault(path + "medium.notification", Arrays.asList(mediumnotification));
		this.getConfig().addDefault(path + "medium.responses", Arrays.asList(mediumresponses));
		this.getConfig().addDefault(path + "medium.distance", 10);
		this.getConfig().addDefault(path + "medium.confused", 500);
		this.getConfig().addDefault(path + "medium.damage", 1);
		this.getConfig().addDefault(path + "medium.propel", 2);
		this.getConfig().addDefault(path + "large.announcement", "is a gusty windflap!");
		this.getConfig().addDefault(path + "large.notification", Arrays.asList(largenotification));
		this.getConfig().addDefault(path + "large.responses", Arrays.asList(largeresponses));
		this.getConfig().addDefault(path + "large.distance", 20);
		this.getConfig().addDefault(path + "large.confused", 800);
		this.getConfig().addDefault(path + "large.damage", 2);
		this.getConfig().addDefault(path + "large.propel", 4);
		this.getConfig().addDefault(path + "epic.announcement", "dropped a nucular gas bomb!");
		this.getConfig().addDefault(path + "epic.notification", Arrays.asList(epicnotification));
		this.getConfig().addDefault(path + "epic.responses", Arrays.asList(epicresponses));
		this.getConfig().addDefault(path + "epic.distance", 50);
		this.getConfig().addDefault(path + "epic.confused", 1500);
		this.getConfig().addDefault(path + "epic.damage", 3);
		this.getConfig().addDefault(path + "epic.propel", 8);
		
		
		// Copy defaults to actual config if required
		this.getConfig().options().copyDefaults(true);
		// Save config
		this.saveConfig();		
	}
	
	/**
	 * Returns the field itself, not a copy, so a caller's adds and removes change the plugin's
	 * state directly.
	 */
	public List<CoolDownPlayer> getCoolDownPlayers() {
		return coolDownPlayers;
	}

	/**
	 * Replaces the list reference; later getCoolDownPlayers calls return the new list.
	 */
	public void setCoolDownPlayers(List<CoolDownPlayer> coolDownPlayers) {
		this.coolDownPlayers = coolDownPlayers;
	}
	
	/**
	 * Returns true while the player is still cooling down. A player matches an entry when the
	 * whole name is equal ignoring case. For a match, the time since the entry's stored time is
	 * compared with fart.cooldown.delay.
	 */
	public boolean checkCoolDown(Player player) {
		// Cooldown switched off in config, or an empty list, means no player is ever held back.
		if (this.getConfig().getBoolean("fart.cooldown.enable") && this.getCoolDownPlayers().size() > 0){
			
			for (int i = 0; i < this.getCoolDownPlayers().size(); i++) {
			    // The stored name is quoted and matched whole, ignoring case: an entry "Bob" does
			    // not match player "Bobby".
			    Pattern pattern = Pattern.compile(Pattern.quote(this.getCoolDownPlayers().get(i).getPlayer()), Pattern.CASE_INSENSITIVE);
			    Matcher matcher = pattern.matcher(player.getName());
			    if (matcher.matches()) {
			        //Player found on cool down list
			    	Long now = new Date().getTime();
			    	Long plyrTime = this.getCoolDownPlayers().get(i).getTime();
			    	Long cap = this.getConfig().getLong("fart.cooldown.delay");
			    	
			    	// Example with delay 60000 and stored time 100000: at now = 130000 the gap is
			    	// 30000, which is below 60000, so the result is true. At now = 170000 the gap
			    	// is 70000, so the entry is removed and the search continues.
			    	if (now - plyrTime < cap ) {
			    		return true;
			    	}else{
			    		this.getCoolDownPlayers().remove(i);
			    	}
			    }
			}

			// No entry matched inside its delay, so the player is free to fart.
			return false;			
		}else{
			return false;
		}
	}
	
	/**
	 * Makes the player say msg in public chat. The text gets the "[FART] " prefix, with the colour
	 * code in front when fart.chat.colors is on. The return value is always true.
	 */
	public Boolean sayToPlayers(Player plyer, String msg, ChatColor clr, Boolean me) {
		String oMsg = msg;
		msg = "[FART] "+msg;
		
		if (this.getConfig().getBoolean("fart.chat.colors")) {
			msg = clr+msg;
		}
		
		// When both the config switch and the me argument are true, the prefixed and coloured text
		// is discarded and the bare message is sent as "/me <msg>".
		if (this.getConfig().getBoolean("fart.chat.me") && me) {
			msg = "/me "+oMsg;
		}
		
		// Player.chat sends the text as if the player typed it, so a leading "/me" is handled as
		// that command and not as plain chat.
		plyer.chat(msg);
	return true;
	}
	
	/**
	 * Sends text privately to that one player only, with the same prefix and optional colour as
	 * sayToPlayers. Example: "farted!" with RED and colours on becomes RED + "[FART] farted!".
	 */
	public Boolean messageToPlayer(Player plyer, String msg, ChatColor clr) {
		msg = "[FART] "+msg;
		
		if (this.getConfig().getBoolean("fart.chat.colors")) {
			msg = clr+msg;
		}

		plyer.sendMessage(msg);
	return true;
	}

	/**
	 * Returns the live queue; FartCommands adds to it and FartListener removes from it.
	 */
	public List<Player> getQueuedPlayers() {
		return queuedPlayers;
	}

	/**
	 * Replaces the queue reference; later getQueuedPlayers calls return the new list.
	 */
	public void setQueuedPlayers(List<Player> queuedPlayers) {
		this.queuedPlayers = queuedPlayers;
	}
}
