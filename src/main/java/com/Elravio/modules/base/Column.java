package com.Elravio.modules.base;

/**
 * A listed column shows in the table; a search column filters by serchType. format names the
 * page's JavaScript function that turns a value into its text.
 */
public class Column {
	private String code;
	private String name;
	private boolean isList;
	private boolean isSearch;
	private QueryType serchType;
	private DataType datatype;
	private String value;
	private String format;

	public Column(String code, String name, boolean isList, boolean isSearch, QueryType serchType, DataType datatype, String value) {
		this.code = code;
		this.name = name;
		this.isList = isList;
		this.isSearch = isSearch;
		this.serchType = serchType;
		this.datatype = datatype;
		this.value = value;
	}

	public String getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public boolean getIsList() {
		return isList;
	}
	public boolean getIsSearch() {
		return isSearch;
	}
	public QueryType getSerchType() {
		return serchType;
	}
	public DataType getDatatype() {
		return datatype;
	}
	public String getValue() {
		return value;
	}
	public String getFormat() {
		return format;
	}
	public void setFormat(String format) {
		this.format = format;
	}
}
