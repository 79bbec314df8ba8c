/*
 * Persisted record of one player's score on one hole of a game, mapped to a table through ORMLite
 * field annotations. Rows are built with the six-argument constructor and stored, the database
 * supplies id, and ORMLite uses the empty constructor plus field access to rebuild objects when
 * reading.
 */
package com.telmetra.gomax.model;

import com.j256.ormlite.field.DatabaseField;

public class ScoreModel {

    /**
     * generatedId makes the database assign this key on insert, so the constructor leaves it at 0
     * until the row is created.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String holenum;
    @DatabaseField
    private String parvalue;
    /**
     * Primitive int, so a score that was never set is stored as 0 rather than null.
     */
    @DatabaseField
    private int score;
    @DatabaseField
    private String memberid;
    @DatabaseField
    private String teamid;
    @DatabaseField
    private String gameid;


    /**
     * ORMLite needs this no-argument constructor to instantiate rows when querying.
     */
    public ScoreModel() {
    }

    public ScoreModel(String holenum, String parvalue, int score, String memberid, String teamid, String gameid) {
        this.holenum = holenum;
        this.parvalue = parvalue;
        this.score = score;
        this.memberid = memberid;
        this.teamid = teamid;
        this.gameid = gameid;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHolenum() {
        return holenum;
    }

    public void setHolenum(String holenum) {
        this.holenum = holenum;
    }

    public String getParvalue() {
        return parvalue;
    }

    public void setParvalue(String parvalue) {
        this.parvalue = parvalue;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getTeamid() {
        return teamid;
    }

    public void setTeamid(String teamid) {
        this.teamid = teamid;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }
}
