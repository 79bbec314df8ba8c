/*
 * Holds one chat message's five values, fixed at construction; the getters return the sender's
 * name, the sender's id and the message text.
 */
package com.telmetra.gomax.model;

/**
 * Plain holder for one chat message as refreshchat returns it.
 */
public class ChatModel {
	private String chattime;
	private String username;
	private String userid;
	private String gameid;
	private String chatmessage;

	public ChatModel(String chattime, String username, String userid, String gameid, String chatmessage) {
		this.chattime = chattime;
		this.username = username;
		this.userid = userid;
		this.gameid = gameid;
		this.chatmessage = chatmessage;
	}

	public String getUsername() {
		return username;
	}

	public String getUserid() {
		return userid;
	}

	public String getChatmessage() {
		return chatmessage;
	}
}
