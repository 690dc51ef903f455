/*
 * Checks the /farts subcommands on, off, add, remove, make, nuke and heal, plus the answers to
 * wrong input. alice is the op who gives the commands in every test. bob is a non-op, used either
 * as a refused sender or as a target. What on, off, add and remove change is checked in config.yml
 * as well as in chat.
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

import org.junit.Test;

import standin.StandInPlayer;

public class FartsCommandsTest extends ServerTest {
	@Test
	public void onAndOffSwitchFartingAndAreSaved() throws Exception {
		enable();
		StandInPlayer alice = join("alice", 0, true);
		StandInPlayer bob = join("bob", 2, false);
		alice.chat("/farts off");
		// off answers alice alone and writes enable: false into config.yml, which then refuses
		// even her /fart.
		assertEquals("(to alice) [FART] Setting config to 'disabled' for fart plugin.\n", output());
		assertThat(config(), containsString("\n  enable: false\n"));
		alice.chat("/fart");
		assertEquals("(to alice) [FART] you have no permission to fart!\n", output());

		// bob is not an op, so he may not switch the plugin.
		bob.chat("/farts on");
		assertEquals("(to bob) [FART] Sorry you do not have permission for this command.\n", output());
		alice.chat("/farts on");
		assertEquals("(to alice) [FART] Setting config to 'enabled' for fart plugin.\n", output());
		assertThat(config(), containsString("\n  enable: true\n"));
		alice.chat("/fart");
		assertThat(output(), containsString("* alice "));
	}

	@Test
	public void addAndRemoveKeepTheImmunityList() throws Exception {
		enable();
		StandInPlayer alice = join("alice", 0, true);
		StandInPlayer bob = join("bob", 2, false);
		bob.chat("/farts add bob");
		assertThat(output(), containsString("Sorry you do not have permission for this command."));
		// An unknown name is reported with the text shown, two spaces included.
		alice.chat("/farts add zed");
		assertThat(output(), containsString("Could not find player  zed"));
		// add finds players by part of their name, ignoring case, so BO finds bob, and it lists
		// the full name.
		alice.chat("/farts add BO");
		assertThat(output(), containsString("(to alice) [FART] bob added to the fart immunity list"));
		assertThat(config(), containsString("  - bob\n"));
		// A name already on the list is not added twice.
		alice.chat("/farts add bob");
		assertThat(output(), containsString("(to alice) [FART] bob already listed!"));

		alice.chat("/fart");
		assertThat(output(), containsString("(to bob) Bet your glad your immune to gas?"));
		assertFalse(bob.hasPotionEffect(CONFUSION));

		// remove deletes the entry from config.yml, and a second remove no longer finds it.
		alice.chat("/farts remove bob");
		assertThat(output(), containsString("(to alice) [FART] bob removed from the fart immunity list"));
		assertThat(config(), not(containsString("  - bob\n")));
		alice.chat("/farts remove bob");
		assertThat(output(), containsString("(to alice) [FART] Could not find player bob"));
	}

	@Test
	public void makeFartsThePlayerAtThatSizeButNotTheOwner() throws Exception {
		enable();
		StandInPlayer alice = join("alice", 0, true);
		join("bob", 2, false);
		join("PluginOwner", 50, false);
		// make accepts the whole word large as well as the letter l used in the tier test.
		alice.chat("/farts make bob large");
		assertThat(output(), containsString("* bob is a gusty windflap!"));

		// The owner is recognised from the lower-case name; make then fails on alice instead, and
		// nothing is announced for PluginOwner.
		alice.chat("/farts make pluginowner e");
		String said = output();
		assertThat(said, containsString("<PluginOwner> [FART] Pwhahaha... is immune to your gas attack!"));
		assertThat(said, containsString("* alice Didn't think that one out.. failed!"));
		assertThat(said, containsString("(to alice) [FART] Fail!... you really think I'd let you control my farts?"));
		assertThat(said, not(containsString("* PluginOwner")));
	}

	@Test
	public void nukeGassesEveryoneButExamplePlayer() throws Exception {
		enable();
		StandInPlayer alice = join("alice", 0, true);
		StandInPlayer bob = join("bob", 500, false);
		StandInPlayer example = join("examplePlayer", 2, false);
		// nuke reaches bob 500 blocks away with effects of 3000, 2000 and 1000, sets off a power
		// 0.0 explosion at his spot and spares examplePlayer.
		alice.chat("/farts nuke");
		String said = output();
		assertThat(bob.toString(), containsString("effects [CONFUSION 3000, BLINDNESS 2000, SLOW 1000]"));
		assertThat(said, containsString("* bob "));
		assertThat(said, containsString("Explosion of power 0.0 at 500.0,64.0,0.0 in NORMAL"));
		assertThat(said, containsString("* examplePlayer is immune to your gas attack!"));
		assertFalse(example.hasPotionEffect(CONFUSION));
		assertThat(said, containsString("* alice O.M.F.G! - What have I done!"));
	}

	@Test
	public void healClearsTheEffectsOfEveryoneGassed() throws Exception {
		enable();
		StandInPlayer alice = join("alice", 0, true);
		StandInPlayer bob = join("bob", 2, false);
		join("examplePlayer", 4, false);
		// The nuke gasses bob first and heal then clears all three effects; examplePlayer, whom
		// nuke spares, gets no line.
		alice.chat("/farts nuke");
		output();
		alice.chat("/farts heal");
		String said = output();
		assertTrue(!bob.hasPotionEffect(CONFUSION) && !bob.hasPotionEffect(BLINDNESS) && !bob.hasPotionEffect(SLOW));
		assertThat(said, containsString("<bob> [FART] is glad to be given some soup!"));
		assertThat(said, not(containsString("<examplePlayer>")));
	}

	@Test
	public void otherWordsAnswerWhatIsWrong() throws Exception {
		enable();
		StandInPlayer alice = join("alice", 0, true);
		// With no one else online nuke has no victims, and only alice is told.
		alice.chat("/farts nuke");
		assertEquals("(to alice) [FART] Such power... but no victims to feel the wrath!\n", output());
		alice.chat("/farts add");
		assertThat(output(), containsString("(to alice) [FART] Second parameter required."));
		alice.chat("/farts remove");
		assertThat(output(), containsString("(to alice) [FART] Second parameter required."));
		alice.chat("/farts dance");
		assertThat(output(), containsString("(to alice) [FART] Sorry, unrecognised parameter entered!"));
		// make takes a name and a size, so a third word is too many.
		alice.chat("/farts make alice e now");
		assertThat(output(), containsString("(to alice) [FART] Sorry, to many parameters entered!"));

		// With farting switched off, nuke with bob online gets the heal answer shown and nothing
		// else.
		alice.chat("/farts off");
		join("bob", 2, false);
		output();
		alice.chat("/farts nuke");
		assertEquals("(to alice) [FART] No players to heal!\n", output());
	}
}
