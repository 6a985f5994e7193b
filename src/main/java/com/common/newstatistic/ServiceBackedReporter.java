/*
 * Carries a callback and RemoteService for the reporter. Both are assigned after the base
 * constructor returns, so they are null while it runs.
 */
package com.common.newstatistic;

import com.common.newstatistic.utils.RemoteService;

public final class ServiceBackedReporter extends UserInfoReporter {
    public final RemoteService remoteService;
    public final Callback callback;

    public ServiceBackedReporter(NDUserInfoConfig config, Callback cb, RemoteService service) {
        super(config);
        this.callback = cb;
        this.remoteService = service;
    }
}
