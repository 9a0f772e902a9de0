package app.db.apps

// To define functions that access the database
interface AppDao {

    fun insert(subscription: AppEntity):Long

    fun getAllApps(): ArrayList<AppEntity>

    fun deleteApp(subscription: AppEntity)

    fun getSetupApps():ArrayList<AppEntity>

    fun getExpiringApps():ArrayList<AppEntity>

    fun getActiveApps():ArrayList<AppEntity>

    /**
     * May return null, so callers must handle an id with no matching app.
     */
    fun getAppById(id: Long) : AppEntity?

    fun getCustomApps():ArrayList<AppEntity>

    fun getPendingPayments():ArrayList<AppEntity>

}
