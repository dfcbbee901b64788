/*
 * Reads and writes LocalReminder records in the database named "meds-db" through greenDAO. Each
 * public method opens a new DaoMaster and session, does its work, then closes the database, so no
 * connection is held between calls. removeAllLocalReminders and deleteMedFromReminders also load
 * the full list through localReminderList, which opens and closes its own connection.
 */
package com.belvarel.db

import android.content.Context

class AxialDb(context: Context) {
	var context: Context? = null

	init {
		this.context = context
	}

	private fun daoMaster(): DaoMaster {
		// greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
		// so stored reminders are lost on an upgrade.
		val helper = DaoMaster.DevOpenHelper(context, "meds-db", null)
		val db = helper.writableDatabase
		return DaoMaster(db)
	}

	fun localReminderList(): List<com.belvarel.db.LocalReminder> {
		val daoSession = daoMaster().newSession()
		val dao = daoSession.localReminderDao
		val list = dao.queryBuilder().list()
		dao.database.close()
		return list
	}

	fun removeLocalReminder(lr: LocalReminder) {
		val daoSession = daoMaster().newSession()
		val dao = daoSession.localReminderDao
		dao.delete(lr)
		dao.database.close()
	}

	/**
	 * Remove all local reminders from the local database.
	 */
	fun removeAllLocalReminders() {
		val daoSession = daoMaster().newSession()
		val dao1 = daoSession.localReminderDao

		val fullList = localReminderList()
		// deleteAll runs only when at least one reminder exists.
		if (fullList.size > 0) {
			dao1.deleteAll()
		}

		dao1.database.close()
	}

	fun insertOrReplaceLocalReminder(lr: LocalReminder) {
		val daoSession = daoMaster().newSession()
		val dao = daoSession.localReminderDao
		dao.insertOrReplace(lr)
		dao.database.close()
	}

	fun deleteMedFromReminders(med: String) {
		val daoSession = daoMaster().newSession()
		val dao = daoSession.localReminderDao

		val remindersList = localReminderList()
		for (lr in remindersList) {
			// The match ignores case, so a med of "aspirin" also deletes a reminder titled
			// "Aspirin".
			if (lr.title.equals(med, true)) {
				dao.delete(lr)
			}
		}
		dao.database.close()
	}
}
