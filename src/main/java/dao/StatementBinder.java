package dao;

import android.database.Cursor;

import com.common.common.statistic.ReportEndpoint;
import com.common.common.statistic.StatisticsBean;

import java.util.ArrayList;

/**
 * The columns of table STATISTICS_BEAN in table order, a value array for binding one row, and
 * reading a row back into a bean.
 */
public class StatementBinder {
    public static final String[] COLUMN_NAMES = {"UUID", "EVENT", "LABEL", "TIMES", "DU", "DATE", "TSTAMP", "STATUS", "UPID", "VER"};

    public final ArrayList<ReportEndpoint> columns = new ArrayList<>();
    public final Object[] values = new Object[COLUMN_NAMES.length];

    public StatementBinder() {
        for (int i = 0; i < COLUMN_NAMES.length; i++) {
            columns.add(new ReportEndpoint(i, StatisticsBean.class, COLUMN_NAMES[i], false, COLUMN_NAMES[i]));
        }
    }

    /**
     * Reads the row at the cursor, whose columns start at offset in table order.
     */
    public void readEntity(Cursor cursor, StatisticsBean bean, int offset) {
        bean.setUuid(cursor.isNull(offset) ? null : cursor.getString(offset));
        bean.setEvent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        bean.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        bean.setTimes(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        bean.setDu(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        bean.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        bean.setTstamp(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        bean.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        bean.setUpid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        bean.setVer(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }
}
