// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit's code.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String name);

	boolean isOp();
}
