/*
 * Displays one task, chosen by the "taskUniqueID" intent extra. onCreate stores that id, then
 * loadUI and setupGallery each get the activity's VmGallery and observe LiveData for the task and
 * for its images. The task observer fills the text fields, an optional barcode and a key/value
 * table built from the task's JSON extras. The image observer hands each new list to
 * DetailViewAdapter, which redraws every row. The options menu reuses the stored id to share image
 * files through a chooser or to open ActTaskHistory.
 */
package com.meldador.sss

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldador.sss.analytics.Analytics
import com.meldador.sss.data.ObjImage
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.databinding.ActivityActTaskDetailsBinding
import com.meldador.sss.ui.VmGallery
import com.meldador.sss.utils.ScreenMetricsCompat
import com.meldador.sss.utils.getHumanReadableBytes
import com.meldador.sss.utils.niceTime
import com.meldador.sss.utils.getBarcodeBitmap
import com.meldador.sss.utils.toast
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.util.Date
import kotlin.math.min

/**
 * Shows one task's fields, its extras as a two-column table, an optional barcode of the order id,
 * and its images.
 */
class ActTaskDetails : AppCompatActivity() {
    private lateinit var binding: ActivityActTaskDetailsBinding
    /**
     * Assigned in onCreate before anything else runs; the share and info menu actions read it
     * later.
     */
    private lateinit var taskUniqueID: String
    /**
     * Resolved on first access, which only happens in the share action; the screen itself is fed
     * through VmGallery, not this database.
     */
    private val mAppDatabase: AppDatabase by lazy { AppDatabase.getInstance(this) }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActTaskDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra becomes the empty string, so the lookups run with "" and, if the
        // observed task is null, the observer logs and finishes the activity.
        taskUniqueID = intent.getStringExtra("taskUniqueID") ?: ""
        loadUI(taskUniqueID)

        setupGallery(taskUniqueID)


        // Analytics event tagged with the task id; with(Analytics) brings uploadAnalytics into
        // scope, called with this activity as receiver.
        val analyticsBundle = Bundle()
        analyticsBundle.putString("TaskUniqueID", taskUniqueID)
        with(Analytics) { this@ActTaskDetails.uploadAnalytics("TaskDetails", analyticsBundle) }
    }

    private fun loadUI(taskUniqueID: String) {
        // ViewModelProvider hands back the same VmGallery instance that setupGallery uses. The
        // observer runs again on every emission, so each step below must be safe to repeat.
        val task = ViewModelProvider(this)[VmGallery::class.java].getTask(taskUniqueID)
        task.observe(this) {
            if (it != null ) {
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)

                binding.tvOrderID.text = it.orderID
                binding.tvCreated.text = (Date(it.timestamp)).niceTime
                // Zero or negative deleteBy and uploadedTS count as unset and show blank, not the
                // epoch date.
                binding.tvDeleteAfter.text = if (it.deleteBy > 0) (Date(it.deleteBy)).niceTime else ""
                binding.tvStatus.text = it.statusString(applicationContext)
                binding.tvTemplate.text = it.templateName
                binding.tvCustomer.text = it.customerName
                binding.tvUploaded.text = if (it.uploadedTS > 0) (Date(it.uploadedTS)).niceTime else ""
                binding.tvNumImages.text = it.totalImages.toString()

                // barcode for order_id
                if (sharedPref.getBoolean("show_barcode", false)) {
                    try {
                        // The barcode width leaves a 100-unit margin and is capped at 500. A
                        // 1080-wide screen gives min(500, 980) = 500, and a 480-wide screen gives
                        // min(500, 380) = 380. The height is fixed at 120.
                        val screenSize = ScreenMetricsCompat.getScreenSize(this)
                        val screenWidth = screenSize.width - 100
                        val desiredBitmapWidth = 500
                        val finalBitmapWidth = min(desiredBitmapWidth, screenWidth)

                        val finalBitmapHeight = 120

                        binding.ivBarcode.setImageBitmap(getBarcodeBitmap(it.orderID, finalBitmapWidth, finalBitmapHeight))
                        binding.ivBarcode.visibility = View.VISIBLE
                    }catch(e: IllegalArgumentException){
                        toast("Error creating barcode")
                    }

                }

                // The names "None" and "Internal" hide both the value and its label.
                if (it.templateName == "None"){
                    binding.tvTemplate.visibility = View.GONE
                    binding.tvTemplateLabel.visibility = View.GONE
                }
                if (it.customerName == "Internal"){
                    binding.tvCustomer.visibility = View.GONE
                    binding.tvCustomerLabel.visibility = View.GONE
                }




                // Parses extras as a JSON object; each top-level key becomes one row, in the order
                // JSONObject.keys() yields them.
                val jExtras = JSONObject(it.extras)
                // Clearing first stops rows from piling up when the task LiveData emits again.
                binding.tlExtras.removeAllViews()
                jExtras.keys().forEach { key ->

                    val tableRow = TableRow(this)
                    tableRow.layoutParams = TableLayout.LayoutParams(
                        TableLayout.LayoutParams.WRAP_CONTENT,
                        TableLayout.LayoutParams.MATCH_PARENT
                    )

                    tableRow.apply {
                        // A weightSum of 2 with weight 1 on each cell splits the row width evenly
                        // between key and value.
                        weightSum = 2f
                    }


                    val tvKey = TextView(this)
                    tvKey.text = key.trim()
                    tvKey.typeface = Typeface.DEFAULT_BOLD
                    // Caps the key column at 250 pixels so long keys wrap instead of crowding out
                    // the value.
                    tvKey.setMaxWidth(250)
                    tvKey.layoutParams = TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT
                    ).apply{ weight = 1f }
                    val tvValue = TextView(this)
                    // get returns the raw value; toString renders numbers and booleans as text,
                    // and nested objects or arrays as their JSON text.
                    tvValue.text = (jExtras.get(key).toString()).trim()
                    tvValue.layoutParams = TableRow.LayoutParams(
                        TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT
                    ).apply{ weight = 1f }


                    tableRow.addView(tvKey)
                    tableRow.addView(tvValue)

                    binding.tlExtras.addView(tableRow)
                }






            }else {
                // Null task: logs the id under the tag "task not found" and closes the screen.
                Log.e("task not found", taskUniqueID)
                finish()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_act_details, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.action_share -> {
                // The DAO lookups run in a lifecycleScope coroutine, which is cancelled together
                // with the activity's lifecycle.
                lifecycleScope.launch(){
                    // get images
                    val images = mAppDatabase.getObjImageDao().getByTaskUniqueID(taskUniqueID)
                    val task = mAppDatabase.getObjTaskDao().get(taskUniqueID)!!
                    // build array list of uris
                    val imageUriArray = ArrayList<Uri>()
                    images.forEach {
                        // Uses the processed file when its name is non-blank, otherwise the
                        // original. Files missing on disk are skipped, so fewer URIs than images
                        // may be shared.
                        val file = if (!it.processedFilename.isNullOrBlank()) File(it.processedFilename) else File(it.fullFilename)
                        if (file.isFile) {
                            // Turns the path into a content URI under this authority;
                            // getUriForFile throws if the authority or path is not covered by the
                            // app's FileProvider configuration.
                            val newUri = FileProvider.getUriForFile(applicationContext, "com.meldador.sss.fileprovider", file)
                            imageUriArray += newUri
                        }
                    }
                    // build intent
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND_MULTIPLE
                        type = "image/*"
                        putExtra(Intent.EXTRA_TEXT, "From: ${task.operatorName}")
                        putExtra(Intent.EXTRA_SUBJECT, "SSS sharing '${task.orderID}'")
                        putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray)
                    }
                    // launch intent
                    startActivity(Intent.createChooser(sendIntent, "Share images to "))

                }
            }
            R.id.action_info -> {
                val intent = Intent(this, ActTaskHistory::class.java)
                intent.putExtra("taskUniqueID", taskUniqueID)
                startActivity(intent)
            }
        }
        // Both handled actions fall through to super, so the return value comes from the default
        // handling.
        return super.onOptionsItemSelected(item)
    }


    private fun setupGallery(taskUniqueID: String) {
        // Starts empty; the images observer below fills it.
        val imageAdapter = DetailViewAdapter(ArrayList())

        // set up recycler view
        val rvImages: RecyclerView = findViewById<RecyclerView>(R.id.rvImages)
        rvImages.layoutManager = LinearLayoutManager(this@ActTaskDetails, LinearLayoutManager.VERTICAL, false)
        // Tells RecyclerView that adapter content changes do not alter the list's own size.
        rvImages.setHasFixedSize(true)
        rvImages.scrollToPosition(rvImages.childCount - 1)
        rvImages.adapter = imageAdapter

        val galleryViewModel = ViewModelProvider(this)[VmGallery::class.java]


        // populate recycler view
        val images =  galleryViewModel.getListByTaskUniqueID(taskUniqueID)
        // Each non-null emission replaces the whole list; null emissions are ignored.
        images.observe(this) {
            if (it != null) {
                imageAdapter.addItems(it)
            }
        }



    }

    /**
     * imageList is nullable, but it is given a non-null list at construction and in addItems,
     * which getItemCount and onBindViewHolder rely on through !!.
     */
    inner class DetailViewAdapter(private var imageList: List<ObjImage>?) : RecyclerView.Adapter<DetailViewAdapter.RecyclerViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.detail_item, parent, false)
            return RecyclerViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
            val image = imageList!![position]
            // decodeFile returns null for a missing or unreadable thumbnail, which leaves the
            // image view empty.
            val bitmap = BitmapFactory.decodeFile(image.thumbFilename)
            holder.ivPhoto.setImageBitmap(bitmap)
            // The tag carries the task id, not the image's identity, so tapping any thumbnail
            // opens ActImageGallery for the whole task.
            holder.ivPhoto.tag = image.taskUniqueID
            holder.ivPhoto.setOnClickListener {
                val taskUniqueID = it.tag as String
                val intent = Intent(this@ActTaskDetails, ActImageGallery::class.java)
                intent.putExtra("taskUniqueID", taskUniqueID)
                startActivity(intent)
            }
            // A long press asks for confirmation first. OK runs image.delete in lifecycleScope,
            // and the row only disappears when a later LiveData emission arrives. Returning true
            // consumes the long press.
            holder.ivPhoto.setOnLongClickListener {
                val builder = AlertDialog.Builder(this@ActTaskDetails)
                builder.setTitle(resources.getString(R.string.delete_image_title))
                builder.setMessage(resources.getString(R.string.delete_image_prompt))
                builder.setPositiveButton(
                    android.R.string.ok
                ) { _: DialogInterface?, _: Int ->
                    lifecycleScope.launch(){
                        image.delete(this@ActTaskDetails)
                    }

                }
                builder.setNegativeButton(
                    android.R.string.cancel
                ) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                builder.create().show()
                true
            }


            holder.tvStatus.text = image.statusString(this@ActTaskDetails)
            // Shows processedSize, the size after processing, in human-readable units.
            holder.tvSize.text = image.processedSize.getHumanReadableBytes()
            holder.tvTimestamp.text = (Date(image.timestamp)).niceTime
            // status 3 and 5 show the progress indicator
            if (listOf(ObjImage.STATUS_PROCESSING, ObjImage.STATUS_UPLOADING).contains(image.status)) {
                // INVISIBLE rather than GONE keeps the row's layout the same whether or not the
                // spinner shows.
                holder.pbActive.visibility = View.VISIBLE
            }else{
                holder.pbActive.visibility = View.INVISIBLE
            }
        }

        override fun getItemCount() : Int {
            return imageList!!.size
        }


        inner class RecyclerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val ivPhoto: ImageView = view.findViewById(R.id.ivPhoto)
            val tvStatus: TextView = view.findViewById(R.id.tvStatus)
            val tvSize: TextView = view.findViewById(R.id.tvSize)
            val tvTimestamp: TextView = view.findViewById(R.id.tvTimestamp)
            val pbActive: ProgressBar = view.findViewById(R.id.pbActive)
        }

        /**
         * Swaps in the new list and redraws every row, with no per-item diff.
         */
        fun addItems(imageList: List<ObjImage>) {
            this.imageList = imageList
            notifyDataSetChanged()
        }

    }

}
