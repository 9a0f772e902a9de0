package callbacks

import androidx.room.RoomDatabase

/** Added to the database builder; the database needs nothing done on create or open. */
class RoomCallback : RoomDatabase.Callback()
