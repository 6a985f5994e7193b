package com.utils;

/**
 * State of one bidding round in a bid controller, from request to show or close.
 */
public enum AdsBidStatus {
    DEFAULT, REQUEST, NOBID, BID_FIL, RESULT, LOAD, LOAD_SUC, LOAD_FAIL, SHOW, CLOSE
}
