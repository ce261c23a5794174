/*
 * Deletes sport live notifications by event id through the DAO, without switching dispatcher.
 */
package de.obvovan.focus.data.db

suspend fun deleteSportLiveNotificationsByEventIdBlock(eventId: String) = FolDatabaseAccess.sportLiveNotificationDao.deleteByEventId(eventId)
