/*
 * Declares how callers store and read AppEntity rows, including lists grouped by status flags and
 * an id lookup whose result may be null.
 */
package app.db.apps

// To define functions that access the database
interface AppDao {

    fun insert(subscription: AppEntity):Long

    fun getAll(): ArrayList<AppEntity>

    fun update(subscription: AppEntity)

    fun getSetup():ArrayList<AppEntity>

    fun getExpiring():ArrayList<AppEntity>

    fun getActive():ArrayList<AppEntity>

    fun getById(id: Long) : AppEntity?

    fun getInactive():ArrayList<AppEntity>

    fun getAdded():ArrayList<AppEntity>

}
