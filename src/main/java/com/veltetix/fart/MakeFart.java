/*
 * Hands plugin, player and power unchanged to RawFart's constructor and adds nothing.
 */
package com.veltetix.fart;

import org.bukkit.entity.Player;

public class MakeFart extends RawFart{

	public MakeFart(Fart plugin, Player plyer, int power) {
		super(plugin,plyer,power);
	}

}
