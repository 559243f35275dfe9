/*
 * Builds one DAO per entity type for a session. Each DAO gets its own clone of the master's
 * config, with an identity scope of the requested type, and is registered against its entity
 * class. clearCaches empties both scopes but leaves the database alone.
 */
package com.valtatia.consult.dbdao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Entry point to use greenDAO DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig questionDBEntityDaoConfig;
    private final DaoConfig messageDBEntityDaoConfig;

    private final QuestionDBEntityDao questionDBEntityDao;
    private final MessageDBEntityDao messageDBEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The clone attaches the identity scope set up next to this session's copy, not to the
        // config held in the master's shared map.
        questionDBEntityDaoConfig = daoConfigMap.get(QuestionDBEntityDao.class).clone();
        questionDBEntityDaoConfig.initIdentityScope(type);

        messageDBEntityDaoConfig = daoConfigMap.get(MessageDBEntityDao.class).clone();
        messageDBEntityDaoConfig.initIdentityScope(type);

        questionDBEntityDao = new QuestionDBEntityDao(questionDBEntityDaoConfig, this);
        messageDBEntityDao = new MessageDBEntityDao(messageDBEntityDaoConfig, this);

        // Mapping each entity class to its DAO lets the base session handle calls that take only
        // an entity object.
        registerDao(QuestionDBEntity.class, questionDBEntityDao);
        registerDao(MessageDBEntity.class, messageDBEntityDao);
    }
    
    /**
     * Only cached objects are dropped and stored rows stay as they are, so later loads build fresh
     * objects from the database.
     */
    public void clearCaches() {
        questionDBEntityDaoConfig.clearIdentityScope();
        messageDBEntityDaoConfig.clearIdentityScope();
    }

    public QuestionDBEntityDao getQuestionDBEntityDao() {
        return questionDBEntityDao;
    }

    public MessageDBEntityDao getMessageDBEntityDao() {
        return messageDBEntityDao;
    }

}
