/*
 * Shows the error-diagnosis strings held by the shared logger in a RecyclerView. Construction
 * registers an update listener that calls syncDiagnosisInfo, which reads the list on the IO
 * dispatcher and copies it into a local list on the main thread before refreshing. Binding reads
 * only that local copy. Call destroy to detach the listener; clear empties both the local copy and
 * the logger's own list.
 */
package com.quamerel.diagnosis

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.misadex.modulecomponent.ModuleSharedComponents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ErrorAdapter(private val context: Context) : RecyclerView.Adapter<ErrorViewHolder>(), CoroutineScope by CoroutineScope(Dispatchers.Main) {
    /**
     * Main-thread copy that backs getItemCount and binding; only syncDiagnosisInfo and clear
     * change it.
     */
    private val diagnosisList = mutableListOf<String>()

    init {
        ModuleSharedComponents.logger.getErrorDiagnosis()?.setUpdateListener{
            syncDiagnosisInfo()
        }
    }

    override fun onBindViewHolder(holder: ErrorViewHolder, position: Int) {
        holder.infoTxt.text = diagnosisList[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ErrorViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_diagnosis_info, parent, false)!!
        return ErrorViewHolder(view)
    }

    fun clear() {
        diagnosisList.clear()
        notifyDataSetChanged()
        ModuleSharedComponents.logger.getErrorDiagnosis()?.getInfoList()?.clear()
    }

    fun destroy() {
        ModuleSharedComponents.logger.getErrorDiagnosis()?.setUpdateListener(null)
    }

    override fun getItemCount(): Int {
        return diagnosisList.size
    }

    fun syncDiagnosisInfo() {
        launch {
            val list:List<String> = withContext(Dispatchers.IO) {
                ModuleSharedComponents.logger.getErrorDiagnosis()?.getInfoList() ?: emptyList()
            }
            // An empty source list leaves the previous rows on screen, so only clear removes them.
            if (list.isNotEmpty()) {
                diagnosisList.clear()
                diagnosisList.addAll(list)
            }
            notifyDataSetChanged()
        }
    }
}
