// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit's code.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
