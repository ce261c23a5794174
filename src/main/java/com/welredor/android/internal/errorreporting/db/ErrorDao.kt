/*
 * Keeps a bounded, time-windowed store of error reports in the error_message table.
 * cullAndAttemptToReportError first deletes rows stamped at or before the cull date, then counts
 * the newer rows left, and inserts the new entity only if that count is below the limit. It
 * returns the new row id, or null if the entity was dropped. unpublishedErrors emits the rows not
 * yet marked published as a Flow, and setPublished flags the given ids once they are sent.
 */
package com.welredor.android.internal.errorreporting.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.welredor.android.internal.errorreporting.db.model.ErrorEntity
import java.util.Date
import kotlinx.coroutines.flow.Flow

@Dao
internal abstract class ErrorDao {

    open suspend fun cullAndAttemptToReportError(
        entity: ErrorEntity,
        cullDate: Date,
        cullLimit: Int
    ): Long? {
        // Ensure we don't have too many logs in our cache before adding the next entity.
        dropErrors(cullDate)
        val errorCount = countErrors(cullDate)
        // With cullLimit 50 and 50 rows newer than cullDate, the count equals the limit, so
        // nothing is inserted and null is returned.
        return if (errorCount >= cullLimit) {
            null
        } else {
            reportError(entity)
        }
    }

    /**
     * Uses <= while countErrors uses >, so every row is either deleted here or counted there.
     */
    @Query("DELETE FROM error_message WHERE time_stamp <= :date")
    protected abstract suspend fun dropErrors(date: Date)

    @Query("SELECT COUNT(*) FROM error_message WHERE time_stamp > :date")
    protected abstract suspend fun countErrors(date: Date): Int

    @Query("SELECT * FROM error_message WHERE is_published = 0")
    abstract fun unpublishedErrors(): Flow<List<ErrorEntity>>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    protected abstract suspend fun reportError(error: ErrorEntity): Long

    @Query("UPDATE error_message SET is_published = 1 WHERE error_id IN (:ids)")
    abstract suspend fun setPublished(ids: LongArray)
}
