package com.Elravio.modules.base;

import java.util.ArrayList;
import java.util.List;

/**
 * A list page: its table, database and columns. dbName is the settings bundle that setConfigFile
 * loads; left blank, DbHelper's default configFile is used.
 */
public class Config {
	private String code;
	private String title;
	private String tablename;
	private boolean edit;
	private String orderBy;
	private String innerWhere;
	private String dbName;
	private DbType dbType=DbType.ORACLE;
	private List<Column> columns=new ArrayList<Column>();

	public void addColumn(String code,String name){
		columns.add(new Column(code,name,true,false,null,DataType.STRING,null));
	}
	public void addColumn(String code,String name,QueryType serchType){
		addColumn(code,name,serchType,DataType.STRING);
	}
	public void addColumn(String code,String name,QueryType serchType,DataType datatype){
		columns.add(new Column(code,name,true,true,serchType,datatype,null));
	}

	/**
	 * Adds a search column that is not listed; value is used when the request has no value for it.
	 */
	public void addDefaultQuery(String code,String value,QueryType serchType){
		columns.add(new Column(code,null,false,true,serchType,DataType.STRING,value));
	}

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTablename() {
		return tablename;
	}
	public void setTablename(String tablename) {
		this.tablename = tablename;
	}
	public void setEdit(boolean edit) {
		this.edit = edit;
	}
	public String getOrderBy() {
		return orderBy;
	}
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
	public String getInnerWhere() {
		return innerWhere;
	}
	public void setInnerWhere(String innerWhere) {
		this.innerWhere = innerWhere;
	}
	public String getDbName() {
		return dbName;
	}
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}
	public DbType getDbType() {
		return dbType;
	}
	public void setDbType(DbType dbType) {
		this.dbType = dbType;
	}
	public List<Column> getColumns() {
		return columns;
	}
}
