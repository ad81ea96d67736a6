/*
 * Shows an about screen with the app version, a one-line credit sentence and a scrolling list of
 * library credits. Tapping a row opens that row's address through a view intent. onCreate inflates
 * the layout, then setupListView builds the view model and hands its fixed list to the adapter.
 * The adapter reads a credit per position and fills the views that each holder looked up once.
 */
package com.meldador.sss

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.AndroidViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.meldador.sss.databinding.ActivityActAboutBinding
import com.meldador.sss.utils.appVersion

class ActAbout : Activity() {

    private lateinit var binding: ActivityActAboutBinding
    private lateinit var aboutViewModel: AboutViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityActAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupListView()

        // The version string resource serves as a format pattern, and appVersion fills its
        // placeholder.
        binding.tvVersion.text = getString(R.string.version).format(appVersion)
        // The app name and the credit sentence are joined with a single space.
        binding.tvLibraryDescription.text = getString(R.string.app_name) + " " + getString(R.string.was_created_using_the_following_libraries)

    }

    /**
     * set up recycler view
     */
    private fun setupListView() {
        val view = findViewById<RecyclerView>(R.id.rvAbout)
        // The view model is built directly rather than through a provider, so each onCreate makes
        // a new one.
        aboutViewModel = AboutViewModel(application)
        // The adapter starts empty. setItems swaps in the real list and notifies before the
        // adapter is attached below.
        val recyclerViewAdapter = AboutViewAdapter(listOf())
        view.layoutManager = LinearLayoutManager(this)
        recyclerViewAdapter.setItems(aboutViewModel.list)
        view.adapter = recyclerViewAdapter
    }

    class AboutViewModel(application: Application) : AndroidViewModel(application) {

        /**
         * A fixed list whose order is the order the rows appear on screen.
         */
        private val mData = listOf(
                ObjAbout("UploadService", "Gotev", "Apache License 2.0", "https://github.com/gotev/android-upload-service"),
                ObjAbout("QuickPermissions", "QuickPermissions", "Apache License 2.0", "https://github.com/QuickPermissions/QuickPermissions-Kotlin"),
                ObjAbout("KotlinPreferences", "Marcin Moskała", "Apache License 2.0", "https://github.com/MarcinMoskala/KotlinPreferences"),
                ObjAbout("CameraView", "Mattia Iavarone", "MIT License", "https://github.com/natario1/CameraView"),
                ObjAbout("Apache HttpComponents", "Apache", "Apache License 2.0", "https://hc.apache.org/"),
                ObjAbout("Fast-Android-Networking", "Amit Shekhar", "Apache License 2.0", "https://github.com/amitshekhariitbhu/Fast-Android-Networking"),
                ObjAbout("Retrofit", "Square", "Apache License 2.0", "https://github.com/square/retrofit"),
                ObjAbout("RxJava 2", "ReactiveX", "Apache License 2.0", "https://github.com/ReactiveX/RxJava")
        )

        /**
         * Returns the same list instance on every read.
         */
        val list: List<ObjAbout>
            get() = mData
    }

    /**
     * An inner class, so the click listener can call the enclosing activity's startActivity.
     */
    inner class AboutViewAdapter(private var aboutList: List<ObjAbout>) : RecyclerView.Adapter<AboutViewAdapter.RecyclerViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_about, parent, false)
            return RecyclerViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
            val about = aboutList[position]
            holder.tvTitle.text = about.title
            holder.tvLicense.text = about.license
            holder.tvAuthor.text = about.author
            // The listener is set again on every bind. This replaces a recycled holder's old
            // listener, so a tap opens the address of the item now shown.
            holder.clAbout.setOnClickListener {
                val myIntent = Intent(Intent.ACTION_VIEW, Uri.parse(about.url))
                startActivity(myIntent)
            }
        }

        override fun getItemCount(): Int {
            return aboutList.size
        }

        /**
         * Stores the given list reference and redraws every row.
         */
        fun setItems(updatedItems: List<ObjAbout>) {
            this.aboutList = updatedItems
            notifyDataSetChanged()
        }

        /**
         * The row's views are found once here, so binding does no lookups.
         */
        inner class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
            val tvLicense: TextView = itemView.findViewById(R.id.tvLicense)
            val tvAuthor: TextView = itemView.findViewById(R.id.tvAuthor)
            val clAbout: ConstraintLayout = itemView.findViewById(R.id.clAbout)
        }
    }

    /**
     * Four display strings. The url is parsed and opened when the row is tapped.
     */
    class ObjAbout(val title: String, val author: String, val license: String, val url: String)

}
