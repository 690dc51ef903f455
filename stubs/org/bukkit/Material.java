// Stand-in for the Bukkit API, written from this plugin's calls; not Bukkit's code.
package org.bukkit;

public enum Material {
	AIR(0), MUSHROOM_SOUP(282);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
