// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit's code.
package org.bukkit.inventory;

public interface Inventory {
	int getSize();

	ItemStack getItem(int index);

	void clear(int index);
}
