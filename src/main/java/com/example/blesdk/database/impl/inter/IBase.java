/*
 * Declares the single accessor that database operation interfaces use to reach the DaoSession.
 */
package com.example.blesdk.database.impl.inter;

import com.example.blesdk.database.greendao.DaoSession;

/**
 * 描述： 数据库基类
 */

public interface IBase {

    DaoSession getDaoSession();
}
