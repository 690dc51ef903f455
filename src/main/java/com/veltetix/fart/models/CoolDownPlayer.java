package com.veltetix.fart.models;

/**
 * One entry of the cool-down list: a player's name and when that player last farted.
 */
public class CoolDownPlayer {
	private String player;
	/**
	 * Boxed, so it stays null until setTime is called; unboxing it then throws.
	 */
	private Long time;

	public String getPlayer() {
		return player;
	}

	public void setPlayer(String player) {
		this.player = player;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}
}
