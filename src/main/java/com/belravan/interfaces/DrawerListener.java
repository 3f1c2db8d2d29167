package com.belravan.interfaces;

/**
 * Implemented by the activity that owns the navigation drawer.
 */
public interface DrawerListener {
    void onDrawerMenuClick();
}
