/*
 * Shared string constants: two web service base addresses, key names for user, game, scoring and
 * chat values, and a relative images directory path. Every public member is static final, so each
 * is read without creating an instance.
 */
package com.telmetra.gomax.util;

/** Shared constants. */
public class GoMaxConstant
{
	private final String TAG="GoMaxConstant";
	
	/* Url Webservice */
	public static final String BASEURLAPI="http://golf-scores.example/api/";
    public static final String BASEURLUPLOAD="http://golf-scores.example/";

	/**
	 * Callers must use these values, not the constant names, which differ from them in spelling in
	 * places, such as VOLENTIARFLAG holding volentier_flag.
	 */
	public static final String USERNAME="username";
	public static final String USERID="user_id";
	public static final String EMAILADDRESS="email";
	public static final String ADMINEMAIL="adminemail";
	public static final String MEMBERFLAG="member_flag";
	public static final String ADMINFALG="admin_flag";
	public static final String STAFFFLAG="staff_flag";
	public static final String DINNERFLAG="dinner_flag";
	public static final String VOLENTIARFLAG="volentier_flag";
	public static final String GAMENAME="game_name";
	public static final String GAMEDATE="game_date";
	public static final String GAMEID="game_id";
	public static final String SCORETYPE="scoretype";
	public static final String TEAM="team";
	public static final String INDIVIDUAL="individual";
	public static final String TEAMNAME="teamname";
	public static final String PLAYERID="playerid";
	public static final String PLAYERNAME="playername";
	public static final String MEMBERID="member_id";
	public static final String NUMOFHOLE="numofhole";
	public static final String HOLE="hole";
	public static final String PAR="par";
	public static final String SCORE="score";
	public static final String PHONENUMBER="phonenumber";
	public static final String ALL="all";
	public static final String INTITALPAR="initialpar";
	public static final String INITIALSCORES="initialscore";
	/**
	 * Starts with a separator so it can be appended to a directory path that lacks a trailing one.
	 */
	public static final String HTTP_IMAGES_DIR="/GoMax/HttpImages";
	public static final String CHATTYPE="chattype";
	public static final String CHATLIST="chatlist";
	public static final String CHATSCREENINDIVIDUAL="chatscreenindividual";
	public static final String CHATSCREENTEAM="chatscreenteam";
	
}
