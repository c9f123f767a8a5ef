/*
 * Sets DbHelper up for SQL Server with its dialect and loads the jTDS driver class; a missing
 * driver is only printed.
 */
package com.Elravio.modules.base;

public class SqlServerDbHelper extends DbHelper {

	public SqlServerDbHelper() {
		this.setDialect(new SQLServerDialect());
		try {
			String driver = "net.sourceforge.jtds.jdbc.Driver";
			Class.forName(driver);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

}
