/*
 * Wraps the JSON "contacts" array as a list of FacebookContact; the list is handed over by
 * reference both ways and is null when the key is absent.
 */
package com.mirodex.notables.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Contacts {

	@SerializedName("contacts")
	@Expose
	private List<FacebookContact> contacts;

	/**
	 * 
	 * @return The contacts
	 */
	public List<FacebookContact> getContacts() {
		return contacts;
	}

	/**
	 * 
	 * @param contacts
	 *            The contacts
	 */
	public void setContacts(List<FacebookContact> contacts) {
		this.contacts = contacts;
	}
}
