/*
 * Declares two callbacks, one taking orientation and rotation, the other an ear flag with a type.
 */
package com.MinoMex.works.controller;

public interface BaseVideoControl {

    void orientationChangeListenner(int orientation, int rotation);

    void earChangeListenner(boolean isLeftEar, int type);
}
