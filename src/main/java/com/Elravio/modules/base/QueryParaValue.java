package com.Elravio.modules.base;

/**
 * One value bound to the query, with the type setParams binds it as.
 */
public class QueryParaValue {
	private String value;
	private DataType datatype;

	public QueryParaValue(String value) {
		this(value,DataType.STRING);
	}
	public QueryParaValue(String value, DataType datatype) {
		this.value = value;
		this.datatype = datatype;
	}

	public String getValue() {
		return value;
	}
	public DataType getDatatype() {
		return datatype;
	}
}
