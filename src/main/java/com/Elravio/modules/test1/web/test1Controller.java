/*
 * Defines a list controller mapped to /test2 whose Ini replaces the inherited config with one for
 * table ES10_LOG, on the connection named "sql" typed as SQL Server. It sets six columns, a forced
 * sort on INDEX_ and a default NODENAME_ filter.
 */
package com.Elravio.modules.test1.web;

import com.Elravio.modules.base.BaseController;
import com.Elravio.modules.base.Config;
import com.Elravio.modules.base.DbType;
import com.Elravio.modules.base.QueryType;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * With prototype scope Spring creates a new instance per lookup, so the config field assigned in
 * Ini belongs to that instance alone.
 */
@Controller
@Scope("prototype")
@RequestMapping(value="/test2")
public class test1Controller extends BaseController {

	@Override
	public void Ini(){
		this.config = new Config();
		//强制设置默认排序字段
		config.setOrderBy("INDEX_");
		config.setDbName("sql");
		config.setDbType(DbType.SQLSERVER);
		config.setCode("test1");
		config.setTitle("测试表单");
		config.setTablename("ES10_LOG");
				config.setEdit(true);
		config.addColumn("DURATION_","编号",QueryType.LIKE);
		config.addColumn("LOGINNAME_","电话", QueryType.EQUALS);
		config.addColumn("SESSIONID_","登录IP");
		config.addColumn("INDEX_","名称",QueryType.LIKE);
		config.addColumn("STARTTIME_","登录时间",QueryType.BETWEEN);
		config.addColumn("OPERNAME_","办窗台室",QueryType.BETWEEN);
		config.addDefaultQuery("NODENAME_","localhost", QueryType.EQUALS);
	}
}
