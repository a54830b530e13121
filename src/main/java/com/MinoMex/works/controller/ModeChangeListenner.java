/*
 * Declares one callback that receives a single int mode value.
 */
package com.MinoMex.works.controller;

public interface ModeChangeListenner {
    void changeMode(int mode);
}
