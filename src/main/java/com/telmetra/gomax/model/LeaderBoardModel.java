/*
 * Plain holder for one leaderboard row: member id, player and team names, total score, par, score
 * type and latest hole. It carries no persistence annotations, so it is filled through the full
 * constructor or the setters and read back through the getters, with no checks or conversions in
 * between.
 */
package com.telmetra.gomax.model;

public class LeaderBoardModel
{
	private int memberid;
	private String playername;
	private String TeamName;
	/**
	 * Boxed Integer, so a missing total can be null, and unboxing it into an int would then throw
	 * NullPointerException.
	 */
	private Integer totalscore;
	private String totalpar;
	private String scoretype;
	private String latesthole;

	public LeaderBoardModel(){}
	/**
	 * Arguments map to fields by position, so the sixth argument becomes scoretype.
	 */
	public LeaderBoardModel(int memid,String playername,String teamname,Integer totalscore,String totalpar,String scoretye,String latesthole) {
		this.memberid=memid;
		this.playername=playername;
		this.TeamName=teamname;
		this.totalscore=totalscore;
		this.totalpar=totalpar;
		this.scoretype=scoretye;
		this.latesthole=latesthole;
	}
	public int getMemberid() {
		return memberid;
	}
	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}
	public String getPlayername() {
		return playername;
	}
	public void setPlayername(String playername) {
		this.playername = playername;
	}
	public String getTeamName() {
		return TeamName;
	}
	public void setTeamName(String teamName) {
		TeamName = teamName;
	}
	public Integer getTotalscore() {
		return totalscore;
	}
	public void setTotalscore(Integer totalscore) {
		this.totalscore = totalscore;
	}
	public String getTotalpar() {
		return totalpar;
	}
	public void setTotalpar(String totalpar) {
		this.totalpar = totalpar;
	}
	public String getScoretype() {
		return scoretype;
	}
	public void setScoretype(String scoretype) {
		this.scoretype = scoretype;
	}
	public String getLatesthole() {
		return latesthole;
	}
	public void setLatesthole(String latesthole) {
		this.latesthole = latesthole;
	}
}
