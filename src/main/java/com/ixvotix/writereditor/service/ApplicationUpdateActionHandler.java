package com.ixvotix.writereditor.service;

/**
 * Told when the user accepts the app update dialog.
 */
public interface ApplicationUpdateActionHandler {
    void eventClickPositiveButton();
}
