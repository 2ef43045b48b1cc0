package com.lormevio.accounting.db.ormlite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.table.TableInfo;

import java.sql.SQLException;

/**
 * An update whose SQL is built on first use and kept; each run only binds new arguments.
 */
public class JZFastUpdate<T, ID> {

    private final UpdateBuilder<T, ID> builder;
    private final Dao<T, ID> dao;
    private String statement;
    private String[] args = new String[0];

    public JZFastUpdate(DatabaseType databaseType, TableInfo<T, ID> tableInfo, Dao<T, ID> dao) {
        this.builder = new UpdateBuilder<>(databaseType, tableInfo, dao);
        this.dao = dao;
    }

    public JZFastUpdate<T, ID> updateColumnValue(String columnName, Object value) throws SQLException {
        builder.updateColumnValue(columnName, value);
        return this;
    }

    /**
     * The expression goes into the SQL as written; its argCount "?" are bound by bindArgs in
     * their place.
     */
    public JZFastUpdate<T, ID> updateColumnExpression(String columnName, String expression, int argCount) throws SQLException {
        builder.updateColumnExpression(columnName, expression);
        return this;
    }

    public JZWhere<T, ID, JZFastUpdate<T, ID>> where() {
        return new JZWhere<>(builder.where(), this);
    }

    public JZFastUpdate<T, ID> bindArgs(String... args) {
        this.args = args;
        return this;
    }

    /**
     * Returns the number of rows changed.
     */
    public int update() throws SQLException {
        if (statement == null) {
            statement = builder.prepareStatementString();
        }
        return dao.updateRaw(statement, args);
    }
}
