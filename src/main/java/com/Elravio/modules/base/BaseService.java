/*
 * Builds and runs a paged SQL query from a column configuration and the request's parameters. Each
 * searchable column adds a placeholder condition plus its value, and each listed column adds a
 * select item. The config adds a fixed filter and a default ordering. A DbHelper chosen by
 * database type first counts the matching rows, then fetches one page, and the Page carries both
 * back. The parameter list must follow the order of the placeholders, because DbHelper.setParams
 * binds them by position.
 */
package com.Elravio.modules.base;

import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

public class BaseService {
	
	/**
	 * Maps the configured database type to a helper subclass; any other type gives null.
	 */
	public static DbHelper getHelper(Config config){
		if(config.getDbType().equals(DbType.ORACLE)){
			return new OracleDbHelper();
		}else if(config.getDbType().equals(DbType.SQLSERVER)){
			return new SqlServerDbHelper();
		}
		else{
			return null;
		}
	}
	
	
	public static Page<Map<String, Object>> findPage(Config config,HttpServletRequest request, HttpServletResponse response) throws SQLException, IOException, NumberFormatException, ParseException { //分页
		// Set before any parameter is read, so search values are decoded as UTF-8.
		request.setCharacterEncoding("utf-8");
		Page<Map<String, Object>> page = new Page<Map<String, Object>>(request,response);
		DbHelper dbhelper=getHelper(config);
		// Only a non-blank database name switches the helper's resource bundle; otherwise it loads
		// its default bundle on first connection.
		if(StringUtils.isNotBlank(config.getDbName())){
			dbhelper.setConfigFile(config.getDbName());
		}
		List<String> where=new ArrayList<String>(); //条件部分不包括 where
		List<QueryParaValue> wherePara=new ArrayList<QueryParaValue>();
		List<String> selectList=new ArrayList<String>();
		for(Column col:config.getColumns()){
			if(col.getIsSearch()){
				String value="";
				// A request value wins, and a blank or absent one falls back to the column's
				// configured value, so a default filter applies even with no input.
				if(request.getParameter(col.getCode())!=null&&StringUtils.isNoneBlank(request.getParameter(col.getCode()))){
					value=request.getParameter(col.getCode());
				}else{
					value=col.getValue();
				}
				switch (col.getSerchType()) {
				
				case LIKE:
					// The value is bound, not inlined; the wildcards are joined by the dialect's
					// concatenation operator, giving code like '%' op ? op '%'.
					if(StringUtils.isNotBlank(value)){
						where.add(col.getCode() +" like '%' "+dbhelper.getDialect().getLinkChar()+" ? "+dbhelper.getDialect().getLinkChar()+" '%'  ");
						wherePara.add(new QueryParaValue(value));
					}
					break;
				case EQUALS:
					if(StringUtils.isNotBlank(value)){
						where.add(col.getCode() +" = ?  ");
						wherePara.add(new QueryParaValue(value,col.getDatatype()));
					}
					break;
				case BETWEEN:
					if(StringUtils.isNotBlank(value)){
						where.add(col.getCode() +" >= ?  ");
						wherePara.add(new QueryParaValue(value,col.getDatatype()));
					}
					// Either bound may be given alone: the lower one comes from the column's own
					// parameter or default, the upper one only from the request parameter named
					// code plus _1, such as price and price_1.
					String value2=request.getParameter(col.getCode()+"_1");
					if(StringUtils.isNotBlank(value2)){
						where.add(col.getCode() +" <= ?  ");
						wherePara.add(new QueryParaValue(value2,col.getDatatype()));
					}
					break;
				 
				case IN:
					if(StringUtils.isNotBlank(value)){
						// Each comma-separated item gets its own placeholder, so "a,b,c" gives IN
						// ( ?,?,? ); the whole string is stored once as INSTRING, and setParams
						// splits it the same way.
						String[] itemValues=value.split(","); 
						StringBuilder w=new StringBuilder();
						for (int i = 0; i < itemValues.length; i++) {
							w.append(",?");
						}
						String vn=w.toString();
						if(vn.length()>0){
							// Drops the leading comma, turning ",?,?,?" into "?,?,?".
							vn=vn.substring(1);
						}
						where.add(col.getCode() +" IN ( "+vn+" ) ");
						wherePara.add(new QueryParaValue(value,DataType.INSTRING));
					}
					break;
				default:
					break;
				}
				
			}
			
			// Listed columns are selected under their own code as alias, whether or not they are
			// searchable.
			if(col.getIsList()){
				selectList.add(col.getCode()+" as  "+col.getCode());
			}
		}
		
		//where 部分查询条件
		String whereSql="";
		// Picks the joining word for the fixed filter: with no search conditions it opens the
		// where clause, otherwise it follows the parenthesised conditions, as in where (a = ? and
		// b = ?) and filter.
		String innerWhere=" where ";
		if(where.size()>0){
			whereSql=  " where ("+StringUtils.join(where, " and ")+")";
			innerWhere=" and ";
		}
		//过滤条件
		if(StringUtils.isNoneBlank(config.getInnerWhere())){
			whereSql=whereSql+innerWhere+config.getInnerWhere();
		}
		//排序 orderby
		String orderbySql="";
		// A requested sort is used only if isColumnOrderBy accepts it; otherwise the config
		// ordering applies, and with neither the query has no order by.
		if(StringUtils.isNotBlank(page.getOrderBy())&&isColumnOrderBy(config, page.getOrderBy())){
			orderbySql=" order by "+page.getOrderBy();
		}else if(StringUtils.isNotBlank(config.getOrderBy())){
			orderbySql=" order by "+config.getOrderBy();
		}
		
		//输出字段select
		String selectSql= StringUtils.join(selectList," , ");
		//查询行数
		
		page.setCount(dbhelper.getCount("select count(*) from "+config.getTablename()+whereSql, wherePara));
		//查询输出
		List<Map<String, Object>> data=dbhelper.findMultObject("select "+selectSql+" from "+config.getTablename()+whereSql+orderbySql, page, wherePara);
		
		page.initialize();
		
		page.setList(data);
		return page;
	}
	
	/**
	 * Accepts a comma-separated sort list only if every item is a known column code, optionally
	 * followed by asc or desc in any case; "name desc, id" passes, "name desc nulls" fails on
	 * three tokens.
	 */
	private static boolean isColumnOrderBy(Config config, String orderBy){
		// The -1 limit keeps trailing empty items, so "name," yields an empty part that matches no
		// column and is rejected.
		for(String part:orderBy.split(",",-1)){
			String[] tokens=part.trim().split("\\s+");
			if(tokens.length<1||tokens.length>2){
				return false;
			}
			if(tokens.length==2&&!"asc".equalsIgnoreCase(tokens[1])&&!"desc".equalsIgnoreCase(tokens[1])){
				return false;
			}
			boolean known=false;
			for(Column col:config.getColumns()){
				if(StringUtils.isNotBlank(col.getCode())&&col.getCode().equalsIgnoreCase(tokens[0])){
					known=true;
					break;
				}
			}
			if(!known){
				return false;
			}
		}
		return true;
	}
}
