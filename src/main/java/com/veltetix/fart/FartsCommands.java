/*
 * Handles the /farts command for one issuing player: check picks a handler by argument count, and
 * those handlers read and write the plugin config, apply or clear potion effects and send messages
 * through the plugin. The usage text in userParams is filled in by check and appended by the
 * helpers to their error messages, so they rely on check running first. Turning the feature on or
 * off and editing the fart.immunity list need operator status, and nuke also needs fart.enable to
 * be true. Each instance is bound to the player given at construction, who gets the replies as the
 * issuer.
 */
package com.veltetix.fart;

import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class FartsCommands {
	
	/**
	 * The command issuer; replies and the closing nuke explosion are aimed at this player.
	 */
	private Player plyer;
	private Fart plugin;
	private String userParams;
	/**
	 * Used only to pick a random nuke response for each victim.
	 */
	private Random rn = new Random();
	
	public FartsCommands(Player plyer, Fart plugin) {
		this.plyer = plyer;
		this.plugin = plugin;
	}

	/**
	 * Only the label farts, in any case, does anything; other labels return silently. Zero
	 * arguments print a short hint, one to three go to the matching helper, and four or more print
	 * the too-many-params message plus the usage text.
	 */
	public void check (String commandLabel, String[] args) {
        if (commandLabel.equalsIgnoreCase("farts")) {
        	// Set before dispatch because the helpers append it to their error messages.
        	userParams = "'/farts <on|off|nuke|heal>|<add|remove> <player> | <make> <player> <[s|small] | [m|medium] | [l|large] | [e|epic]>";
        	switch (args.length) {
	        	case 0:
	        		plugin.messageToPlayer(plyer,"Use: '/farts <on|off>'", ChatColor.RED);
	        		break;
	        	case 1:
	        		singleParam(args[0]);
	        		break;
	        	case 2:
	        		twoParams(args);
	        		break;
	        	case 3:
	        		threeParams(args);
	        		break;
	        	default:
	        		plugin.messageToPlayer(plyer,plugin.getConfig().getString("fart.messages.tomanyparams")
	        				+ "  - " + userParams, ChatColor.RED);
	        		break;
        		}
        	}
	}
	
	/**
	 * on and off need operator status; add or remove on their own only ask for the missing name;
	 * heal runs for any issuer; any other word gets the unrecognised message.
	 */
	private void singleParam(String param) {
		if (param.equalsIgnoreCase("on")) {
    		if (plyer.isOp()) {
    			plugin.getConfig().set("fart.enable", true);
    			// Saving before the reload keeps the new flag, and the message after it is read
    			// from the reloaded config.
    			plugin.saveConfig();
    			plugin.reloadConfig();
    			plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.turnon"), ChatColor.RED);
    		} else {
    			plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.noadminperm"), ChatColor.RED);
    		}
    	} else if (param.equalsIgnoreCase("off")) {
    		if (plyer.isOp()) {
    			plugin.getConfig().set("fart.enable", false);
    			plugin.saveConfig();
    			plugin.reloadConfig();
    			plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.turnoff"), ChatColor.RED);
    		} else {
    			plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.noadminperm"), ChatColor.RED);
    		}
    	} else if (param.equalsIgnoreCase("nuke")) {
    		if (plugin.getConfig().getBoolean("fart.enable")==true) {
    			Player[] list = plugin.getServer().getOnlinePlayers();
    				// More than one online player is needed, so an issuer who is alone gets
    				// noplayerstonuke; the issuer is in the list too and is hit like everyone
    				// else.
    				if (list.length > 1) {
    					for (Player p : list) {
    						//This one named player is never affected by the nuke
    						if (p != plugin.getServer().getPlayer("examplePlayer")) {
	    							// Durations are in ticks, so 3000 ticks is 150 seconds at 20
	    							// ticks per second; amplifier 1 is the second effect level.
	    							p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 3000, 1));
	    							p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 2000, 1));
	    							p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 1000, 1));
	    							List<String> responses = plugin.getConfig().getStringList("fart.epic.responses");
	    	    					// nextInt throws IllegalArgumentException if
	    	    					// fart.epic.responses is empty or missing, since the bound
	    	    					// would then be zero.
	    	    					int ind = rn.nextInt(responses.size());
	    	    					String response = responses.get(ind);
	    	    					// fart.broadcast.victim chooses between sayToPlayers with the
	    	    					// victim and a private message to the victim.
	    	    					if (plugin.getConfig().getBoolean("fart.broadcast.victim")==true){
		    							plugin.sayToPlayers(p, response, ChatColor.GOLD, true);
	    	    					}  else {
	    	    						plugin.messageToPlayer(p, response, ChatColor.GOLD);
	    	    					}
	    							p.getWorld().createExplosion(p.getLocation(), 0);
    							} else {
    								if (plugin.getConfig().getBoolean("fart.broadcast.victim")==true){
	    								plugin.sayToPlayers(p, plugin.getConfig().getString("fart.messages.isimmune"), ChatColor.AQUA, true);
    								}  else {
    									plugin.messageToPlayer(p, plugin.getConfig().getString("fart.messages.isimmune"), ChatColor.AQUA);
    								}
    							}
    					}
						// After the loop the issuer is announced and gets a power-0 explosion of
						// their own.
						plugin.sayToPlayers(plyer, plugin.getConfig().getString("fart.messages.omg"), ChatColor.GOLD, true);
    					plyer.getWorld().createExplosion(plyer.getLocation(), 0);
    				} else {
    					plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.noplayerstonuke"), ChatColor.WHITE);
    				}
    			} else {
    				plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.fartoff"), ChatColor.RED);
    			}	
    	} else if (param.equalsIgnoreCase("add")) {
    		plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.secondparamneeded") + " " + userParams, ChatColor.RED);
    	} else if (param.equalsIgnoreCase("remove"))  {
    		plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.secondparamneeded") + " " + userParams, ChatColor.RED);
    	} else if (param.equalsIgnoreCase("heal")) {
    		quickHeal();
    	} else {
    		plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.unrecognisedparams") + " - " + userParams, ChatColor.RED);
    	}
	}
	
	/**
	 * add needs the name to match an online player and stores that player's exact name; remove
	 * also accepts a name with no online match, so entries for offline players can still be
	 * removed.
	 */
	private boolean twoParams(String[] args) {
		if (args[0].equalsIgnoreCase("add")) {
			if (args[1]!=null) {
				if (plyer.isOp()) {
					// matchPlayer gives the possible online matches; only the first one is used.
					List<Player> matchedPlayers = plugin.getServer().matchPlayer(args[1].toLowerCase());
					if (matchedPlayers.size() > 0) {
						Player addPlayer = matchedPlayers.get(0);
						int i = 0;
						List<String> immuneList = plugin.getConfig().getStringList("fart.immunity");
						boolean dupPlayer = false;
						while (i<immuneList.size()) {
							// Quoting the entry and matching case-insensitively amounts to a
							// whole-name equality check that ignores case, so an entry ABC blocks
							// adding abc.
							if (Pattern.compile(Pattern.quote(immuneList.get(i)),Pattern.CASE_INSENSITIVE).matcher(addPlayer.getName()).matches()) {
								dupPlayer = true;
							}
							i++;
						}
						if (dupPlayer==false) {
							// The scan covers the whole list even after a match; the name is
							// appended and the config saved and reloaded only when no entry
							// matched.
							immuneList.add(addPlayer.getName());
							plugin.getConfig().set("fart.immunity", immuneList);
							plugin.saveConfig();
							plugin.reloadConfig();
							plugin.messageToPlayer(plyer, addPlayer.getName() + " " + plugin.getConfig().getString("fart.messages.addimmunity"), ChatColor.GOLD);
						} else {
							plugin.messageToPlayer(plyer, args[1] + " " + plugin.getConfig().getString("fart.messages.alreadyimmune"), ChatColor.RED);
						}
					return true;
					} 	
				// Reached only when no online player matched, since the match branch returns.
				plugin.messageToPlayer(plyer, " " + plugin.getConfig().getString("fart.messages.nofindplayer") + "  " + args[1], ChatColor.RED);
				} else {
					plugin.messageToPlayer(plyer, " " + plugin.getConfig().getString("fart.messages.noadminperm"), ChatColor.RED);
				} 	
			} else {
				plugin.messageToPlayer(plyer, " " + plugin.getConfig().getString("fart.messages.secondparamneeded") + " " + userParams, ChatColor.RED);
			}
		} else if (args[0].equalsIgnoreCase("remove")) {
			if (args[1]!=null) {
				if (plyer.isOp()) {
					String plyr = args[1];
					List<Player> matchedPlayers = plugin.getServer().matchPlayer(plyr);
					if (matchedPlayers.size() > 0) {
						// With an online match the partial name typed, e.g. abc, is replaced by
						// the full name of the first match before the list is searched.
						plyr = matchedPlayers.get(0).getName();
						plugin.messageToPlayer(plyer, " Found "+plyr, ChatColor.RED);
					}
						
					int i = 0;
					List<String> immuneList = plugin.getConfig().getStringList("fart.immunity");
					boolean foundPlayer = false;
					while (i<immuneList.size()) {
						if (Pattern.compile(Pattern.quote(immuneList.get(i)),Pattern.CASE_INSENSITIVE).matcher(plyr).matches()) {
							// Only the first matching entry is removed, and the method returns at
							// once, so the config is written once per call.
							immuneList.remove(i);
							plugin.getConfig().set("fart.immunity", immuneList);
							plugin.saveConfig();
							plugin.reloadConfig();
							foundPlayer = true;
							plugin.messageToPlayer(plyer, plyr + " " + plugin.getConfig().getString("fart.messages.removeimmunity"), ChatColor.GOLD);
							return false;
						}
						i++;
					}
					
					// Reached only when no entry matched, as a match returns above.
					if (foundPlayer == false) {
						plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.nofindplayer") + " " + plyr, ChatColor.RED);
					}
				} else {
					plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.noadminperm"), ChatColor.RED);
				} 	
			} else {
				plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.secondparamneeded") + " " + userParams, ChatColor.RED);
			}
		
		} else {
			plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.unrecognisedparams") + " - " + userParams, ChatColor.RED);
		}
		return true;
	}
	
	/**
	 * Finds the first online match for args[1], turns the size word in args[2] into a power, and
	 * builds a MakeFart for that player.
	 */
	private void threeParams(String[] args) {
		if (args[0].equalsIgnoreCase("make")) {
			if (args[1]!=null) {
				List<Player> matchedPlayers = plugin.getServer().matchPlayer(args[1].toLowerCase());
				if (matchedPlayers.size() > 0) {
					Player makePlayer = matchedPlayers.get(0);
					int power = 0;
					
					
					// Size words map to power: s or small gives 1, m or medium 6, l or large 8, e
					// or epic 10; any other word leaves power at 0 and the fart is still made.
					if (!args[2].equalsIgnoreCase("s") && !args[2].equalsIgnoreCase("small")) {
						if (!args[2].equalsIgnoreCase("m") && !args[2].equalsIgnoreCase("medium")) {
							if (!args[2].equalsIgnoreCase("l") && !args[2].equalsIgnoreCase("large")) {
								if (!args[2].equalsIgnoreCase("e") && !args[2].equalsIgnoreCase("epic")) {
								} else {
									power = 10;
								}
							} else {
								power = 8;
							}
						} else {
							power = 6;
						}
					} else {
						power = 1;
					}
					
					MakeFart fart = new MakeFart(plugin, makePlayer, power);
					// When cantFartOnMe reports true for the target, no fart is made and the
					// issuer gets a failure broadcast and a private message.
					if (fart.cantFartOnMe(makePlayer)) {
						plugin.sayToPlayers(plyer, "Didn't think that one out.. failed!", ChatColor.GOLD, true);
						plugin.messageToPlayer(plyer, "Fail!... you really think I'd let you control my farts?", ChatColor.RED);
					} else {
						fart.fart();
					}
					
				} else {
					plugin.messageToPlayer(plyer, " " + plugin.getConfig().getString("fart.messages.nofindplayer") + "  " + args[1], ChatColor.RED);
				}
			} else {
				plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.secondparamneeded") + " " + userParams, ChatColor.RED);
			}
		} else {
			plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.unrecognisedparams") + " - " + userParams, ChatColor.RED);
		}
	}
	
	/**
	 * Clears confusion, blindness and slowness from every online player, with no operator or
	 * fart.enable check.
	 */
	private void quickHeal() {
		boolean heal = false;
		Player[] list = plugin.getServer().getOnlinePlayers();
		if (list.length > 0) {
			for (Player p : list) {
				heal = false;
				if (p.hasPotionEffect(PotionEffectType.CONFUSION)) {
					// The replacement has duration 0, and the true flag forces it over the
					// existing effect, which ends it.
					p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 0, 0), true);
					heal = true;
				}
				if (p.hasPotionEffect(PotionEffectType.BLINDNESS)) {
					p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 0, 0), true);
					heal = true;
				}
				if (p.hasPotionEffect(PotionEffectType.SLOW)) {
					p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 0, 0), true);
					heal = true;
				}
				// heal is reset for each player, so only players who had at least one of the three
				// effects get the message.
				if (heal ==true){
					plugin.sayToPlayers(p, plugin.getConfig().getString("fart.messages.isgladtobegiven"), ChatColor.GOLD, false);
				}
			}
		} else {
			// Reached only when nobody is online.
			plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.noplayerstoheal"), ChatColor.RED);
		}
	}
	
}
