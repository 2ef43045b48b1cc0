package com.lormevio.accounting.db.ormlite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableInfo;

import java.sql.SQLException;

/**
 * A query whose SQL is built on first use and kept; each run only binds new arguments.
 */
public class JZFastQuery<T, ID> {

    private final QueryBuilder<T, ID> builder;
    private final Dao<T, ID> dao;
    private String statement;
    private String[] args = new String[0];

    public JZFastQuery(DatabaseType databaseType, TableInfo<T, ID> tableInfo, Dao<T, ID> dao) {
        this.builder = new QueryBuilder<>(databaseType, tableInfo, dao);
        this.dao = dao;
    }

    public JZFastQuery<T, ID> selectColumns(String columnName) {
        builder.selectColumns(columnName);
        return this;
    }

    public JZWhere<T, ID, JZFastQuery<T, ID>> where() {
        return new JZWhere<>(builder.where(), this);
    }

    public JZFastQuery<T, ID> bindArgs(String... args) {
        this.args = args;
        return this;
    }

    /**
     * Only the selected columns are filled in; null when no row matches.
     */
    public T queryForFirst() throws SQLException {
        if (statement == null) {
            statement = builder.prepareStatementString();
        }
        return dao.queryRaw(statement, dao.getRawRowMapper(), args).getFirstResult();
    }
}
