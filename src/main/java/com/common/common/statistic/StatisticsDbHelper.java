/*
 * Stores StatisticsBean rows in the STATISTICS_BEAN table of statistic.db at schema version 3.
 * insertBeans builds one INSERT OR REPLACE statement from the column names held by binder. It then
 * runs that statement once per bean inside a transaction, with bindValues refilling binder's
 * shared values array for each row. binder and database are public fields that this helper never
 * sets itself, so both must be assigned first; insertBeans returns silently when database is null.
 */
package com.common.common.statistic;

import dao.StatementBinder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Collection;
import java.util.Objects;

public class StatisticsDbHelper extends SQLiteOpenHelper {
    public StatementBinder binder;
    public SQLiteDatabase database;

    public StatisticsDbHelper(Context context, SQLiteDatabase.CursorFactory cursorFactory) {
        // The cursorFactory argument is ignored and null is passed; version 3 decides whether
        // onCreate or onUpgrade runs.
        super(context, "statistic.db", null, 3);
    }

    /**
     * Writes ten bean fields into binder.values in the CREATE TABLE column order, UUID first and
     * VER last. It returns that same array, so each call overwrites the previous row's values.
     */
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

    public void insertBeans(Collection<StatisticsBean> beans) {
        if (this.database != null) {
            StatementBinder statementBinder = this.binder;
            int size = statementBinder.columns.size();
            String[] columnNames = new String[size];
            for (int i = 0; i < statementBinder.columns.size(); i++) {
                // Each column's endpoint becomes its quoted SQL name, and the placeholder list
                // below uses the same count.
                columnNames[i] = statementBinder.columns.get(i).endpoint;
            }
            StringBuilder sb = new StringBuilder("INSERT OR REPLACE INTO ");
            sb.append('\"');
            sb.append("STATISTICS_BEAN");
            sb.append("\"");
            sb.append(" (");
            for (int i = 0; i < size; i++) {
                sb.append('\"');
                sb.append(columnNames[i]);
                sb.append('\"');
                if (i < size - 1) {
                    sb.append(',');
                }
            }
            // With columns A, B and C the statement ends ("A","B","C") VALUES (?,?,?).
            sb.append(") VALUES (");
            for (int i = 0; i < size; i++) {
                if (i < size - 1) {
                    sb.append("?,");
                } else {
                    sb.append('?');
                }
            }
            sb.append(')');
            String sql = sb.toString();
            try {
                this.database.beginTransaction();
                // The lock on the database object is held for the whole loop while the shared
                // values array is refilled and executed row by row.
                synchronized (this.database) {
                    for (StatisticsBean statisticsBean : beans) {
                        this.database.execSQL(sql, bindValues(statisticsBean));
                    }
                }
                this.database.setTransactionSuccessful();
            } catch (Exception e) {
                // Errors are swallowed. Because setTransactionSuccessful was skipped,
                // endTransaction rolls back the whole batch and the caller gets no signal.
                e.getMessage();
            } finally {
                try {
                    this.database.endTransaction();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append("IF NOT EXISTS ");
        // UUID is the primary key, so INSERT OR REPLACE with an existing UUID overwrites that row.
        sb.append("\"STATISTICS_BEAN\" (\"UUID\" TEXT PRIMARY KEY NOT NULL ,\"EVENT\" TEXT,\"LABEL\" TEXT,\"TIMES\" INTEGER,\"DU\" INTEGER,\"DATE\" TEXT,\"TSTAMP\" INTEGER,\"STATUS\" INTEGER,\"UPID\" TEXT,\"VER\" TEXT);");
        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only upgrades to 3 are handled: from 1 both UPID and VER are added, from 2 only VER, and
        // any other pair leaves the schema unchanged.
        if (oldVersion == 1 && newVersion == 3) {
            db.execSQL("alter table STATISTICS_BEAN add UPID TEXT");
            db.execSQL("alter table STATISTICS_BEAN add VER TEXT");
        } else if (oldVersion == 2 && newVersion == 3) {
            db.execSQL("alter table STATISTICS_BEAN add VER TEXT");
        }
    }
}
