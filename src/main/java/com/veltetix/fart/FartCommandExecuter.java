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
    	// The cast throws ClassCastException if the command comes from the console or another
    	// non-player sender.
    	plyer = (Player) sender;
    	// A fresh FartCommands per call; the plyer field only keeps the latest sender.
    	FartCommands fartCommands = new FartCommands(plyer,plugin);
    	fartCommands.check(commandLabel, args);  
    	return true;    
    }
}
