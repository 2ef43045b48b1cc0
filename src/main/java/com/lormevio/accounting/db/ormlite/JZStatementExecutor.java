/*
 * Subclasses ORMLite's StatementExecutor without changing any behaviour; the constructor only
 * hands the database type, table info and DAO to the parent.
 */
package com.lormevio.accounting.db.ormlite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.stmt.StatementExecutor;
import com.j256.ormlite.table.TableInfo;

/**
 * The statement executor of the merge's temporary-table DAOs.
 */
public class JZStatementExecutor<T, ID> extends StatementExecutor<T, ID> {

    public JZStatementExecutor(DatabaseType databaseType, TableInfo<T, ID> tableInfo, Dao<T, ID> dao) {
        super(databaseType, tableInfo, dao);
    }
}
