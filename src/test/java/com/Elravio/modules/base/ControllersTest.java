/*
 * Drives the controllers through MockMvc built on the application context and parses each JSON
 * answer with Jackson into plain maps, so the tests compare column values of the returned rows
 * with fixed lists. The expected values hold only for the fixed data the databases start with: for
 * example, the log table yields four rows to a plain count. json requires status 200 before
 * parsing, and rows additionally checks the reported total. The concurrent test checks that each
 * page's model carries its own config, with a column count of 6 or 7.
 */
package com.Elravio.modules.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.util.NestedServletException;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The data, sort, paging, save and page URLs over the real Spring config and the databases in stubs/.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class ControllersTest {
	@Autowired
	private WebApplicationContext context;
	private MockMvc mvc;

	/**
	 * A fresh MockMvc per test over the shared context, so no request state carries between tests.
	 */
	@Before
	public void setUp() {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	private Map<?, ?> json(String url) throws Exception {
		byte[] body = mvc.perform(get(url)).andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
		// Parsing into a raw Map gives numbers as Integer or Double and text as String, which is
		// why expected lists mix 1 and "1".
		return new ObjectMapper().readValue(body, Map.class);
	}

	/**
	 * The values of one column in the rows of a data URL, after checking its total.
	 */
	private List<Object> rows(String url, String code, int total) throws Exception {
		Map<?, ?> json = json(url);
		// total is boxed to Integer, so this only passes while Jackson reads the total as an
		// Integer.
		assertEquals(total, json.get("total"));
		List<Object> values = new ArrayList<Object>();
		for (Object row : (List<?>) json.get("rows")) {
			// A row without the column adds null rather than failing here.
			values.add(((Map<?, ?>) row).get(code));
		}
		return values;
	}

	@Test
	public void sqlServerDataKeepsTheDefaultQueryAndNarrows() throws Exception {
		assertEquals(Arrays.asList(1, 2, 3), rows("/test2/data", "INDEX_", 3));
		assertEquals(Arrays.asList(120.4, 35.0, 150.0), rows("/test2/data", "DURATION_", 3));
		// Both filters apply together, narrowing the three default rows to index 3.
		assertEquals(Arrays.asList(3), rows("/test2/data?LOGINNAME_=admin&DURATION_=5", "INDEX_", 1));
	}

	@Test
	public void oracleDataKeepsTheInnerWhere() throws Exception {
		assertEquals(Arrays.asList("110"), rows("/test1/data", "ID", 1));
		// ID 111 replaces the default query's value, and innerWhere still keeps only 110.
		assertEquals(Arrays.asList(), rows("/test1/data?ID=111", "ID", 0));
	}

	@Test
	public void logDataKeepsTheDefaultQuery() throws Exception {
		// orderBy=ID fixes the row order so the list comparison is stable.
		assertEquals(Arrays.asList("1", "2", "3"), rows("/log/mylistdata?orderBy=ID", "ID", 3));
		// ID 4 is absent from the unfiltered list above, so a REQUEST_URI value in the request
		// replaces the default query and brings it in.
		assertEquals(Arrays.asList("4"), rows("/log/mylistdata?REQUEST_URI=/jeeplus/b", "ID", 1));
	}

	@Test
	public void searchTypes() throws Exception {
		// Of the three listed IDs, 4 is still held out by the log page's default query, so the
		// total is 2.
		assertEquals(Arrays.asList("1", "3"), rows("/log/mylistdata?ID=1,3,4&orderBy=ID", "ID", 2));
		// TYPE and TYPE_1 act as lower and upper bounds; equal bounds keep only type 2.
		assertEquals(Arrays.asList("2"), rows("/log/mylistdata?TYPE=2&TYPE_1=2", "ID", 1));
		assertEquals(Arrays.asList("2"), rows("/log/mylistdata?CREATE_DATE=2024-01-15&CREATE_DATE_1=2024-02-15", "ID", 1));
		// A single character finds row 1, so this search matches part of the title.
		assertEquals(Arrays.asList("1"), rows("/log/mylistdata?TITLE=登", "ID", 1));
		// Only the lower bound is given, which keeps index 2 and index 3.
		assertEquals(Arrays.asList(2, 3), rows("/test2/data?STARTTIME_=2024-01-02", "INDEX_", 2));
	}

	@Test
	public void pageQueryErrorFailsTheRequest() {
		// The count succeeds and only the page query fails on a negative offset.
		assertThrows(NestedServletException.class, () -> mvc.perform(get("/test2/data?pageNo=0")));
	}

	@Test
	public void blankDbNameUsesTheDefaultSettings() throws Exception {
		Config config = new Config();
		config.setDbName("");
		config.setTablename("sys_log");
		config.addColumn("ID", "ID");
		// Calls the service directly with empty mock requests, so no filters apply and the count
		// is the whole table.
		assertEquals(4, BaseService.findPage(config, new MockHttpServletRequest(), new MockHttpServletResponse()).getCount());
	}

	@Test
	public void pagesAtOnceKeepTheirOwnColumns() throws Exception {
		// 5000 requests over 4 threads, the first half to one page and the second half to the
		// other; results keep submission order so index i still tells which URL it was.
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<MvcResult>> results = new ArrayList<Future<MvcResult>>();
		for (int i = 0; i < 5000; i++) {
			String url = i < 2500 ? "/log/mylist" : "/test2/index";
			results.add(pool.submit(() -> mvc.perform(get(url)).andReturn()));
		}
		pool.shutdown();
		for (int i = 0; i < 5000; i++) {
			// get() waits for the request and rethrows any failure in it, failing the test.
			Config config = (Config) results.get(i).get().getModelAndView().getModel().get("config");
			assertEquals(i < 2500 ? 6 : 7, config.getColumns().size());
		}
	}

	@Test
	public void sortAndPage() throws Exception {
		// Descending by INDEX_ with two rows per page puts 3 and 2 on page 1 and leaves 1 on page
		// 2, while the total stays 3.
		assertEquals(Arrays.asList(1), rows("/test2/data?orderBy=INDEX_ desc&pageNo=2&pageSize=2", "INDEX_", 3));
		// Ascending IDs 1 to 3 in pages of two leave only "3" on page 2.
		assertEquals(Arrays.asList("3"), rows("/log/mylistdata?orderBy=ID&pageNo=2&pageSize=2", "ID", 3));
		// Not a column, or a trailing comma: the config's order stays.
		assertEquals(Arrays.asList(1, 2, 3), rows("/test2/data?orderBy=NAME desc", "INDEX_", 3));
		assertEquals(Arrays.asList(1, 2, 3), rows("/test2/data?orderBy=INDEX_ desc,", "INDEX_", 3));
	}

	@Test
	public void saveCheck() throws Exception {
		Map<?, ?> saved = json("/log/savecheck?url=http://example");
		assertEquals(true, saved.get("success"));
		assertEquals("保存成功", saved.get("msg"));
		Map<?, ?> refused = json("/log/savecheck?url=1");
		assertEquals(false, refused.get("success"));
		assertEquals("非法参数！", refused.get("msg"));
	}

	@Test
	public void pagesReachTheirViews() throws Exception {
		// Both test pages render the same view, each with its own config model attribute.
		mvc.perform(get("/test2/index")).andExpect(view().name("modules/test1/index")).andExpect(model().attributeExists("config"));
		mvc.perform(get("/test1/index")).andExpect(view().name("modules/test1/index")).andExpect(model().attributeExists("config"));
		mvc.perform(get("/log/mylist")).andExpect(view().name("modules/log/mylist")).andExpect(model().attribute("datapath", "mylistdata"));
		mvc.perform(get("/log/check?id=7")).andExpect(view().name("modules/log/check")).andExpect(model().attribute("id", "7"));
	}
}
