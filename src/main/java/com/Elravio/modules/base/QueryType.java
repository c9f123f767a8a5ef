/*
 * Match kinds that BaseService.findPage turns into where conditions.
 */
package com.Elravio.modules.base;

public enum QueryType {
	 LIKE,EQUALS,BETWEEN,IN
}
