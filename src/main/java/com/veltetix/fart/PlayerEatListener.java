/*
 * Clears confusion, blindness and slowness from a player who right-clicks while holding mushroom
 * soup, then takes one soup from their inventory. The constructor registers the listener with the
 * plugin manager, so creating the object is enough to start receiving events. onPlayerInteract
 * stores the player in plyer, which removeEffects then reads, and the soup is taken only if at
 * least one effect was cleared.
 */
package com.veltetix.fart;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerEatListener implements Listener{

	/**
	 * Set on each interact event and read by removeEffects; it holds the player from the latest
	 * event.
	 */
	private Player plyer;
	private Fart plugin;

	
	public PlayerEatListener(Fart plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		plyer=event.getPlayer();
		Action action = event.getAction();
		if (event.getMaterial()==Material.MUSHROOM_SOUP) {
			// Both right-click kinds count; left clicks and physical actions are ignored.
			if (action==Action.RIGHT_CLICK_BLOCK || action==Action.RIGHT_CLICK_AIR) {
				removeEffects();
			}
		}	
	}
	
	
	private void removeEffects() {
		boolean heal = false;
		if (plyer.hasPotionEffect(PotionEffectType.CONFUSION)) {
			plyer.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 0, 0), true);
			heal = true;
		}
		if (plyer.hasPotionEffect(PotionEffectType.BLINDNESS)) {
			plyer.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 0, 0), true);
			heal = true;
		}
		if (plyer.hasPotionEffect(PotionEffectType.SLOW)) {
			plyer.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 0, 0), true);
			heal = true;
		}
		if (heal ==true){
			if (plugin.getConfig().getBoolean("fart.broadcast.victim")==true){
				plugin.sayToPlayers(plyer, plugin.getConfig().getString("fart.messages.isgladtohave"), ChatColor.GOLD, true);
				} else {
					plugin.messageToPlayer(plyer, plugin.getConfig().getString("fart.messages.isgladtohave"), ChatColor.GOLD);
				}
			//remove mushroom soup item
			removeItem(plyer.getInventory(), Material.MUSHROOM_SOUP.getId(), (short) 0, 1);
		}
		
	}
	
	/**
	 * Removes up to quantity items of the given id, slot by slot, and returns how many it removed.
	 * Whole stacks are cleared while the remaining count covers them, and a larger stack is shrunk
	 * instead. E.g. quantity 1 with a first stack of 3 leaves 2 and returns 1; a first stack of 1
	 * is cleared and returns 1.
	 */
	public static int removeItem(Inventory inventory, int id, short meta, int quantity) {
		int rest = quantity;
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack stack = inventory.getItem(i);
			if (stack != null && stack.getTypeId() == id) {
	
				// meta is compared only for ids where hasDataValue is true; for any other id every
				// durability matches.
				if (!hasDataValue(id) || stack.getDurability() == meta) {
					if (rest >= stack.getAmount()) {
						rest -= stack.getAmount();
						inventory.clear(i);
					} else {
						if (rest > 0) {
							stack.setAmount(stack.getAmount() - rest);
							rest = 0;
						} else {
							// Once rest is 0, the next matching stack ends the loop.
							break;
						}
					}
				}
			}
		}
		return quantity - rest;
	}
	
	/**
	 * Returns true only for the fourteen ids listed and false for any other.
	 */
	public static boolean hasDataValue(int id) {
		if (id == 6) {
			return true;
		}
		if (id == 17) {
			return true;
		}
		if (id == 18) {
			return true;
		}
		if (id == 24) {
			return true;			
		}
		if (id == 31) {
			return true;
		}
		if (id == 35) {
			return true;
		}
		if (id == 43) {
			return true;
		}
		if (id == 44) {
			return true;
		}
		if (id == 97) {
			return true;
		}
		if (id == 98) {
			return true;
		}
		if (id == 263) {
			return true;
		}
		if (id == 351) {
			return true;
		}
		if (id == 373) {
			return true;
		}
		if (id == 383) {
			return true;
		}
		return false;
	}

}
