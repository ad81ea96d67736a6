package com.meldador.sss

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldador.sss.databinding.ActivityActManageListBinding

/**
 * Shows the scanned values handed over under "list"; a tap removes one. Back returns RESULT_OK
 * with the remaining values under "list".
 */
class ActManageList : AppCompatActivity() {
    companion object {
        const val LIST = "list"
    }

    private lateinit var binding: ActivityActManageListBinding
    private val valueList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActManageListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The scanners put the list as a String array and read the answer as an ArrayList.
        intent.getStringArrayExtra(LIST)?.let { valueList.addAll(it) }

        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = ListAdapter()

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra(LIST, valueList))
                finish()
            }
        })
    }

    inner class ListAdapter : RecyclerView.Adapter<ListAdapter.RecyclerViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false)
            return RecyclerViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
            holder.tvValue.text = valueList[position]
            holder.itemView.setOnClickListener {
                // The bound position can be stale after earlier removals, so the current one is
                // read at tap time.
                val index = holder.bindingAdapterPosition
                if (index != RecyclerView.NO_POSITION) {
                    valueList.removeAt(index)
                    notifyItemRemoved(index)
                }
            }
        }

        override fun getItemCount(): Int {
            return valueList.size
        }

        inner class RecyclerViewHolder internal constructor(view: View) :
            RecyclerView.ViewHolder(view) {
            // simple_list_item_1 is a single TextView (android.R.id.text1).
            val tvValue = view as TextView
        }
    }
}
