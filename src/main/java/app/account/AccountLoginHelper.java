/*
 * Holds static login entry points that each take an AccountLoginProvider; every body is empty, so
 * calling any of them has no effect.
 */
package app.account;

import com.common.route.account.AccountLoginProvider;

/**
 * 账户登录相关的调用入口，当前均为空实现
 */
public final class AccountLoginHelper {

    public static void init(AccountLoginProvider provider) {
    }

    public static void bind(AccountLoginProvider provider, String streamSid, String findPwdUrl) {
    }

    public static void showLogin(AccountLoginProvider provider) {
    }

    public static void setSessionId(AccountLoginProvider provider, String sessionId) {
    }

    public static void cancelLogin(AccountLoginProvider provider) {
    }
}
