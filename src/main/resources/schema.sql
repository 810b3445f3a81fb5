drop table if exists user;
create table user (uid varchar(32) primary key, chinese_name varchar(64), superior_id varchar(32),
    position_id varchar(32), work_addr_id varchar(32));

drop table if exists company;
create table company (id varchar(32) primary key, cashier varchar(32), accounter varchar(32),
    assets_keeper_it varchar(32), assets_keeper_work varchar(32), law varchar(32));

drop table if exists work_address;
create table work_address (id varchar(32) primary key, timekeeper varchar(32));

drop table if exists `position`;
create table `position` (id varchar(32) primary key, name varchar(64));

drop table if exists workflow_setting;
create table workflow_setting (id int auto_increment primary key, wfid varchar(32), handle_name varchar(64),
    type varchar(32), company_idx int not null default 0, carbon_copy int not null default 0,
    is_ext int not null default 0);

drop sequence if exists workflow_identity;
create sequence workflow_identity;
