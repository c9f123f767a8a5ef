package com.Elravio.modules.base;

public class OracleDialect implements Dialect {

	public String getLinkChar() {
		return "||";
	}

	/**
	 * Keeps the rows numbered offset+1 to offset+limit by ROWNUM.
	 */
	public String getLimitString(String sql, int offset, int limit) {
		return "select * from ( select row_.*, rownum rownum_ from ( "+sql+" ) row_ where rownum <= "+(offset+limit)+" ) where rownum_ > "+offset;
	}

}
