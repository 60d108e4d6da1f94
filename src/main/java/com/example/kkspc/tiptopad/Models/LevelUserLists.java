/*
 * Gson model holding two lists of level users, split into active and inactive under the JSON keys
 * activeUser and inactiveUser.
 */
package com.example.kkspc.tiptopad.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LevelUserLists {

    @SerializedName("activeUser")
    @Expose
    private ArrayList<LevelUser> activeUsers = null;
    @SerializedName("inactiveUser")
    @Expose
    private ArrayList<LevelUser> inactiveUsers = null;

    /**
     * When the key was absent, this returns a new empty list on each call, so items added to that
     * list are not stored; call setActiveUser to keep them.
     */
    public ArrayList<LevelUser> getActiveUser() {
        if(activeUsers==null)
            return new ArrayList<>();
        return activeUsers;
    }

    public void setActiveUser(ArrayList<LevelUser> activeUser) {
        this.activeUsers = activeUser;
    }

    public ArrayList<LevelUser> getInactiveUser() {
        if(inactiveUsers==null)
            return new ArrayList<>();
        return inactiveUsers;
    }

    public void setInactiveUser(ArrayList<LevelUser> inactiveUser) {
        this.inactiveUsers = inactiveUser;
    }
}
