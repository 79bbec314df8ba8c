/*
 * Persisted record for one special item: image and thumbnail links, title, description, type,
 * display type and hole number, stored through ORMLite annotations. The eight-argument constructor
 * fills every column except the generated id, and the getters and setters read and replace single
 * fields with no validation.
 */
package com.telmetra.gomax.model;

import com.j256.ormlite.field.DatabaseField;

public class SpecialModel
{
	
	/**
	 * Database key assigned on insert; it is separate from specialid, which holds the value passed
	 * to the constructor.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * The explicit null initialisers match Java's default, so text columns that are never set stay
	 * null.
	 */
	@DatabaseField
	private String imageurl=null;
	@DatabaseField
	private String specialtitle=null;
	@DatabaseField
	private String specialdiscription=null;
	@DatabaseField
	private String thumburl=null;
	@DatabaseField
	private String specialtype=null;
	@DatabaseField
	private String displaytype=null;
	@DatabaseField
	private int specialid;
    @DatabaseField
    private String holenum;

	
	/**
	 * Empty constructor that ORMLite calls before setting fields from a queried row.
	 */
	public SpecialModel(){}
	/**
	 * Parameters map to fields by position, not by the order of the field declarations: the second
	 * argument becomes imageurl and the third thumburl.
	 */
	public SpecialModel(int specialid,String imageurl,String thumburl,String specilatitle,String specildiscription,String specilatye,String displaytye,String holenum) {
		this.specialid=specialid;
		this.imageurl=imageurl;
		this.thumburl=thumburl;
		this.specialtitle=specilatitle;
		this.specialdiscription=specildiscription;
		this.specialtype=specilatye;
		this.displaytype=displaytye;
        this.holenum=holenum;
	}
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getSpecialtitle() {
		return specialtitle;
	}
	public void setSpecialtitle(String specialtitle) {
		this.specialtitle = specialtitle;
	}
	public String getSpecialdiscription() {
		return specialdiscription;
	}
	public void setSpecialdiscription(String specialdiscription) {
		this.specialdiscription = specialdiscription;
	}
	public int getSpecialid() {
		return specialid;
	}
	public void setSpecialid(int specialid) {
		this.specialid = specialid;
	}
	public String getThumburl() {
		return thumburl;
	}
	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}
	public String getSpecialtype() {
		return specialtype;
	}
	public void setSpecialtype(String specialtype) {
		this.specialtype = specialtype;
	}
	public String getDisplaytype() {
		return displaytype;
	}
	public void setDisplaytype(String displaytype) {
		this.displaytype = displaytype;
	}
    public String getHolenum() {
        return holenum;
    }
    public void setHolenum(String holenum) {
        this.holenum = holenum;
    }
}
