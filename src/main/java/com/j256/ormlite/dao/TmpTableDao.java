package com.j256.ormlite.dao;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

/**
 * A DAO for rows of an entity class kept in another table, such as a temporary copy of the
 * entity's table that has the same columns.
 */
public class TmpTableDao<T, ID> extends BaseDaoImpl<T, ID> {

    protected TmpTableDao(ConnectionSource connectionSource, Class<T> dataClass, String tableName) throws SQLException {
        super(connectionSource, tableConfig(connectionSource, dataClass, tableName));
    }

    private static <T> DatabaseTableConfig<T> tableConfig(ConnectionSource connectionSource, Class<T> dataClass, String tableName) throws SQLException {
        DatabaseTableConfig<T> config = DatabaseTableConfig.fromClass(connectionSource, dataClass);
        config.setTableName(tableName);
        return config;
    }
}
