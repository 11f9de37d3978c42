/*
 * Upgrades the database in three steps on the same db. First, each existing table of the DAOs in
 * DAO_CLASSES is copied to a table with the _TEMP suffix. Then every DaoMaster table is dropped
 * and created again with the new schema. Finally, the columns that each old table shares with its
 * new entity are copied back and the copy is dropped. The backup must finish before dropAllTables
 * and the restore must follow createAllTables, or the old rows are lost.
 */
package com.qualerix.mobile.core.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库升级帮助类：升级时保留各表中新旧版本共有列的数据，再按新结构重建。
 */
public class MigrationHelper extends DaoMaster.OpenHelper {

    private static final String TAG = "MigrationHelper";
    private static final String TEMP_SUFFIX = "_TEMP";

    /**
     * Only the tables of these four DAO classes are backed up and restored.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends AbstractDao<?, ?>>[] DAO_CLASSES = new Class[]{
            AliLogDao.class, CardInfoDao.class, SelectDeviceDao.class, UserDao.class
    };

    public MigrationHelper(Context context, String name, CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion);
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : DAO_CLASSES) {
            // DaoConfig reads the table name and column names of each DAO class.
            configs.add(new DaoConfig(db, daoClass));
        }
        // 备份旧表
        for (DaoConfig config : configs) {
            // A table absent from the old schema gets no backup and starts empty.
            if (!tableExists(db, config.tablename)) {
                continue;
            }
            String temp = config.tablename + TEMP_SUFFIX;
            // A leftover temp table is dropped first so CREATE TABLE AS does not fail on a name
            // that is already taken.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            db.execSQL("CREATE TABLE \"" + temp + "\" AS SELECT * FROM \"" + config.tablename + "\"");
        }
        // In greenDAO, true means DROP TABLE IF EXISTS and false means CREATE TABLE without IF NOT
        // EXISTS.
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
        // 还原共有列的数据
        for (DaoConfig config : configs) {
            String temp = config.tablename + TEMP_SUFFIX;
            if (!tableExists(db, temp)) {
                continue;
            }
            List<String> oldColumns = getColumns(db, temp);
            List<String> columns = new ArrayList<>();
            // Only new columns also found in the old table are copied; for example, old _id, NAME,
            // AGE and new _id, NAME, CITY copy "_id","NAME", CITY takes its default and AGE is
            // dropped.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    columns.add("\"" + column + "\"");
                }
            }
            // With no shared column the insert is skipped, but the temp table is still dropped.
            if (!columns.isEmpty()) {
                String joined = android.text.TextUtils.join(",", columns);
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + joined + ") SELECT " + joined
                        + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName});
        try {
            // COUNT(*) returns one row; a count above zero means the table exists.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> getColumns(Database db, String tableName) {
        // LIMIT 0 gives the column names without reading any rows.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }
}
