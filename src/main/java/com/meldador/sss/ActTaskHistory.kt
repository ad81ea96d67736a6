/*
 * Shows the history entries of one task as a scrolling list. onCreate reads the task ID from the
 * launching intent and passes it to setupListView. That method attaches an empty adapter, then
 * gets a LiveData query of the task's ObjHistory rows through HistoryViewModel. Each list the
 * observer receives replaces the adapter's contents, so the screen follows database changes while
 * the activity is active.
 */
package com.meldador.sss

import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.meldador.sss.data.ObjHistory
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.data.database.ObjHistoryDao

class ActTaskHistory : AppCompatActivity() {

    lateinit var taskUniqueID: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_act_task_history)

        // The elvis fallback turns a missing "taskUniqueID" extra into a non-null String, so
        // setupListView is always called.
        setupListView(intent.getStringExtra("taskUniqueID") ?: "")
    }

    private fun setupListView(taskID: String) {

        val recyclerView = findViewById<RecyclerView>(R.id.rvHistory)
        // The adapter starts empty, and rows appear only after the first LiveData emission reaches
        // setItems.
        val rvAdapter = RecyclerViewAdapter(ArrayList<ObjHistory>())
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setAdapter(rvAdapter)
        // ViewModelProvider scoped to this activity returns the same HistoryViewModel instance
        // across configuration changes.
        val historyViewModel = ViewModelProvider(this)[HistoryViewModel::class.java]
        val historyList = historyViewModel.getHistory(taskID)
        // With the activity as lifecycle owner, updates arrive only while it is started, and the
        // observer is removed when it is destroyed.
        historyList.observe( this,
            Observer<List<ObjHistory>> {
                // A null emission is skipped, so the current rows stay on screen.
                it?.let {
                    Log.i("Main","Updating tasks")
                    rvAdapter.setItems(it)
                }
            }
        )
    }



    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_act_history, menu)
        return super.onCreateOptionsMenu(menu)
    }

    internal inner class RecyclerViewAdapter(itemList: List<ObjHistory>) : RecyclerView.Adapter<RecyclerViewAdapter.RecyclerViewHolder>() {
        private var historyList: List<ObjHistory> = itemList

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false)

            return RecyclerViewHolder(v)
        }

        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
            val item: ObjHistory = historyList.get(position)
            holder.tvDateTime.text = item.timestamp()
            holder.tvMessage.text = item.message
        }

        override fun getItemCount(): Int {
            return historyList.size
        }

        fun setItems(itemList: List<ObjHistory>) {
            // The reference is swapped and every row is rebound, because notifyDataSetChanged
            // reports no per-item diff.
            this.historyList = itemList
            notifyDataSetChanged()
        }

        internal inner class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvDateTime: TextView = itemView.findViewById(R.id.tvDateTime)
            val tvMessage: TextView = itemView.findViewById(R.id.tvMessage)
        }

    }

    /**
     * A nested class with a single Application constructor is the form the default
     * AndroidViewModel factory can instantiate.
     */
    class HistoryViewModel(application: Application) : AndroidViewModel(application) {
        private var historyDao: ObjHistoryDao = AppDatabase.getInstance(application).getHistoryDao()


        fun getHistory(taskUniqueID:String) : LiveData<List<ObjHistory>> {
            return historyDao.getByTaskUniqueIDLive(taskUniqueID)
        }
    }


}
