package tv.accedo.elevate.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import tv.accedo.elevate.data.local.dao.LocalAssetDao
import tv.accedo.elevate.data.local.model.LocalAsset

/**
 * Defines the configuration for the Room database, specifying [LocalAssetDao]
 */
@Database(
    entities = [LocalAsset::class],
    exportSchema = false,
    version = 1
)
/**
 * Changing LocalAsset requires a version bump and a migration. Otherwise Room fails when opening
 * an existing database.
 */
abstract class LocalDatabase : RoomDatabase() {

    abstract fun assetDao(): LocalAssetDao
}
