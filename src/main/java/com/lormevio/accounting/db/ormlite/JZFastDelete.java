package com.lormevio.accounting.db.ormlite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.TableInfo;

import java.sql.SQLException;

/**
 * A delete whose SQL is built on first use and kept; each run only binds new arguments.
 */
public class JZFastDelete<T, ID> {

    private final DeleteBuilder<T, ID> builder;
    private final Dao<T, ID> dao;
    private String statement;
    private String[] args = new String[0];

    public JZFastDelete(DatabaseType databaseType, TableInfo<T, ID> tableInfo, Dao<T, ID> dao) {
        this.builder = new DeleteBuilder<>(databaseType, tableInfo, dao);
        this.dao = dao;
    }

    public JZWhere<T, ID, JZFastDelete<T, ID>> where() {
        return new JZWhere<>(builder.where(), this);
    }

    public JZFastDelete<T, ID> bindArgs(String... args) {
        this.args = args;
        return this;
    }

    /**
     * Returns the number of rows deleted.
     */
    public int delete() throws SQLException {
        if (statement == null) {
            statement = builder.prepareStatementString();
        }
        return dao.updateRaw(statement, args);
    }
}
