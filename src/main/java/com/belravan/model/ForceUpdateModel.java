package com.belravan.model;

/**
 * Answer of the force-update check.
 */
public class ForceUpdateModel {
    private boolean force_update;

    public boolean getForceUpdate() {
        return force_update;
    }
}
