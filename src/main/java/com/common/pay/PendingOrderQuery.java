/*
 * Collects the numbers of unfinished orders stored by PaySqliteHelper and offers thin wrappers
 * over its query and update calls. getPendingOrderNums reads rows whose status and server status
 * columns are both 0, appends the helper's own queryPendingOrders result, and joins the order
 * numbers with commas. The other methods pass straight through to the PaySqliteHelper instance
 * obtained from the context.
 */
package com.common.pay;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.ads.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class PendingOrderQuery {

    /**
     * Lazily created by getInstance with double-checked locking; the object holds no instance
     * fields of its own.
     */
    public static volatile PendingOrderQuery instance;

    public static PendingOrderQuery getInstance() {
        if (instance == null) {
            synchronized (PendingOrderQuery.class) {
                if (instance == null) {
                    instance = new PendingOrderQuery();
                }
            }
        }
        return instance;
    }

    /**
     * 查询已存在本地的未完成订单
     *
     * @return 订单号
     */
    public String getPendingOrderNums(Context context) {
        List<PayData> payDataList = new ArrayList<>();
        SQLiteOpenHelper sqLiteOpenHelper = PaySqliteHelper.getInstance(context);
        // Locks the helper object, so this read is serialized with any other code that
        // synchronizes on the same PaySqliteHelper instance.
        synchronized (sqLiteOpenHelper) {
            DebugLog.log("PayModule-PaySqlite", "开始查询\"平台未完成\"订单.", 0);
            SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
            // COLUMNS[5] and COLUMNS[6] are the columns read below into status and serverStatus,
            // so only rows where both are 0 are returned.
            String pendingQuerySql = "select * from PayInfo" +
                    " where " + PaySqliteHelper.COLUMNS[5] + " = 0" +
                    " and " + PaySqliteHelper.COLUMNS[6] + " = 0";
            // The transaction is marked successful only if every row is read; if reading a row
            // throws, the rows read so far are kept, and the finally block closes the cursor and
            // ends the transaction in both cases.
            db.beginTransaction();
            Cursor cursor = db.rawQuery(pendingQuerySql, null);
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PayData payData = new PayData();
                    String orderNum = cursor.getString(cursor.getColumnIndex(PaySqliteHelper.COLUMNS[0]));
                    payData.orderNum = orderNum;
                    payData.pltOrderNum = cursor.getString(cursor.getColumnIndex(PaySqliteHelper.COLUMNS[1]));
                    payData.productId = cursor.getString(cursor.getColumnIndex(PaySqliteHelper.COLUMNS[2]));
                    payData.productPrice = cursor.getFloat(cursor.getColumnIndex(PaySqliteHelper.COLUMNS[3]));
                    payData.productDesc = cursor.getString(cursor.getColumnIndex(PaySqliteHelper.COLUMNS[4]));
                    payData.status = cursor.getInt(cursor.getColumnIndex(PaySqliteHelper.COLUMNS[5]));
                    payData.serverStatus = cursor.getInt(cursor.getColumnIndex(PaySqliteHelper.COLUMNS[6]));
                    payData.createTime = cursor.getString(cursor.getColumnIndex(PaySqliteHelper.COLUMNS[7]));
                    payData.statusMsg = cursor.getString(cursor.getColumnIndex(PaySqliteHelper.COLUMNS[8]));
                    payData.quantity = cursor.getInt(cursor.getColumnIndex(PaySqliteHelper.COLUMNS[9]));
                    payData.orderSign = cursor.getString(cursor.getColumnIndex(PaySqliteHelper.COLUMNS[10]));
                    payData.receiptId = cursor.getString(cursor.getColumnIndex(PaySqliteHelper.COLUMNS[11]));
                    payDataList.add(payData);
                    DebugLog.log("PayModule-PaySqlite", "平台未完成订单：" + payData.toString(), 0);
                    cursor.moveToNext();
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.endTransaction();
            }
        }

        // Rows from both queries are concatenated without removing duplicates, so an order found
        // by both appears twice in the result.
        List<PayData> payList = new ArrayList<>();
        payList.addAll(payDataList);
        payList.addAll(PaySqliteHelper.getInstance(context).queryPendingOrders());
        if (payList.size() > 0) {
            StringBuilder orderNumsBuilder = new StringBuilder();
            for (int i = 0; i < payList.size(); i++) {
                PayData payData = payList.get(i);
                // Empty order numbers and the fixed value shown are skipped; for example "A", ""
                // and "B" give "A,B", and if every entry is skipped the result is an empty string.
                if (!TextUtils.isEmpty(payData.orderNum) && !"1000000000000000000000000".equals(payData.orderNum)) {
                    //去除默认值
                    if (orderNumsBuilder.length() > 0) {
                        orderNumsBuilder.append(",");
                    }
                    orderNumsBuilder.append(payData.orderNum);
                }
            }
            return orderNumsBuilder.toString();
        }
        return "";
    }

    public List<PayData> queryOrders(Context context, String orderNum) {
        List<PayData> list = PaySqliteHelper.getInstance(context).queryByOrderNum(orderNum);
        return list;
    }

    /**
     * Writes the new status and message through the same helper call as updateOrder, passing an
     * empty platform order number, an empty receipt id and quantity 0.
     */
    public void updateStatus(Context context, String orderNum, PaySqliteHelper.PayStatus status, String statusMsg) {
        PaySqliteHelper.getInstance(context).updateOrderStatus(orderNum, status, statusMsg, "", 0, "");
    }

    public void updateOrder(Context context, String orderNum, PaySqliteHelper.PayStatus status, String statusMsg, String pltOrderNum, int quantity, String receiptId) {
        PaySqliteHelper.getInstance(context).updateOrderStatus(orderNum, status, statusMsg, pltOrderNum, quantity, receiptId);
    }
}
