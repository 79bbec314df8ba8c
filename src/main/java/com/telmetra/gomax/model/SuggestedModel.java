package com.telmetra.gomax.model;

/**
 * Plain holder for a member that can be suggested for a team.
 */
public class SuggestedModel {
	private int mmemberid;
	private String membername;
	private String phonenumber;
	private String emailid;
	private String memberflag;

	public SuggestedModel(int mmemberid, String membername, String phonenumber, String emailid, String memberflag) {
		this.mmemberid = mmemberid;
		this.membername = membername;
		this.phonenumber = phonenumber;
		this.emailid = emailid;
		this.memberflag = memberflag;
	}

	public int getMmemberid() {
		return mmemberid;
	}

	public String getEmailid() {
		return emailid;
	}
}
