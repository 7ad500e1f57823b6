package com.mirodex.notables.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a cover image and its vertical offset.
 */
public class FacebookCover {

	@SerializedName("url")
	@Expose
	private String url;
	/**
	 * Boxed Integer, so an absent "yOffset" stays null rather than becoming 0; unboxing it without
	 * a check throws.
	 */
	@SerializedName("yOffset")
	@Expose
	private Integer yOffset;

	/**
	 * 
	 * @return The url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 
	 * @param url
	 *            The url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 
	 * @return The yOffset
	 */
	public Integer getYOffset() {
		return yOffset;
	}

	/**
	 * 
	 * @param yOffset
	 *            The yOffset
	 */
	public void setYOffset(Integer yOffset) {
		this.yOffset = yOffset;
	}

}
