package com.Elravio.modules.base;

public class OracleDbHelper extends DbHelper {

	/**
	 * Sets the Oracle dialect and loads the Oracle driver; if the class is missing the
	 * constructor still completes.
	 */
	public OracleDbHelper() {
		this.setDialect(new OracleDialect());
		try {
			String driver = "oracle.jdbc.OracleDriver";
			Class.forName(driver);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

}
