/*
 * Deletes news notifications by id through the shared DAO, synchronously on the calling thread.
 */
package de.obvovan.focus.data.db

fun deleteNewsNotificationsByIdBlock(ids: List<String>) = FolDatabaseAccess.newsNotificationDao.deleteAllById(ids)
