package com.common.common.statistic;

import dao.StatementBinder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public class StatisticsDbHelper extends SQLiteOpenHelper {
    public StatementBinder binder;
    public SQLiteDatabase database;

    public StatisticsDbHelper(Context context, SQLiteDatabase.CursorFactory cursorFactory) {
        super(context, "statistic.db", null, 3);
    }

    public final Object[] bindValues(StatisticsBean statisticsBean) {
        StatementBinder statementBinder = this.binder;
        Objects.requireNonNull(statementBinder);
        statementBinder.values[0] = statisticsBean.getUuid();
        statementBinder.values[1] = statisticsBean.getEvent();
        statementBinder.values[2] = statisticsBean.getLabel();
        statementBinder.values[3] = statisticsBean.getTimes();
        statementBinder.values[4] = statisticsBean.getDu();
        statementBinder.values[5] = statisticsBean.getDate();
        statementBinder.values[6] = statisticsBean.getTstamp();
        statementBinder.values[7] = statisticsBean.getStatus();
        statementBinder.values[8] = statisticsBean.getUpid();
        String ver = statisticsBean.getVer();
        Object[] values = statementBinder.values;
        values[9] = ver;
        return values;
    }

    public void insertBeans(Collection<StatisticsBean> collection) {
        if (this.database != null) {
            StatementBinder statementBinder = this.binder;
            int size = ((ArrayList) statementBinder.columns).size();
            String[] strArr = new String[size];
            for (int i = 0; i < ((ArrayList) statementBinder.columns).size(); i++) {
                strArr[i] = ((ReportEndpoint) ((ArrayList) statementBinder.columns).get(i)).endpoint;
            }
            StringBuilder sb = new StringBuilder("INSERT OR REPLACE INTO ");
            sb.append('\"');
            sb.append("STATISTICS_BEAN");
            sb.append("\"");
            sb.append(" (");
            for (int i2 = 0; i2 < size; i2++) {
                sb.append('\"');
                sb.append(strArr[i2]);
                sb.append('\"');
                if (i2 < size - 1) {
                    sb.append(',');
                }
            }
            sb.append(") VALUES (");
            for (int i3 = 0; i3 < size; i3++) {
                if (i3 < size - 1) {
                    sb.append("?,");
                } else {
                    sb.append('?');
                }
            }
            sb.append(')');
            String sb2 = sb.toString();
            try {
                this.database.beginTransaction();
                synchronized (this.database) {
                    for (StatisticsBean statisticsBean : collection) {
                        this.database.execSQL(sb2, bindValues(statisticsBean));
                    }
                }
                this.database.setTransactionSuccessful();
            } catch (Exception e) {
                e.getMessage();
            } finally {
                try {
                    this.database.endTransaction();
                } catch (Exception e2) {
                    e2.getMessage();
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append("IF NOT EXISTS ");
        sb.append("\"STATISTICS_BEAN\" (\"UUID\" TEXT PRIMARY KEY NOT NULL ,\"EVENT\" TEXT,\"LABEL\" TEXT,\"TIMES\" INTEGER,\"DU\" INTEGER,\"DATE\" TEXT,\"TSTAMP\" INTEGER,\"STATUS\" INTEGER,\"UPID\" TEXT,\"VER\" TEXT);");
        sQLiteDatabase.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        if (i == 1 && i2 == 3) {
            sQLiteDatabase.execSQL("alter table STATISTICS_BEAN add UPID TEXT");
            sQLiteDatabase.execSQL("alter table STATISTICS_BEAN add VER TEXT");
        } else if (i == 2 && i2 == 3) {
            sQLiteDatabase.execSQL("alter table STATISTICS_BEAN add VER TEXT");
        }
    }
}
