package com.alrano.photopicker;

/**
 * Picker mode: one picture, or several up to the maximum.
 */
public enum SelectModel {
    SINGLE,
    MULTI
}
