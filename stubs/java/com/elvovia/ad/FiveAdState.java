// Stand-in for the Five ad SDK's ad states.
package com.elvovia.ad;

public enum FiveAdState {
    NOT_LOADED, LOADING, LOADED, SHOWING, CLOSED, ERROR
}
