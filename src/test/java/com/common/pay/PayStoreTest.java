/*
 * Exercises the order store helper on the test app's database. One test inserts an order row,
 * walks it through verify, pay success and delivery with updateOrderStatus, checks which fields
 * each call writes or keeps, and then deletes the row. The other test builds a version 9 database
 * by hand and checks that the helper, on opening it, can store a receipt.
 */
package com.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The order store: a row through the states an order takes, and its removal. */
@RunWith(RobolectricTestRunner.class)
public class PayStoreTest {

    /**
     * First row stored for the order number, or null once the row is gone.
     */
    private static PayData state(PaySqliteHelper helper, String orderNum) {
        List<PayData> rows = helper.queryByOrderNum(orderNum);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Test
    public void orderRowTakesEachStateAndIsDeleted() {
        // Dropping the singleton makes getInstance build a new helper bound to the test
        // application.
        PaySqliteHelper.instance = null;
        PaySqliteHelper helper = PaySqliteHelper.getInstance(RuntimeEnvironment.getApplication());
        ContentValues values = new ContentValues();
        PayData order = new PayData();
        // Values are put by position in COLUMNS: position 10 is read back as orderSign and 11 as
        // receiptId, and the rest take a new PayData's defaults.
        String[] columns = PaySqliteHelper.COLUMNS;
        values.put(columns[0], "7001");
        values.put(columns[1], order.pltOrderNum);
        values.put(columns[2], "gems_5");
        values.put(columns[3], order.productPrice);
        values.put(columns[4], order.productDesc);
        values.put(columns[5], order.status);
        values.put(columns[6], order.serverStatus);
        values.put(columns[7], "2026-12-17 03:00:00");
        values.put(columns[8], order.statusMsg);
        values.put(columns[9], order.quantity);
        values.put(columns[10], "sign");
        values.put(columns[11], order.receiptId);
        // insert returns -1 when the row could not be written.
        assertTrue(helper.getWritableDatabase().insert("PayInfo", null, values) != -1);

        // Moving to VERIFY sets serverStatus 3 and takes the platform order number and quantity 2,
        // while the sign inserted earlier stays.
        assertTrue(helper.updateOrderStatus("7001", PaySqliteHelper.PayStatus.VERIFY, "verifying", "GPA.1", 2, ""));
        PayData row = state(helper, "7001");
        assertEquals(3, row.serverStatus);
        assertEquals("GPA.1", row.pltOrderNum);
        assertEquals(2, row.quantity);
        assertEquals("sign", row.orderSign);
        helper.resetServerStatus("7001");
        assertEquals(0, state(helper, "7001").serverStatus);

        // An empty receipt on the second call keeps r-1. After PAYSUCCESS the same VERIFY step
        // leaves serverStatus 1 instead of 3, and queryPendingOrders lists the order.
        helper.updateOrderStatus("7001", PaySqliteHelper.PayStatus.PAYSUCCESS, "paid", "", 0, "r-1");
        helper.updateOrderStatus("7001", PaySqliteHelper.PayStatus.VERIFY, "", "", 0, "");
        row = state(helper, "7001");
        assertEquals(1, row.serverStatus);
        assertEquals("r-1", row.receiptId);
        assertEquals("7001", helper.queryPendingOrders().get(0).orderNum);

        // PAYOVER stores status 1 and drops the order from the pending list; an unknown order
        // number makes updateOrderStatus return false.
        helper.updateOrderStatus("7001", PaySqliteHelper.PayStatus.PAYOVER, "delivered", "", 0, "");
        assertEquals(1, state(helper, "7001").status);
        assertTrue(helper.queryPendingOrders().isEmpty());
        assertFalse(helper.updateOrderStatus("7002", PaySqliteHelper.PayStatus.PAYOVER, "", "", 0, ""));

        // run is called directly, so the delete is done before the next query.
        new DeletePayInfoTask(helper, "7001").run();
        assertEquals(null, state(helper, "7001"));
    }

    @Test
    public void orderStoredAtVersion9TakesReceiptAfterUpgrade() {
        // the store an install at database version 9 left: no receiptId column yet
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("DobestPay.db"), null);
        old.execSQL("create table PayInfo(orderNum VARCHAR(128) PRIMARY KEY not null, pltOrderNum VARCHAR(128) not null,"
                + " productId VARCHAR(128) not null, quantity INTEGER default 1, productPrice REAL, productDesc VARCHAR(256) not null,"
                + " status INTEGER default 0, orderSign VARCHAR(256) not null, serverStatus INTEGER default 0,"
                + " createTime TEXT not null, statusMsg VARCHAR(256))");
        old.execSQL("insert into PayInfo (orderNum, pltOrderNum, productId, productDesc, orderSign, createTime)"
                + " values ('7001', '', 'gems_5', '', 'sign', '2026-12-17 03:00:00')");
        old.setVersion(9);
        old.close();

        // Reset so that the next getInstance opens this file through a new helper and upgrades it
        // from the stored version.
        PaySqliteHelper.instance = null;
        PaySqliteHelper helper = PaySqliteHelper.getInstance(RuntimeEnvironment.getApplication());
        // A successful update whose receipt r-1 reads back shows that the upgrade added the
        // receiptId column.
        assertTrue(helper.updateOrderStatus("7001", PaySqliteHelper.PayStatus.PAYSUCCESS, "paid", "GPA.1", 0, "r-1"));
        assertEquals("r-1", state(helper, "7001").receiptId);
    }
}
