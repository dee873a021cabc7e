/*
 * Stores and reads per-run track points through greenDAO, keyed by a run id. insertRunning adjusts
 * each point's timestamp. It then uses the newest earlier point with coordinates, found by
 * queryRunningByNewTime, to either fill in the distance from that point or drop the new point.
 * queryRunningAll lists a run's points, queryRunningDistance sums their DISTANCE column in raw
 * SQL, and deleteRunningByID removes them all.
 */
package com.lanritia.sport.sqlite.dao;

import android.database.Cursor;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.RunningEntity;
import com.lanritia.sport.gen.DaoSession;
import com.lanritia.sport.gen.RunningEntityDao;

import org.greenrobot.greendao.query.DeleteQuery;

import java.util.List;

/**
 * <br>
 * 功能简述:跑步的数据操作对象<br>
 */
public class RunningDao {
    private static final String TAG = "RunningDao";
    /**
     * 插入跑步的数据，如果坐标与最近一条带坐标的数据相同，不插数据
     */
    public static void insertRunning(RunningEntity runningEntity, String runid, long differenceTime) {
        // Looked up before the new point is inserted, so it is the latest stored point of this run
        // that has a latitude, or null when none exists.
        RunningEntity newRunningEntity = queryRunningByNewTime(runid);
        // A value with more than ten digits is taken as milliseconds and cut to seconds before the
        // offset is added: 1700000000000 becomes 1700000000 plus differenceTime, while a ten-digit
        // value only gets the offset.
        if (String.valueOf(runningEntity.getDatetime().getTime()).length() > 10) {
            runningEntity.getDatetime().setTime(runningEntity.getDatetime().getTime() / 1000 + differenceTime);
        } else
            runningEntity.getDatetime().setTime(runningEntity.getDatetime().getTime() + differenceTime);
        // 有经纬度对象
        if (newRunningEntity != null && newRunningEntity.getLongitude() != null) {
            // 根据当前跑步的坐标对象和最近一个的时间戳对象比较，做新的距离计算
            if (runningEntity.getDistance() == 0
                    && runningEntity.getLongitude() != null) {
                double x = Double
                        .valueOf(newRunningEntity.getLongitude());
                double y = Double
                        .valueOf(newRunningEntity.getLatitude());
                LatLng point1 = new LatLng(y, x);

                double x1 = Double.valueOf(runningEntity.getLongitude());
                double y1 = Double.valueOf(runningEntity.getLatitude());
                LatLng point2 = new LatLng(y1, x1);

                // A point at exactly the previous coordinates is not stored at all.
                if (x == x1 && y == y1) {
                    return;
                }
                double dblDistance = DistanceUtil
                        .getDistance(point1, point2);
                // validid==1时，需要加上
                if (newRunningEntity.getValidID().equals("1")) {
                    runningEntity.setDistance((float) dblDistance);
                } else {
                    runningEntity.setDistance(0);
                }
                Log.d(TAG, dblDistance + "米");
                // A zero measured distance also skips the insert, whatever the validID.
                if (dblDistance == 0) {
                    return;
                }
            }
        }

        // 插入跑步的每次的数据对象到跑步表
        App.getDaoInstant().getRunningEntityDao().insert(runningEntity);
    }
    /**
     * 删除跑步的数据，通过跑步的id外键
     */
    public static void deleteRunningByID(String runID) {
        DaoSession daoSession = App.getDaoInstant();
        DeleteQuery<RunningEntity> deleteQuery = daoSession
                .getRunningEntityDao().queryBuilder()
                .where(RunningEntityDao.Properties.Runid.eq(runID))
                .buildDelete();
        // Deletes all rows of this run in one statement; entities already loaded in the session
        // are not detached.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    /**
     * 查询跑步的最后一次对象，找到最近的跑步记录，时间戳最大，降序排列，带坐标
     *
     * @return
     */
    public static RunningEntity queryRunningByNewTime(String runID) {
        DaoSession daoSession = App.getDaoInstant();
        List<RunningEntity> listRunningDaos = daoSession.getRunningEntityDao()
                .queryBuilder().where(RunningEntityDao.Properties.Runid.eq(runID)).where(RunningEntityDao.Properties.Latitude.isNotNull())
                .orderDesc(RunningEntityDao.Properties.Datetime).list();
        if (listRunningDaos.size() > 0)
            return listRunningDaos.get(0);
        else
            return null;
    }

    /**
     * 查询跑步的数据列表，通过跑步的外键ID
     *
     * @param runID
     * @return
     */
    public static List<RunningEntity> queryRunningAll(String runID) {
        DaoSession daoSession = App.getDaoInstant();
        List<RunningEntity> listRunningDaos = daoSession.getRunningEntityDao()
                .queryBuilder().where(RunningEntityDao.Properties.Runid.eq(runID)).list();
        return listRunningDaos;
    }

    /**
     * 查询跑步的距离总和，不管validID值是多少
     *
     * @param runID
     * @return
     */
    public static float queryRunningDistance(String runID) {
        Cursor cursor = App.getDaoInstant().getRunningEntityDao()
                .getDatabase().rawQuery(
                "SELECT SUM(DISTANCE) FROM RUNNING_ENTITY WHERE RUNID=?",
                new String[]{runID});
        Float result = 0F;
        // The aggregate query yields one row, so moveToNext reads it; result stays 0 only if no
        // row comes back.
        if (cursor.moveToNext()) {
            result = cursor.getFloat(0);
        }
        cursor.close();
        return result;
    }

}
