package com.applovin.mediation;

/* Stand-in for an AppLovin MAX error: code and message. */
public interface MaxError {
    int getCode();

    String getMessage();
}
