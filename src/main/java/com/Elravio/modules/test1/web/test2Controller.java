/*
 * Defines a list controller mapped to /test1 whose Ini replaces the inherited config with one for
 * table JCPT_LAWS on the connection named "oracle", sorted by ID. The view is limited to the row
 * with ID 110.
 */
package com.Elravio.modules.test1.web;

import com.Elravio.modules.base.BaseController;
import com.Elravio.modules.base.Config;
import com.Elravio.modules.base.QueryType;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@Scope("prototype")
@RequestMapping(value="/test1")
public class test2Controller extends BaseController {

	@Override
	public void Ini(){
		this.config = new Config();
		config.setDbName("oracle");
		config.setOrderBy("ID");
		config.setCode("test1");
		config.setTitle("测试表单");
		config.setTablename("JCPT_LAWS");
		config.setEdit(true);
		config.addColumn("ID","编号",QueryType.LIKE);
		config.addColumn("SOURCE","电话", QueryType.EQUALS);
		config.addColumn("PUBLISHTIME","登录IP");
		config.addColumn("ENDATE","名称");
		config.addColumn("TITLE","登录时间",QueryType.BETWEEN);
		config.addColumn("USERID","办窗台室",QueryType.BETWEEN);
		// Two settings limit rows to ID 110: this default query, and the inner where clause set
		// below, which is a raw SQL string rather than a column condition.
		config.addDefaultQuery("ID","110", QueryType.EQUALS);
		//配置全局查询条件
		config.setInnerWhere("id='110'");
		
	}
}
