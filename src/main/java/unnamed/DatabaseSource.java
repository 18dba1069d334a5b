package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Provides {@link SQLiteDatabase database} instances. */
public interface DatabaseSource {

  /**
   * Constant shared by all implementers; nothing in this interface applies it.
   */
  String TABLE_PREFIX = "ExoPlayer";

  /**
   * Returns a readable database.
   */
  SQLiteDatabase getReadableDatabase();

  /**
   * Returns a writable database.
   */
  SQLiteDatabase getWritableDatabase();
}
