/*
 * Shows the tasks from the local database as a list of status-coloured cards that refresh whenever
 * the stored list changes, and lets the user open or delete a task. onViewCreated first builds a
 * Firestore reference to the "pretasks" collection under the stored domain and subscriber key,
 * then setupListView attaches the adapter and observes the ViewModel's LiveData. Each new list
 * replaces the adapter's whole contents. A tap opens one of two screens depending on status, and a
 * long press on a shooting task confirms a delete that resets its pretask in Firestore and then
 * removes its images and database row.
 */
package com.meldador.sss.ui

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.meldador.sss.ActAddTask
import com.meldador.sss.ActTaskDetails
import com.meldador.sss.R
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.ObjTemplate
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.utils.domain
import com.meldador.sss.utils.niceTime
import com.meldador.sss.utils.prefs
import com.meldador.sss.utils.subscriberKey
import com.meldador.sss.utils.getTemplate

import java.util.Date

import kotlinx.coroutines.launch

class FragmentCurrent : Fragment() {

    /**
     * Assigned in onViewCreated before the list is set up and read only by the delete
     * confirmation, so no row can exist to long-press unless this assignment succeeded.
     */
    private lateinit var firebasePretask: CollectionReference

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fragment_current, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // The path is domain, then subscriberKey, then "pretasks". Any exception from prefs or
            // Firestore is caught and only logged, so setupListView is skipped and the screen
            // shows no list.
            firebasePretask =  FirebaseFirestore.getInstance()
                .collection(requireActivity().prefs.domain)
                .document(requireActivity().prefs.subscriberKey)
                .collection("pretasks")
            setupListView(view)
        } catch (e: Exception) {
            Log.e("Brenna", "We are at 56")
            Log.e("error", e.localizedMessage ?: "error")
        }
    }

    //region Recyclerview

    private fun setupListView(view: View) {
        val rvTasks = view.findViewById<RecyclerView>(R.id.rvCurrent)

        // set up the RecyclerView
        val adapter = RecyclerViewAdapter(arrayListOf())
        rvTasks.layoutManager = LinearLayoutManager(requireContext())
        rvTasks.adapter = adapter

        // ViewModelProvider(this) scopes the ViewModel to this fragment, while observing with
        // viewLifecycleOwner drops the observer when the view is destroyed, so a recreated view
        // does not add a second observer.
        val list = ViewModelProvider(this).get(MainViewModel::class.java).getList()
        list.observe(viewLifecycleOwner,  Observer { tasks ->
            Log.i("Main", "Updating tasks")
            adapter.setItems(tasks)
        })
    }

    /**
     * Starts with an empty list; although the type is nullable, only non-null lists are ever
     * assigned, which the !! reads below rely on.
     */
    inner class RecyclerViewAdapter(private var taskList: List<ObjTask>?) :
        RecyclerView.Adapter<RecyclerViewAdapter.RecyclerViewHolder>() {

        inner class RecyclerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val cvMain: CardView = itemView.findViewById(R.id.cvMain)
            val tvID: TextView = itemView.findViewById(R.id.tvID)
            val tvTimestamp: TextView = itemView.findViewById(R.id.tvTimestamp)
            val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
            val tvTemplate: TextView = itemView.findViewById(R.id.tvTemplate)
            val tvCustomer: TextView = itemView.findViewById(R.id.tvCustomer)
            val pbActive: ProgressBar = itemView.findViewById(R.id.pbActive)
            val pbImages: ProgressBar = itemView.findViewById(R.id.pbImages)
            val tvImageUpload: TextView = itemView.findViewById(R.id.tvImageUpload)
            val ivPlan: ImageView = itemView.findViewById(R.id.ivPlan)
            val tvNumImages: TextView = itemView.findViewById(R.id.tvNumImages)
            val tvPlan: TextView = itemView.findViewById(R.id.tvPlan)
            val grpUpload: Group = itemView.findViewById(R.id.grpUpload)
        }

        fun setItems(updatedItems: List<ObjTask>) {
            taskList = updatedItems
            // Every row is rebound on each update, with no diffing against the previous list.
            notifyDataSetChanged()
        }

        /**
         * onCreateViewHolder inflates the same item layout whatever type is returned here.
         */
        override fun getItemViewType(position: Int): Int {
            return if (taskList!!.isEmpty()) {
                1
            } else {
                0
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_current, parent, false)
            return RecyclerViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
            val task = taskList!![position]

            val status = task.status
            // Each status gets its own colour only for SHOOTING, COMPLETED and EXPORTED; every
            // other status, including UPLOADING and PROCESSING, uses the processing colour.
            when  {
                listOf(ObjTask.SHOOTING).contains(status) -> {
                    holder.cvMain.setBackgroundColor(context!!.getColor(R.color.draft))
                }
                listOf(ObjTask.COMPLETED).contains(status) -> {
                    holder.cvMain.setBackgroundColor(context!!.getColor(R.color.completed))
                }
                listOf(ObjTask.EXPORTED).contains(status) -> {
                    holder.cvMain.setBackgroundColor(context!!.getColor(R.color.exported))
                }
                else -> {
                    holder.cvMain.setBackgroundColor(context!!.getColor(R.color.processing))
                }
            }

            if (task.orderID.isNotEmpty()) {
                holder.tvID.text = task.orderID
            } else {
                holder.tvID.text = "-"
            }

            // createdTS is passed to Date as milliseconds since the epoch.
            holder.tvTimestamp.text = Date(task.createdTS).niceTime
            holder.tvStatus.text = context?.let { task.statusString(it) }

            // No customer label is shown when the name is empty or exactly "Internal".
            if (listOf("","Internal").contains(task.customerName)) {
                // Don't show the customer if there is none associated
                holder.tvCustomer.visibility = View.GONE
            } else {
                holder.tvCustomer.visibility = View.VISIBLE
                holder.tvCustomer.text = task.customerName
            }

            if (task.templateName == "None") {
                holder.tvTemplate.visibility = View.GONE
            } else {
                holder.tvTemplate.visibility = View.VISIBLE
                holder.tvTemplate.text = task.templateName
            }

            // totalImages picks the plural form and is also the number written into it.
            holder.tvNumImages.text = resources.getQuantityString(R.plurals.num_images, task.totalImages, task.totalImages)

            if (listOf(ObjTask.UPLOADING).contains(task.status)) {
                // UPLOADING
                holder.grpUpload.visibility = View.VISIBLE
            } else {
                holder.grpUpload.visibility = View.GONE
            }

            holder.pbActive.visibility = if (listOf(ObjTask.PROCESSING).contains(task.status)) View.VISIBLE else View.INVISIBLE

            holder.tvImageUpload.text = getString(R.string.x_div_y, task.uploadedImages, task.totalImages)

            if (task.totalImages > 0) {
                // Integer division truncates, so 3 of 7 uploaded gives 300 / 7 = 42. The guard
                // above skips the division when there are no images, and the bar then keeps
                // whatever progress it had.
                holder.pbImages.progress = (task.uploadedImages * 100) / task.totalImages
            }
            // This also matches 0 of 0, so a task with no images hides the bar. A recycled row
            // shows it again for a task with images left to upload.
            if (task.uploadedImages == task.totalImages) {
                holder.pbImages.visibility = View.GONE
            } else {
                holder.pbImages.visibility = View.VISIBLE
            }

            // The plan label and icon appear only when the task's template JSON yields a template
            // whose offline plan name is not blank. Otherwise both are hidden, which matters
            // because holders are reused across rows.
            val aTemplate: ObjTemplate? = getTemplate(task.templateJSON)
            if (aTemplate != null && aTemplate.offlinePlan.name.isNotBlank()) {
                holder.tvPlan.visibility = View.VISIBLE
                holder.ivPlan.visibility = View.VISIBLE
                holder.tvPlan.text = aTemplate.offlinePlan.name
            } else {
                holder.tvPlan.visibility = View.GONE
                holder.ivPlan.visibility = View.GONE
            }

            // Each bind replaces the tag and both listeners, so a reused holder always acts on the
            // task now shown.
            holder.itemView.tag = task
            holder.itemView.setOnClickListener {
                // Shooting tasks reopen ActAddTask and every other status opens ActTaskDetails,
                // both receiving the task's unique ID under the "taskUniqueID" extra.
                if (task.status == ObjTask.SHOOTING) {
                    val intent = Intent(context, ActAddTask::class.java)
                    intent.putExtra("taskUniqueID", task.taskUniqueID)
                    startActivity(intent)
                } else {
                    val intent = Intent(context, ActTaskDetails::class.java)
                    intent.putExtra("taskUniqueID", task.taskUniqueID)
                    startActivity(intent)
                }
            }

            // The long press is always reported as handled, so no click follows it, even for tasks
            // that are not shooting and show no dialog.
            holder.itemView.setOnLongClickListener {
                if (task.status == ObjTask.SHOOTING) {
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(R.string.delete_task_title)
                    builder.setMessage(R.string.delete_task_prompt)

                    builder.setPositiveButton(android.R.string.ok) { _, _ ->
                        if(task.pretaskKey.isNotBlank()){
                            // The Firestore update is started with no success or failure listener
                            // and does not hold up the local delete below.
                            firebasePretask.document(task.pretaskKey)
                                .update("status", "Pending")
                        }
                        // The work runs in the fragment's lifecycleScope; the images are deleted
                        // before the database row, so if deleteImages throws, the row is not
                        // deleted.
                        lifecycleScope.launch {
                            val db = AppDatabase.getInstance(builder.context)
                            task.deleteImages(builder.context)
                            db.getObjTaskDao().delete(task)
                        }
                    }

                    builder.setNegativeButton(android.R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }

                    val dialog = builder.create()
                    dialog.show()
                }
                true
            }
        }

        /**
         * The row count follows the list last passed to setItems.
         */
        override fun getItemCount(): Int {
            return taskList!!.size
        }
    }

    /**
     * AndroidViewModel provides the Application, which is used to get the database instance.
     */
    class MainViewModel(application: Application) : AndroidViewModel(application) {
        private val appDatabase = AppDatabase.getInstance(application)

        private var myList: LiveData<List<ObjTask>>

        init {
            // LiveData from the database
            try {
                // The DAO's LiveData is used as is, so the list follows whatever that query emits.
                myList = appDatabase.getObjTaskDao().getAllTasks()
            } catch (e: IllegalStateException) {
                Log.e("Brenna", "We are at 85")
                Log.w("MainViewModel", e.localizedMessage ?: "Issue with init LiveData")
                // This MutableLiveData never receives a value, so the observer never fires and the
                // list stays empty.
                myList = MutableLiveData()
            }
        }

        /**
         * Every call returns the same LiveData instance chosen in init.
         */
        fun getList(): LiveData<List<ObjTask>> {
            return myList
        }
    }
    //endregion
}
