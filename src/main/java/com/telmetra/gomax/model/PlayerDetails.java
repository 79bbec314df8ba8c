package com.telmetra.gomax.model;

/**
 * Plain holder pairing a player's full name with the member id.
 */
public class PlayerDetails {
	private String playername;
	private String playerid;

	public PlayerDetails(String playername, String playerid) {
		this.playername = playername;
		this.playerid = playerid;
	}

	public String getPlayername() {
		return playername;
	}

	public String getPlayerid() {
		return playerid;
	}
}
