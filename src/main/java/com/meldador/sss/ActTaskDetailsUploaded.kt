package com.meldador.sss

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldador.sss.data.ObjTask
import com.meldador.sss.data.UploadedTaskImage
import com.meldador.sss.data.database.AppDatabase
import com.meldador.sss.databinding.ActivityActTaskDetailsBinding
import com.squareup.picasso.Picasso
import java.io.File
import kotlinx.coroutines.launch

/**
 * Activity to display and share images from an uploaded task
 */
class ActTaskDetailsUploaded : AppCompatActivity() {

    private lateinit var binding : ActivityActTaskDetailsBinding
    private lateinit var taskUniqueID : String
    private val mAppDatabase: AppDatabase by lazy { AppDatabase.getInstance(this) }

    /**
     * Create task detail activity
     * Retrieve intent data to pass to UI loading
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActTaskDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra becomes an empty ID instead of failing here. The field is kept because
        // the share action reads it again later.
        taskUniqueID = intent.getStringExtra("taskUniqueID") ?: ""
        loadUI(taskUniqueID)
    }

    /**
     * Set text values into UI
     */
    private fun loadUI(taskUniqueID : String) {
        // The lookup runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // before it finishes.
        lifecycleScope.launch {
            val task = mAppDatabase.getUploadedTasksDao().get(taskUniqueID)

            // With no matching uploaded task, no field is set and the gallery is never set up, so
            // the layout defaults stay visible.
            if (task != null) {
                binding.tvStatus.text = resources.getString(R.string.uploaded)
                binding.tvOrderID.text = task.orderid
                binding.tvCreated.text = task.created
                binding.tvTemplate.text = task.template
                binding.tvCustomer.text = task.customer
                binding.tvNumImages.text = task.images.size.toString()
                binding.tvUploaded.text = task.finalizedTS
                binding.trDeleteAfter.visibility = View.GONE

                setupGallery(task.images)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_act_details_uploaded, menu)
        return true
    }

    /**
     * Tap handler for detail menu items
     *
     * @param item The MenuItem that was tapped
     * @return the result of the default handling
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share -> {
                // Load image information from db and share the images
                var imageUris = mutableListOf<Uri>()

                // The share work runs in a coroutine, so this method returns before the chooser
                // opens, and the return value does not depend on it.
                lifecycleScope.launch {
                    val images = mAppDatabase.getObjImageDao().getByTaskUniqueID(taskUniqueID)
                    val taskDetail = mAppDatabase.getObjTaskDao().get(taskUniqueID)!!

                    // Create array of image uris for sharing; tasks past status 60 share the processed files
                    images.forEach {
                        val imageFile = if (taskDetail.status > ObjTask.PROCESSED) {
                            File(it.processedFilename)
                        } else {
                            File(it.fullFilename)
                        }

                        // FileProvider turns each file into a content URI under this authority. It
                        // throws IllegalArgumentException if the file lies outside the provider's
                        // configured paths.
                        val imageUri: Uri = FileProvider.getUriForFile(this@ActTaskDetailsUploaded.applicationContext, "com.meldador.sss.fileprovider", imageFile)
                        imageUris.add(imageUri)
                    }

                    val shareBody = "From: ${taskDetail.operatorName}"
                    val shareSub = "SSS sharing '${taskDetail.orderID}'"
                    val shareIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND_MULTIPLE
                        type = "image/*"
                        putExtra(Intent.EXTRA_TEXT, shareBody)
                        putExtra(Intent.EXTRA_SUBJECT, shareSub)
                        // The intent extra needs an ArrayList, so the list is copied into one.
                        putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(imageUris))
                    }
                    startActivity(Intent.createChooser( shareIntent, "Share images to "))
                }
                return super.onOptionsItemSelected(item)
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Setup the recycler view, using provided task images
     *
     * @param images collection of images for task
     */
    private fun setupGallery(images: List<UploadedTaskImage>) {

        // The adapter starts empty and receives the images through addItems once it is attached.
        val galleryAdapter = DetailViewAdapter(ArrayList())

        val rvImages = findViewById<RecyclerView>(R.id.rvImages)
        rvImages.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvImages.setHasFixedSize(true)
        rvImages.scrollToPosition(rvImages.childCount - 1)
        rvImages.adapter = galleryAdapter
        galleryAdapter.addItems(images)
    }

    /**
     * Adapter for handling images in recycler view
     * @param imageList list of the images in the task
     */
    inner class DetailViewAdapter(private var imageList: List<UploadedTaskImage>)
        : RecyclerView.Adapter<DetailViewAdapter.RecyclerViewHolder>() {

        /**
         * Holder for image detail items
         * @param view the UI view to use
         */
        inner class RecyclerViewHolder(view: View)
            : RecyclerView.ViewHolder(view) {

            val ivPhoto: ImageView = view.findViewById(R.id.ivPhoto)
            val tvStatus: TextView = view.findViewById(R.id.tvStatus)
            val tvCreated: TextView = view.findViewById(R.id.tvTimestamp)
            val pbActive : ProgressBar = view.findViewById(R.id.pbActive)
            val trSize : TableRow = view.findViewById(R.id.trSize)
        }

        /**
         * Create the holder using the proper layout
         * @param parent view group the new view is attached to
         * @param viewType view type of the new view
         * @return holder for a single image
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {

            val layoutView = LayoutInflater.from(parent.context).inflate(R.layout.detail_item, parent, false)
            return RecyclerViewHolder(layoutView)
        }

        /**
         * Give the holder all the image details
         * @param holder to setup
         * @param position the item this holder is for
         */
        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
            // The position is always below getItemCount, so this index stays within imageList.
            val image = imageList[position]

            // With a blank URL no load is started, and a reused holder's picture is cleared.
            if (image.url.isBlank()) {
                Picasso.get().cancelRequest(holder.ivPhoto)
                holder.ivPhoto.setImageDrawable(null)
            } else {
                // centerCrop scales the image to cover 250x250 and trims the overflow. For
                // example, 1000x500 is scaled by 0.5 to 500x250, then the centre 250x250 is kept.
                Picasso.get().load(image.url)
                    .resize(250, 250).centerCrop()
                    .into(holder.ivPhoto)
            }
            // The progress bar and size row are hidden for every item on this screen.
            holder.pbActive.visibility = View.GONE
            holder.tvCreated.text = image.pictureTakenAt
            holder.tvStatus.text = resources.getString(R.string.uploaded)
            holder.trSize.visibility = View.GONE
        }

        /**
         * How many images are in UI recycler view
         * @return number of items for UI
         */
        override fun getItemCount(): Int {
            return imageList.size
        }

        /**
         * Replace the displayed images
         * @param images the list of images to set
         */
        fun addItems(images: List<UploadedTaskImage>) {
            // The list is stored as given, not copied, so later changes the caller makes to it
            // show here too.
            imageList = images
            notifyDataSetChanged()
        }
    }
}
