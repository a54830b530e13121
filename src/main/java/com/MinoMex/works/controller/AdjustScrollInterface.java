/*
 * Declares one callback that receives two int values, where and rotation.
 */
package com.MinoMex.works.controller;

public interface AdjustScrollInterface {
    void adjustScrollCallBack(int where, int rotation);
}
