/*
 * Runs parameterised queries over JDBC for the paging service. It connects using the jdbc.url,
 * jdbc.username and jdbc.password keys of a resource bundle, binds typed parameters by position,
 * and reads rows into maps keyed by column name. The Dialect set by a subclass rewrites a query to
 * fetch a single page. Connection, statement and result set live in instance fields that each
 * query overwrites and closes in its finally block. BaseService calls getCount and then
 * findMultObject on the same helper.
 */
package com.Elravio.modules.base;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

public class DbHelper {

	/**
	 * Assigned by each query method and closed in its finally block.
	 */
	private Connection conn = null;
	private PreparedStatement pstmt = null;
	private ResultSet rs = null;
	/**
	 * Base name of the resource bundle; "config" is used unless setConfigFile is called.
	 */
	private String configFile="config";
	private ResourceBundle resource;
	
	/**
	 * Set by subclass constructors; findMultObject needs it for paging, and BaseService for LIKE
	 * concatenation.
	 */
	Dialect dialect;
	public Dialect getDialect() {
		return dialect;
	}
	public void setDialect(Dialect dialect) {
		this.dialect = dialect;
	}

	public String getConfigFile() {
		return configFile;
	}

	/**
	 * Loads the bundle now; without this call getConn loads the default configFile.
	 */
	public void setConfigFile(String configFile) {
		this.configFile = configFile;
		this.resource = ResourceBundle.getBundle(configFile);
	}

	/**
	 * On SQLException the trace is printed and the exception is thrown on.
	 */
	public Connection getConn() throws IOException, SQLException {
		

		try {

			// Loaded lazily, so later connections from this helper reuse the same bundle.
			if(resource==null){
				resource=ResourceBundle.getBundle(configFile);
			}
			String url = resource.getString("jdbc.url");
			String username = resource.getString("jdbc.username");
			String password = resource.getString("jdbc.password");

			// Each call opens a new connection and replaces the field; the caller closes it
			// through closeAll.
			this.conn = DriverManager.getConnection(url, username, password);
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
		return conn;
	}

	/**
	 * Closes the result set, then the statement, then the connection; a failed close is printed
	 * and the rest still run, and null arguments are skipped.
	 */
	public void closeAll(Connection conn, PreparedStatement pstmt,
			ResultSet rs) {
		if (rs != null) {
			try {
				rs.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (pstmt != null) {
			try {
				pstmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (conn != null) {
			try {
				conn.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public void setParams(PreparedStatement pstmt,
			List<QueryParaValue> params) throws SQLException, NumberFormatException, ParseException {
		// JDBC positions start at 1, and index runs separately from i because one INSTRING value
		// fills several placeholders: [STRING x, INSTRING "a,b"] binds positions 1, 2 and 3.
		int index=1;
		if (params != null && params.size() > 0) {
			for (int i = 0; i < params.size(); i++) {
				try {
					switch (params.get(i).getDatatype()) {
					case STRING:
						pstmt.setString(index++, params.get(i).getValue());
						break;
					case INT:
						// A non-numeric value throws NumberFormatException, which is printed and
						// rethrown.
						pstmt.setInt(index++,  Integer.parseInt(params.get(i).getValue()));
						break;
					case DATE:
						// DATE values must match yyyy-MM-dd exactly.
						Date d=DateUtils.parseDate(params.get(i).getValue(),"yyyy-MM-dd");
						pstmt.setDate(index++, new java.sql.Date(d.getTime()));
						break;
					case TIMESTAMP: //自定义格式，待开发
						Date d1=DateUtils.parseDate(params.get(i).getValue());
						pstmt.setTimestamp(index++, new Timestamp(d1.getTime()));
						break;
					case INSTRING:
						// Split on commas exactly as BaseService counted the IN placeholders, so
						// the positions line up.
						String[] itemValues=params.get(i).getValue().split(",");
						for(String item:itemValues){
							pstmt.setString(index++,item);
						}
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Precise rethrow lets a catch of Exception pass on only the declared checked
					// types.
					throw e;
				}
			}
		}
	}
	
	/**
	 * Names are taken from the result set metadata in select order, starting at index 1.
	 */
	private List<String>getAllColumnName(ResultSet resultSet) throws  SQLException{
		List<String> columnNames = new ArrayList<String>();
		ResultSetMetaData metaData = resultSet.getMetaData(); 
		for (int i = 1; i <= metaData.getColumnCount(); i++) 
		{ 
		  columnNames.add(metaData.getColumnName(i));
		} 
		return  columnNames;
	}

	/**
	 * 
	 * @param sql 带参数的sql
	 * @param page 分页信息
	 * @param params 参数值	sql参数必须与数据库字段类型一致。日期支持“yyyy-MM-dd”，时间戳格式待自定义
	 */
	@SuppressWarnings("resource")
	public List<Map<String, Object>> findMultObject(String sql,Page<?> page,
			List<QueryParaValue> params) throws SQLException, IOException, NumberFormatException, ParseException {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = null;		
			try {
				conn = getConn();
				
				// The offset is the number of rows before the page: page 3 with size 10 gives
				// offset 20 and limit 10.
				sql=this.dialect.getLimitString(sql, (page.getPageNo()-1)*page.getPageSize(), page.getPageSize());
				pstmt = conn.prepareStatement(sql);
				setParams(pstmt, params);
				rs = pstmt.executeQuery();
				List<String> columnNames=getAllColumnName(rs);

				ResultSetMetaData meta=rs.getMetaData();
				while (rs.next()) {
					map = new HashMap<String, Object>();
					int i=1;
					for(String name:columnNames){
						System.out.println(name);
						// i follows the name's position, so the type read from metadata belongs to
						// that name; two columns with the same name leave only the later value in
						// the map.
						map.put(name, getValueByType(rs,meta.getColumnType(i),name));
						i++;
					}		
					list.add(map);
				} 
			} catch (Exception e) {
				System.out.println(sql);
				e.printStackTrace();
				throw e;
			} finally {
				// Runs on success and on failure alike.
				closeAll(conn, pstmt, rs);
			}
		return list;
	}
	
	/**
	 * Converts a column by its JDBC type: dates become strings, numbers become their boxed Java
	 * type, and anything else goes through getObject; any read error is printed and yields an
	 * empty string.
	 */
	private static Object getValueByType(ResultSet rs,int type,String name) throws SQLException{
	       try{
	        switch(type) {
	        case Types.DATE :
	        	if(rs.getDate(name)==null){
	        		return null;
	        	}
	        	try {
	        		// Drops the last two characters of the timestamp text, so a whole-second value
	        		// ending in ".0" becomes yyyy-mm-dd hh:mm:ss.
	        		return (rs.getTimestamp(name).toString()).substring(0,(rs.getTimestamp(name).toString()).length()-2);
				} catch (Exception e) {
					return rs.getDate(name);
				}
	            
	        case Types.TIMESTAMP :
	        	try {
	        		// Formats to whole seconds; a null timestamp makes format throw, and the
	        		// fallback then returns the null date.
	        		return DateFormatUtils.format(rs.getTimestamp(name),"yyyy-MM-dd HH:mm:ss");
				} catch (Exception e) {
					return rs.getDate(name);
				}
	            
	        case Types.BIGINT :      
	            // SQL NULL reads as 0 for the primitive getters here.
	            return rs.getLong(name);
	        case Types.INTEGER :      
	            return rs.getInt(name);
	        case Types.FLOAT : 
	            return rs.getFloat(name);
	        case Types.DOUBLE : 
	            return rs.getDouble(name);
	        case Types.NUMERIC : 
	            return rs.getBigDecimal(name);
	        case Types.VARCHAR : 
	            return rs.getString(name);
	        default :
	            return rs.getObject(name);

	        }
	       }catch(Exception ex){
	    	   ex.printStackTrace();
	    	   return "";
	       }
	    }
	
	/**
	 * 
	 * @param sql 带参数的sql
	 * @param params 参数值	sql参数必须与数据库字段类型一致。日期支持“yyyy-MM-dd”
	 */
	public int getCount(String sql,
			List<QueryParaValue> params) throws SQLException, IOException, NumberFormatException, ParseException {
		// The count stays 0 when the query returns no row.
		int result=0;
		
			try {
				conn = getConn();
				pstmt = conn.prepareStatement(sql);
				setParams(pstmt, params);
				rs = pstmt.executeQuery();
				// Reads only the first column of the first row.
				if (rs.next()) {
					result=rs.getInt(1);
				}

			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			} finally {
				closeAll(conn, pstmt, rs);
			}
		return result;
	}
}
