/*
 * Checks what enabling the plugin writes to an empty config.yml, and that /fart and /farts each
 * reach their own handler.
 */
package com.veltetix.fart;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertThat;

import org.junit.Test;

public class FartTest extends ServerTest {
	@Test
	public void enableWritesDefaultsAndHandsCommandsToTheirExecutors() throws Exception {
		enable();
		String config = config();
		assertThat(config, containsString("immunity:\n  - Notch\n"));
		assertThat(config, containsString("    delay: 60000\n"));
		assertThat(config, containsString("    tomanyparams: Sorry, to many parameters entered!\n"));

		// Two words are too many for /fart, and /farts alone answers even a non-op with its usage.
		join("alice", 0, true).chat("/fart a b");
		assertThat(output(), containsString("(to alice) [FART] Sorry, to many parameters entered!  - '/fart <ready|brew>"));
		join("bob", 2, false).chat("/farts");
		assertThat(output(), containsString("(to bob) [FART] Use: '/farts <on|off>'"));
	}
}
