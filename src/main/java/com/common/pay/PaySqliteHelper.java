/*
 * Keeps payment orders in a local SQLite table named PayInfo, one row per order keyed by orderNum,
 * and moves each row through numeric status and serverStatus codes. A shared singleton from
 * getInstance backs every query and update. updateOrderStatus, resetServerStatus, queryByOrderNum
 * and the async query reach the database through the static instance field, so getInstance must
 * have run first. updateOrderStatus reads the row through queryByOrderNum, changes fields in
 * memory and writes them back. queryPendingOrders returns rows with status 0 and serverStatus 1, a
 * pair updateOrderStatus sets only in its PAYSUCCESS branch.
 */
package com.common.pay;

import app.core.AppHelper;
import app.ads.DebugLog;
import app.ads.ExecutorHolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suppresses the lint check on getColumnIndex results, which can be -1 for an unknown column;
 * every reader below passes them straight to the cursor getters, so each name in COLUMNS must
 * exist in the table.
 */
@SuppressLint("Range")
public class PaySqliteHelper extends SQLiteOpenHelper {

    private static final String LOG_TAG = "PayModule-PaySqlite";

    /**
     * Receives the rows found by queryByOrderNumAsync, once per lookup: an empty list when no row
     * matches, or the rows read so far if reading failed midway.
     */
    public interface QueryCallback {
        void onQuerySuccess(List<PayData> list);
    }

    /**
     * Column names shared by the schema and all SQL here, always referred to by index: 0 is the
     * orderNum key, 5 status, 6 serverStatus, 8 statusMsg, 9 quantity, 10 orderSign and 11
     * receiptId. Reordering the array changes which column each statement touches.
     */
    public static final String[] COLUMNS = {
            "orderNum",
            "pltOrderNum",
            "productId",
            "productPrice",
            "productDesc",
            "status",
            "serverStatus",
            "createTime",
            "statusMsg",
            "quantity",
            "orderSign",
            "receiptId",
    };

    /**
     * Set by getInstance; several methods use it instead of this, so it must be non-null before
     * they are called.
     */
    public static PaySqliteHelper instance = null;

    /**
     * Synchronized so concurrent first calls create a single helper; only the context of the call
     * that creates it is used, and later contexts are ignored.
     */
    public static synchronized PaySqliteHelper getInstance(Context context) {
        // A null context falls back to the application object.
        if (null == context) {
            context = AppHelper.getApplication();
        }
        if (null == instance) {
            instance = new PaySqliteHelper(context);
        }
        return instance;
    }

    /**
     * 支付状态 状态0 游戏服未得到结果
     * 状态1 游戏服得到充值结果
     * 0: 未支付
     * 1: 支付成功
     * 2: 支付失败
     * 3: 游戏服校验订单
     */
    public enum PayStatus {
        /**
         * Carries no status change: for it updateOrderStatus only applies the pltOrderNum,
         * statusMsg, quantity and receiptId arguments.
         */
        PAYSTART,
        /**
         * Written as status 2 and serverStatus 2.
         */
        PAYFAIL,
        /**
         * Written as status 0 and serverStatus 1, which puts the row in the set queryPendingOrders
         * returns.
         */
        PAYSUCCESS,
        /**
         * Written as status 1 and serverStatus 1, which takes the row out of the pending set.
         */
        PAYOVER,
        /**
         * Sets serverStatus 3 unless it is already 1, so a later verify step cannot undo a server
         * success; status is left as it is.
         */
        VERIFY,
    }

    /**
     * Columns appear in a different order from COLUMNS, which does no harm because every read
     * looks columns up by name. orderNum is the primary key, so at most one row matches an order
     * number.
     */
    public static final String CREATE_TABLE_SQL =
            new StringBuilder("create table PayInfo(")
                    .append(COLUMNS[0]).append(" VARCHAR(128) PRIMARY KEY not null,")
                    .append(COLUMNS[1]).append(" VARCHAR(128) not null, ")
                    .append(COLUMNS[2]).append(" VARCHAR(128) not null, ")
                    .append(COLUMNS[9]).append(" INTEGER default 1, ")
                    .append(COLUMNS[3]).append(" REAL, ")
                    .append(COLUMNS[4]).append(" VARCHAR(256) not null, ")
                    .append(COLUMNS[5]).append(" INTEGER default 0, ")
                    .append(COLUMNS[10]).append(" VARCHAR(256) not null, ")
                    .append(COLUMNS[6]).append(" INTEGER default 0, ")
                    .append(COLUMNS[7]).append(" TEXT not null, ")
                    .append(COLUMNS[8]).append(" VARCHAR(256) ,")
                    .append(COLUMNS[11]).append(" TEXT);")
                    .toString();

    /**
     * Android calls onCreate for a new file and onUpgrade when a file of a lower version is
     * opened. Calling this constructor directly does not set instance.
     */
    public PaySqliteHelper(Context context) {
        //name of the database file
        super(context,"DobestPay.db", null, 11);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DebugLog.log(LOG_TAG, "创建数据库", 0);
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DebugLog.log(LOG_TAG, String.format(Locale.ENGLISH,
                "数据库老版本:%d,新版本:%d", oldVersion, newVersion), 0);
        // Each ALTER adds one column that the current schema has; the switch below runs only those
        // an old file lacks.
        String add_message = String.format(Locale.ENGLISH,"ALTER TABLE '%s' ADD COLUMN '%s' VARCHAR(256)","PayInfo",COLUMNS[8]); //新增支付状态信息
        String add_quantity = String.format(Locale.ENGLISH,"ALTER TABLE '%s' ADD COLUMN '%s' INTEGER default 1","PayInfo",COLUMNS[9]); //新增购买数量
        String add_order_sign = String.format(Locale.ENGLISH,"ALTER TABLE '%s' ADD COLUMN '%s' VARCHAR(256)","PayInfo",COLUMNS[10]); //新增订单签名
        String add_receipt_id = String.format(Locale.ENGLISH,"ALTER TABLE '%s' ADD COLUMN '%s' TEXT","PayInfo",COLUMNS[11]); //新增receiptId字段

        // Cases do not fall through between groups, so each group lists every column still
        // missing; for example a file at version 3 gets orderSign, then receiptId. Any version
        // outside 1 to 10 runs nothing.
        switch (oldVersion) {
            case 1:
                db.execSQL(add_message);
                db.execSQL(add_quantity);
                db.execSQL(add_order_sign);
                db.execSQL(add_receipt_id);
                break;
            case 2:
            case 4:
                db.execSQL(add_quantity);
                db.execSQL(add_order_sign);
                db.execSQL(add_receipt_id);
                break;
            case 3:
            case 5:
                db.execSQL(add_order_sign);
                db.execSQL(add_receipt_id);
                break;
            case 6:
            case 7:
            case 8:
                db.execSQL(add_receipt_id);
                break;
            case 9:
            case 10:
                // Only for versions 9 and 10 is a failing ALTER, such as one on an existing
                // receiptId column, printed and skipped instead of stopping the upgrade.
                try {
                    db.execSQL(add_receipt_id);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * update PayData
     *
     * @param orderNum    orderNum
     * @param payStatus   payStatus
     * @param statusMsg   statusMsg
     * @param pltOrderNum pltOrderNum
     * @param quantity    购买数量
     * @return 找到订单并已修改时为 true, 订单不存在时为 false
     */
    public synchronized boolean updateOrderStatus(String orderNum, PayStatus payStatus, String statusMsg, String pltOrderNum, int quantity, String receiptId) {
        // Because orderNum is the primary key, this list holds zero or one row.
        List<PayData> list = queryByOrderNum(orderNum);
        if (list.size() == 0) {
            DebugLog.log(LOG_TAG, String.format(Locale.ENGLISH,"查询订单号%s为空", orderNum), 0);
            return false;
        } else {
            PayData data = list.get(0);
            // 设置 sdk支付状态
            if (payStatus.ordinal() == PaySqliteHelper.PayStatus.PAYFAIL.ordinal()) {
                data.status = 2;
                data.serverStatus = 2;
                DebugLog.log(LOG_TAG, String.format(Locale.ENGLISH,"支付失败"), 0);
            } else if (payStatus.ordinal() == PaySqliteHelper.PayStatus.PAYSUCCESS.ordinal()) {
                data.status = 0;
                data.serverStatus = 1;
                DebugLog.log(LOG_TAG, String.format(Locale.ENGLISH,"服务器返回成功"), 0);
            } else if (payStatus.ordinal() == PaySqliteHelper.PayStatus.PAYOVER.ordinal()) {
                data.status = 1;
                data.serverStatus = 1;
                DebugLog.log(LOG_TAG, String.format(Locale.ENGLISH,"游戏回调获取道具成功，支付过程结束"), 0);
            } else if (payStatus.ordinal() == PayStatus.VERIFY.ordinal()) { // 验单阶段, 仅当 serverStatus 不为1的情况下
                if (data.serverStatus != 1) {
                    data.serverStatus = 3;
                }
                DebugLog.log(LOG_TAG, String.format(Locale.ENGLISH,"验单中"), 0);
            }
            // 修改pltOrderNum
            if (pltOrderNum != null && pltOrderNum.length() > 0) {
                data.pltOrderNum = pltOrderNum;
            }
            //添加支付提示信息
            if (statusMsg != null && statusMsg.length() > 0) {
                data.statusMsg = statusMsg;
            }
            // Only a quantity above 1 replaces the stored one; passing 0 or 1 leaves, say, a
            // stored 3 unchanged.
            if (quantity > 1) {
                data.quantity = quantity;
            }
            // An empty receiptId keeps the stored one; isEmpty is called on it, so callers pass a
            // non-null string.
            if (!receiptId.isEmpty()) {
                data.receiptId = receiptId;
            }

            // 数据库内容修改
            SQLiteDatabase db = instance.getWritableDatabase();
            // Writes the changed fields back in one statement keyed by orderNum; productId,
            // productPrice, productDesc, createTime and orderSign are never rewritten here.
            String sql_modify = "update PayInfo set " + COLUMNS[1] + " = ?, " + COLUMNS[9] + " = ?, " + COLUMNS[5] + " = ?, " + COLUMNS[6] + " = ?, " + COLUMNS[8] + " = ? ," + COLUMNS[11] + " = ? where " + COLUMNS[0] + " = ?";
            DebugLog.log(LOG_TAG, String.format(Locale.ENGLISH,"数据库修改本地状态:%s", sql_modify), 0);
            // A null statusMsg or receiptId is bound as SQL NULL.
            db.execSQL(sql_modify, new Object[]{
                    String.valueOf(data.pltOrderNum), data.quantity, data.status, data.serverStatus,
                    data.statusMsg, data.receiptId, String.valueOf(data.orderNum)});
            // True means the row existed and the update ran; execSQL throws on a database error
            // instead of returning.
            return true;
        }
    }

    /**
     * Finds orders whose server side is done (serverStatus 1) but whose local status is still 0,
     * that is, rows last set by PAYSUCCESS; PAYOVER, PAYFAIL or resetServerStatus take a row out
     * of this set.
     */
    public synchronized List<PayData> queryPendingOrders() {

        DebugLog.log(LOG_TAG, "开始查询\"平台已完成，客户端未完成\"订单.", 0);
        SQLiteDatabase db = getReadableDatabase();
        // The read runs in a transaction ended in the finally block; it is marked successful only
        // when every row was read without error.
        db.beginTransaction();

        String queryPayStatus = "select * from PayInfo" + " where " + COLUMNS[5] + " = " + "0" + " and " + COLUMNS[6] + " = " + "1";
        Cursor cursor = db.rawQuery(queryPayStatus, null);

        ArrayList<PayData> list = new ArrayList<>();

        try {
            // On an empty result the cursor ends up past the last row, so the loop is skipped and
            // an empty list comes back.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                PayData orderInfo = new PayData();
                orderInfo.orderNum = cursor.getString(cursor.getColumnIndex(COLUMNS[0]));
                orderInfo.pltOrderNum = cursor.getString(cursor.getColumnIndex(COLUMNS[1]));
                orderInfo.productId = cursor.getString(cursor.getColumnIndex(COLUMNS[2]));
                orderInfo.productPrice = cursor.getFloat(cursor.getColumnIndex(COLUMNS[3]));
                orderInfo.productDesc = cursor.getString(cursor.getColumnIndex(COLUMNS[4]));
                orderInfo.status = cursor.getInt(cursor.getColumnIndex(COLUMNS[5]));
                orderInfo.serverStatus = cursor.getInt(cursor.getColumnIndex(COLUMNS[6]));
                orderInfo.createTime = cursor.getString(cursor.getColumnIndex(COLUMNS[7]));
                orderInfo.statusMsg = cursor.getString(cursor.getColumnIndex(COLUMNS[8]));
                orderInfo.quantity = cursor.getInt(cursor.getColumnIndex(COLUMNS[9]));
                orderInfo.orderSign = cursor.getString(cursor.getColumnIndex(COLUMNS[10]));
                orderInfo.receiptId = cursor.getString(cursor.getColumnIndex(COLUMNS[11]));
                list.add(orderInfo);
                DebugLog.log(LOG_TAG, String.format(Locale.ENGLISH, "平台已完成，客户端未完成订单:%s", orderInfo.toString()), 0);
                cursor.moveToNext();
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Setting serverStatus to 0 takes the order out of queryPendingOrders. Synchronized, so it
     * cannot run between the read and the write of updateOrderStatus.
     */
    public synchronized void resetServerStatus(String orderNum) {
        SQLiteDatabase db = instance.getWritableDatabase();
        String sql = "update PayInfo set " + COLUMNS[6] + " = ? where " + COLUMNS[0] + " = ?";
        DebugLog.log(LOG_TAG, String.format(Locale.ENGLISH, "数据库重置支付状态状态:%s", sql), 0);
        // Only serverStatus changes and status is kept, so the row stays out of the pending set
        // until a later PAYSUCCESS update sets serverStatus 1 again. An unknown orderNum updates
        // no rows and raises nothing.
        db.execSQL(sql, new Object[]{0, String.valueOf(orderNum)});
    }

    /**
     * Not synchronized itself; called from updateOrderStatus it runs under that method's lock.
     * String.valueOf turns a null orderNum into the text "null" for the lookup.
     */
    public List<PayData> queryByOrderNum(String orderNum) {
        SQLiteDatabase db = instance.getReadableDatabase();
        db.beginTransaction();
        String sql = "select * from PayInfo" + " where " + COLUMNS[0] + " = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(orderNum)});

        ArrayList<PayData> list = new ArrayList<>();

        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                PayData orderInfo = new PayData();
                orderInfo.orderNum = cursor.getString(cursor.getColumnIndex(COLUMNS[0]));
                orderInfo.pltOrderNum = cursor.getString(cursor.getColumnIndex(COLUMNS[1]));
                orderInfo.productId = cursor.getString(cursor.getColumnIndex(COLUMNS[2]));
                orderInfo.productPrice = cursor.getFloat(cursor.getColumnIndex(COLUMNS[3]));
                orderInfo.productDesc = cursor.getString(cursor.getColumnIndex(COLUMNS[4]));
                orderInfo.status = cursor.getInt(cursor.getColumnIndex(COLUMNS[5]));
                orderInfo.serverStatus = cursor.getInt(cursor.getColumnIndex(COLUMNS[6]));
                orderInfo.createTime = cursor.getString(cursor.getColumnIndex(COLUMNS[7]));
                orderInfo.statusMsg = cursor.getString(cursor.getColumnIndex(COLUMNS[8]));
                orderInfo.quantity = cursor.getInt(cursor.getColumnIndex(COLUMNS[9]));
                orderInfo.orderSign = cursor.getString(cursor.getColumnIndex(COLUMNS[10]));
                orderInfo.receiptId = cursor.getString(cursor.getColumnIndex(COLUMNS[11]));
                // Reads orderSign from the same row a second time just for the debug log.
                DebugLog.log(LOG_TAG, "=====newOrderInfo---orderSign333333 ==:" + cursor.getString(cursor.getColumnIndex(COLUMNS[10])), 0);

                list.add(orderInfo);
                cursor.moveToNext();
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Runs the same lookup as queryByOrderNum on the pay_sqlite pool; the method returns at once,
     * and the result reaches the caller only through callback, which must be non-null.
     */
    public void queryByOrderNumAsync(String orderNum, QueryCallback callback){
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = instance.getReadableDatabase();
                db.beginTransaction();
                String sql = "select * from PayInfo" + " where " + COLUMNS[0] + " = ?";
                Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(orderNum)});

                ArrayList<PayData> list = new ArrayList<>();

                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        PayData orderInfo = new PayData();
                        orderInfo.orderNum = cursor.getString(cursor.getColumnIndex(COLUMNS[0]));
                        orderInfo.pltOrderNum = cursor.getString(cursor.getColumnIndex(COLUMNS[1]));
                        orderInfo.productId = cursor.getString(cursor.getColumnIndex(COLUMNS[2]));
                        orderInfo.productPrice = cursor.getFloat(cursor.getColumnIndex(COLUMNS[3]));
                        orderInfo.productDesc = cursor.getString(cursor.getColumnIndex(COLUMNS[4]));
                        orderInfo.status = cursor.getInt(cursor.getColumnIndex(COLUMNS[5]));
                        orderInfo.serverStatus = cursor.getInt(cursor.getColumnIndex(COLUMNS[6]));
                        orderInfo.createTime = cursor.getString(cursor.getColumnIndex(COLUMNS[7]));
                        orderInfo.statusMsg = cursor.getString(cursor.getColumnIndex(COLUMNS[8]));
                        orderInfo.quantity = cursor.getInt(cursor.getColumnIndex(COLUMNS[9]));
                        orderInfo.orderSign = cursor.getString(cursor.getColumnIndex(COLUMNS[10]));
                        orderInfo.receiptId = cursor.getString(cursor.getColumnIndex(COLUMNS[11]));
                        list.add(orderInfo);
                        cursor.moveToNext();
                    }

                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // Runs on whichever thread executes this runnable, after the cursor is closed and
                // the transaction ended, and is called even when the list is empty.
                callback.onQuerySuccess(list);
            }
        };

        // The runnable does not take this helper's lock, so its read can interleave with
        // updateOrderStatus or resetServerStatus.
        ExecutorHolder.getInstance("pay_sqlite").getThreadPool().execute(new RunnableWrapper(this,runnable));
    }
}
