package com.common.route.age;

public interface ShowAgeCallBack {
    /**
     * Called once the age check is done: whether the user is old enough, and whether the answer
     * came from the dialog rather than from a stored value.
     */
    void ageFinish(Boolean agree, Boolean dialogShown);
}
