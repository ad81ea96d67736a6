package com.meldador.sss

import com.meldador.sss.data.ObjImage
import com.meldador.sss.ui.GalleryViewAdapter

// Listener triggered when the image list is updated
// Update count of images
class GalleryItemsListener (private val recyclerViewAdapter: GalleryViewAdapter,
                            private val task: ActAddTask
) : (List<ObjImage>?) -> Unit {

    override fun invoke(list: List<ObjImage>?) {
        // A null list is ignored, leaving the count and status unchanged.
        if (list != null) {
            recyclerViewAdapter.addItems(list)
            task.numImages = list.size
            // Runs after numImages is set, so the status sees the new count.
            task.updateConstraintStatus()
        }
    }
}
