-- Stand-in for the default Oracle database: the sys_log table and sample rows, run by H2 (MODE=Oracle) on each connection.
create table if not exists sys_log (ID varchar(64) primary key, TYPE int, TITLE varchar(255), REQUEST_URI varchar(255), CREATE_DATE timestamp);
merge into sys_log key (ID) values
('1', 1, '登录', '/jeeplus/a', timestamp '2024-01-01 10:00:00'),
('2', 2, '异常', '/jeeplus/a', timestamp '2024-02-01 10:00:00'),
('3', 1, '查询', '/jeeplus/a', timestamp '2024-03-01 10:00:00'),
('4', 1, '登录', '/jeeplus/b', timestamp '2024-01-15 10:00:00');
