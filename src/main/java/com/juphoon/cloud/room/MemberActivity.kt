/*
 * Shows a live list of the current room's participants under a count title, reading all data from
 * the media channel held by JCRoom rather than from a copy. onCreate installs MemberAdapter and
 * then registers on the event bus. Participant join, leave and update events refresh the whole
 * adapter and the title, and a Leave event closes the screen. Because the adapter reads the shared
 * list on each call, its size and rows reflect the list at the moment each call runs.
 */
package com.juphoon.cloud.room

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.juphoon.cloud.room.helper.JCRoom
import com.juphoon.cloud.room.helper.JCRoomEvent
import com.qmuiteam.qmui.arch.QMUIActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberActivity : QMUIActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member)

        QMUIStatusBarHelper.setStatusBarLightMode(this)

        findViewById<RecyclerView>(R.id.rvParticipants).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvParticipants).adapter = MemberAdapter()

        updateTitle()

        // Registration comes after the adapter is set, so an event handled here finds the adapter
        // in place for the !! in onEvent.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the register in onCreate so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: JCRoomEvent) {
        if (event.event is JCRoomEvent.Leave) { //离开，会议结束
            finish()
        } else if (event.event is JCRoomEvent.ParticipantJoin ||
            event.event is JCRoomEvent.ParticipantLeft ||
            event.event is JCRoomEvent.ParticipantUpdate) {
            // The events do not say which row changed, so every row is rebound from the current
            // list.
            findViewById<RecyclerView>(R.id.rvParticipants).adapter!!.notifyDataSetChanged()
            updateTitle()
        }
    }

    private fun updateTitle() {
        // The format string receives the live participant count as its only argument; it is called
        // from onCreate and after each participant event.
        findViewById<TextView>(R.id.tvInfo).text = String.format(getString(R.string.room_paticipants_num), JCRoom.get().mediaChannel!!.participants.size)
    }

    fun onReturn(v: View) {
        finish()
    }

    /**
     * Holds no data of its own; getItemCount and onBindViewHolder both index the same shared
     * participants list.
     */
    inner class MemberAdapter : RecyclerView.Adapter<MemberAdapter.ViewHolder>() {

        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            val tvDisplayName: TextView
            val tvPhone: TextView
            val ivVideo: ImageView
            val ivNoVideo: ImageView
            val ivAudio: ImageView
            val ivNoAudio: ImageView
            init {
                tvDisplayName = v.findViewById<View>(R.id.tvDisplayName) as TextView
                tvPhone = v.findViewById<View>(R.id.tvPhone) as TextView
                ivVideo = v.findViewById<View>(R.id.ivVideo) as ImageView
                ivNoVideo = v.findViewById<View>(R.id.ivNoVideo) as ImageView
                ivAudio = v.findViewById<View>(R.id.ivAudio) as ImageView
                ivNoAudio = v.findViewById<View>(R.id.ivNoAudio) as ImageView
            }
        }

        override fun getItemCount(): Int {
            return JCRoom.get().mediaChannel!!.participants.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.member_item, parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // position indexes the live participants list directly, so the row shows whatever
            // entry sits there at bind time.
            val item = JCRoom.get().mediaChannel!!.participants[position]

            // The local user's row gets a suffix, e.g. "Name" becomes "Name - " followed by the
            // room_me string.
            if (item.isSelf) {
                holder.tvDisplayName.text = item.displayName + " - " + getString(R.string.room_me)
            } else {
                holder.tvDisplayName.text = item.displayName
            }
            // Removes every "room_" in the user id, e.g. "room_12345" is shown as "12345".
            holder.tvPhone.text = item.userId.replace("room_", "")
            // Exactly one icon of each pair is visible; INVISIBLE rather than GONE keeps both
            // slots' space so the row layout does not shift.
            if (item.isAudio) {
                holder.ivAudio.visibility = View.VISIBLE
                holder.ivNoAudio.visibility = View.INVISIBLE
            } else {
                holder.ivAudio.visibility = View.INVISIBLE
                holder.ivNoAudio.visibility = View.VISIBLE
            }

            if (item.isVideo) {
                holder.ivVideo.visibility = View.VISIBLE
                holder.ivNoVideo.visibility = View.INVISIBLE
            } else {
                holder.ivVideo.visibility = View.INVISIBLE
                holder.ivNoVideo.visibility = View.VISIBLE
            }
        }
    }
}
