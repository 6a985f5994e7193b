/*
 * Declares ranking operations that all answer through an IRanklistCallback instead of a return
 * value: querying history, querying a paged list within a start and end time, querying a
 * user-specific list, and uploading a user's entry.
 */
package com.common.route.ranklist;

import router.provider.AdPlatformBase;

/**
 * Parameter order differs between methods: queryRank and addRankData take order before apiKey,
 * while both list queries take apiKey first.
 */
public interface RankListProvider extends AdPlatformBase {

    String TAG = "RankListProvider";

    /**
     * 查询历史
     */
    void queryRank(String order, String apiKey, IRanklistCallback callBack);

    /**
     * 查询列表
     *
     * @param rankType    0=服前五名 , 1=昨日前五名
     */
    void queryRankList(String apiKey, String order, String id, int rankType, int current, int size, String startTime, String endTime, IRanklistCallback callBack);


    /**
     * 查询用户With列表
     *
     * @param rankType    0=服前五名 , 1=昨日前五名
     */
    void queryUserRankList(String apiKey, String order, String id, int rankType, String id1, String id2, IRanklistCallback callBack);

    /**
     * 上传分
     *
     * @param source      系统ID -- 微信 0; FaceBook 1 ;
     */
    void addRankData(String order, String apiKey, String id, String userId, String headImgUrl, String userName, int source, com.common.route.ranklist.IRanklistCallback callback);


}
