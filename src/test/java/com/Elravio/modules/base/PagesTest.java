/*
 * Serves src/main/webapp from an embedded Jetty started once for the class, with Jasper set up so
 * JSPs compile, then fetches pages over HTTP and checks for fragments of the UTF-8 HTML. Each
 * assertion checks only whether a snippet is present, so a page with the expected markup anywhere
 * in it passes.
 */
package com.Elravio.modules.base;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The JSP views, rendered by Jetty from src/main/webapp as the start command serves them.
 */
public class PagesTest {
	private static Server server;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system choose a free port; getURI later reports the actual one.
		server = new Server(0);
		WebAppContext app = new WebAppContext("src/main/webapp", "/");
		// Restricts container jar scanning to the JSTL jar so its tag libraries are found when the
		// JSPs compile.
		app.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/jstl-[^/]*\\.jar$");
		app.setAttribute("org.eclipse.jetty.containerInitializers", Arrays.asList(new ContainerInitializer(new JettyJasperInitializer(), null)));
		// The starter bean runs the registered Jasper initializer when the context starts.
		app.addBean(new ServletContainerInitializersStarter(app), true);
		server.setHandler(app);
		server.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private String page(String path) throws Exception {
		// openStream throws on an error status, so a page that fails to render fails the test.
		try (InputStream in = server.getURI().resolve(path).toURL().openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void listPagesShowTheirConfig() throws Exception {
		String test2 = page("/test2/index");
		assertTrue(test2.contains("<h2>测试表单</h2>"));
		// A range search column renders a second input named with _1 appended to the code.
		assertTrue(test2.contains("<input name=\"STARTTIME_\"> - <input name=\"STARTTIME__1\">"));
		assertTrue(test2.contains("<th data-code=\"SESSIONID_\" data-format=\"\">登录IP</th>"));
		// SESSIONID_ appears as a table header but gets no search input.
		assertTrue(!test2.contains("<input name=\"SESSIONID_\">"));
		assertTrue(test2.contains("var dataUrl='data'"));
		String log = page("/log/mylist");
		assertTrue(log.contains("<th data-code=\"TYPE\" data-format=\"formatType\">类别</th>"));
		assertTrue(log.contains("function formatType("));
		assertTrue(log.contains("var dataUrl='mylistdata'"));
	}

	@Test
	public void checkPageShowsTheId() throws Exception {
		String check = page("/log/check?id=7");
		assertTrue(check.contains("ID：7"));
		assertTrue(check.contains("fetch('savecheck?'"));
	}
}
