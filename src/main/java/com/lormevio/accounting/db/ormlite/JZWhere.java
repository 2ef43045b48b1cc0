/*
 * Wraps an ORMLite Where for one fast statement. Each condition is forwarded to the builder's
 * Where and returns this object so calls can chain, and build() hands back the statement B that
 * created it. Conditions must all be added before the statement first runs, because the statement
 * turns them into SQL once and then keeps that text.
 */
package com.lormevio.accounting.db.ormlite;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.ArgumentHolder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

/**
 * Where clauses of a fast statement. build() ends the chain and gives back the statement.
 */
public class JZWhere<T, ID, B> {

    /**
     * Written as a "?" into the SQL. The values come from bindArgs, as strings, in the order the
     * placeholders stand in the statement.
     */
    public static final ArgumentHolder ARG = new ArgumentHolder() {
        @Override
        public String getColumnName() {
            return null;
        }

        @Override
        public void setMetaInfo(String columnName) {
        }

        @Override
        public void setMetaInfo(FieldType fieldType) {
        }

        @Override
        public void setMetaInfo(String columnName, FieldType fieldType) {
        }

        @Override
        public void setValue(Object value) {
        }

        @Override
        public Object getSqlArgValue() {
            // Always null; the real value is bound at run time from the statement's bindArgs.
            return null;
        }

        @Override
        public SqlType getSqlType() {
            // STRING fits the way bindArgs supplies every value as a String.
            return SqlType.STRING;
        }

        @Override
        public FieldType getFieldType() {
            return null;
        }
    };

    private final Where<T, ID> where;
    private final B statement;

    /**
     * Package-private, so only the fast statements in this package create these objects, each
     * passing its own builder's Where.
     */
    JZWhere(Where<T, ID> where, B statement) {
        this.where = where;
        this.statement = statement;
    }

    public JZWhere<T, ID, B> eq(String columnName, Object value) throws SQLException {
        where.eq(columnName, value);
        return this;
    }

    public JZWhere<T, ID, B> ne(String columnName, Object value) throws SQLException {
        where.ne(columnName, value);
        return this;
    }

    public JZWhere<T, ID, B> like(String columnName, Object value) throws SQLException {
        where.like(columnName, value);
        return this;
    }

    /**
     * ORMLite joins the last numClauses conditions with AND; for example, eq, eq, ne followed by
     * and(3) produces one clause covering all three.
     */
    public JZWhere<T, ID, B> and(int numClauses) {
        where.and(numClauses);
        return this;
    }

    public JZWhere<T, ID, B> or(int numClauses) {
        where.or(numClauses);
        return this;
    }

    /**
     * Ends the chain and returns the statement object, so calls such as bindArgs and run can
     * follow.
     */
    public B build() {
        return statement;
    }
}
