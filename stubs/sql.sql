-- Stand-in for the SQL Server database: the ES10_LOG table and sample rows, run by H2 (MODE=MSSQLServer) on each connection.
create table if not exists ES10_LOG (INDEX_ int primary key, DURATION_ numeric(10,1), LOGINNAME_ varchar(64), SESSIONID_ varchar(64), STARTTIME_ datetime, OPERNAME_ varchar(64), NODENAME_ varchar(64));
merge into ES10_LOG key (INDEX_) values
(1, 120.4, 'admin', '127.0.0.1', '2024-01-01 08:00:00', '甲', 'localhost'),
(2, 35, 'guest', '127.0.0.1', '2024-01-02 08:00:00', '乙', 'localhost'),
(3, 150, 'admin', '127.0.0.1', '2024-01-03 08:00:00', '丙', 'localhost'),
(4, 15, 'admin', '127.0.0.1', '2024-01-04 08:00:00', '甲', 'node2');
