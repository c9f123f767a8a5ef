package com.Elravio.modules.base;

public class SQLServerDialect implements Dialect {

	public String getLinkChar() {
		return "+";
	}

	/**
	 * offset ... fetch needs the query to end in an order by.
	 */
	public String getLimitString(String sql, int offset, int limit) {
		return sql+" offset "+offset+" rows fetch next "+limit+" rows only";
	}

}
