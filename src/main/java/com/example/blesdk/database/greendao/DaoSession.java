/*
 * Builds one DAO for each entity of a single session and maps each entity class to its DAO. The
 * constructor takes each DaoConfig from the master's map, clones it, and only then sets the
 * identity scope. Because of that, sessions from the same DaoMaster share the database but each
 * sets up its own scope. The map must hold a config for all six DAO classes. The getters return
 * the same DAO objects for the whole life of the session.
 */
package com.example.blesdk.database.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.example.blesdk.database.entity.HeartData;
import com.example.blesdk.database.entity.MarathonDetailsInfo;
import com.example.blesdk.database.entity.OnFootDetailsInfo;
import com.example.blesdk.database.entity.RunDetailsInfoData;
import com.example.blesdk.database.entity.SleepInfo;
import com.example.blesdk.database.entity.StepData;

/**
 * Holds one DAO per entity, each on its own copy of the master's DaoConfig.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Final and set once in the constructor, so each getter returns the same instance on every
     * call.
     */
    private final HeartDataDao heartDataDao;
    private final MarathonDetailsInfoDao marathonDetailsInfoDao;
    private final OnFootDetailsInfoDao onFootDetailsInfoDao;
    private final RunDetailsInfoDataDao runDetailsInfoDataDao;
    private final SleepInfoDao sleepInfoDao;
    private final StepDataDao stepDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone copies the master's config, so initIdentityScope on the next line changes only
        // this session's copy; without the clone, every session would act on one shared config. If
        // the class is missing from the map, get returns null and clone throws.
        DaoConfig heartDataDaoConfig = daoConfigMap.get(HeartDataDao.class).clone();
        heartDataDaoConfig.initIdentityScope(type);

        DaoConfig marathonDetailsInfoDaoConfig = daoConfigMap.get(MarathonDetailsInfoDao.class).clone();
        marathonDetailsInfoDaoConfig.initIdentityScope(type);

        DaoConfig onFootDetailsInfoDaoConfig = daoConfigMap.get(OnFootDetailsInfoDao.class).clone();
        onFootDetailsInfoDaoConfig.initIdentityScope(type);

        DaoConfig runDetailsInfoDataDaoConfig = daoConfigMap.get(RunDetailsInfoDataDao.class).clone();
        runDetailsInfoDataDaoConfig.initIdentityScope(type);

        DaoConfig sleepInfoDaoConfig = daoConfigMap.get(SleepInfoDao.class).clone();
        sleepInfoDaoConfig.initIdentityScope(type);

        DaoConfig stepDataDaoConfig = daoConfigMap.get(StepDataDao.class).clone();
        stepDataDaoConfig.initIdentityScope(type);

        // The DAOs are created only after all configs are ready. Each gets its own cloned config
        // and this session.
        heartDataDao = new HeartDataDao(heartDataDaoConfig, this);
        marathonDetailsInfoDao = new MarathonDetailsInfoDao(marathonDetailsInfoDaoConfig, this);
        onFootDetailsInfoDao = new OnFootDetailsInfoDao(onFootDetailsInfoDaoConfig, this);
        runDetailsInfoDataDao = new RunDetailsInfoDataDao(runDetailsInfoDataDaoConfig, this);
        sleepInfoDao = new SleepInfoDao(sleepInfoDaoConfig, this);
        stepDataDao = new StepDataDao(stepDataDaoConfig, this);

        // registerDao maps the entity class to its DAO. This lets the generic AbstractDaoSession
        // methods that take an entity or an entity class find the right DAO.
        registerDao(HeartData.class, heartDataDao);
        registerDao(MarathonDetailsInfo.class, marathonDetailsInfoDao);
        registerDao(OnFootDetailsInfo.class, onFootDetailsInfoDao);
        registerDao(RunDetailsInfoData.class, runDetailsInfoDataDao);
        registerDao(SleepInfo.class, sleepInfoDao);
        registerDao(StepData.class, stepDataDao);
    }

    public HeartDataDao getHeartDataDao() {
        return heartDataDao;
    }

    public MarathonDetailsInfoDao getMarathonDetailsInfoDao() {
        return marathonDetailsInfoDao;
    }

    public OnFootDetailsInfoDao getOnFootDetailsInfoDao() {
        return onFootDetailsInfoDao;
    }

    public RunDetailsInfoDataDao getRunDetailsInfoDataDao() {
        return runDetailsInfoDataDao;
    }

    public SleepInfoDao getSleepInfoDao() {
        return sleepInfoDao;
    }

    /**
     * Like the other getters, returns the DAO built in the constructor and creates nothing.
     */
    public StepDataDao getStepDataDao() {
        return stepDataDao;
    }

}
