/*
 * Implements the central-person DAO on a Room database. Two adapters hold the insert and delete
 * statements for CentralPersonDb rows, and a shared statement clears the whole table. Each write
 * runs in its own transaction, which commits only if setTransactionSuccessful is reached; an
 * exception skips that call, so endTransaction rolls the write back.
 */
package com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.mcs.intelligence.visionkit.data.analyticsservice.storyrecommendation.database.po.CentralPersonDb;

import java.util.List;

@SuppressWarnings("unchecked")
public final class CentralPersonDao_Impl implements CentralPersonDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CentralPersonDb> __insertionAdapterOfCentralPersonDb;

  private final EntityDeletionOrUpdateAdapter<CentralPersonDb> __deletionAdapterOfCentralPersonDb;

  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  public CentralPersonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCentralPersonDb = new EntityInsertionAdapter<CentralPersonDb>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that breaks a uniqueness constraint is removed and the new one
        // inserted, rather than the insert failing. The rank field is written to the
        // centralPersonRank column.
        return "INSERT OR REPLACE INTO `CentralPerson` (`tagId`,`centralPersonRank`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CentralPersonDb value) {
        if (value.tagId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.tagId);
        }
        statement.bindDouble(2, value.rank);
      }
    };
    this.__deletionAdapterOfCentralPersonDb = new EntityDeletionOrUpdateAdapter<CentralPersonDb>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CentralPerson` WHERE `tagId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CentralPersonDb value) {
        // A null tagId is bound as SQL NULL, and NULL never equals anything in SQL, so such an
        // entity deletes no row.
        if (value.tagId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.tagId);
        }
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CentralPerson";
        return _query;
      }
    };
  }

  @Override
  public void insertCentralPerson(List<CentralPersonDb> centralPersonDb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each list element is bound and inserted in turn; because all run in one transaction, a
      // failure on any element undoes the earlier ones.
      __insertionAdapterOfCentralPersonDb.insert(centralPersonDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCentralPerson(List<CentralPersonDb> centralPersonDb) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per element in the same way, inside this transaction.
      __deletionAdapterOfCentralPersonDb.handleMultiple(centralPersonDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so the compiled statement is handed back for the next call even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }
}
