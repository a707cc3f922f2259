/*
 * Shows a chat conversation with a remote assistant in a RecyclerView and keeps it in step with a
 * local database. On every resume the list is cleared, older rows are deleted on a background
 * thread, and the remaining rows are replayed into the list; when none remain, a welcome entry is
 * shown instead. Sending text adds the question and a loading entry, then
 * checkPayloadAndHandleResponse routes the API reply to the text, event or POI handler. Those
 * handlers add entries and create or refresh the single adapter. All handlers share the list, the
 * adapter and the payload field, and they read the response from that field, so it must be set
 * before they run.
 */
package com.alnovex.chat.fragment

import android.app.ProgressDialog
import android.content.Context
import android.database.Cursor
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.alnovex.chat.EmkitChatMaster
import com.alnovex.chat.R
import com.alnovex.chat.adapters.EmkitChatMultiViewTypeAdapter
import com.alnovex.chat.holder.EmkitChatModel
import com.alnovex.chat.holder.EmkitChatPayload
import com.alnovex.chat.holder.EmkitChatResponse
import com.alnovex.chat.holder.EmkitChatResponseMetaData
import com.alnovex.chat.holder.EmkitChatResults
import com.alnovex.chat.holder.EmkitChatSearchResults
import com.alnovex.chat.notifier.EmkitChatDbHandlingNotifier
import com.alnovex.chat.notifier.EmkitChatResponseNotifier
import com.alnovex.chat.utils.EmkitChatAPIService
import com.alnovex.chat.utils.EmkitChatDBHelper
import com.alnovex.chat.utils.EmkitChatUtility
import com.lanmefen.utils.analytics.VzAnalyticsManager
import com.lanmefen.utils.analytics.model.LogEvent

class EmkitChatFragment : Fragment() {
    /**
     * Created in onCreateView from the hosting activity. The background cleanup uses it to delete
     * rows, and onPostExecute uses it to read back the saved rows.
     */
    var chatDB: EmkitChatDBHelper? = null

    var recyclerView: RecyclerView? = null
    var recycleAdapter: EmkitChatMultiViewTypeAdapter? = null
    /**
     * Backing list for every chat entry on screen. The adapter is built from this list, and later
     * additions are followed by notifyDataSetChanged rather than a new adapter, so all handlers
     * must add to this same instance.
     */
    var list: ArrayList<EmkitChatModel> = ArrayList()
    /**
     * Most recent response. It is assigned before each handler call because the handlers read this
     * field instead of taking an argument.
     */
    var payload: EmkitChatPayload? = null
    /**
     * Cursor over all stored rows; onPostExecute opens it and closes it.
     */
    var res: Cursor? = null
    var chatingText: EditText? = null
    var db_progress: ProgressBar? = null
    var entertextImage: ImageView? = null
    /**
     * Text being sent. It is captured from the input on click and also serves as the analytics
     * label for text replies.
     */
    var enteredInputText: String? = null
    var serverTime: String? = null
    var serverResponse: String? = null
    var userTime: String? = null
    var userQuestion: String? = null
    var gifFlag: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = inflater.inflate(R.layout.emkit_chat_venue_fragment_chat, container, false)
        chatDB = EmkitChatDBHelper(activity!!)
        chatingText = view!!.findViewById<View>(R.id.chating_text) as EditText
        entertextImage = view.findViewById<View>(R.id.entertext_img) as ImageView
        // Starts dimmed because the input is empty at creation. onTextChanged raises it to 1.0
        // once non-blank text appears.
        entertextImage!!.alpha = 0.3f;
        recyclerView = view.findViewById<View>(R.id.recyclerView) as RecyclerView
        db_progress = view.findViewById<View>(R.id.db_progress) as ProgressBar
        chatingText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Holds the text as it was before the edit. The click handler reads the input
                // again, so this value is replaced before any request is made.
                enteredInputText = chatingText!!.text.toString()
                Log.d("", "beforeTextChanged is calling")
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Log.d("", "onTextChanged is calling")
                val text = s.toString()
                // The send icon stays dimmed while the input is blank
                if (text.trim { it <= ' ' }.isNotEmpty()) {
                    entertextImage!!.alpha = 1.0f;
                } else {
                    entertextImage!!.alpha = 0.3f;
                }
            }

            override fun afterTextChanged(s: Editable) {
                Log.d("", "afterTextChanged is calling")
            }
        })

        // Empty input is ignored. For non-empty text, the question and loading entry are added to
        // the list before the request starts, so they are in place before the reply arrives.
        entertextImage!!.setOnClickListener {
            enteredInputText = chatingText!!.text.toString()
            if (enteredInputText != null && enteredInputText!!.isNotEmpty()) {
                localData()
                // Any exception while hiding the keyboard is swallowed, so the request below still
                // goes out.
                try {
                    val imm = activity!!.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        activity?.currentFocus?.windowToken,
                        0
                    )
                } catch (e: Exception) {
                }
                fetchSatisfiResponse()
                // Clearing the input comes after fetchSatisfiResponse has already passed
                // enteredInputText to the API call. The clear also fires onTextChanged, which dims
                // the send icon again.
                chatingText!!.setText("")
                gifFlag = false
            }
        }


        return view
    }

    override fun onResume() {
        super.onResume()

        // The list and adapter are dropped on each resume so the conversation is rebuilt only from
        // the database. Without this, entries from before the pause would be duplicated.
        list.clear()
        recycleAdapter = null

        AsyncTaskRunner().execute()
    }

    /**
     * Both callbacks are empty, so the outcome of the cleanup never changes what onPostExecute
     * loads afterwards.
     */
    private class DoInBackgroundNotifier constructor(val asyncRunner: EmkitChatFragment.AsyncTaskRunner) :EmkitChatDbHandlingNotifier {
        override fun onSuccess() {

        }

        override fun onFailure() {
        }
    }

    /**
     * The progress dialog opens on the main thread, deletion of older rows runs off it, and
     * onPostExecute reads the database on the main thread. Because of this order, the list is
     * built only after the cleanup has finished.
     */
    inner class AsyncTaskRunner : AsyncTask<String, String, String>() {

        private var progressDialog: ProgressDialog? = null

        override fun onPreExecute() {
            progressDialog = ProgressDialog.show(context, "", "Loading...")
        }

        override fun doInBackground(vararg params: String): String? {

            // The notifier wraps this runner, but its callbacks do nothing.
            removeOlderDataFromDB(DoInBackgroundNotifier(this@AsyncTaskRunner))

            // The empty result is not used by onPostExecute.
            return ""
        }

        override fun onPostExecute(result: String) {
            progressDialog?.dismiss()
            res = chatDB?.allData
            if (chatDB != null) {
                list.clear()
                recycleAdapter = null
                // With no stored rows, only the welcome entries are added and the loop below does
                // nothing.
                if (res!!.count == 0) {
                    beforeInit()

                }
                // Rebuild the conversation from the stored rows
                while (res!!.moveToNext()) {
                    // Each row gives three entries that mirror those added live by localData and
                    // fetchSatisfiResponse. Column 1 fills the user time slot, column 2 the
                    // question, and column 3 the reply time. Column 4 holds the response JSON.
                    list.add(EmkitChatModel(0, res?.getString(1), 1, null))
                    list.add(EmkitChatModel(2, res?.getString(2), 2, null))
                    list.add(EmkitChatModel(1, res?.getString(3), 0, null))
                    val aString = res?.getString(4)
                    if (aString != null) {
                        // The decoded payload goes into the field before dispatch because the
                        // handlers read it from there. A row whose column 4 is null adds only its
                        // three entries.
                        payload = Gson().fromJson(aString, EmkitChatPayload::class.java)
                        checkPayloadAndHandleResponse(payload)

                    }
                }
                res?.close()

            } else if (recycleAdapter == null) {
                beforeInit()

            }
        }
    }

    /**
     * Does nothing when the fragment has no activity or the service instance is null. A null
     * question is sent as an empty string.
     */
    private fun fetchSatisfiResponse() {
        if (activity != null) {
            val mInstance = EmkitChatAPIService.getInstance(activity!!)
            mInstance?.let {
                it.getChatResponse(enteredInputText ?: "",object:EmkitChatResponseNotifier{
                    override fun onResponseSuccess(res: EmkitChatResponse) {
                        // In both branches the loading entry is removed first. Without a payload,
                        // the list is only refreshed and no reply is added.
                        if (res.payload != null) {
                            removeGif()
                            payload = res.payload
                            serverTime = EmkitChatUtility.getDeviceDateTime()
                            // The reply time and the JSON of the payload are kept in fields
                            // alongside the live entries.
                            serverResponse = Gson().toJson(payload)
                            // The reply time entry is added before the handler adds its content,
                            // so it sits above the reply.
                            list.add(EmkitChatModel(1, EmkitChatUtility.getDeviceDateTime(), 0, null))
                            checkPayloadAndHandleResponse(payload)
                        } else {
                            removeGif()
                            recycleAdapter?.notifyDataSetChanged()
                        }
                    }

                    // On failure only the loading entry is removed; no reply entry is added.
                    override fun onResponseFailure() {
                        Log.d("","EmkitChatResponse is failed")
                        removeGif()
                        recycleAdapter?.notifyDataSetChanged()
                    }
                })
            }
        }
    }

    /**
     * Only the first search result decides the route, compared without case. For example, a first
     * entity_type of "Event" goes to handleEventResponse. With no results, the first message must
     * have msg_type TEXT. Any other combination adds nothing.
     */
    fun checkPayloadAndHandleResponse(payload: EmkitChatPayload?) {
        if (payload!!.response_meta_data!!.search_results != null && payload.response_meta_data!!.search_results!!.results != null && payload.response_meta_data!!.search_results!!.results!!.size > 0) {
            if (payload.response_meta_data!!.search_results!!.results!![0].entity_type.equals("poi", ignoreCase = true)) {
                handlePoiResponse()
            } else if (payload.response_meta_data!!.search_results!!.results!![0].entity_type.equals("event", ignoreCase = true)) {
                handleEventResponse()
            }
        } else if (payload.messages!![0].msg_type != null && payload.messages!![0].msg_type.equals("TEXT", ignoreCase = true)) {
            handleNormalTextResponse()
        }
    }


    /**
     * Adds a date entry and the welcome message, then creates the adapter if none exists. It does
     * nothing when the fragment is detached.
     */
    fun beforeInit() {
        if (activity != null) {
            list.add(EmkitChatModel(3, EmkitChatUtility.getDeviceDateTime(), 3, null))
            list.add(EmkitChatModel(9, activity!!.getString(R.string.emkit_chat_welcome_chat_message), 5, null))
            val linearLayoutManager = LinearLayoutManager(activity!!.applicationContext)
            recyclerView!!.layoutManager = linearLayoutManager
            if (recycleAdapter != null) {
                recycleAdapter!!.notifyDataSetChanged()            } else {
                recycleAdapter = EmkitChatMultiViewTypeAdapter(list, activity!!, payload)
                recyclerView!!.adapter = recycleAdapter
            }
            // Scrolling is skipped at two items or fewer, for example right after the welcome
            // pair.
            if (recycleAdapter != null && recyclerView!!.adapter!!.itemCount > 2) {
                linearLayoutManager.scrollToPosition(list.size - 1)
            }
        }
    }

    /**
     * Any previous loading entry is dropped first. Then the user time, the question and a new
     * loading entry (built with 10, null, 10) are added; removeGif deletes that entry by its type
     * 10 once the reply arrives.
     */
    fun localData() {
        removeGif()
        userTime = EmkitChatUtility.getDeviceDateTime()
        userQuestion = enteredInputText
        if (userQuestion != null && userQuestion?.length!! > 0) {
            list.add(EmkitChatModel(0, userTime, 1, null))
            list.add(EmkitChatModel(2, userQuestion, 2, null))
            list.add(EmkitChatModel(10, null, 10, null))
        }
        // A new layout manager is installed on every call, and the scroll below targets that new
        // manager.
        val linearLayoutManager = LinearLayoutManager(activity!!.applicationContext)
        recyclerView!!.layoutManager = linearLayoutManager
        if (recycleAdapter != null) {
            recycleAdapter!!.notifyDataSetChanged()
        } else {
            recycleAdapter = EmkitChatMultiViewTypeAdapter(list, activity!!, payload)
            recyclerView!!.adapter = recycleAdapter
        }
        if (recycleAdapter != null && recyclerView!!.adapter!!.itemCount > 2) {
            linearLayoutManager.scrollToPosition(list.size - 1)
        }


    }


    /**
     * Adds one entry carrying the whole payload, logs the typed question as the analytics label,
     * then refreshes or creates the adapter.
     */
    fun handleNormalTextResponse() {
        list.add(EmkitChatModel(5, null, 5, payload))
        if (enteredInputText != null) {
            logFwkEvents(context, "Text", "Satisfi ChatBot", enteredInputText!!)
        }

            callingAdapter()

    }

    /**
     * Groups the search results by title and adds a single entry that carries all of them. The
     * entry also holds the grouping and the order of first appearance.
     */
    fun handleEventResponse() {
        if (activity != null && context != null) {
            val linearLayoutManager = LinearLayoutManager(activity?.applicationContext)
            recyclerView?.layoutManager = linearLayoutManager
            val gson = Gson()
            val responseJsonString = gson.toJson(payload)
            if (payload?.response_meta_data != null && payload?.response_meta_data?.search_results != null && payload?.response_meta_data?.search_results?.results != null && payload?.response_meta_data?.search_results?.results?.isNotEmpty() == true) {

                // Results are grouped by title; arrayList keeps the keys in first-seen order
                val hashMap = HashMap<String, ArrayList<EmkitChatResults>>()
                val arrayList = ArrayList<String>()
                val arrayListPayload = payload?.response_meta_data?.search_results?.results ?: ArrayList()

                // Example: titles A, B, A give arrayList [A, B] and a map of A to [r1, r3] and B
                // to [r2]. A null title is grouped under the empty string.
                for (i in arrayListPayload) {
                    val eventTypeId = i.title ?: ""
                    if (hashMap.containsKey(eventTypeId)) {
                        val poiResults = hashMap[eventTypeId]
                        poiResults!!.add(i)
                        hashMap.remove(eventTypeId)
                        hashMap[eventTypeId] = poiResults
                    } else {
                        val poiResults = ArrayList<EmkitChatResults>()
                        poiResults.add(i)
                        hashMap[eventTypeId] = poiResults
                        arrayList.add(eventTypeId)
                    }
                }
                // The new payload copies the three templates and keeps the full, ungrouped result
                // list next to the grouping.
                val payload_event = EmkitChatPayload()
                val responseMetaData = EmkitChatResponseMetaData()
                val searchresults = EmkitChatSearchResults()
                searchresults.results = arrayListPayload
                responseMetaData.response_heading_template = payload?.response_meta_data?.response_heading_template
                responseMetaData.response_template = payload?.response_meta_data?.response_template
                responseMetaData.response_footer_template = payload?.response_meta_data?.response_footer_template
                responseMetaData.search_results = searchresults
                payload_event.response_meta_data = responseMetaData
                payload_event.setEventHashMap(hashMap)
                payload_event.setEventPayloadKey(arrayList)
                list.add(EmkitChatModel(6, null, 6, payload_event))
                // An existing adapter receives the grouping through setHashMapData. A new adapter
                // is given the original payload through its constructor and setPayloadData.
                if (recycleAdapter != null) {
                    recycleAdapter!!.setHashMapData(arrayList, hashMap)
                    recycleAdapter!!.notifyDataSetChanged()
                } else {
                    recycleAdapter = EmkitChatMultiViewTypeAdapter(list, activity!!, payload!!)
                    recyclerView!!.adapter = recycleAdapter
                    recycleAdapter!!.setPayloadData(payload!!)
                }

                if (recycleAdapter != null && recyclerView!!.adapter!!.itemCount > 2) {
                    linearLayoutManager.scrollToPosition(list.size - 1)
                }
                logFwkEvents(context, "Event", "Satisfi ChatBot", "Event Display")
            }
        }
    }

    /**
     * Groups POI results by sub_type_id and adds one entry per group, each carrying only that
     * group's results.
     */
    fun handlePoiResponse() {
        if (activity != null && context != null) {
            val linearLayoutManager = LinearLayoutManager(activity!!.applicationContext)
            recyclerView!!.layoutManager = linearLayoutManager
            if (payload!!.response_meta_data!!.search_results!!.results!!.size > 0) {
                // Results are grouped by sub type; a repeated key is moved to the end of arrayList
                val hashMap = HashMap<String, ArrayList<EmkitChatResults>>()
                val arrayList = ArrayList<String>()
                // Example: sub types X, Y, X give arrayList [Y, X] after the third result, because
                // the repeated X moves to the end. The map then holds X to [r1, r3] and Y to [r2].
                for (i in 0 until payload!!.response_meta_data!!.search_results!!.results!!.size) {
                    val poiTypeId: String = payload!!.response_meta_data!!.search_results!!.results!![i].sub_type_id

                    if (hashMap.containsKey(poiTypeId)) {
                        val poiResults = hashMap[poiTypeId]
                        poiResults!!.add(payload?.response_meta_data?.search_results?.results!![i])
                        hashMap.remove(poiTypeId)
                        hashMap[poiTypeId] = poiResults
                        arrayList.remove(poiTypeId)
                        arrayList.add(poiTypeId)
                    } else {
                        val poiResults = ArrayList<EmkitChatResults>()
                        poiResults.add(payload?.response_meta_data?.search_results?.results!![i])
                        hashMap[poiTypeId] = poiResults
                        arrayList.add(poiTypeId)
                    }
                }
                // Entries are added in arrayList order, so in the example the Y group comes before
                // the X group. Each entry copies the templates of the full payload.
                for (j in arrayList.indices) {
                    val payload_poi = EmkitChatPayload()
                    val responseMetaData = EmkitChatResponseMetaData()
                    val searchresults = EmkitChatSearchResults()
                    searchresults.results = hashMap[arrayList[j]]
                    responseMetaData.response_heading_template = payload?.response_meta_data?.response_heading_template
                    responseMetaData.response_template = payload?.response_meta_data?.response_template
                    responseMetaData.response_footer_template = payload?.response_meta_data?.response_footer_template
                    responseMetaData.search_results = searchresults
                    payload_poi.response_meta_data = responseMetaData
                    list.add(EmkitChatModel(7, null, 7, payload_poi))
                }
                // The adapter is created only if missing. It then receives the full payload and is
                // refreshed in both cases.
                if (recycleAdapter == null) {
                    recycleAdapter = EmkitChatMultiViewTypeAdapter(list, activity!!, payload!!)
                    recyclerView!!.adapter = recycleAdapter
                }
                recycleAdapter?.setPayloadData(payload!!)
                recycleAdapter?.notifyDataSetChanged()
                if (recycleAdapter != null && recyclerView!!.adapter!!.itemCount > 2) {
                    linearLayoutManager.scrollToPosition(list.size - 1)
                }

                logFwkEvents(context, "POI", "Satisfi ChatBot", "POI Display")
            }
        }
    }

    /**
     * Shared refresh step after a text reply: it passes the current payload to an existing
     * adapter, or creates the adapter when there is none.
     */
    fun callingAdapter() {
        if (activity != null && context != null) {
            val linearLayoutManager = LinearLayoutManager(context)
            recyclerView?.layoutManager = linearLayoutManager
            if (recycleAdapter != null) {
                if (payload != null && recycleAdapter != null) {
                    recycleAdapter!!.setPayloadData(payload!!)
                }
                recycleAdapter?.notifyDataSetChanged()

            } else {
                // Creating the adapter here needs a non-null payload field.
                recycleAdapter = EmkitChatMultiViewTypeAdapter(list, activity!!, payload!!)
                recyclerView?.adapter = recycleAdapter
            }
            if (recycleAdapter != null && recyclerView!!.adapter!!.itemCount > 2) {
                linearLayoutManager.scrollToPosition(list.size - 1)
            }
        }
    }

    /**
     * Deletes the loading entry added by localData, so the reply or error appears without it.
     */
    fun removeGif() {
        val size = list.size
        for (i in 0 until size) {
            if (list[i].type == 10) {
                list.removeAt(i)
            }
        }
    }

    /**
     * Runs on the AsyncTask background thread. A config file must be available through the current
     * context; otherwise nothing is deleted.
     */
    fun removeOlderDataFromDB(notifier:EmkitChatDbHandlingNotifier) {
        var response: Int = -1
        if (context != null) {
                val configFile = EmkitChatMaster.getInstance(context!!).configFile
                if (null != configFile) {
                    response = 0
                    // Rows older than history_interval are removed
                    val toTime = 0 - (configFile.chatbotConfig?.history_interval ?: 0)
                    chatDB?.let {
                        response = it.removeOlderData(toTime)
                    }

                }
        }
        // response is -1 without a context and 0 when there is a config but no database. Otherwise
        // it is the value returned by removeOlderData, and only a positive value reports success.
        if (response > 0) {
            notifier.onSuccess()
        } else {
            notifier.onFailure()
        }
    }

    /**
     * Builds one analytics event from the given type, category and label. The user id is added
     * only when a context is available, and the event is then sent to the analytics manager.
     */
    private fun logFwkEvents(
        context: Context?,
        eventType: String,
        category: String,
        label: String
    ) {
        var event=LogEvent()
        context?.let {
            event.setEmp2UserId(EmkitChatMaster.getInstance(it).emp2UserId)
        }
        event.setEventCategory(category)
        event.setEventType(eventType)
        event.setEventValue(label)
        // The screen reference and session id are always sent empty.
        event.setScreenReference("")
        event.setSessionId("")
        VzAnalyticsManager.logEventFwk(event)
    }

}
