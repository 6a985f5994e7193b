package com.common.common.announcement.net;

import androidx.annotation.Keep;

/**
 * Body of the announcement request, sent as JSON (the field names are the server's).
 * announcementState: 1 test build, 2 release build.
 */
@Keep
public class AnnouncementGetInfoRequest {
    private int announcementState;
    private String channelCode;
    private long ctime;
    private String dbtId;
    private int languageCode;
    private String versionNo;

    public void setAnnouncementState(int announcementState) {
        this.announcementState = announcementState;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setDbtId(String dbtId) {
        this.dbtId = dbtId;
    }

    public void setLanguageCode(int languageCode) {
        this.languageCode = languageCode;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
