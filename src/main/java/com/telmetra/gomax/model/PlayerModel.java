package com.telmetra.gomax.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * A player of a game, kept for the chat's Individual picker. playerid is the server's member id.
 */
public class PlayerModel {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String playername;
	@DatabaseField
	private String playerid;
	@DatabaseField
	private String gameid;

	/**
	 * ORMLite needs this no-argument constructor to build rows read from the table.
	 */
	public PlayerModel() {
	}

	public PlayerModel(String playername, String playerid, String gameid) {
		this.playername = playername;
		this.playerid = playerid;
		this.gameid = gameid;
	}

	public String getPlayername() {
		return playername;
	}

	public String getPlayerid() {
		return playerid;
	}
}
