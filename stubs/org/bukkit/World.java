// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit's code.
package org.bukkit;

public interface World {
	enum Environment {
		NORMAL, NETHER
	}

	Environment getEnvironment();

	boolean createExplosion(Location loc, float power);
}
