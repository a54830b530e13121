package com.MinoMex.works.controller;

/**
 * Reports a screen status change by id.
 */
public interface ScreenStatusChangeListenner {
    void screenStatusChange(int id);
}
