package com.j256.ormlite.dao;

import com.j256.ormlite.field.DatabaseFieldConfig;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A DAO for rows of an entity class kept in another table, such as a temporary copy of the
 * entity's table that has the same columns. Foreign fields are not refreshed: they hold only the
 * stored id, since the rows they point to are not in that table.
 */
public class TmpTableDao<T, ID> extends BaseDaoImpl<T, ID> {

    protected TmpTableDao(ConnectionSource connectionSource, Class<T> dataClass, String tableName) throws SQLException {
        super(connectionSource, tableConfig(connectionSource, dataClass, tableName));
    }

    private static <T> DatabaseTableConfig<T> tableConfig(ConnectionSource connectionSource, Class<T> dataClass, String tableName) throws SQLException {
        List<DatabaseFieldConfig> fieldConfigs = new ArrayList<>();
        for (Class<?> c = dataClass; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                DatabaseFieldConfig fieldConfig = DatabaseFieldConfig.fromField(connectionSource.getDatabaseType(), tableName, field);
                if (fieldConfig != null) {
                    fieldConfig.setForeignAutoRefresh(false);
                    fieldConfigs.add(fieldConfig);
                }
            }
        }
        return new DatabaseTableConfig<>(dataClass, tableName, fieldConfigs);
    }
}
