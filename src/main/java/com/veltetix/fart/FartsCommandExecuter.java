/*
 * Bukkit executor for /farts that works the same way as FartCommandExecuter: non-player senders
 * get a refusal, and a player's label and arguments go to a new FartsCommands object built with
 * this plugin.
 */
package com.veltetix.fart;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FartsCommandExecuter implements CommandExecutor {
	private Fart plugin;
	private Player plyer;

    public FartsCommandExecuter(Fart plugin) {
            this.plugin = plugin;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
    	// Same refusal as FartCommandExecuter for any sender that is not a Player.
    	if (!(sender instanceof Player)) {
    		sender.sendMessage("[FART] This command can only be run by a player.");
    		return true;
    	}
    	// The plyer field is overwritten on every call; only the local FartsCommands object
    	// carries the sender into check.
    	plyer = (Player) sender;
    	FartsCommands fartsCommands = new FartsCommands(plyer,plugin);
    	fartsCommands.check(commandLabel, args);  
    	return true;    
    }

}
