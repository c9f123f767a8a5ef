package com.Elravio.modules.base;

/**
 * Each database supplies its string concatenation token and paging wrapper.
 */
public interface Dialect {
    /**
     * 链接符
     */
    public  String getLinkChar();

    /**
     * 构造分页SQL
     * @param sql  原始 SQL
     * @param offset  偏移量
     * @param limit   每页显示记录数
     * @return 添加limit语句的SQL
     */
     public  String getLimitString(String sql, int offset, int limit);

}
