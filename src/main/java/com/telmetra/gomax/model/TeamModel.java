package com.telmetra.gomax.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * A team of a game, kept for the chat's Team picker.
 */
public class TeamModel {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String teamname;
	@DatabaseField
	private String gameid;

	/**
	 * ORMLite needs this no-argument constructor to build rows read from the table.
	 */
	public TeamModel() {
	}

	public TeamModel(String teamname, String gameid) {
		this.teamname = teamname;
		this.gameid = gameid;
	}

	public String getTeamname() {
		return teamname;
	}
}
