package com.lormevio.accounting.db.ormlite;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

/**
 * The DAO of every entity table. Besides the ORMLite operations it hands out fast statements: SQL
 * built once, with JZWhere.ARG placeholders that each run binds again as strings.
 */
public class JZDao<T, ID> extends BaseDaoImpl<T, ID> {

    public JZDao(ConnectionSource connectionSource, DatabaseTableConfig<T> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    public JZFastQuery<T, ID> fastQuery() {
        checkForInitialized();
        return new JZFastQuery<>(databaseType, tableInfo, this);
    }

    public JZFastUpdate<T, ID> fastUpdate() {
        checkForInitialized();
        return new JZFastUpdate<>(databaseType, tableInfo, this);
    }
}
