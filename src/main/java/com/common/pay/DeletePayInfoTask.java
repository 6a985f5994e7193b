/*
 * Deletes the PayInfo rows whose orderNum matches the one given at construction, in one
 * transaction, on whatever thread runs this Runnable, opening the database through
 * PaySqliteHelper.instance.
 */
package com.common.pay;

import android.database.sqlite.SQLiteDatabase;

/**
 * <p>Description: 删除一个支付信息的异步任务</p>
 *
 */
public class DeletePayInfoTask implements Runnable {
    public final String orderNum;
    public DeletePayInfoTask(PaySqliteHelper sqliteHelper, String orderNum) {
        this.orderNum = orderNum;
    }

    @Override
    public void run() {
        SQLiteDatabase db = PaySqliteHelper.instance.getReadableDatabase();
        db.beginTransaction();//开始事务
        try {
            // 删除数据
            db.delete("PayInfo", "orderNum = ?", new String[]{orderNum});
            db.setTransactionSuccessful();//设置成功
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Unless setTransactionSuccessful has run, endTransaction rolls the delete back, so an
            // exception leaves the rows in place.
            db.endTransaction();//结束事务

        }
    }
}
