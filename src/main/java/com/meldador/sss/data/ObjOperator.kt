package com.meldador.sss.data

import android.content.Context
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.meldador.sss.utils.getPrefs
import com.meldador.sss.utils.setLastSpaceCheck
import com.meldador.sss.utils.setOperatorKey
import com.meldador.sss.utils.setOperatorName
import com.meldador.sss.utils.setSpacePercentage

/**
 * name is the primary key, so the table holds at most one operator per name.
 */
@Entity(tableName = "tblOperator")
data class ObjOperator(@PrimaryKey var name: String, val key: String, val team: String) {

    override fun toString(): String {
        // Strips leading and trailing spaces and control characters.
        return name.trim { it <= ' ' }
    }

    /**
     * Clears only the stored login and resets the space check to zero. The table row is kept.
     */
    fun logOut(mContext: Context) {
        setOperatorKey(getPrefs(mContext), "")
        setOperatorName(getPrefs(mContext), "")
        setSpacePercentage(getPrefs(mContext), 0f)
        setLastSpaceCheck(getPrefs(mContext), 0L)
    }
}
