// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit's code.
package org.bukkit.command;

/**
 * A command that plugin.yml declares.
 */
public class PluginCommand extends Command {
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Hands a typed command to the executor, with the label as typed. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		// No permission check, unlike Bukkit's.
		return executor.onCommand(sender, this, label, args);
	}
}
