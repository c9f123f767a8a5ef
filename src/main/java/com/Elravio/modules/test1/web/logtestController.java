/*
 * Serves a log listing under /log backed by the sys_log table. list puts a freshly built config
 * and the data path name into the model and returns the mylist view. data rebuilds the same
 * config, has BaseService.findPage read the page for it from the request and returns that page
 * through getBootstrapData. check and savecheck are a separate pair: a form view that carries an
 * id, and an Ajax save that rejects one parameter value.
 */
package com.Elravio.modules.test1.web;

import com.Elravio.modules.base.AjaxJson;
import com.Elravio.modules.base.BaseController;
import com.Elravio.modules.base.BaseService;
import com.Elravio.modules.base.Config;
import com.Elravio.modules.base.DataType;
import com.Elravio.modules.base.Page;
import com.Elravio.modules.base.QueryType;

import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value="/log")
public class logtestController extends BaseController {

	/**
	 * Every call builds a new Config in a local variable, so the list page and the data request
	 * each work from a fresh copy.
	 */
	private Config getMyListConfig(){
		Config config = new Config();
		config.setCode("log");
		config.setTitle("日志");
		config.setTablename("sys_log");
		config.setEdit(true);
		config.addColumn("ID", "ID", QueryType.IN);
		config.addColumn("TYPE", "类别", QueryType.BETWEEN, DataType.INT);
		config.addColumn("TITLE","标题",QueryType.LIKE);
		config.addColumn("REQUEST_URI","请求地址");
		config.addColumn("CREATE_DATE","请求时间",QueryType.BETWEEN,DataType.DATE);
		config.addDefaultQuery("REQUEST_URI","/jeeplus/a", QueryType.EQUALS);
		//转义样例
		config.getColumns().get(1).setFormat("formatType");
		return config;
	}
	//两个页面路径和对应的数据访问路径
	@Override
	@RequestMapping(value = {"/mylist"})
	public String list(Model model) {
		model.addAttribute("config", getMyListConfig());
		// The name matches the /mylistdata mapping below, which is where the page fetches its
		// rows.
		model.addAttribute("datapath", "mylistdata");
		return "modules/log/mylist";
	}	
	@Override
	@ResponseBody
	@RequestMapping(value = "/mylistdata")
	public Map<String, Object> data(HttpServletRequest request,HttpServletResponse response,Model model) throws SQLException, IOException, NumberFormatException, ParseException {
		// The model is per request, so the config from list is not available here; rebuilding it
		// gives the query the same columns, query types and default filter that the page was drawn
		// with.
		Config second_config = this.getMyListConfig();
		model.addAttribute("config", second_config);
	 	Page<Map<String,Object>> page = BaseService.findPage(second_config,request,response);
		return getBootstrapData(page);
	}
	
	
	@RequestMapping(value = {"/check"})
	public String check(Model model,String id) {
		model.addAttribute("id", id);
		return "modules/log/check";
	}	
	@ResponseBody
	@RequestMapping(value = {"savecheck"})
	public AjaxJson savecheck(Model model,String url) throws Exception{
		AjaxJson j = new AjaxJson();
		// Putting the literal first means a missing url (null) takes the success branch instead of
		// throwing.
		if("1".equals(url)){
			j.setSuccess(false);
			j.setMsg("非法参数！");
			return j;
		}
		j.setSuccess(true);
		j.setMsg("保存成功");
		return j;
	}
}
