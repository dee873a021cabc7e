/*
 * Builds a greenDAO session on one database holding a single RunningEntity DAO, with its own copy
 * of the shared DAO configuration and an identity scope of the requested type. It also registers
 * that DAO so that generic session calls for RunningEntity reach it.
 */
package com.lanritia.sport.gen;

import com.lanritia.sport.entity.RunningEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig runningEntityDaoConfig;

    private final RunningEntityDao runningEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that the identity-scope cache set up next belongs to this session alone.
        runningEntityDaoConfig = daoConfigMap.get(RunningEntityDao.class).clone();
        runningEntityDaoConfig.initIdentityScope(type);

        runningEntityDao = new RunningEntityDao(runningEntityDaoConfig, this);

        registerDao(RunningEntity.class, runningEntityDao);
    }
    
    /**
     * Empties only the cache of loaded entities; database rows stay untouched.
     */
    public void clear() {
        runningEntityDaoConfig.clearIdentityScope();
    }

    public RunningEntityDao getRunningEntityDao() {
        return runningEntityDao;
    }

}
