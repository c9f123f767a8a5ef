-- Stand-in for the Oracle database: the JCPT_LAWS table and sample rows, run by H2 (MODE=Oracle) on each connection.
create table if not exists JCPT_LAWS (ID varchar(64) primary key, SOURCE varchar(255), PUBLISHTIME date, ENDATE date, TITLE varchar(255), USERID varchar(64));
merge into JCPT_LAWS key (ID) values
('110', '国务院', date '2020-01-01', date '2030-12-31', '消防法', 'u1'),
('111', '国务院', date '2021-06-01', date '2031-12-31', '安全法', 'u2');
