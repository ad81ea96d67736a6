/*
 * Shows a live, searchable list of pre-task documents read from Firestore at
 * domain/subscriberKey/pretasks, ordered by their id field, and opens ActAddTask for the one the
 * user taps. onViewCreated finds the views, builds the query and adapter in setupFirestore, starts
 * listening, then attaches the search watcher. The adapter and the search box share state: each
 * bind reads the current search text, and each edit forces every row to rebind. Rows are never
 * removed from the adapter; filtering only hides or shows each row's card.
 */
package com.meldador.sss.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.firebase.ui.firestore.FirestoreRecyclerAdapter
import com.firebase.ui.firestore.FirestoreRecyclerOptions
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.meldador.sss.ActAddTask
import com.meldador.sss.R
import com.meldador.sss.data.ObjPretask
import com.meldador.sss.utils.domain
import com.meldador.sss.utils.operatorKey
import com.meldador.sss.utils.prefs
import com.meldador.sss.utils.shortTime
import com.meldador.sss.utils.subscriberKey
import java.util.Locale

class FragmentPretask : Fragment() {

    /**
     * Assigned in setupFirestore, so startListening and stopListening need setupFirestore to have
     * run first.
     */
    private lateinit var adapter: FirestoreRecyclerAdapter<ObjPretask, PretaskViewHolder>
    private lateinit var rvPretask: RecyclerView
    /**
     * Read by onBindViewHolder on every bind, so it must be assigned before the adapter starts
     * delivering rows.
     */
    lateinit var etSearch: EditText

    /**
     * Looks up each row's child views once, so binds do not repeat findViewById.
     */
    inner class PretaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvID: TextView = itemView.findViewById(R.id.tvOrderID)
        val tvRemarks: TextView = itemView.findViewById(R.id.tvRemarks)
        val tvCustomer: TextView = itemView.findViewById(R.id.tvCustomer)
        val tvTemplate: TextView = itemView.findViewById(R.id.tvTemplate)
        val cardPretask: CardView = itemView.findViewById(R.id.cardPretask)
        val tvTimestamp: TextView = itemView.findViewById(R.id.tvTimestamp)
        val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fragment_pretask, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rvPretask = view.findViewById(R.id.rvPretasks)
        etSearch = view.findViewById(R.id.etSearch)

        setupFirestore()
        // Must come after setupFirestore, which builds the adapter. onDestroyView stops the
        // listener.
        adapter.startListening()
        setupSearch()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter.stopListening()
    }

    private fun setupFirestore() {
        val firestore = FirebaseFirestore.getInstance()
        val context: Context = requireContext()

        val pref = context.prefs

        // The collection name comes from the stored domain and the document from the subscriber
        // key, so each subscriber reads only its own pretasks subcollection.
        val pretasks = firestore.collection(
            pref.domain
        ).document(pref.subscriberKey).collection("pretasks").orderBy("id")

        Log.i("query", pretasks.toString())

        val options = FirestoreRecyclerOptions.Builder<ObjPretask>()
            .setQuery(pretasks, ObjPretask::class.java).build()

        adapter = object : FirestoreRecyclerAdapter<ObjPretask, PretaskViewHolder>(options) {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PretaskViewHolder {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_pretask, parent, false)
                return PretaskViewHolder(view)
            }

            override fun onBindViewHolder(holder: PretaskViewHolder, position: Int, model: ObjPretask) {
                Log.d("ID", model.id)
                try {

                    // This is the Firestore document id, not the model's id field. It is sent to
                    // ActAddTask as pretaskID.
                    val id = snapshots.getSnapshot(position).id

                    if (model.remarks.isNotBlank()) {
                        holder.tvRemarks.text = model.remarks
                        holder.tvRemarks.visibility = View.VISIBLE
                    } else {
                        holder.tvRemarks.visibility = View.GONE
                    }

                    holder.tvID.text = model.id

                    // A row is shown only if its operatorKey is the current operator's key or the
                    // literal "any". Any other row's card is hidden.
                    if (listOf(pref.operatorKey,"any").contains(model.operatorKey)) {
                        val isHit: Boolean

                        // Search only starts at two or more characters. Below that, every
                        // permitted row is shown.
                        if (etSearch.text.length > 1) {
                            val searchTerm = etSearch.text.toString().lowercase(Locale.ROOT)

                            // isHit records an id match, so a row can stay visible even when its
                            // remarks do not match.
                            isHit = if (model.id.lowercase(Locale.ROOT).contains(
                                    searchTerm,
                                    ignoreCase = true
                                )
                            ) {
                                val spannable = SpannableString(model.id)
                                // For example, id "XAB12" and term "ab" give "xab12".indexOf("ab")
                                // = 1 and an end of 3, so "AB" is highlighted. Only the first
                                // occurrence is marked.
                                val indexStart =
                                    model.id.lowercase(Locale.ROOT).indexOf(searchTerm)
                                val indexEnd = indexStart + searchTerm.length
                                spannable.setSpan(
                                    BackgroundColorSpan(Color.YELLOW),
                                    indexStart,
                                    indexEnd,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                holder.tvID.text = spannable
                                holder.cardPretask.visibility = View.VISIBLE
                                true
                            } else false

                            // check if search key is in remarks
                            if (model.remarks.lowercase(Locale.ROOT).contains(searchTerm)) {
                                val spannable = SpannableString(model.remarks)
                                val indexStart =
                                    model.remarks.lowercase(Locale.ROOT).indexOf(searchTerm)
                                val indexEnd = indexStart + searchTerm.length
                                spannable.setSpan(
                                    BackgroundColorSpan(Color.YELLOW),
                                    indexStart,
                                    indexEnd,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                holder.tvRemarks.text = spannable
                                holder.cardPretask.visibility = View.VISIBLE
                            } else {
                                if (!isHit) {
                                    holder.cardPretask.visibility = View.GONE
                                }
                            }

                        } else {
                            // search term = 1 or smaller -> all views
                            holder.cardPretask.visibility = View.VISIBLE
                        }

                        // The created timestamp is converted to a Date and formatted with the
                        // shortTime extension.
                        holder.tvTimestamp.text = model.created.toDate().shortTime

                        holder.tvCustomer.text = model.customerName

                        // The status text is a template: "Taken by %s" with operator name "Op1"
                        // becomes "Taken by Op1".
                        holder.tvStatus.text = model.status.replace("%s",model.currentOperatorName)

                        holder.tvTemplate.text = model.templateName

                        // The click handler captures this bind's model and document id, so a
                        // rebound row opens its current pre-task.
                        holder.cardPretask.setOnClickListener {
                            // The whole model is serialised to JSON with Gson, so ActAddTask
                            // receives a copy of its fields rather than a document reference.
                            val json = Gson().toJson(model)
                            val intent  = Intent(this@FragmentPretask.context,ActAddTask::class.java)
                            intent.putExtra("pretask",json)
                            intent.putExtra("pretaskID",id)
                            startActivity(intent)
                        }
                    } else {
                        holder.cardPretask.visibility = View.GONE
                    }

                } catch (e: Exception) {
                    // A failed bind is only logged, leaving the row with whatever the holder last
                    // displayed.
                    Log.e("error loading pre-task", e.localizedMessage ?: e.toString())
                }
            }
        }

        rvPretask.layoutManager = LinearLayoutManager(activity)

        rvPretask.adapter = adapter
    }

    private fun setupSearch() {
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // No new query is issued. Rebinding every row makes onBindViewHolder re-apply the
                // filter and highlights with the new text.
                adapter.notifyDataSetChanged()
            }
        })
    }

}
