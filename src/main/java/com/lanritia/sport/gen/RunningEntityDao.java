package com.lanritia.sport.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanritia.sport.entity.RunningEntity;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RUNNING_ENTITY".
 */
public class RunningEntityDao extends AbstractDao<RunningEntity, Long> {

    public static final String TABLENAME = "RUNNING_ENTITY";

    /**
     * Properties of entity RunningEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Datetime = new Property(1, Date.class, "datetime", false, "DATETIME");
        public final static Property Distance = new Property(2, float.class, "distance", false, "DISTANCE");
        public final static Property Latitude = new Property(3, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(4, String.class, "longitude", false, "LONGITUDE");
        public final static Property Runid = new Property(5, String.class, "runid", false, "RUNID");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property Userid = new Property(7, String.class, "userid", false, "USERID");
        public final static Property ValidID = new Property(8, String.class, "validID", false, "VALID_ID");
    }

    public RunningEntityDao(DaoConfig config) {
        super(config);
    }

    public RunningEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RUNNING_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATETIME\" INTEGER," + // 1: datetime
                "\"DISTANCE\" REAL NOT NULL ," + // 2: distance
                "\"LATITUDE\" TEXT," + // 3: latitude
                "\"LONGITUDE\" TEXT," + // 4: longitude
                "\"RUNID\" TEXT," + // 5: runid
                "\"STATUS\" TEXT," + // 6: status
                "\"USERID\" TEXT," + // 7: userid
                "\"VALID_ID\" TEXT);"); // 8: validID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RUNNING_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RunningEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) stmt.bindLong(1, id);
        Date datetime = entity.getDatetime();
        if (datetime != null) stmt.bindLong(2, datetime.getTime());
        stmt.bindDouble(3, entity.getDistance());
        bindString(stmt, 4, entity.getLatitude());
        bindString(stmt, 5, entity.getLongitude());
        bindString(stmt, 6, entity.getRunid());
        bindString(stmt, 7, entity.getStatus());
        bindString(stmt, 8, entity.getUserid());
        bindString(stmt, 9, entity.getValidID());
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) stmt.bindString(index, value);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RunningEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public RunningEntity readEntity(Cursor cursor, int offset) {
        return new RunningEntity(
                cursor.isNull(offset) ? null : cursor.getLong(offset), // id
                cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)), // datetime
                cursor.getFloat(offset + 2), // distance
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // latitude
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // longitude
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // runid
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // status
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userid
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // validID
        );
    }

    @Override
    public void readEntity(Cursor cursor, RunningEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDatetime(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setDistance(cursor.getFloat(offset + 2));
        entity.setLatitude(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLongitude(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRunid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setValidID(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(RunningEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RunningEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(RunningEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
