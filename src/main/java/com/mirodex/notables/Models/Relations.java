/*
 * Wraps the JSON "groups" array as a list of ConnectionsGroup; it starts empty, so a missing key
 * yields an empty list, while an explicit null leaves it null.
 */
package com.mirodex.notables.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Relations {

	@SerializedName("groups")
	@Expose
	private List<ConnectionsGroup> groups = new ArrayList<ConnectionsGroup>();

	/**
	 * 
	 * @return The groups
	 */
	public List<ConnectionsGroup> getGroups() {
		return groups;
	}

	/**
	 * 
	 * @param groups
	 *            The groups
	 */
	public void setGroups(List<ConnectionsGroup> groups) {
		this.groups = groups;
	}

}
