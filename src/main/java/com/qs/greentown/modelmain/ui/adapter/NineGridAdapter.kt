/*
 * Binds each grid cell to a video preview or a placeholder, depending on whether the item has a
 * path. A cell with a path plays its video as soon as it is bound. An empty cell shows the
 * placeholder view and suspends its video view.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.VideoView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.model.bean.NineLayoutBean

class NineGridAdapter(data: MutableList<NineLayoutBean>?) : BaseQuickAdapter<NineLayoutBean, BaseViewHolder>(R.layout.item_nine_layout, data) {
    override fun convert(viewHolder: BaseViewHolder, item: NineLayoutBean?) {
        //加载数据
        val noneView =viewHolder.getView<TextView>(R.id.nine_item_nonView)
        val videoView =viewHolder.getView<VideoView>(R.id.nine_item_videoView)
        // Only the exact empty string counts as "no media". Any other value is parsed as a URI.
        if(item?.pathUrl !=""){//加载视图
            Log.e("九宫格是否加入数据","加入数据了。。。。")
            noneView.visibility = View.GONE
            videoView.visibility = View.VISIBLE
            // Playback starts on every bind, so each visible cell with a path plays at the same
            // time.
            videoView.setVideoURI(Uri.parse(item?.pathUrl))
            videoView.start()//开始视频

        }else{//隐藏视图
            noneView.visibility=View.VISIBLE
            videoView.visibility = View.GONE
            // Suspending the hidden video view stops playback that a recycled cell may still have
            // running.
            videoView.suspend()


        }







    }
}
