/*
 * Unpersisted pair of a video link and its thumbnail link, set through the two-argument
 * constructor or the setters.
 */
package com.telmetra.gomax.model;

public class VideoModel 
{
	private String videourl;
	private String videothumbnailurl;
	public VideoModel(){}
	/**
	 * The second argument becomes videothumbnailurl.
	 */
	public VideoModel(String videourl,String videothumb) {
		this.videourl=videourl;
		this.videothumbnailurl=videothumb;
	}
	public String getVideourl() {
		return videourl;
	}
	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}
	public String getVideothumbnailurl() {
		return videothumbnailurl;
	}
	public void setVideothumbnailurl(String videothumbnailurl) {
		this.videothumbnailurl = videothumbnailurl;
	}
}
