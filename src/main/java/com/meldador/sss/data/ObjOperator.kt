/*
 * Room row for an operator keyed by name, carrying a key and team; it also clears the logged-in
 * operator's preferences.
 */
package com.meldador.sss.data

import android.content.Context
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.meldador.sss.utils.lastSpaceCheck
import com.meldador.sss.utils.operatorKey
import com.meldador.sss.utils.operatorName
import com.meldador.sss.utils.prefs
import com.meldador.sss.utils.spacePercentage

@Entity(tableName = "tblOperator")
data class ObjOperator(@PrimaryKey var name: String, val key: String, val team: String) {

    override fun toString(): String {
        // Drops leading and trailing characters at or below space, so control characters go too.
        return name.trim { it <= ' ' }
    }

    /**
     * Only prefs are reset, including the space-check values; this row stays in tblOperator.
     */
    fun logOut(mContext: Context) {
        mContext.prefs.operatorKey = ""
        mContext.prefs.operatorName = ""
        mContext.prefs.spacePercentage = 0f
        mContext.prefs.lastSpaceCheck = 0L
    }
}
