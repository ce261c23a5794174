/*
 * Stores Ressorts enum values as strings for ORMLite. On read, it normalizes the stored name
 * through Ressorts.getByRessortName before the base enum conversion. One shared instance is
 * registered with DataPersisterManager when the favorites table is created.
 */
package de.obvovan.focus.favorites.database

import com.j256.ormlite.field.FieldType
import com.j256.ormlite.field.SqlType
import com.j256.ormlite.field.types.EnumStringType
import de.obvovan.focus.resource.Ressorts

class RessortFieldDataPersister : EnumStringType(SqlType.STRING, arrayOf<Class<*>>(Ressorts::class.java)) {

    override fun sqlArgToJava(fieldType: FieldType?, sqlArg: Any?, columnPos: Int): Any {
        return super.sqlArgToJava(fieldType, Ressorts.getByRessortName(sqlArg as String).toString(), columnPos)
    }

    companion object {
        val INSTANCE = RessortFieldDataPersister()

        @JvmStatic
        val singleton: RessortFieldDataPersister
            get() = INSTANCE
    }
}
