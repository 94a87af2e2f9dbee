-- Database of PrineLio: the tables its three SELECTs read (see prinelio/SQL_ID),
-- and the user it connects as (see prinelio/PrineLio).
-- Load as the server's administrator: mariadb < wiki_db.sql
CREATE DATABASE IF NOT EXISTS wiki_db;
USE wiki_db;

CREATE TABLE IF NOT EXISTS Borrower_Table (
  Card_ID  CHAR(8)      NOT NULL PRIMARY KEY,
  Name     VARCHAR(40)  NOT NULL,
  Address  VARCHAR(60)  NOT NULL
);

CREATE TABLE IF NOT EXISTS Author_Table (
  Author_ID  INT          NOT NULL PRIMARY KEY,
  Name       VARCHAR(22)  NOT NULL
);

CREATE TABLE IF NOT EXISTS Book_Table (
  ISBN_13         CHAR(13)      NOT NULL PRIMARY KEY,
  Main_Author_ID  INT           NOT NULL,
  Title           VARCHAR(32)   NOT NULL,
  Price           DECIMAL(6,2)  NOT NULL
);

CREATE TABLE IF NOT EXISTS Specimen_Table (
  Book_ID  CHAR(8)   NOT NULL PRIMARY KEY,
  ISBN_13  CHAR(13)  NOT NULL
);

CREATE TABLE IF NOT EXISTS Borrow_Event_Table (
  Card_ID              CHAR(8)  NOT NULL,
  Book_ID              CHAR(8)  NOT NULL,
  Borrow_Date          DATE     NOT NULL,
  Planned_Return_Date  DATE     NOT NULL,
  Real_Return_Date     DATE     NULL,
  PRIMARY KEY (Card_ID, Book_ID, Borrow_Date)
);

CREATE USER IF NOT EXISTS 'wiki_admin'@'localhost' IDENTIFIED BY '<DB_PASSWORD>';
GRANT ALL PRIVILEGES ON wiki_db.* TO 'wiki_admin'@'localhost';
