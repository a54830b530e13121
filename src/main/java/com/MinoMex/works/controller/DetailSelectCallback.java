/*
 * Declares one callback that reports two int values, where and position.
 */
package com.MinoMex.works.controller;

public interface DetailSelectCallback {

     void selectDetailCallBack(int where, int position);
}
