package com.veltetix.fart;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class FartListener implements Listener {
    private Fart plugin;	
	
	public FartListener(Fart plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);  
    }
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerToggleSneak(PlayerToggleSneakEvent event){
		Player player = event.getPlayer();

			// The event comes before the sneak state changes, so a queued fart fires when the
			// player starts crouching (not yet sneaking), not when they stand up again.
			if (plugin.getQueuedPlayers().size() > 0) {
				for (int i = 0; i < plugin.getQueuedPlayers().size(); i++) {
				    Pattern pattern = Pattern.compile(Pattern.quote(plugin.getQueuedPlayers().get(i).getName()), Pattern.CASE_INSENSITIVE);
				    Matcher matcher = pattern.matcher(player.getName());
				    if (matcher.matches()) {
				    	if(!player.isSneaking()){
				    		// Removed before firing so one crouch fires once; the next queued
				    		// entry shifts into i and is skipped this pass.
				    		plugin.getQueuedPlayers().remove(i);
				    		MakeFart fart = new MakeFart(plugin, player, 0);
				    		fart.fart();
				    	}			
				    }
				}
			}
	}	
}
