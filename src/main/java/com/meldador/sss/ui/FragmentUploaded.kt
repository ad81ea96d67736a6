/*
 * Shows the recently uploaded tasks as a list of cards read from the local database, and refreshes
 * that cache from the server on pull-to-refresh. A swipe runs reloadUploadedTasks, which clears
 * the uploaded-tasks table and inserts the fetched tasks. The list is drawn only from the view
 * model's LiveData query on that table; the reload code never touches the adapter. Tapping a card
 * opens a details screen for that task. setupListView runs from onViewCreated, so the observer is
 * tied to the view's lifecycle.
 */
package com.meldador.sss.ui

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.meldador.sss.ActTaskDetailsUploaded
import com.meldador.sss.R
import com.meldador.sss.data.SSSApi
import com.meldador.sss.data.UploadedTask
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.utils.operatorKey
import com.meldador.sss.utils.prefs
import com.meldador.sss.utils.sssApi
import com.meldador.sss.utils.subscriberKey
import com.meldador.sss.utils.toast

import org.json.JSONArray

import kotlinx.coroutines.launch
import java.io.IOException

class FragmentUploaded : Fragment() {
    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    lateinit var srUploaded: SwipeRefreshLayout
    /**
     * Lazy, so requireContext is first called on first use, after the fragment is attached.
     */
    private val mAppDatabase: AppDatabase by lazy { AppDatabase.getInstance(requireContext()) }
    private val sssApi: SSSApi by lazy { requireContext().sssApi }

    private lateinit var uploadedViewModel: UploadedViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fragment_uploaded, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupListView(view)

        srUploaded = view.findViewById(R.id.srUploaded)
        srUploaded.setOnRefreshListener {
            lifecycleScope.launch {
                try {
                    reloadUploadedTasks()
                } catch (e: IOException) {
                    requireContext().toast(e.localizedMessage ?: "error")
                }
                // Cleared once the reload returns, whether the response failed, its body was null
                // or the server was not reached, so the spinner never stays on for those cases.
                srUploaded.isRefreshing = false
            }
        }
    }

    /**
     * Leaves the cache untouched when the response is unsuccessful or its body is null. Only
     * IOException is caught by the refresh listener; other exceptions thrown here propagate out of
     * the launched coroutine.
     */
    suspend fun reloadUploadedTasks() {
        val prefs = requireContext().prefs
        val response = sssApi.getRecentTasks(
            "YOUR_API_KEY",
            prefs.subscriberKey,
            prefs.operatorKey,
        )

        if (response.isSuccessful) {
            val json = response.body() ?: return
            // Replace the cached recent tasks with the freshly fetched ones
            mAppDatabase.getUploadedTasksDao().deleteAll()
            for (task in json.tasks) {
                Log.d("item", task.orderid)
                mAppDatabase.getUploadedTasksDao().insert(task)
            }
            // The rows are read back only to log their count.
            val allTasks = mAppDatabase.getUploadedTasksDao().getAll()
            Log.d("length", "${allTasks.size}")
        }
    }

    private fun setupListView(view: View) {
        val rvUploaded = view.findViewById<RecyclerView>(R.id.rvUploaded)
        // Starts empty; rows arrive when the LiveData observer first delivers.
        val adapter = UploadedViewAdapter(ArrayList())

        rvUploaded.layoutManager = LinearLayoutManager(requireContext())
        rvUploaded.adapter = adapter

        // Scoped to the fragment, so the same view model and query survive when the view is
        // rebuilt.
        uploadedViewModel = ViewModelProvider(this).get(UploadedViewModel::class.java)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not add a second observer.
        uploadedViewModel.list.observe(viewLifecycleOwner, androidx.lifecycle.Observer { itemList ->
            itemList?.let {
                Log.i("Uploaded", "Updating tasks")
                adapter.setItems(it)
            }
        })
    }

    inner class UploadedViewAdapter(private var taskList: List<UploadedTask>) :
        RecyclerView.Adapter<UploadedViewAdapter.RecyclerViewHolder>() {
        inner class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvID: TextView = itemView.findViewById(R.id.tvID)
            val cvUploaded: CardView = itemView.findViewById(R.id.cvUploaded)
            val tvTimestamp: TextView = itemView.findViewById(R.id.tvTimestamp)
            val tvTemplate: TextView = itemView.findViewById(R.id.tvTemplate)
            val tvCustomer: TextView = itemView.findViewById(R.id.tvCustomer)
            val tvNumImages: TextView = itemView.findViewById(R.id.tvNumImages)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.uploaded_item, parent, false)
            return RecyclerViewHolder(view)
        }

        override fun getItemCount(): Int {
            return taskList.size
        }

        /**
         * Holders are recycled, so each optional field is set visible or gone on every bind.
         * Setting only GONE would leave a reused row hiding text it should show.
         */
        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
            val task = taskList[position]
            holder.tvID.text = task.orderid
            holder.tvTimestamp.text = task.created

            if (task.template.isNotBlank()) {
                holder.tvTemplate.text = task.template
                holder.tvTemplate.visibility = View.VISIBLE
            } else {
                holder.tvTemplate.visibility = View.GONE
            }

            if (task.customer.isNotBlank()) {
                holder.tvCustomer.text = task.customer
                holder.tvCustomer.visibility = View.VISIBLE
            } else {
                holder.tvCustomer.visibility = View.GONE
            }

            // The image list is stored as a JSON array string. For example, a two-element array
            // gives length 2, which is passed both as the plural quantity and as the format
            // argument. Text that is not a JSON array makes the constructor throw while binding.
            val images = JSONArray(task.images)
            holder.tvNumImages.text = resources.getQuantityString(R.plurals.num_images, images.length(), images.length())

            // Replaces any listener left on a recycled card, so the click always opens the task
            // bound at this position.
            holder.cvUploaded.setOnClickListener {
                val intent = Intent(context, ActTaskDetailsUploaded::class.java)
                intent.putExtra("taskUniqueID", task.uniqueID)
                // Tells the details screen that the task comes from the recent list.
                intent.putExtra("type", "recent")
                startActivity(intent)
            }
        }

        /**
         * Swaps the whole list reference, and notifyDataSetChanged redraws every row, because no
         * diff is computed.
         */
        fun setItems(updatedItems: List<UploadedTask>) {
            taskList = updatedItems
            notifyDataSetChanged()
        }
    }

    class UploadedViewModel(application: Application) : AndroidViewModel(application) {
        private val appDatabase = AppDatabase.getInstance(getApplication())
        /**
         * Created once in init, so every observer shares the same query result.
         */
        private val myList: LiveData<List<UploadedTask>>

        val list: LiveData<List<UploadedTask>>
            get() = myList

        init {
            myList = appDatabase.getUploadedTasksDao().getAllRecentTasks()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
