/*
 * Declares a provider contract that adds two calls to AdPlatformBase: one starts a third-party
 * log-off and one reports that it succeeded.
 */
package com.common.route.account;

import router.provider.AdPlatformBase;

public interface ThirdLoginOffProvider extends AdPlatformBase {
    /***************** More_LoginOff_start ****************/
    void doLogOff();
    void doLogOffSuccess();

    /*****************More_LoginOff_end*****************/
}
