/*
 * Binding types that DbHelper.setParams uses to set each query parameter.
 */
package com.Elravio.modules.base;

public enum DataType {
	STRING,INT,DATE,TIMESTAMP,INSTRING
}
