package com.telmetra.gomax.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * The registered user of this device. Only the first row is read; the column names are the ones
 * the update builders name.
 */
public class RegistrationModel {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String firstname;
	@DatabaseField
	private String lastname;
	@DatabaseField
	private String middlename;
	@DatabaseField
	private String email;
	@DatabaseField
	private String phonenumber;

	/**
	 * ORMLite needs this no-argument constructor to build rows read from the table.
	 */
	public RegistrationModel() {
	}

	public RegistrationModel(String firstname, String lastname, String middlename, String email, String phonenumber) {
		this.firstname = firstname;
		this.lastname = lastname;
		this.middlename = middlename;
		this.email = email;
		this.phonenumber = phonenumber;
	}

	public int getId() {
		return id;
	}

	public String getFirstname() {
		return firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public String getMiddlename() {
		return middlename;
	}

	public String getEmail() {
		return email;
	}

	public String getPhonenumber() {
		return phonenumber;
	}
}
