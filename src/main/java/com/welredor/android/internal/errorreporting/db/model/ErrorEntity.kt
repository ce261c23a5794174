/*
 * Holds one error report as a Room row in error_message. timeStamp drives the DAO's culling and
 * count, and isPublished drives which rows unpublishedErrors emits.
 */
package com.welredor.android.internal.errorreporting.db.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.welredor.android.context.Platform
import java.util.Date

@Entity(
    tableName = "error_message"
)
/**
 * With the default id of 0, Room generates a fresh error_id on insert. isPublished starts false,
 * so each new row counts as unpublished until setPublished flags its id.
 */
internal data class ErrorEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "error_id")
    val id: Long = 0,
    @ColumnInfo(name = "platform")
    val platform: Platform,
    @ColumnInfo(name = "sdk_version")
    val sdkVersion: String,
    @ColumnInfo(name = "ql_runtime_version")
    val qlRuntimeVersion: String?,
    @ColumnInfo(name = "welredor_javascript_version")
    val welredorJavascriptVersion: String?,
    @ColumnInfo(name = "time_stamp")
    val timeStamp: Date,
    @ColumnInfo(name = "user_id")
    val userId: String?,
    @ColumnInfo(name = "error_message")
    val errorMessage: String?,
    @ColumnInfo(name = "stack_trace")
    val stackTrace: String?,
    @ColumnInfo(name = "detail")
    val additionDetails: String?,
    @ColumnInfo(name = "host_app")
    val hostApp: HostApp?,
    @ColumnInfo(name = "device")
    val device: String?,
    @ColumnInfo(name = "is_published")
    val isPublished: Boolean = false
)
