/*
 * Database kinds that BaseService.getHelper maps to a helper subclass.
 */
package com.Elravio.modules.base;

public enum DbType {
	ORACLE,SQLSERVER
}
