// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit's code.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	private final Material type;
	private int amount;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	/** Items here carry no data value. */
	public short getDurability() {
		// Bukkit returns the stored durability instead.
		return 0;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		return type + " x" + amount;
	}
}
