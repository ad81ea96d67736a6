// Stand-in for FirebaseUI's FirestoreRecyclerAdapter (firebase-ui-firestore is not served here,
// nor is Firestore): a RecyclerView adapter over the stand-in Firestore query. From
// startListening until stopListening it lists the query's documents, in the query's order,
// mapped to the model class, and reloads them on the main thread whenever one changes.
package com.firebase.ui.firestore

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView

abstract class FirestoreRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(
    private val options: FirestoreRecyclerOptions<T>,
) : RecyclerView.Adapter<VH>() {

    val snapshots = ObservableSnapshotArray(options.modelClass)

    private val mainHandler = Handler(Looper.getMainLooper())
    private val reload = Runnable {
        if (stopQueryListener != null) {
            snapshots.replaceAll(options.query.documents())
            notifyDataSetChanged()
        }
    }
    private var stopQueryListener: (() -> Unit)? = null

    fun startListening() {
        if (stopQueryListener != null) return
        stopQueryListener = options.query.listen { mainHandler.post(reload) }
        mainHandler.post(reload)
    }

    fun stopListening() {
        stopQueryListener?.invoke()
        stopQueryListener = null
        mainHandler.removeCallbacks(reload)
        snapshots.replaceAll(emptyList())
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T = snapshots[position]

    override fun getItemCount(): Int = snapshots.size

    final override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, position, getItem(position))
    }

    protected abstract fun onBindViewHolder(holder: VH, position: Int, model: T)
}
