package com.tencent.qqsport.component.db;

/**
 * SQLite's conflict resolutions, written after ON CONFLICT by name.
 */
public enum ConflictClause {
    ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
}
