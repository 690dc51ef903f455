/*
 * Checks /fart through the test server. Each test enables the plugin from the config lines given,
 * joins players at x offsets, and has them chat or toggle sneaking. It then checks what output()
 * captured, along with effects, health and velocity. output() empties its buffer, so each
 * assertion sees only what was printed since the previous call.
 */
package com.veltetix.fart;

import static org.bukkit.potion.PotionEffectType.BLINDNESS;
import static org.bukkit.potion.PotionEffectType.CONFUSION;
import static org.bukkit.potion.PotionEffectType.SLOW;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import org.bukkit.entity.LivingEntity;
import org.junit.Test;

import standin.StandInPlayer;

public class FartCommandsTest extends ServerTest {
	@Test
	public void fartGassesPlayersNearbyKillsMobsAndRunsOutOfGas() throws Exception {
		enable();
		// bob, a non-op 2 blocks from alice, is inside the 4 blocks that the smallest tier
		// reaches.
		StandInPlayer alice = join("alice", 0, true);
		StandInPlayer bob = join("bob", 2, false);
		LivingEntity zombie = server.spawn("Zombie", 1, 64, 1);
		alice.chat("/fart");
		String said = output();
		assertThat(said, containsString("* alice "));
		assertThat(said, containsString("* bob "));
		assertThat(said, containsString("Zombie died"));
		assertTrue(bob.hasPotionEffect(CONFUSION) && bob.hasPotionEffect(BLINDNESS) && bob.hasPotionEffect(SLOW));
		assertEquals(0, zombie.getHealth());
		assertThat(alice.toString(), not(containsString("effects played 0")));

		// The default delay of 60000 is still running, so alice alone is told and nothing else is
		// printed.
		alice.chat("/fart");
		assertEquals("(to alice) [FART] run out of gas!\n", output());
	}

	@Test
	public void brewedFartGoesOffOnTheNextCrouchOnce() throws Exception {
		enable();
		StandInPlayer alice = join("alice", 0, true);
		StandInPlayer bob = join("bob", 2, false);
		bob.chat("/fart brew");
		assertThat(output(), containsString("(to bob) [FART] Sorry, you do not have permission to brew farts!"));
		alice.chat("/fart ready");
		assertThat(output(), containsString("(to alice) [FART] Fart ready... crouch to let rip!"));
		// ready and brew set the same pending fart, so brew after ready finds it already brewed.
		alice.chat("/fart brew");
		assertThat(output(), containsString("(to alice) [FART] Fart already brewed.. crouch to let rip!"));

		alice.toggleSneak();
		assertThat(output(), containsString("* alice "));
		assertTrue(bob.hasPotionEffect(CONFUSION));
		alice.toggleSneak();
		alice.toggleSneak();
		assertEquals("", output());

		// The crouch fart started the cool-down, so a new brew is refused.
		alice.chat("/fart ready");
		assertThat(output(), containsString("(to alice) [FART] run out of gas!"));
	}

	@Test
	public void eachPowerHasItsTier() throws Exception {
		String[] sizes = {"s", "m", "l", "e"};
		String[] announcements = {"did a botty burp!", "floated an air biscuit!", "is a gusty windflap!", "dropped a nucular gas bomb!"};
		// Expected CONFUSION durations per tier; BLINDNESS is expected at two thirds and SLOW at
		// half of each, in integer steps, so tier 1 gives 500, 332 and 250.
		int[] confused = {200, 500, 800, 1500};
		int[] propel = {0, 2, 4, 8};
		// Each victim adds the tier's damage to what the farter took before
		int[] health = {20, 17, 8, 0};
		// Victim i is gassed only when i <= tier, so size s reaches 4 blocks but not 9, m 9 but
		// not 19, and l 19 but not 49.
		int[] distances = {4, 9, 19, 49};
		for (int tier = 0; tier < 4; tier++) {
			enable();
			StandInPlayer alice = join("alice", 0, true);
			StandInPlayer[] victims = new StandInPlayer[4];
			for (int i = 0; i < 4; i++) {
				victims[i] = join("victim" + i, distances[i], false);
			}
			// Only size e harms the dragon 3 blocks away, taking it from 200 to 150.
			LivingEntity dragon = server.spawn("EnderDragon", 3, 64, 0);
			alice.chat("/farts make alice " + sizes[tier]);
			assertThat(output(), containsString("* alice " + announcements[tier]));
			for (int i = 0; i < 4; i++) {
				assertEquals(i <= tier, victims[i].hasPotionEffect(CONFUSION));
			}
			assertThat(victims[0].toString(), containsString("effects [CONFUSION " + confused[tier] + ", BLINDNESS "
					+ confused[tier] / 3 * 2 + ", SLOW " + confused[tier] / 2 + "]"));
			assertEquals("0.0,0.0," + propel[tier] + ".0", alice.getVelocity().toString());
			assertEquals(health[tier], alice.getHealth());
			assertEquals(tier == 3 ? 150 : 200, dragon.getHealth());
		}
	}

	@Test
	public void coolDownEndsAfterItsDelay() throws Exception {
		// This delay of 300 replaces the default 60000; sleeping 400 ms outlasts it, so the third
		// fart goes off.
		enable("fart:", "  cooldown:", "    delay: 300");
		StandInPlayer alice = join("alice", 0, true);
		alice.chat("/fart");
		assertThat(output(), containsString("* alice "));
		alice.chat("/fart");
		assertThat(output(), containsString("run out of gas!"));
		Thread.sleep(400);
		alice.chat("/fart");
		assertThat(output(), containsString("* alice "));
	}

	@Test
	public void immunePlayersAreToldInsteadOfGassed() throws Exception {
		enable();
		StandInPlayer alice = join("alice", 0, true);
		// The default immunity entry Notch spares notch, so that list matches ignoring case;
		// PluginOwner is spared too and answers in chat.
		StandInPlayer notch = join("notch", 1, false);
		StandInPlayer owner = join("PluginOwner", 2, false);
		alice.chat("/fart");
		String said = output();
		assertThat(said, containsString("(to notch) Bet your glad your immune to gas?"));
		assertThat(said, containsString("<PluginOwner> [FART] Pwhahaha... is immune to your gas attack!"));
		assertFalse(notch.hasPotionEffect(CONFUSION) || owner.hasPotionEffect(CONFUSION));
	}

	@Test
	public void fartInTheNetherKillsTheFarterAndNoneGoesWhenDisabled() throws Exception {
		enable();
		// The last flag puts alice in the nether, where her fart explodes with power 1.0 at her
		// spot and kills her.
		StandInPlayer alice = server.join("alice", 0, 64, 0, true, true);
		alice.chat("/fart");
		String said = output();
		assertThat(said, containsString("Explosion of power 1.0 at 0.0,64.0,0.0 in NETHER"));
		assertThat(said, containsString("alice died"));
		assertThat(said, containsString("* alice has learnt not to fart in the nether!"));

		// With enable false even the op bob is refused, and that refusal is all that is printed.
		enable("fart:", "  enable: false");
		join("bob", 0, true).chat("/fart");
		assertEquals("(to bob) [FART] you have no permission to fart!\n", output());
	}

	@Test
	public void playerNamesMatchWhole() throws Exception {
		enable("fart:", "  immunity:", "  - Bob");
		StandInPlayer bob = join("Bob", 0, true);
		StandInPlayer bobby = join("Bobby", 1, true);
		bob.chat("/fart ready");
		output();
		// Bobby has brewed nothing, so his crouches print nothing while Bob's brew waits.
		bobby.toggleSneak();
		bobby.toggleSneak();
		assertEquals("", output());
		bobby.chat("/fart ready");
		assertThat(output(), containsString("(to Bobby) [FART] Fart ready..."));

		// Bob's fart leaves him on cool-down, and "Bob" on the immunity list does not spare Bobby
		bob.toggleSneak();
		assertTrue(bobby.hasPotionEffect(CONFUSION));
		bobby.chat("/fart ready");
		// Bobby's own brew still waits and fires on his next crouch.
		assertThat(output(), containsString("(to Bobby) [FART] Fart already brewed"));
		bobby.toggleSneak();
		assertThat(output(), containsString("* Bobby "));

		// Listed names match whole, so the Bob entry is not found as Bobby, and add then lists
		// Bobby.
		bob.chat("/farts remove Bobby");
		assertThat(output(), containsString("Could not find player Bobby"));
		bob.chat("/farts add Bobby");
		assertThat(output(), containsString("Bobby added to the fart immunity list"));
	}
}
