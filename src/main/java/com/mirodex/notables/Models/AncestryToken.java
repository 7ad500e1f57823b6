/*
 * Holds one string that Gson reads from and writes to the JSON key "token".
 */
package com.mirodex.notables.Models;

import com.google.gson.annotations.SerializedName;

public class AncestryToken {

	@SerializedName("token")
	public String att = null;

	public AncestryToken(String att) {
		this.att = att;
	}
}
