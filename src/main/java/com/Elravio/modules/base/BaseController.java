/*
 * Serves a configured list screen. The index mapping puts the config into the model and returns a
 * view name. The data mapping runs a filtered, paged query through BaseService and wraps the page
 * as a rows and total map. Both handlers call Ini first, so anything it sets is in place before
 * config and listFile are read.
 */
package com.Elravio.modules.base;

import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

public class BaseController {
	protected Logger logger = LoggerFactory.getLogger(getClass());
    public Config config;
    public String listFile;
    
    /**
     * Called at the start of each handler and empty here, so config and listFile keep whatever
     * values they already hold.
     */
    public void Ini(){
    	
    }

    @RequestMapping("/index")
    public String list(Model model) {
    	Ini();
        model.addAttribute("config", config);
        // A non-blank listFile overrides the default view; otherwise a config code of "order"
        // gives the view modules/order/index.
        if(StringUtils.isNotBlank(listFile)){
        	return listFile;
        }
        return "modules/"+config.getCode()+"/index";
    }
    
    
    @ResponseBody
    @RequestMapping("/data")
    public Map<String, Object> data (HttpServletRequest request, HttpServletResponse response, Model model) throws SQLException, IOException, NumberFormatException, ParseException {
        Ini();
        model.addAttribute("config", config);
        Page<Map<String, Object>> page=BaseService.findPage(config, request, response);
        return getBootstrapData(page);
    }

    /**
     * rows holds this page's list and total the full match count that BaseService set from its
     * count query, not the size of this page.
     */
    public <T> Map<String, Object> getBootstrapData(Page<?> page){
        Map<String, Object> map=new HashMap<String, Object>();
        map.put("rows", page.getList());
        map.put("total", page.getCount());
        return map;
    }
}
