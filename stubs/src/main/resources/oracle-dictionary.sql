-- Stand-in for what only Oracle has: the data dictionary view of the user's database links,
-- added as a table to the H2 database that stands in for the identity database.
CREATE TABLE IF NOT EXISTS USER_DB_LINKS (DB_LINK VARCHAR2(128) NOT NULL);
