// Stand-in for the myTarget SDK load error.
package com.my.target.common.models;

public interface IAdLoadingError {
    String getMessage();
}
