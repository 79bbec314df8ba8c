/*
 * Persisted record describing one game: its game id, name, date, profile, hole count and score
 * type, stored through ORMLite. Hole count and date are kept as strings and this class does no
 * parsing of them. getGametype and setGametype read and write the same scoretype column as
 * getScoretype and setScoretype, so the two pairs are interchangeable.
 */
package com.telmetra.gomax.model;

import com.j256.ormlite.field.DatabaseField;

public class TurnamentModel {

    /**
     * Generated by the database on insert, separate from game_id, which the constructor takes from
     * its first argument.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int game_id;
    @DatabaseField
    private String game_name;
    @DatabaseField
    private String game_date;
    @DatabaseField
    private String game_profile;
    @DatabaseField
    private String numofholes;
    @DatabaseField
    private String scoretype;


    public TurnamentModel() {
    }

    /**
     * The last argument is stored as scoretype; there is no separate game type column.
     */
    public TurnamentModel(int gameid, String gamename, String gamedate, String gameprofile, String numofholes, String gametype) {
        this.game_id = gameid;
        this.game_name = gamename;
        this.game_date = gamedate;
        this.game_profile = gameprofile;
        this.numofholes = numofholes;
        this.scoretype = gametype;
    }

    public String getScoretype() {
        return scoretype;
    }

    public void setScoretype(String scoretype) {
        this.scoretype = scoretype;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_date() {
        return game_date;
    }

    public void setGame_date(String game_date) {
        this.game_date = game_date;
    }

    public String getGame_profile() {
        return game_profile;
    }

    public void setGame_profile(String game_profile) {
        this.game_profile = game_profile;
    }

    public String getNumofholes() {
        return numofholes;
    }

    public void setNumofholes(String numofholes) {
        this.numofholes = numofholes;
    }

    public String getGametype() {
        return scoretype;
    }

    public void setGametype(String gametype) {
        this.scoretype = gametype;
    }
}
