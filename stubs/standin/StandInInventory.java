// Stand-in for a Bukkit server, written from this plugin's calls; not a real server's code.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int index) {
		return slots[index];
	}

	public void clear(int index) {
		slots[index] = null;
	}

	/** Puts the stack in the first empty slot. */
	public void add(ItemStack stack) {
		// Unlike addItem, never merges; lost when full.
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				slots[i] = stack;
				return;
			}
		}
	}

	@Override
	public String toString() {
		List<ItemStack> items = new ArrayList<ItemStack>();
		for (ItemStack stack : slots) {
			if (stack != null) {
				items.add(stack);
			}
		}
		return items.toString();
	}
}
