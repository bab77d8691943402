/*
 * Binds each FourLayoutBean cell of the grid either to a playing VideoView or to a placeholder
 * text.
 */
package com.qs.m

import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.FourLayoutBean

class FourGridAdapter(data: MutableList<FourLayoutBean>?) : BaseQuickAdapter<FourLayoutBean, BaseViewHolder>(R.layout.item_four_layout, data) {

    override fun convert(viewHolder: BaseViewHolder, item: FourLayoutBean?) {
        var tvNon: TextView? = viewHolder.getView<TextView>(R.id.four_item_nonView)
        var videoView: VideoView? = viewHolder.getView<VideoView>(R.id.four_item_videoView)
        // A non-empty pathUrl shows the video and starts playing that URI. An empty one hides the
        // video and shows the text. suspend releases the player that a recycled holder may still
        // hold.
        if ( item?.pathUrl != "" ) {
            Log.e("九宫格是否加入数据","加入数据了。。。。")
            tvNon!!.visibility = View.GONE
            videoView!!.visibility = View.VISIBLE
            videoView.setVideoURI(Uri.parse(item?.pathUrl))
            videoView.start()

        }else{
            tvNon!!.visibility = View.VISIBLE
            videoView!!.visibility = View.GONE
            videoView.suspend()
        }
    }
}
