/*
 * Bukkit executor for /fart: it refuses non-player senders, then passes the player, label and
 * arguments to a new FartCommands object on each call.
 */
package com.veltetix.fart;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FartCommandExecuter implements CommandExecutor {
	private Fart plugin;
	private Player plyer;

    public FartCommandExecuter(Fart plugin) {
            this.plugin = plugin;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
    	// The console and other non-player senders are refused before the cast.
    	if (!(sender instanceof Player)) {
    		sender.sendMessage("[FART] This command can only be run by a player.");
    		return true;
    	}
    	plyer = (Player) sender;
    	// The executor always returns true, so Bukkit never shows the command's usage text; any
    	// feedback comes from FartCommands.
    	FartCommands fartCommands = new FartCommands(plyer,plugin);
    	fartCommands.check(commandLabel, args);  
    	return true;    
    }
}
