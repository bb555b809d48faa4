/*
 * Stores and reads local asset records kept in two tables with the same columns, anon_local_asset
 * and user_local_asset, so each operation has an Anon and a User variant that differ only in table
 * name and entity type. Writes are suspend calls that run inside a database transaction. The
 * insertion adapters built in the constructor bind eighteen entity fields to an INSERT OR REPLACE,
 * and the shared delete statements empty a whole table. One-shot reads bind their arguments into a
 * pooled query and map cursor rows field by field into entities, using Converters for images and
 * stream details. Observing reads return Flows that re-run the same mapping whenever their table
 * changes, and every call records a Sentry child span when a parent span is active.
 */
package tv.accedo.elevate.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import tv.accedo.elevate.data.local.Converters;
import tv.accedo.elevate.data.local.model.AnonLocalAssetEntity;
import tv.accedo.elevate.data.local.model.UserLocalAssetEntity;
import tv.accedo.elevate.domain.model.Image;

/**
 * The suppression applies to every member of the class, so any unchecked or deprecation warning
 * introduced by later edits anywhere in this class will also go unreported by the compiler.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalAssetDao_Impl implements LocalAssetDao {
  // The one database that every statement, transaction, query and Flow in this class runs against.
  // The constructor binds the insertion adapters and shared delete statements to this same
  // instance, so they all share its connection handling and invalidation tracking.
  private final RoomDatabase __db;

  // Builds, binds and runs the INSERT OR REPLACE for anon_local_asset. Both insertOrUpdateAnon and
  // insertOrUpdateListAnon use this one adapter, so a change to its SQL or binding affects single
  // and batch writes alike.
  private final EntityInsertionAdapter<AnonLocalAssetEntity> __insertionAdapterOfAnonLocalAssetEntity;

  // Counterpart of the anon adapter for user_local_asset, used by insertOrUpdateUser and
  // insertOrUpdateListUser; its SQL and binding mirror the anon adapter column for column.
  private final EntityInsertionAdapter<UserLocalAssetEntity> __insertionAdapterOfUserLocalAssetEntity;

  // Reusable compiled DELETE over the whole anon table. Callers must acquire it, execute it and
  // release it so the next call can reuse the compiled statement; deleteAllAnon does the release
  // in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAnon;

  // Reusable compiled DELETE over the whole user table, acquired and released by deleteAllUser in
  // the same pattern as the anon statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUser;

  // Creates the four statement holders up front and stores the database. None of them runs SQL
  // here; each compiles its statement the first time it is acquired, so construction does no
  // database work.
  public LocalAssetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnonLocalAssetEntity = new EntityInsertionAdapter<AnonLocalAssetEntity>(__db) {
      @Override
      public String createQuery() {
        // Names all eighteen columns in the same order that bind uses for indices 1 to 18. With
        // INSERT OR REPLACE, SQLite deletes any existing row that clashes on a unique or primary
        // key and inserts this one, so writing an entity whose key already exists overwrites every
        // column instead of failing. The column list, the bind indices and the user table's copy
        // must be kept in step.
        return "INSERT OR REPLACE INTO `anon_local_asset` (`asset_id`,`show_id`,`season_id`,`season_number`,`episode_number`,`watched_position`,`duration`,`last_watched_at`,`title`,`subtitle`,`images`,`asset_type`,`is_favorite`,`subtype`,`is_premium_content`,`isStarzplayContent`,`isOsnContent`,`mpegStreamDetails`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the eighteen placeholders by 1-based position in the order of the column list above.
      // Nullable strings are bound as SQL NULL when absent, numeric fields are bound directly,
      // booleans become 1 or 0, and the two structured fields are turned into text by Converters
      // first.
      @Override
      public void bind(SupportSQLiteStatement stmt, AnonLocalAssetEntity value) {
        // Index 1 is asset_id. A null id is bound as NULL rather than skipped, so every
        // placeholder always gets a value and the statement can run.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // show_id at index 2 is what the per-show lookups and Flows filter on; a row stored with
        // NULL here is never matched by those queries, because SQL equality with NULL is never
        // true.
        if (value.getShowId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getShowId());
        }
        // season_id at index 3 follows the same rule: a null becomes NULL in the column, and the
        // readers turn a NULL back into a null field.
        if (value.getSeasonId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSeasonId());
        }
        // Indices 4 to 8 hold season number, episode number, watched position, total duration and
        // bookmark update time. They are primitive values bound as integers with no null check.
        // Total duration goes into the duration column and the bookmark time into last_watched_at,
        // which the recent-watch Flows sort on.
        stmt.bindLong(4, value.getSeasonNumber());
        stmt.bindLong(5, value.getEpisodeNumber());
        // The watched position written here decides whether a row appears in the recent-watch
        // Flows, which keep only rows with watched_position greater than 0. Writing 0 hides a row
        // from them without deleting it.
        stmt.bindLong(6, value.getWatchedPosition());
        stmt.bindLong(7, value.getTotalDuration());
        stmt.bindLong(8, value.getBookmarkUpdateDate());
        // Title at index 9 is stored as-is, with NULL standing for a null title.
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        // The entity's description is stored in the subtitle column. The readers map subtitle back
        // to the description argument of the constructor, so the two names refer to the same
        // value.
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
        // Converters.fromList turns the image list into one text value for the images column. If
        // the converter returns null the column gets NULL, and the readers then pass null to
        // Converters.toList when rebuilding the list.
        final String _tmp = Converters.INSTANCE.fromList(value.getImages());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        // The type is stored in asset_type, which the single-asset lookups and the per-show list
        // lookups use as a second equality filter next to the id.
        if (value.getType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getType());
        }
        // Booleans are stored as 1 for true and 0 for false. The favorites queries match
        // is_favorite=1 exactly, which agrees with this encoding, while the readers treat any
        // non-zero number as true.
        final int _tmp_1 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        // Subtype at index 14 is a nullable string like the other text fields and takes NULL when
        // absent.
        if (value.getSubtype() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSubtype());
        }
        // Indices 15, 16 and 17 hold three more booleans in the same 1 or 0 encoding, read back by
        // comparing against zero.
        final int _tmp_2 = value.isPremiumContent() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        final int _tmp_3 = value.isStarzplayContent() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        final int _tmp_4 = value.isOsnContent() ? 1 : 0;
        stmt.bindLong(17, _tmp_4);
        // Stream details are flattened to text by Converters.fromStreamingDetails and rebuilt with
        // toStreamingDetails on read. A null from the converter stores NULL at index 18.
        final String _tmp_5 = Converters.INSTANCE.fromStreamingDetails(value.getMpegStreamDetails());
        if (_tmp_5 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_5);
        }
      }
    };
    // Same binding as the anon adapter, aimed at user_local_asset. Because every reader maps both
    // tables the same way, the two adapters must keep the same field-to-index mapping for entities
    // to round-trip identically in either table.
    this.__insertionAdapterOfUserLocalAssetEntity = new EntityInsertionAdapter<UserLocalAssetEntity>(__db) {
      @Override
      public String createQuery() {
        // Same eighteen columns in the same order as the anon insert, so one bind order serves
        // both tables.
        return "INSERT OR REPLACE INTO `user_local_asset` (`asset_id`,`show_id`,`season_id`,`season_number`,`episode_number`,`watched_position`,`duration`,`last_watched_at`,`title`,`subtitle`,`images`,`asset_type`,`is_favorite`,`subtype`,`is_premium_content`,`isStarzplayContent`,`isOsnContent`,`mpegStreamDetails`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserLocalAssetEntity value) {
        // Index 1 is asset_id; a null id is bound as NULL, exactly as in the anon adapter.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // show_id at index 2 is the key for the user per-show lookups and Flows; a NULL here
        // excludes the row from them.
        if (value.getShowId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getShowId());
        }
        if (value.getSeasonId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSeasonId());
        }
        // Positions 4 to 8 are bound as integers with no null checks, as in the anon adapter;
        // position 6 controls whether the row shows up in the user recent-watch Flows.
        stmt.bindLong(4, value.getSeasonNumber());
        stmt.bindLong(5, value.getEpisodeNumber());
        stmt.bindLong(6, value.getWatchedPosition());
        stmt.bindLong(7, value.getTotalDuration());
        stmt.bindLong(8, value.getBookmarkUpdateDate());
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        // Description is again written to the subtitle column.
        if (value.getDescription() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDescription());
        }
        // Images at index 11 and stream details at index 18 pass through the same converters as in
        // the anon table, so the text formats are shared between the two tables.
        final String _tmp = Converters.INSTANCE.fromList(value.getImages());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        if (value.getType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getType());
        }
        // Favorite and the three flags at 15 to 17 are stored as 1 or 0, matching the
        // is_favorite=1 filter used by the user favorites queries.
        final int _tmp_1 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        if (value.getSubtype() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSubtype());
        }
        final int _tmp_2 = value.isPremiumContent() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        final int _tmp_3 = value.isStarzplayContent() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        final int _tmp_4 = value.isOsnContent() ? 1 : 0;
        stmt.bindLong(17, _tmp_4);
        final String _tmp_5 = Converters.INSTANCE.fromStreamingDetails(value.getMpegStreamDetails());
        if (_tmp_5 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_5);
        }
      }
    };
    // A DELETE with no WHERE clause removes every row of anon_local_asset. There are no
    // placeholders, so the shared statement can be executed again without rebinding.
    this.__preparedStmtOfDeleteAllAnon = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM anon_local_asset";
        return _query;
      }
    };
    // Removes every row of user_local_asset, with no placeholders to bind, mirroring the anon
    // delete.
    this.__preparedStmtOfDeleteAllUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_local_asset";
        return _query;
      }
    };
  }

  // Suspends until one anon entity is written. Passing true to execute runs the callable on the
  // database's transaction executor, where it opens its own transaction, inserts through the
  // adapter and commits. The caller resumes with Unit on success or with the thrown exception on
  // failure.
  @Override
  public Object insertOrUpdateAnon(final AnonLocalAssetEntity localAsset,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Sentry.getSpan returns the currently active span, or null when none is active. A child
        // span with operation db is created only in the first case, so without active tracing
        // every _span check below is skipped and the write runs untraced.
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        // The transaction is begun before the try block, so the endTransaction in finally is only
        // reached after a begin that succeeded and always pairs with it.
        __db.beginTransaction();
        try {
          // Inserts or replaces one row by the adapter's INSERT OR REPLACE. Any exception thrown
          // here skips setTransactionSuccessful, so endTransaction rolls the write back.
          __insertionAdapterOfAnonLocalAssetEntity.insert(localAsset);
          // Only marks the transaction for commit; the commit itself happens when endTransaction
          // runs in the finally block.
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } catch (Exception e) {
          if (_span != null) {
            _span.setStatus(SpanStatus.INTERNAL_ERROR);
            _span.setThrowable(e);
          }
          throw e;
        } finally {
          // endTransaction commits when the transaction was marked successful and rolls back
          // otherwise. Finishing the span after it makes the span's duration include the commit or
          // rollback.
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    }, $completion);
  }

  // Same sequence as insertOrUpdateAnon, writing one entity to user_local_asset through the user
  // adapter inside its own transaction.
  @Override
  public Object insertOrUpdateUser(final UserLocalAssetEntity localAsset,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The user writes trace the same way: a child span only when a parent span is active.
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        __db.beginTransaction();
        try {
          // Any exception from this insert leaves the transaction unmarked, so the finally block
          // rolls it back.
          __insertionAdapterOfUserLocalAssetEntity.insert(localAsset);
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } catch (Exception e) {
          if (_span != null) {
            _span.setStatus(SpanStatus.INTERNAL_ERROR);
            _span.setThrowable(e);
          }
          throw e;
        } finally {
          // Commit or rollback happens here, before the span is closed, so the span covers it.
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    }, $completion);
  }

  // Writes every element of the list inside one transaction, so either all rows are committed or,
  // if any insert throws, none are. An empty list runs no inserts and commits an empty
  // transaction. When two elements conflict on the same key they are applied in list order, so the
  // later one is the row that remains.
  @Override
  public Object insertOrUpdateListAnon(final List<AnonLocalAssetEntity> localAssetList,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole batch shares one span, so tracing shows a single db operation for the list,
        // not one per element.
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        __db.beginTransaction();
        try {
          // The adapter iterates the list and reuses one compiled statement, rebinding it for each
          // element.
          __insertionAdapterOfAnonLocalAssetEntity.insert(localAssetList);
          // Reached only when every element was inserted; a failure on any element skips this mark
          // and rolls back the whole batch.
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } catch (Exception e) {
          if (_span != null) {
            _span.setStatus(SpanStatus.INTERNAL_ERROR);
            _span.setThrowable(e);
          }
          throw e;
        } finally {
          // Ends the one transaction around the batch, committing all rows or none.
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    }, $completion);
  }

  // Batch counterpart of insertOrUpdateUser: all elements go into user_local_asset in one
  // transaction, all or nothing, with later conflicting elements replacing earlier ones.
  @Override
  public Object insertOrUpdateListUser(final List<UserLocalAssetEntity> localAssetList,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        __db.beginTransaction();
        try {
          // The user adapter loops over the list, binding and executing each entity in turn.
          __insertionAdapterOfUserLocalAssetEntity.insert(localAssetList);
          // Set only after the last element succeeded, so a partial batch is never committed.
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } catch (Exception e) {
          if (_span != null) {
            _span.setStatus(SpanStatus.INTERNAL_ERROR);
            _span.setThrowable(e);
          }
          throw e;
        } finally {
          // Commit or rollback of the whole user batch happens here.
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    }, $completion);
  }

  // Empties anon_local_asset in a transaction and resumes the caller with Unit; the number of
  // deleted rows is not returned. Flows that observe this table are notified of the change and
  // re-query, so list Flows then emit empty lists and single-value Flows emit null.
  @Override
  public Object deleteAllAnon(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        // The shared statement is acquired before the transaction and given back in finally after
        // everything else, so it is always returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAnon.acquire();
        // The transaction begins after the statement is acquired, so a failure to begin would
        // leave the acquired statement unreleased, since the finally block is not reached.
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of affected rows, which is discarded here.
          _stmt.executeUpdateDelete();
          // Marks the delete for commit; without it the rows would be restored on endTransaction.
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } catch (Exception e) {
          if (_span != null) {
            _span.setStatus(SpanStatus.INTERNAL_ERROR);
            _span.setThrowable(e);
          }
          throw e;
        } finally {
          // Commits the delete when it was marked successful, otherwise rolls it back.
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
          // Released last, after the transaction and span are closed, so the next caller can reuse
          // the compiled DELETE.
          __preparedStmtOfDeleteAllAnon.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties user_local_asset with the same acquire, transaction and release sequence as
  // deleteAllAnon, returning Unit and discarding the row count.
  @Override
  public Object deleteAllUser(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        // Acquired before the try so that the finally block can always release it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUser.acquire();
        __db.beginTransaction();
        try {
          // Deletes every row of the user table; the count returned is ignored.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } catch (Exception e) {
          if (_span != null) {
            _span.setStatus(SpanStatus.INTERNAL_ERROR);
            _span.setThrowable(e);
          }
          throw e;
        } finally {
          // Commits or rolls back before the span is finished and the statement released.
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
          // Returns the compiled DELETE for reuse by later calls.
          __preparedStmtOfDeleteAllUser.release(_stmt);
        }
      }
    }, $completion);
  }

  // Looks up one anon row by both asset_id and asset_type and suspends until it is mapped to an
  // entity, or null when nothing matches. The arguments are bound before execute, so the query
  // captures their values at call time. SQL equality never matches NULL, so a null assetId or
  // assetType always yields null. With no ORDER BY, if several rows matched only the first one the
  // cursor returns is used.
  @Override
  public Object getMovieAnon(final String assetId, final String assetType,
      final Continuation<? super AnonLocalAssetEntity> $completion) {
    final String _sql = "SELECT * FROM anon_local_asset WHERE asset_id=? AND asset_type=?";
    // Acquires a pooled query object with two bind slots. The callable below releases it on both
    // its success and failure paths, so each call returns it to the pool exactly once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument is bound as NULL; since asset_id=NULL is never true, the lookup then finds
    // nothing and the method returns null.
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    // Bind slots are 1-based, so the second placeholder, asset_type, is index 2.
    _argIndex = 2;
    if (assetType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetType);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Passing false runs the callable on the query executor rather than inside a transaction,
    // which is enough for a single read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AnonLocalAssetEntity>() {
      @Override
      public AnonLocalAssetEntity call() throws Exception {
        // The read gets its own child span when a parent span is active; the write methods use the
        // same operation name and description.
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        // Runs the query without copying the result into memory and without a cancellation signal.
        // The cursor stays open until one of the close calls at the end of the callable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final AnonLocalAssetEntity _result;
        try {
          try {
            // Column positions are resolved by name once, before any row is read. A missing column
            // throws IllegalArgumentException, which the inner catch reports to the span and the
            // outer catch turns into cleanup and a rethrow.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
            final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
            final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
            final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
            final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
            final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
            // moveToFirst returns false on an empty result, which leads to the null return in the
            // else branch; otherwise only the first row is mapped.
            if(_cursor.moveToFirst()) {
              final String _tmpId;
              // Each text column is checked for NULL first, so a NULL becomes a Java null in the
              // entity rather than being read with getString.
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpShowId;
              if (_cursor.isNull(_cursorIndexOfShowId)) {
                _tmpShowId = null;
              } else {
                _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
              }
              final String _tmpSeasonId;
              if (_cursor.isNull(_cursorIndexOfSeasonId)) {
                _tmpSeasonId = null;
              } else {
                _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
              }
              // Integer and long columns are read with no NULL check, so they rely on the stored
              // values being numbers, which the insert adapters always write.
              final int _tmpSeasonNumber;
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
              final int _tmpEpisodeNumber;
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
              final long _tmpWatchedPosition;
              _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
              final long _tmpTotalDuration;
              // The duration column feeds the entity's total duration argument and last_watched_at
              // its bookmark update date, the reverse of the mapping in the insert adapter.
              _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
              final long _tmpBookmarkUpdateDate;
              _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              // The images text is taken raw, or as null for a NULL column, before conversion.
              final List<Image> _tmpImages;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfImages)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfImages);
              }
              // Converters.toList receives that text or null and produces the entity's image list.
              _tmpImages = Converters.INSTANCE.toList(_tmp);
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              // The stored integer becomes a boolean by comparing with zero. For example, 1 gives
              // true, 0 gives false, and any other non-zero value, such as 2, also reads as true.
              final boolean _tmpIsFavorite;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
              _tmpIsFavorite = _tmp_1 != 0;
              final String _tmpSubtype;
              if (_cursor.isNull(_cursorIndexOfSubtype)) {
                _tmpSubtype = null;
              } else {
                _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
              }
              // The three remaining flags use the same non-zero test as the favorite flag.
              final boolean _tmpIsPremiumContent;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
              _tmpIsPremiumContent = _tmp_2 != 0;
              final boolean _tmpIsStarzplayContent;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
              _tmpIsStarzplayContent = _tmp_3 != 0;
              final boolean _tmpIsOsnContent;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsOsnContent);
              _tmpIsOsnContent = _tmp_4 != 0;
              final tv.accedo.elevate.domain.model.StreamDetails _tmpMpegStreamDetails;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
              }
              // Stream details are rebuilt from their stored text by
              // Converters.toStreamingDetails, with null passed through when the column is NULL.
              _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_5);
              // Arguments follow the entity's constructor order, which matches the column order of
              // the insert SQL: subtitle supplies the description and duration the total duration.
              _result = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
            } else {
              // No row matched, so the suspend call resumes with null rather than throwing.
              _result = null;
            }
          } catch (Exception e) {
            // The inner catch marks the span as failed for any Exception during column lookup or
            // mapping, then rethrows so the outer handler does the cleanup.
            if (_span != null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          // On failure the cursor is closed, the span finished without changing the status set
          // above, and the pooled query released, before the error propagates to the caller. If an
          // Error rather than an Exception is thrown, the inner catch does not run and the span
          // finishes with no error status.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
          throw e;
        }
        // On success the same three resources are released in the same order, and the span is
        // finished with status OK.
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        _statement.release();
        // Execute resumes the caller's coroutine with this entity or null.
        return _result;
      }
    }, $completion);
  }

  // Same lookup as getMovieAnon against user_local_asset, filtering on both asset_id and
  // asset_type. Its SQL and mapping are identical to getEpisodeUser, so the two methods return the
  // same row for the same arguments. A null argument or no match gives null.
  @Override
  public Object getMovieUser(final String assetId, final String assetType,
      final Continuation<? super UserLocalAssetEntity> $completion) {
    final String _sql = "SELECT * FROM user_local_asset WHERE asset_id=? AND asset_type=?";
    // Two bind slots for asset_id and asset_type; the query object is released at the end of the
    // callable on either path.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Bound as NULL when absent, which matches no row, so the result is then null.
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    _argIndex = 2;
    if (assetType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetType);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Runs on the query executor without a transaction, as a single SELECT needs.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserLocalAssetEntity>() {
      @Override
      public UserLocalAssetEntity call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        // The cursor is opened without copying and must be closed on both exit paths below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final UserLocalAssetEntity _result;
        try {
          try {
            // Column indices are resolved once by name; a table missing any of these eighteen
            // columns fails here before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
            final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
            final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
            final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
            final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
            final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
            // Only the first matching row is mapped; an empty cursor falls to the null branch.
            if(_cursor.moveToFirst()) {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpShowId;
              if (_cursor.isNull(_cursorIndexOfShowId)) {
                _tmpShowId = null;
              } else {
                _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
              }
              final String _tmpSeasonId;
              if (_cursor.isNull(_cursorIndexOfSeasonId)) {
                _tmpSeasonId = null;
              } else {
                _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
              }
              final int _tmpSeasonNumber;
              // Primitive columns are read directly, without NULL checks.
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
              final int _tmpEpisodeNumber;
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
              final long _tmpWatchedPosition;
              _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
              final long _tmpTotalDuration;
              _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
              final long _tmpBookmarkUpdateDate;
              _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final List<Image> _tmpImages;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfImages)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfImages);
              }
              // Converters.toList rebuilds the user row's image list from the same text format the
              // user adapter writes.
              _tmpImages = Converters.INSTANCE.toList(_tmp);
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final boolean _tmpIsFavorite;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
              // Any non-zero stored favorite reads as true.
              _tmpIsFavorite = _tmp_1 != 0;
              final String _tmpSubtype;
              if (_cursor.isNull(_cursorIndexOfSubtype)) {
                _tmpSubtype = null;
              } else {
                _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
              }
              final boolean _tmpIsPremiumContent;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
              _tmpIsPremiumContent = _tmp_2 != 0;
              final boolean _tmpIsStarzplayContent;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
              _tmpIsStarzplayContent = _tmp_3 != 0;
              final boolean _tmpIsOsnContent;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsOsnContent);
              _tmpIsOsnContent = _tmp_4 != 0;
              final tv.accedo.elevate.domain.model.StreamDetails _tmpMpegStreamDetails;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
              }
              _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_5);
              // The user entity is built with the same argument order as the anon one, since both
              // tables share the column layout.
              _result = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
            } else {
              _result = null;
            }
          } catch (Exception e) {
            if (_span != null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          // Cleanup on failure mirrors the success path but finishes the span without setting OK,
          // keeping any error status recorded above.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
          throw e;
        }
        // Success path: close the cursor, finish the span as OK, and return the query to the pool
        // before returning.
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
      }
    }, $completion);
  }

  // Runs exactly the SQL of getMovieUser, filtering on asset_id and asset_type only, so it has no
  // episode-specific condition. Each method carries its own copy of the query, so a change to one
  // does not affect the other. Returns null on no match or a null argument.
  @Override
  public Object getEpisodeUser(final String assetId, final String assetType,
      final Continuation<? super UserLocalAssetEntity> $completion) {
    final String _sql = "SELECT * FROM user_local_asset WHERE asset_id=? AND asset_type=?";
    // Pooled query with two bind slots, released at the end of the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    _argIndex = 2;
    // A null asset type is bound as NULL and so matches no row.
    if (assetType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetType);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserLocalAssetEntity>() {
      @Override
      public UserLocalAssetEntity call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        // The query runs outside any transaction, on the cursor opened here without copying.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final UserLocalAssetEntity _result;
        try {
          try {
            // Every column of the user table must be present by name, or the lookup throws before
            // mapping starts.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
            final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
            final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
            final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
            final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
            final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
            // Empty result yields null; otherwise the first row is used.
            if(_cursor.moveToFirst()) {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpShowId;
              if (_cursor.isNull(_cursorIndexOfShowId)) {
                _tmpShowId = null;
              } else {
                _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
              }
              final String _tmpSeasonId;
              if (_cursor.isNull(_cursorIndexOfSeasonId)) {
                _tmpSeasonId = null;
              } else {
                _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
              }
              final int _tmpSeasonNumber;
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
              final int _tmpEpisodeNumber;
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
              final long _tmpWatchedPosition;
              _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
              final long _tmpTotalDuration;
              _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
              final long _tmpBookmarkUpdateDate;
              _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final List<Image> _tmpImages;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfImages)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfImages);
              }
              // Image list rebuilt from the stored text; a NULL column becomes a null input to the
              // converter.
              _tmpImages = Converters.INSTANCE.toList(_tmp);
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final boolean _tmpIsFavorite;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
              _tmpIsFavorite = _tmp_1 != 0;
              final String _tmpSubtype;
              if (_cursor.isNull(_cursorIndexOfSubtype)) {
                _tmpSubtype = null;
              } else {
                _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
              }
              final boolean _tmpIsPremiumContent;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
              _tmpIsPremiumContent = _tmp_2 != 0;
              final boolean _tmpIsStarzplayContent;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
              _tmpIsStarzplayContent = _tmp_3 != 0;
              final boolean _tmpIsOsnContent;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsOsnContent);
              _tmpIsOsnContent = _tmp_4 != 0;
              final tv.accedo.elevate.domain.model.StreamDetails _tmpMpegStreamDetails;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
              }
              // Stream details rebuilt from text, or from null when the column is NULL.
              _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_5);
              // Built from the first row's values; later matching rows, if any, are ignored.
              _result = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
            } else {
              _result = null;
            }
          } catch (Exception e) {
            if (_span != null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          // On failure the cursor, span and pooled query are all released before rethrowing.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
          throw e;
        }
        // On success the cursor is closed and the query released after the span is marked OK.
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
      }
    }, $completion);
  }

  // Same SQL as getMovieAnon against anon_local_asset, filtering on asset_id and asset_type, so it
  // returns the same row as getMovieAnon for the same arguments. A null argument or no match gives
  // null.
  @Override
  public Object getEpisodeAnon(final String assetId, final String assetType,
      final Continuation<? super AnonLocalAssetEntity> $completion) {
    final String _sql = "SELECT * FROM anon_local_asset WHERE asset_id=? AND asset_type=?";
    // Two bind slots, released when the callable finishes either way.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // NULL asset id never matches, so the method then returns null.
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    _argIndex = 2;
    if (assetType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetType);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Query executor, no transaction, and the coroutine suspends until the callable returns.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AnonLocalAssetEntity>() {
      @Override
      public AnonLocalAssetEntity call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        // Opens the cursor; it is closed on both exit paths below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final AnonLocalAssetEntity _result;
        try {
          try {
            // Column indices looked up by name once; a missing column throws here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
            final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
            final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
            final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
            final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
            final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
            // First row only; an empty cursor gives null.
            if(_cursor.moveToFirst()) {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpShowId;
              if (_cursor.isNull(_cursorIndexOfShowId)) {
                _tmpShowId = null;
              } else {
                _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
              }
              final String _tmpSeasonId;
              if (_cursor.isNull(_cursorIndexOfSeasonId)) {
                _tmpSeasonId = null;
              } else {
                _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
              }
              final int _tmpSeasonNumber;
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
              final int _tmpEpisodeNumber;
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
              final long _tmpWatchedPosition;
              _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
              final long _tmpTotalDuration;
              _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
              final long _tmpBookmarkUpdateDate;
              _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final List<Image> _tmpImages;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfImages)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfImages);
              }
              // The images text is converted back into the entity's list.
              _tmpImages = Converters.INSTANCE.toList(_tmp);
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final boolean _tmpIsFavorite;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
              // Stored favorite value compared with zero to give the boolean.
              _tmpIsFavorite = _tmp_1 != 0;
              final String _tmpSubtype;
              if (_cursor.isNull(_cursorIndexOfSubtype)) {
                _tmpSubtype = null;
              } else {
                _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
              }
              final boolean _tmpIsPremiumContent;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
              _tmpIsPremiumContent = _tmp_2 != 0;
              final boolean _tmpIsStarzplayContent;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
              _tmpIsStarzplayContent = _tmp_3 != 0;
              final boolean _tmpIsOsnContent;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsOsnContent);
              _tmpIsOsnContent = _tmp_4 != 0;
              final tv.accedo.elevate.domain.model.StreamDetails _tmpMpegStreamDetails;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
              }
              _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_5);
              // Entity built from the first matching row.
              _result = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
            } else {
              _result = null;
            }
          } catch (Exception e) {
            // Marks the span as failed before the outer handler cleans up.
            if (_span != null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          // Releases cursor, span and query on failure, then rethrows to the caller.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
          throw e;
        }
        // Releases cursor, span and query on success, with the span marked OK.
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
      }
    }, $completion);
  }

  // Returns every anon row whose show_id and asset_type equal the arguments, as a list in cursor
  // order. There is no ORDER BY and no watched_position condition, so rows with position 0 are
  // included. A null argument or no match gives an empty list, never null.
  @Override
  public Object getWatchedEpisodesAnon(final String showId, final String assetType,
      final Continuation<? super List<AnonLocalAssetEntity>> $completion) {
    final String _sql = "SELECT * FROM anon_local_asset WHERE show_id=? AND asset_type=?";
    // Two bind slots, for show_id and asset_type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null show id is bound as NULL, which matches nothing and produces an empty list.
    if (showId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, showId);
    }
    _argIndex = 2;
    if (assetType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetType);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Runs once on the query executor and resumes the caller with the complete list.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnonLocalAssetEntity>>() {
      @Override
      public List<AnonLocalAssetEntity> call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        // The cursor holds all matching rows; it is closed on both exit paths.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<AnonLocalAssetEntity> _result;
        try {
          try {
            // Indices are looked up once and reused for every row in the loop.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
            final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
            final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
            final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
            final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
            final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
            // The list is presized to the cursor's row count. moveToNext starts before the first
            // row, so the loop visits each row exactly once and an empty cursor skips it.
            _result = new ArrayList<AnonLocalAssetEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final AnonLocalAssetEntity _item;
              final String _tmpId;
              // Each row's text columns get the same NULL-to-null handling as the single-row
              // lookups.
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpShowId;
              if (_cursor.isNull(_cursorIndexOfShowId)) {
                _tmpShowId = null;
              } else {
                _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
              }
              final String _tmpSeasonId;
              if (_cursor.isNull(_cursorIndexOfSeasonId)) {
                _tmpSeasonId = null;
              } else {
                _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
              }
              final int _tmpSeasonNumber;
              // Numbers come straight from the cursor with no NULL checks.
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
              final int _tmpEpisodeNumber;
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
              final long _tmpWatchedPosition;
              _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
              final long _tmpTotalDuration;
              _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
              final long _tmpBookmarkUpdateDate;
              _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final List<Image> _tmpImages;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfImages)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfImages);
              }
              // Each row's image list is rebuilt separately from that row's own stored text.
              _tmpImages = Converters.INSTANCE.toList(_tmp);
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final boolean _tmpIsFavorite;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
              // Non-zero means favorite, row by row.
              _tmpIsFavorite = _tmp_1 != 0;
              final String _tmpSubtype;
              if (_cursor.isNull(_cursorIndexOfSubtype)) {
                _tmpSubtype = null;
              } else {
                _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
              }
              final boolean _tmpIsPremiumContent;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
              _tmpIsPremiumContent = _tmp_2 != 0;
              final boolean _tmpIsStarzplayContent;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
              _tmpIsStarzplayContent = _tmp_3 != 0;
              final boolean _tmpIsOsnContent;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsOsnContent);
              _tmpIsOsnContent = _tmp_4 != 0;
              final tv.accedo.elevate.domain.model.StreamDetails _tmpMpegStreamDetails;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
              }
              _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_5);
              // Each row becomes a new entity with the shared constructor argument order.
              _item = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
              // Appended in cursor order, which SQLite does not guarantee without an ORDER BY.
              _result.add(_item);
            }
          } catch (Exception e) {
            if (_span != null) {
              // A failure on any row marks the span and discards the partial list.
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          // The partially built list is dropped; the cursor, span and query are released and the
          // error rethrown.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
          throw e;
        }
        // Success path closes the cursor, marks the span OK and returns the pooled query.
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        _statement.release();
        // The returned list is a new ArrayList owned by the caller.
        return _result;
      }
    }, $completion);
  }

  // User counterpart of getWatchedEpisodesAnon: every user_local_asset row matching both show_id
  // and asset_type, in cursor order, without a watched_position filter. A null argument or no
  // match gives an empty list.
  @Override
  public Object getWatchedEpisodesUser(final String showId, final String assetType,
      final Continuation<? super List<UserLocalAssetEntity>> $completion) {
    final String _sql = "SELECT * FROM user_local_asset WHERE show_id=? AND asset_type=?";
    // Two bind slots for show_id and asset_type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (showId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, showId);
    }
    _argIndex = 2;
    // NULL asset type matches nothing, giving an empty list.
    if (assetType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetType);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UserLocalAssetEntity>>() {
      @Override
      public List<UserLocalAssetEntity> call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        // Cursor opened without copying; closed on both exit paths.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<UserLocalAssetEntity> _result;
        try {
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
            final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
            final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
            final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
            final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
            final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
            // Presized list, filled by a loop that runs zero times on an empty cursor.
            _result = new ArrayList<UserLocalAssetEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final UserLocalAssetEntity _item;
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpShowId;
              if (_cursor.isNull(_cursorIndexOfShowId)) {
                _tmpShowId = null;
              } else {
                _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
              }
              final String _tmpSeasonId;
              if (_cursor.isNull(_cursorIndexOfSeasonId)) {
                _tmpSeasonId = null;
              } else {
                _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
              }
              final int _tmpSeasonNumber;
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
              final int _tmpEpisodeNumber;
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
              final long _tmpWatchedPosition;
              _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
              final long _tmpTotalDuration;
              _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
              final long _tmpBookmarkUpdateDate;
              _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final List<Image> _tmpImages;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfImages)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfImages);
              }
              // Image list rebuilt per row by the shared converter.
              _tmpImages = Converters.INSTANCE.toList(_tmp);
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final boolean _tmpIsFavorite;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
              _tmpIsFavorite = _tmp_1 != 0;
              final String _tmpSubtype;
              if (_cursor.isNull(_cursorIndexOfSubtype)) {
                _tmpSubtype = null;
              } else {
                _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
              }
              final boolean _tmpIsPremiumContent;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
              _tmpIsPremiumContent = _tmp_2 != 0;
              final boolean _tmpIsStarzplayContent;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
              _tmpIsStarzplayContent = _tmp_3 != 0;
              final boolean _tmpIsOsnContent;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsOsnContent);
              _tmpIsOsnContent = _tmp_4 != 0;
              final tv.accedo.elevate.domain.model.StreamDetails _tmpMpegStreamDetails;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
              }
              _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_5);
              // One new user entity per row, same argument order as everywhere else.
              _item = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
              // Appended in the order the cursor returns rows.
              _result.add(_item);
            }
          } catch (Exception e) {
            if (_span != null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          // On failure the partial list is dropped and resources released before rethrow.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
          throw e;
        }
        // On success resources are released and the span finished as OK.
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
      }
    }, $completion);
  }

  // Reads every anon row stored with is_favorite equal to 1. The query takes no arguments, and
  // without an ORDER BY the list comes back in whatever order SQLite returns. Returns an empty
  // list when nothing is marked. A row holding some other non-zero value would read as favorite
  // yet not match this filter, but the adapters only write 1 or 0.
  @Override
  public Object getFavoritesAnon(final Continuation<? super List<AnonLocalAssetEntity>> $completion) {
    final String _sql = "SELECT * FROM anon_local_asset WHERE is_favorite=1";
    // Zero bind slots; the pooled query object is still acquired and released like the others.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Single read on the query executor, resuming the caller with the complete list.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AnonLocalAssetEntity>>() {
      @Override
      public List<AnonLocalAssetEntity> call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        // Cursor over all favorite rows, closed on both exit paths.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<AnonLocalAssetEntity> _result;
        try {
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
            final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
            final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
            final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
            final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
            final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
            // Presized to the number of favorite rows; empty when none match.
            _result = new ArrayList<AnonLocalAssetEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final AnonLocalAssetEntity _item;
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpShowId;
              if (_cursor.isNull(_cursorIndexOfShowId)) {
                _tmpShowId = null;
              } else {
                _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
              }
              final String _tmpSeasonId;
              if (_cursor.isNull(_cursorIndexOfSeasonId)) {
                _tmpSeasonId = null;
              } else {
                _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
              }
              final int _tmpSeasonNumber;
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
              final int _tmpEpisodeNumber;
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
              final long _tmpWatchedPosition;
              _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
              final long _tmpTotalDuration;
              _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
              final long _tmpBookmarkUpdateDate;
              _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final List<Image> _tmpImages;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfImages)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfImages);
              }
              _tmpImages = Converters.INSTANCE.toList(_tmp);
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final boolean _tmpIsFavorite;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
              // Every row here has is_favorite equal to 1, so this always reads true for rows
              // returned by this query.
              _tmpIsFavorite = _tmp_1 != 0;
              final String _tmpSubtype;
              if (_cursor.isNull(_cursorIndexOfSubtype)) {
                _tmpSubtype = null;
              } else {
                _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
              }
              final boolean _tmpIsPremiumContent;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
              _tmpIsPremiumContent = _tmp_2 != 0;
              final boolean _tmpIsStarzplayContent;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
              _tmpIsStarzplayContent = _tmp_3 != 0;
              final boolean _tmpIsOsnContent;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsOsnContent);
              _tmpIsOsnContent = _tmp_4 != 0;
              final tv.accedo.elevate.domain.model.StreamDetails _tmpMpegStreamDetails;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
              }
              _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_5);
              // Entity built per favorite row.
              _item = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
              _result.add(_item);
            }
          } catch (Exception e) {
            if (_span != null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          // Failure cleanup: cursor, span and pooled query released, then the error rethrown.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
          throw e;
        }
        // Success cleanup in the same order, with the span marked OK.
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
      }
    }, $completion);
  }

  // User counterpart of getFavoritesAnon: every user_local_asset row with is_favorite equal to 1,
  // in unspecified order, or an empty list.
  @Override
  public Object getFavoritesUser(final Continuation<? super List<UserLocalAssetEntity>> $completion) {
    final String _sql = "SELECT * FROM user_local_asset WHERE is_favorite=1";
    // No bind arguments for this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UserLocalAssetEntity>>() {
      @Override
      public List<UserLocalAssetEntity> call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        // Cursor over the user favorites; closed on both exit paths.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<UserLocalAssetEntity> _result;
        try {
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
            final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
            final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
            final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
            final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
            final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
            // List sized to the favorite row count before the loop fills it.
            _result = new ArrayList<UserLocalAssetEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final UserLocalAssetEntity _item;
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpShowId;
              if (_cursor.isNull(_cursorIndexOfShowId)) {
                _tmpShowId = null;
              } else {
                _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
              }
              final String _tmpSeasonId;
              if (_cursor.isNull(_cursorIndexOfSeasonId)) {
                _tmpSeasonId = null;
              } else {
                _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
              }
              final int _tmpSeasonNumber;
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
              final int _tmpEpisodeNumber;
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
              final long _tmpWatchedPosition;
              _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
              final long _tmpTotalDuration;
              _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
              final long _tmpBookmarkUpdateDate;
              _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final List<Image> _tmpImages;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfImages)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfImages);
              }
              _tmpImages = Converters.INSTANCE.toList(_tmp);
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final boolean _tmpIsFavorite;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
              _tmpIsFavorite = _tmp_1 != 0;
              final String _tmpSubtype;
              if (_cursor.isNull(_cursorIndexOfSubtype)) {
                _tmpSubtype = null;
              } else {
                _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
              }
              final boolean _tmpIsPremiumContent;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
              _tmpIsPremiumContent = _tmp_2 != 0;
              final boolean _tmpIsStarzplayContent;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
              _tmpIsStarzplayContent = _tmp_3 != 0;
              final boolean _tmpIsOsnContent;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsOsnContent);
              _tmpIsOsnContent = _tmp_4 != 0;
              final tv.accedo.elevate.domain.model.StreamDetails _tmpMpegStreamDetails;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
              }
              _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_5);
              // One user entity per favorite row.
              _item = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
              _result.add(_item);
            }
          } catch (Exception e) {
            if (_span != null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          // On failure everything acquired is released before the rethrow.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          _statement.release();
          throw e;
        }
        // On success the cursor and query are released and the span marked OK.
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        _statement.release();
        return _result;
      }
    }, $completion);
  }

  // Returns a Flow of the favorite flag for one anon asset, re-queried after each change to
  // anon_local_asset, including changes to other rows. Each run yields null when no row has that
  // asset_id or its is_favorite is NULL, false for 0 and true for any other number. asset_type is
  // not part of the filter, so when several rows share the id the first one returned decides.
  @Override
  public Flow<Boolean> observeFavoriteAnon(final String assetId) {
    final String _sql = "SELECT is_favorite FROM anon_local_asset WHERE asset_id=?";
    // The query is bound once here and reused for every re-run of the Flow, so the id is fixed for
    // the Flow's lifetime.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    // createFlow runs the callable when the Flow is collected and again after every invalidation
    // of the listed table; false means no transaction wraps each run.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"anon_local_asset"}, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        // Each run opens a fresh cursor over the same bound query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final Boolean _result;
        try {
          try {
            // Only column 0 is selected, so it is read by position instead of by name.
            if(_cursor.moveToFirst()) {
              final Integer _tmp;
              // A NULL value is kept as a null Integer rather than read as a number.
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(0);
              }
              // Worked example: stored 1 gives true, stored 0 gives false, and NULL gives null.
              _result = _tmp == null ? null : _tmp != 0;
            } else {
              // No row for the id gives null rather than false, so collectors can tell a missing
              // asset from one that is not a favorite.
              _result = null;
            }
          } catch (Exception e) {
            if (_span != null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          // Unlike the one-shot reads, the failure path does not release the query, because the
          // Flow may run the callable again with the same bound statement.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          throw e;
        }
        // The success path also keeps the query, so the next invalidation can reuse it.
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        return _result;
      }

      // The bound query has to outlive every re-run of the callable, so it is returned to the pool
      // only when the callable object is finalized by the garbage collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // User counterpart of observeFavoriteAnon: a Flow of the favorite flag for one user_local_asset
  // id, re-run on every change to that table. It emits null when no row exists or the value is
  // NULL, otherwise true for any non-zero number and false for 0.
  @Override
  public Flow<Boolean> observeFavoriteUser(final String assetId) {
    final String _sql = "SELECT is_favorite FROM user_local_asset WHERE asset_id=?";
    // One bind slot, filled once and reused for every re-run of the Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    // Re-runs whenever user_local_asset changes, without a transaction around each run.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"user_local_asset"}, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final Boolean _result;
        try {
          try {
            // The first row only; further rows with the same id are ignored.
            if(_cursor.moveToFirst()) {
              final Integer _tmp;
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(0);
              }
              // Non-zero gives true, zero gives false, NULL gives null.
              _result = _tmp == null ? null : _tmp != 0;
            } else {
              _result = null;
            }
          } catch (Exception e) {
            if (_span != null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          // The query stays bound after a failure, for any later re-run.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          throw e;
        }
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        return _result;
      }

      // Releases the bound query once the callable is garbage collected, since every run of the
      // Flow needs it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Flow form of getFavoritesAnon: emits the full list of anon rows with is_favorite=1 when
  // collected and again after every change to the table. Toggling a favorite, writing an unrelated
  // row or deleting all rows each cause a new list, possibly equal to the last one and possibly
  // empty.
  @Override
  public Flow<List<AnonLocalAssetEntity>> observeFavoritesAnon() {
    final String _sql = "SELECT * FROM anon_local_asset WHERE is_favorite=1";
    // No arguments; the same query object serves every re-run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name is what ties the Flow to invalidation: only changes to anon_local_asset cause
    // a re-query.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"anon_local_asset"}, new Callable<List<AnonLocalAssetEntity>>() {
      @Override
      public List<AnonLocalAssetEntity> call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        // A fresh cursor per run, closed before the run returns.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<AnonLocalAssetEntity> _result;
        try {
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
            final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
            final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
            final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
            final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
            final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
            // A new list is built on each run, so collectors never see a list changed after it was
            // emitted.
            _result = new ArrayList<AnonLocalAssetEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final AnonLocalAssetEntity _item;
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpShowId;
              if (_cursor.isNull(_cursorIndexOfShowId)) {
                _tmpShowId = null;
              } else {
                _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
              }
              final String _tmpSeasonId;
              if (_cursor.isNull(_cursorIndexOfSeasonId)) {
                _tmpSeasonId = null;
              } else {
                _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
              }
              final int _tmpSeasonNumber;
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
              final int _tmpEpisodeNumber;
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
              final long _tmpWatchedPosition;
              _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
              final long _tmpTotalDuration;
              _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
              final long _tmpBookmarkUpdateDate;
              _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final List<Image> _tmpImages;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfImages)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfImages);
              }
              _tmpImages = Converters.INSTANCE.toList(_tmp);
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final boolean _tmpIsFavorite;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
              // Always true for the rows this query selects.
              _tmpIsFavorite = _tmp_1 != 0;
              final String _tmpSubtype;
              if (_cursor.isNull(_cursorIndexOfSubtype)) {
                _tmpSubtype = null;
              } else {
                _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
              }
              final boolean _tmpIsPremiumContent;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
              _tmpIsPremiumContent = _tmp_2 != 0;
              final boolean _tmpIsStarzplayContent;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
              _tmpIsStarzplayContent = _tmp_3 != 0;
              final boolean _tmpIsOsnContent;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsOsnContent);
              _tmpIsOsnContent = _tmp_4 != 0;
              final tv.accedo.elevate.domain.model.StreamDetails _tmpMpegStreamDetails;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
              }
              _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_5);
              // Each favorite row is mapped into a new entity on each run.
              _item = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
              _result.add(_item);
            }
          } catch (Exception e) {
            if (_span != null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          // On failure the cursor and span are closed but the query is kept for later runs.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          throw e;
        }
        // On success the query is likewise kept; finalize releases it.
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        return _result;
      }

      // Returns the query to the pool only when the callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Flow form of getFavoritesUser: the list of user_local_asset rows with is_favorite=1, emitted
  // on collection and after each change to that table, possibly empty.
  @Override
  public Flow<List<UserLocalAssetEntity>> observeFavoritesUser() {
    final String _sql = "SELECT * FROM user_local_asset WHERE is_favorite=1";
    // No bind arguments; reused across runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Invalidation of user_local_asset triggers each re-run.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"user_local_asset"}, new Callable<List<UserLocalAssetEntity>>() {
      @Override
      public List<UserLocalAssetEntity> call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<UserLocalAssetEntity> _result;
        try {
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
            final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
            final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
            final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
            final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
            final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
            // A new list per run, presized to the row count.
            _result = new ArrayList<UserLocalAssetEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final UserLocalAssetEntity _item;
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpShowId;
              if (_cursor.isNull(_cursorIndexOfShowId)) {
                _tmpShowId = null;
              } else {
                _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
              }
              final String _tmpSeasonId;
              if (_cursor.isNull(_cursorIndexOfSeasonId)) {
                _tmpSeasonId = null;
              } else {
                _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
              }
              final int _tmpSeasonNumber;
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
              final int _tmpEpisodeNumber;
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
              final long _tmpWatchedPosition;
              _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
              final long _tmpTotalDuration;
              _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
              final long _tmpBookmarkUpdateDate;
              _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final List<Image> _tmpImages;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfImages)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfImages);
              }
              _tmpImages = Converters.INSTANCE.toList(_tmp);
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final boolean _tmpIsFavorite;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
              _tmpIsFavorite = _tmp_1 != 0;
              final String _tmpSubtype;
              if (_cursor.isNull(_cursorIndexOfSubtype)) {
                _tmpSubtype = null;
              } else {
                _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
              }
              final boolean _tmpIsPremiumContent;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
              _tmpIsPremiumContent = _tmp_2 != 0;
              final boolean _tmpIsStarzplayContent;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
              _tmpIsStarzplayContent = _tmp_3 != 0;
              final boolean _tmpIsOsnContent;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsOsnContent);
              _tmpIsOsnContent = _tmp_4 != 0;
              final tv.accedo.elevate.domain.model.StreamDetails _tmpMpegStreamDetails;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
              }
              _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_5);
              // New user entity per favorite row each time the Flow runs.
              _item = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
              _result.add(_item);
            }
          } catch (Exception e) {
            if (_span != null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          // The query survives a failed run for later runs.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          throw e;
        }
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        return _result;
      }

      // Final release of the query, tied to the garbage collection of the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the anon rows for one show whose watched_position is greater than 0, newest
  // last_watched_at first, re-running on every change to the table. Example: rows with positions
  // 0, 300 and 45 and timestamps 10, 30 and 20 give the 300 row, then the 45 row; the 0 row is
  // left out. Asset type is not filtered, so every type stored under that show id appears.
  @Override
  public Flow<List<AnonLocalAssetEntity>> observeWatchedEpisodesByShowAnon(final String showId) {
    // Rows with equal last_watched_at have no defined order relative to each other.
    final String _sql = "SELECT * FROM anon_local_asset WHERE show_id=? AND watched_position > 0 ORDER BY last_watched_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null show id is bound as NULL, so the Flow then emits empty lists.
    if (showId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, showId);
    }
    // Any write to anon_local_asset, including other shows, makes this Flow re-run and emit again.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"anon_local_asset"}, new Callable<List<AnonLocalAssetEntity>>() {
      @Override
      public List<AnonLocalAssetEntity> call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        // New cursor per run, already sorted by the query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<AnonLocalAssetEntity> _result;
        try {
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
            final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
            final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
            final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
            final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
            final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
            // The list keeps the query's order, newest first, because rows are appended as the
            // cursor yields them.
            _result = new ArrayList<AnonLocalAssetEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final AnonLocalAssetEntity _item;
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpShowId;
              if (_cursor.isNull(_cursorIndexOfShowId)) {
                _tmpShowId = null;
              } else {
                _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
              }
              final String _tmpSeasonId;
              if (_cursor.isNull(_cursorIndexOfSeasonId)) {
                _tmpSeasonId = null;
              } else {
                _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
              }
              final int _tmpSeasonNumber;
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
              final int _tmpEpisodeNumber;
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
              final long _tmpWatchedPosition;
              // Always greater than 0 for rows returned here, because of the WHERE clause.
              _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
              final long _tmpTotalDuration;
              _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
              final long _tmpBookmarkUpdateDate;
              _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final List<Image> _tmpImages;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfImages)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfImages);
              }
              _tmpImages = Converters.INSTANCE.toList(_tmp);
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final boolean _tmpIsFavorite;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
              _tmpIsFavorite = _tmp_1 != 0;
              final String _tmpSubtype;
              if (_cursor.isNull(_cursorIndexOfSubtype)) {
                _tmpSubtype = null;
              } else {
                _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
              }
              final boolean _tmpIsPremiumContent;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
              _tmpIsPremiumContent = _tmp_2 != 0;
              final boolean _tmpIsStarzplayContent;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
              _tmpIsStarzplayContent = _tmp_3 != 0;
              final boolean _tmpIsOsnContent;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsOsnContent);
              _tmpIsOsnContent = _tmp_4 != 0;
              final tv.accedo.elevate.domain.model.StreamDetails _tmpMpegStreamDetails;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
              }
              _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_5);
              // Each sorted row becomes a new entity appended in order.
              _item = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
              _result.add(_item);
            }
          } catch (Exception e) {
            if (_span != null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          // Failure cleanup leaves the bound query in place for later runs.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          throw e;
        }
        // Success cleanup likewise keeps the query; only finalize releases it.
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        return _result;
      }

      // The per-show query, with its show id bound, is returned to the pool when the callable is
      // garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // User counterpart of observeWatchedEpisodesByShowAnon: user rows for one show with
  // watched_position above 0, ordered by last_watched_at descending, re-emitted after each change
  // to user_local_asset. A null show id gives empty lists.
  @Override
  public Flow<List<UserLocalAssetEntity>> observeWatchedEpisodesByShowUser(final String showId) {
    // Positive positions only, newest first; rows with equal timestamps have no defined relative
    // order.
    final String _sql = "SELECT * FROM user_local_asset WHERE show_id=? AND watched_position > 0 ORDER BY last_watched_at DESC";
    // One bind slot, filled once for the Flow's lifetime.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (showId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, showId);
    }
    // Re-runs on any change to user_local_asset, not only to this show's rows.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"user_local_asset"}, new Callable<List<UserLocalAssetEntity>>() {
      @Override
      public List<UserLocalAssetEntity> call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<UserLocalAssetEntity> _result;
        try {
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
            final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
            final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
            final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
            final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
            final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
            // Rows are appended in the query's order, so the list is newest first.
            _result = new ArrayList<UserLocalAssetEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final UserLocalAssetEntity _item;
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpShowId;
              if (_cursor.isNull(_cursorIndexOfShowId)) {
                _tmpShowId = null;
              } else {
                _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
              }
              final String _tmpSeasonId;
              if (_cursor.isNull(_cursorIndexOfSeasonId)) {
                _tmpSeasonId = null;
              } else {
                _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
              }
              final int _tmpSeasonNumber;
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
              final int _tmpEpisodeNumber;
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
              final long _tmpWatchedPosition;
              // Always positive here, by the WHERE clause.
              _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
              final long _tmpTotalDuration;
              _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
              final long _tmpBookmarkUpdateDate;
              _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final List<Image> _tmpImages;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfImages)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfImages);
              }
              _tmpImages = Converters.INSTANCE.toList(_tmp);
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final boolean _tmpIsFavorite;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
              _tmpIsFavorite = _tmp_1 != 0;
              final String _tmpSubtype;
              if (_cursor.isNull(_cursorIndexOfSubtype)) {
                _tmpSubtype = null;
              } else {
                _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
              }
              final boolean _tmpIsPremiumContent;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
              _tmpIsPremiumContent = _tmp_2 != 0;
              final boolean _tmpIsStarzplayContent;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
              _tmpIsStarzplayContent = _tmp_3 != 0;
              final boolean _tmpIsOsnContent;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsOsnContent);
              _tmpIsOsnContent = _tmp_4 != 0;
              final tv.accedo.elevate.domain.model.StreamDetails _tmpMpegStreamDetails;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
              }
              _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_5);
              // New user entity per watched row, in sorted order.
              _item = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
              _result.add(_item);
            }
          } catch (Exception e) {
            if (_span != null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          // The query is kept after a failed run.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          throw e;
        }
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        return _result;
      }

      // Releases the bound query once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same filter and order as the per-show query but across all shows and types: every anon row
  // with a positive watched position, most recent last_watched_at first. The list has no limit, so
  // its size grows with the table, and it re-emits after any change to anon_local_asset.
  @Override
  public Flow<List<AnonLocalAssetEntity>> observeLatestWatchedItemsAnon() {
    // No placeholders; the filter and sort are fixed in the SQL.
    final String _sql = "SELECT * FROM anon_local_asset WHERE watched_position > 0 ORDER BY last_watched_at DESC";
    // Zero bind slots; one query object reused across runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"anon_local_asset"}, new Callable<List<AnonLocalAssetEntity>>() {
      @Override
      public List<AnonLocalAssetEntity> call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        // Cursor sorted newest first by the database.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<AnonLocalAssetEntity> _result;
        try {
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
            final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
            final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
            final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
            final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
            final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
            // Presized to the number of watched rows and filled in that sorted order.
            _result = new ArrayList<AnonLocalAssetEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final AnonLocalAssetEntity _item;
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpShowId;
              if (_cursor.isNull(_cursorIndexOfShowId)) {
                _tmpShowId = null;
              } else {
                _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
              }
              final String _tmpSeasonId;
              if (_cursor.isNull(_cursorIndexOfSeasonId)) {
                _tmpSeasonId = null;
              } else {
                _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
              }
              final int _tmpSeasonNumber;
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
              final int _tmpEpisodeNumber;
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
              final long _tmpWatchedPosition;
              // Greater than 0 for every row this query returns.
              _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
              final long _tmpTotalDuration;
              _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
              final long _tmpBookmarkUpdateDate;
              _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final List<Image> _tmpImages;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfImages)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfImages);
              }
              _tmpImages = Converters.INSTANCE.toList(_tmp);
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final boolean _tmpIsFavorite;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
              _tmpIsFavorite = _tmp_1 != 0;
              final String _tmpSubtype;
              if (_cursor.isNull(_cursorIndexOfSubtype)) {
                _tmpSubtype = null;
              } else {
                _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
              }
              final boolean _tmpIsPremiumContent;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
              _tmpIsPremiumContent = _tmp_2 != 0;
              final boolean _tmpIsStarzplayContent;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
              _tmpIsStarzplayContent = _tmp_3 != 0;
              final boolean _tmpIsOsnContent;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsOsnContent);
              _tmpIsOsnContent = _tmp_4 != 0;
              final tv.accedo.elevate.domain.model.StreamDetails _tmpMpegStreamDetails;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
              }
              _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_5);
              // One entity per watched row, in sorted order.
              _item = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
              _result.add(_item);
            }
          } catch (Exception e) {
            if (_span != null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          // Failure path keeps the query for later runs.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          throw e;
        }
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        return _result;
      }

      // The shared query object is released when the callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // User counterpart of observeLatestWatchedItemsAnon: every user row with a positive watched
  // position, newest first, with no limit, re-emitted after each change to user_local_asset.
  @Override
  public Flow<List<UserLocalAssetEntity>> observeLatestWatchedItemsUser() {
    // Same fixed filter and descending sort as the anon version.
    final String _sql = "SELECT * FROM user_local_asset WHERE watched_position > 0 ORDER BY last_watched_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Invalidation of the user table drives each re-run.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"user_local_asset"}, new Callable<List<UserLocalAssetEntity>>() {
      @Override
      public List<UserLocalAssetEntity> call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final List<UserLocalAssetEntity> _result;
        try {
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
            final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
            final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
            final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
            final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
            final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
            // List presized and filled in the cursor's sorted order.
            _result = new ArrayList<UserLocalAssetEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final UserLocalAssetEntity _item;
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpShowId;
              if (_cursor.isNull(_cursorIndexOfShowId)) {
                _tmpShowId = null;
              } else {
                _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
              }
              final String _tmpSeasonId;
              if (_cursor.isNull(_cursorIndexOfSeasonId)) {
                _tmpSeasonId = null;
              } else {
                _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
              }
              final int _tmpSeasonNumber;
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
              final int _tmpEpisodeNumber;
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
              final long _tmpWatchedPosition;
              _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
              final long _tmpTotalDuration;
              _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
              final long _tmpBookmarkUpdateDate;
              _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final List<Image> _tmpImages;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfImages)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfImages);
              }
              _tmpImages = Converters.INSTANCE.toList(_tmp);
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final boolean _tmpIsFavorite;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
              _tmpIsFavorite = _tmp_1 != 0;
              final String _tmpSubtype;
              if (_cursor.isNull(_cursorIndexOfSubtype)) {
                _tmpSubtype = null;
              } else {
                _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
              }
              final boolean _tmpIsPremiumContent;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
              _tmpIsPremiumContent = _tmp_2 != 0;
              final boolean _tmpIsStarzplayContent;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
              _tmpIsStarzplayContent = _tmp_3 != 0;
              final boolean _tmpIsOsnContent;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsOsnContent);
              _tmpIsOsnContent = _tmp_4 != 0;
              final tv.accedo.elevate.domain.model.StreamDetails _tmpMpegStreamDetails;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
              }
              _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_5);
              // One user entity per watched row.
              _item = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
              _result.add(_item);
            }
          } catch (Exception e) {
            if (_span != null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          // On failure the cursor and span close; the query stays for later runs.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          throw e;
        }
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        return _result;
      }

      // Released only at finalization, since every run reuses the same query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the anon row for one asset_id, or null when absent, on collection and after each change
  // to the table. Neither asset_type nor watched_position is checked, so a row with position 0 is
  // still emitted, and if several rows share the id the first one returned is used.
  @Override
  public Flow<AnonLocalAssetEntity> observeWatchedMovieAnon(final String assetId) {
    final String _sql = "SELECT * FROM anon_local_asset WHERE asset_id=?";
    // One bind slot for asset_id, reused by every re-run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id matches nothing, so the Flow emits null on every run.
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    // Re-runs on any write to anon_local_asset, not only writes to this asset.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"anon_local_asset"}, new Callable<AnonLocalAssetEntity>() {
      @Override
      public AnonLocalAssetEntity call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        // A fresh cursor per run over the bound query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final AnonLocalAssetEntity _result;
        try {
          try {
            // Column indices are looked up on each run, since each run opens a new cursor.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
            final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
            final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
            final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
            final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
            final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
            // First row only; an empty result gives null for this emission.
            if(_cursor.moveToFirst()) {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpShowId;
              if (_cursor.isNull(_cursorIndexOfShowId)) {
                _tmpShowId = null;
              } else {
                _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
              }
              final String _tmpSeasonId;
              if (_cursor.isNull(_cursorIndexOfSeasonId)) {
                _tmpSeasonId = null;
              } else {
                _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
              }
              final int _tmpSeasonNumber;
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
              final int _tmpEpisodeNumber;
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
              final long _tmpWatchedPosition;
              // The watched position is mapped as stored, including 0.
              _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
              final long _tmpTotalDuration;
              _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
              final long _tmpBookmarkUpdateDate;
              _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final List<Image> _tmpImages;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfImages)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfImages);
              }
              _tmpImages = Converters.INSTANCE.toList(_tmp);
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final boolean _tmpIsFavorite;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
              _tmpIsFavorite = _tmp_1 != 0;
              final String _tmpSubtype;
              if (_cursor.isNull(_cursorIndexOfSubtype)) {
                _tmpSubtype = null;
              } else {
                _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
              }
              final boolean _tmpIsPremiumContent;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
              _tmpIsPremiumContent = _tmp_2 != 0;
              final boolean _tmpIsStarzplayContent;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
              _tmpIsStarzplayContent = _tmp_3 != 0;
              final boolean _tmpIsOsnContent;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsOsnContent);
              _tmpIsOsnContent = _tmp_4 != 0;
              final tv.accedo.elevate.domain.model.StreamDetails _tmpMpegStreamDetails;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
              }
              _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_5);
              // A new entity is built on each run, so each emission is a separate object.
              _result = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
            } else {
              // A deleted or never-written asset shows up as a null emission rather than an error.
              _result = null;
            }
          } catch (Exception e) {
            if (_span != null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          // Failure closes the cursor and finishes the span but keeps the bound query.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          throw e;
        }
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        return _result;
      }

      @Override
      protected void finalize() {
        // Releases the bound query once the callable is garbage collected.
        _statement.release();
      }
    });
  }

  // User counterpart of observeWatchedMovieAnon: the user_local_asset row for one asset_id, or
  // null, emitted on collection and after each change to that table, with no filter on type or
  // watched position.
  @Override
  public Flow<UserLocalAssetEntity> observeWatchedMovieUser(final String assetId) {
    final String _sql = "SELECT * FROM user_local_asset WHERE asset_id=?";
    // Single bind slot, filled once for the Flow's lifetime.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // NULL id never matches, giving null on every emission.
    if (assetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, assetId);
    }
    // Invalidation of user_local_asset triggers each re-run.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"user_local_asset"}, new Callable<UserLocalAssetEntity>() {
      @Override
      public UserLocalAssetEntity call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null ? _parentSpan.startChild("db", "tv.accedo.elevate.data.local.dao.LocalAssetDao") : null;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        final UserLocalAssetEntity _result;
        try {
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
            final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
            final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
            final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
            final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
            final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
            final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
            final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
            final int _cursorIndexOfIsPremiumContent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_premium_content");
            final int _cursorIndexOfIsStarzplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isStarzplayContent");
            final int _cursorIndexOfIsOsnContent = CursorUtil.getColumnIndexOrThrow(_cursor, "isOsnContent");
            final int _cursorIndexOfMpegStreamDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "mpegStreamDetails");
            // The first matching row is mapped; no row gives null.
            if(_cursor.moveToFirst()) {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpShowId;
              if (_cursor.isNull(_cursorIndexOfShowId)) {
                _tmpShowId = null;
              } else {
                _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
              }
              final String _tmpSeasonId;
              if (_cursor.isNull(_cursorIndexOfSeasonId)) {
                _tmpSeasonId = null;
              } else {
                _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
              }
              final int _tmpSeasonNumber;
              _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
              final int _tmpEpisodeNumber;
              _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
              final long _tmpWatchedPosition;
              _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
              final long _tmpTotalDuration;
              _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
              final long _tmpBookmarkUpdateDate;
              _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final List<Image> _tmpImages;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfImages)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfImages);
              }
              _tmpImages = Converters.INSTANCE.toList(_tmp);
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final boolean _tmpIsFavorite;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
              _tmpIsFavorite = _tmp_1 != 0;
              final String _tmpSubtype;
              if (_cursor.isNull(_cursorIndexOfSubtype)) {
                _tmpSubtype = null;
              } else {
                _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
              }
              final boolean _tmpIsPremiumContent;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPremiumContent);
              _tmpIsPremiumContent = _tmp_2 != 0;
              final boolean _tmpIsStarzplayContent;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsStarzplayContent);
              _tmpIsStarzplayContent = _tmp_3 != 0;
              final boolean _tmpIsOsnContent;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsOsnContent);
              _tmpIsOsnContent = _tmp_4 != 0;
              final tv.accedo.elevate.domain.model.StreamDetails _tmpMpegStreamDetails;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfMpegStreamDetails)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfMpegStreamDetails);
              }
              _tmpMpegStreamDetails = Converters.INSTANCE.toStreamingDetails(_tmp_5);
              // A new user entity on each run.
              _result = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpIsFavorite,_tmpSubtype,_tmpIsPremiumContent,_tmpIsStarzplayContent,_tmpIsOsnContent,_tmpMpegStreamDetails);
            } else {
              // No row for the id gives a null emission.
              _result = null;
            }
          } catch (Exception e) {
            if (_span != null) {
              _span.setStatus(SpanStatus.INTERNAL_ERROR);
              _span.setThrowable(e);
            }
            throw e;
          }
        } catch (Throwable e) {
          // The query stays bound after a failed run.
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
          throw e;
        }
        _cursor.close();
        if (_span != null) {
          _span.finish(SpanStatus.OK);
        }
        return _result;
      }

      @Override
      protected void finalize() {
        // Final release of the bound query, on garbage collection of the callable.
        _statement.release();
      }
    });
  }

  // Returns an empty list. Every converter call in this class goes through the static
  // Converters.INSTANCE, so no converter instance has to be supplied for this DAO when the
  // database is built.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
