/*
 * Wraps one unique ID string in a public field, which the getter and setter also reach.
 */
package com.seldabex.go.util;

public class UniqueIdBean {
    public String getUniqueID() {
        return UniqueID;
    }

    public void setUniqueID(String uniqueID) {
        UniqueID = uniqueID;
    }

    public String UniqueID;

    public UniqueIdBean(String UniqueID) {
        this.UniqueID = UniqueID;
    }
}
