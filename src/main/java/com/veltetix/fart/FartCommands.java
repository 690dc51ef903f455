/*
 * Handles the /fart label for one player. With no arguments it fires a fart straight away through
 * MakeFart. With "ready" or "brew" it checks permission and cooldown and adds the player to the
 * plugin's queue, from which FartListener fires the fart on the next crouch.
 */
package com.veltetix.fart;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class FartCommands {
	private Player plyer;
	private Fart plugin;
	private String userParams;
	
	public FartCommands(Player plyer, Fart plugin) {
	this.plyer = plyer;
	this.plugin = plugin;
	}
	
    public boolean check(String commandLabel, String[] args){
    	//Check command
    	if (commandLabel.equalsIgnoreCase("fart")){
    		
    		// Usage hint, appended only to the too-many-parameters message.
    		userParams = "'/fart <ready|brew>";    		
    		boolean queue = false;
    		
    		// Check for cool down
    		if (plugin.getConfig().getBoolean("fart.cooldown.enable")) {
    			// The result is discarded here; the call only removes this player's entry if its
    			// delay has already passed.
    			plugin.checkCoolDown(plyer);
    			
    		}
    		
        	switch(args.length){
    		case 0: 
    			MakeFart fart = new MakeFart(plugin, plyer, 0);
    			fart.fart();
    			break;
    		case 1:
    			if (args[0].equalsIgnoreCase("ready") || args[0].equalsIgnoreCase("brew")) {
    				if (plyer.hasPermission("fart.brew")) {
    					// Queueing needs the fart.brew permission and no active cooldown; a player
    					// still cooling down gets the nogas message instead.
    					if (!plugin.checkCoolDown(plyer)) {
    		    			if (plugin.getQueuedPlayers().size() > 0) {
    		    				for (int i = 0; i < plugin.getQueuedPlayers().size(); i++) {
    							    // Same whole-name match, ignoring case, as checkCoolDown.
    							    Pattern pattern = Pattern.compile(Pattern.quote(plugin.getQueuedPlayers().get(i).getName()), Pattern.CASE_INSENSITIVE);
    							    Matcher matcher = pattern.matcher(plyer.getName());
    							    if (matcher.matches()) {
    							    	queue = true;
    							    }
    		    				}
    		    			}
    		    			// queue is true when a queued player has the same name, ignoring case,
    		    			// so the same player is not added a second time.
    		    			if (!queue) {
    							plugin.getQueuedPlayers().add(plyer);
    							plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.fartready"), ChatColor.AQUA);
    		    			}else{
    		    				plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.fartalreadyready"), ChatColor.AQUA);
    		    			}
    					}else{
    						plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.nogas"), ChatColor.RED);
    					}
    				}else{
    					plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.permissiontobrew"), ChatColor.RED);
    				}
    			}
    			// Any other single argument ends here without a reply.
    			break;
    			// Two or more arguments.
    			default:
    				plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.tomanyparams") + "  - " + userParams, ChatColor.RED);
    		}
    	}

    	return true;
    }
}
