/*
 * Shows each image in a list as a thumbnail cell decoded from its thumbnail file. A tap on a video
 * shows a toast; a tap on a still opens ActImageGallery with the image ID, the cell position and
 * the task ID as extras. A long press asks for confirmation and then deletes the image. Click and
 * delete work runs in a main-thread coroutine scope the adapter owns, and addItems swaps in a
 * whole new list.
 */
package com.meldador.sss.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.meldador.sss.ActImageGallery
import com.meldador.sss.R
import com.meldador.sss.data.ObjImage
import com.meldador.sss.utils.toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class GalleryViewAdapter(
    internal var mContext: Context,
    private var imageList: List<ObjImage>
) :
    RecyclerView.Adapter<GalleryViewAdapter.RecyclerViewHolder>() {

    /**
     * With a SupervisorJob, one failed launch does not cancel the scope, so later clicks and
     * deletes still run.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.gallery_item, parent, false)

        return RecyclerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val objImage = imageList[position]
        // decodeFile returns null when the thumbnail can't be decoded, and the ImageView then
        // shows no picture.
        val bitmap = BitmapFactory.decodeFile(objImage.thumbFilename)
        holder.ivPhoto.setImageBitmap(bitmap)
        // The click handler reads the ID back from this tag, so the tag must be set before the
        // listener can fire.
        holder.ivPhoto.tag = objImage.imageUniqueID

        holder.ivPhoto.setOnLongClickListener {
            mContext.toast("Long click")
            true
        }

        holder.ivPhoto.setOnClickListener { view ->
            scope.launch {
                if (objImage.isVideo) {
                    mContext.toast("video")
                } else {
                    val imageUniqueID = view.tag as String
                    val intent = Intent(mContext, ActImageGallery::class.java)
                    intent.putExtra("imageUniqueID", imageUniqueID)
                    // This is the adapter position captured when the cell was bound.
                    intent.putExtra("position", position)
                    intent.putExtra("taskUniqueID", objImage.taskUniqueID)
                    mContext.startActivity(intent)
                }
            }
        }


        // The image is deleted only after OK; returning true consumes the press so no normal click
        // follows it.
        holder.ivPhoto.setOnLongClickListener { view: View ->
            val builder = AlertDialog.Builder(mContext)
            builder.setTitle(R.string.delete_image_title)
            builder.setMessage(R.string.delete_image_prompt)
            builder.setPositiveButton(android.R.string.ok) { _, _ ->
                scope.launch {
                    // The delete runs in the adapter's Main-dispatcher scope and gets the
                    // adapter's context.
                    objImage.delete(mContext)

                }
            }


            builder.setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }

            val dialog = builder.create()
            dialog.show()
            true
        }
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    /**
     * The whole list is replaced and every cell is redrawn, because no per-item change is
     * reported.
     */
    fun addItems(imageList: List<ObjImage>) {
        this.imageList = imageList
        notifyDataSetChanged()
    }

    inner class RecyclerViewHolder internal constructor(view: View) :
        RecyclerView.ViewHolder(view) {
        /**
         * The view is looked up once per holder, so rebinding reuses it without another search.
         */
        val ivPhoto: ImageView = view.findViewById(R.id.ivPhoto)

    }


}
