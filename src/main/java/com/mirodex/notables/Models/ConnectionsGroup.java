package com.mirodex.notables.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the "groups" list of Relations: its connections. The group's other fields are not
 * read, so Gson discards them.
 */
public class ConnectionsGroup {

    /**
     * Starts empty, so a group without "connections" gives an empty list rather than null.
     */
    @SerializedName("connections")
    private List<Connection> connections = new ArrayList<>();

    public List<Connection> getConnections() {
        return connections;
    }
}
