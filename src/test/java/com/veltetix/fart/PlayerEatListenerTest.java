/*
 * Checks that using mushroom soup clears the fart effects. bob's inventory is filled directly and
 * bob.use() then uses it, with output, effects and slot 0 checked after each use.
 */
package com.veltetix.fart;

import static org.bukkit.potion.PotionEffectType.CONFUSION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import standin.StandInInventory;
import standin.StandInPlayer;

public class PlayerEatListenerTest extends ServerTest {
	@Test
	public void soupClearsTheFartEffectsAndOneSoupIsEaten() throws Exception {
		enable();
		StandInPlayer alice = join("alice", 0, true);
		StandInPlayer bob = join("bob", 2, false);
		StandInInventory inventory = (StandInInventory) bob.getInventory();
		inventory.add(new ItemStack(Material.MUSHROOM_SOUP, 1));
		// Soup with no fart effect to clear prints nothing.
		bob.use();
		assertEquals("", output());

		alice.chat("/fart");
		output();
		// With slot 0 emptied, using nothing leaves the CONFUSION in place.
		inventory.clear(0);
		bob.use();
		assertTrue(bob.hasPotionEffect(CONFUSION));
		inventory.add(new ItemStack(Material.MUSHROOM_SOUP, 1));
		bob.use();
		assertEquals("* bob is glad I have some soup!\n", output());
		assertFalse(bob.hasPotionEffect(CONFUSION));
		assertNull(inventory.getItem(0));

		alice.chat("/farts nuke");
		// One use eats one soup from a stack of three, leaving two.
		inventory.add(new ItemStack(Material.MUSHROOM_SOUP, 3));
		bob.use();
		assertFalse(bob.hasPotionEffect(CONFUSION));
		assertEquals(2, inventory.getItem(0).getAmount());
	}
}
