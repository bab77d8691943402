/*
 * Renders each CircleListBean post as an item_circle row: author avatar, name, company, topic,
 * time and like and comment counts, then an optional pinned badge, text, link card and media grid.
 * Each optional part is set whether it is shown or hidden, because BaseQuickAdapter reuses row
 * views. Taps on the like box, comment, share, report and link views are registered as child
 * clicks and go to whatever listens on the adapter.
 */
package com.qs.greentown.modelmain.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.bean.Img
import com.qs.greentown.modelmain.ui.widget.NineGridTestLayout
import com.qs.greentown.modelmain.util.DateUtils
import com.syrira.greentown.mvpbase.model.bean.CircleListBean
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

import java.util.ArrayList

class CircleAdapter(data: MutableList<CircleListBean>?) : BaseQuickAdapter<CircleListBean, BaseViewHolder>(R.layout.item_circle, data) {
    override fun convert(viewHolder: BaseViewHolder, item: CircleListBean) {
        val ivHead = viewHolder.getView<ImageView>(R.id.iv_head)
        GlideImageLoader.loadHead(mContext, item.userHeadThumb, ivHead)
        viewHolder.setText(R.id.tv_name, item.userName)
                .setText(R.id.tv_company, item.interactionInfoCreateCompany)
                .setText(R.id.tv_type, "#" + item.classifyName + "#")
                .setText(R.id.tv_time, DateUtils.getDetailDay(item.interactionInfoCreateTime))
                .setText(R.id.cb_dianz, "(${item.zanCount})")
                .setText(R.id.tv_comment, "(${item.msgCount})")
                .addOnClickListener(R.id.cb_dianz)
                .addOnClickListener(R.id.tv_comment)
                .addOnClickListener(R.id.iv_share)
                .addOnClickListener(R.id.ivReport)
                .addOnClickListener(R.id.ll_url)
        val ivTop = viewHolder.getView<ImageView>(R.id.ivTop)
        //是否置顶 0 置顶  1取消置顶
        if (item.interactionInfoTopFlag==0){
            ivTop.visibility = View.VISIBLE
        }else if (item.interactionInfoTopFlag==1){
            ivTop.visibility = View.GONE
        }

        var tvContent = viewHolder.getView<TextView>(R.id.tv_content)
        // Null and empty content both hide the text view.
        if (item.interactionInfoContent != null && item.interactionInfoContent != "") {
            tvContent.visibility = View.VISIBLE
            tvContent.text = item.interactionInfoContent
        } else {
            tvContent.visibility = View.GONE
        }

        var llUrl = viewHolder.getView<LinearLayout>(R.id.ll_url)
        if (item.interactionInfoLinkTitle != null && item.interactionInfoLinkTitle != "") {
            llUrl.visibility = View.VISIBLE
            viewHolder.setText(R.id.tv_link, item.interactionInfoLinkTitle)
                    .addOnClickListener(R.id.ll_url)
            // Link pictures that begin with "http" go through loadLocalImage, and all other link
            // pictures go through loadImage.
            if(item.interactionInfoLinkPic.startsWith("http")){
                GlideImageLoader.loadLocalImage(mContext, item.interactionInfoLinkPic, viewHolder.getView(R.id.iv_link))
            }else{
                GlideImageLoader.loadImage(mContext, item.interactionInfoLinkPic, viewHolder.getView(R.id.iv_link))
            }
        } else {
            llUrl.visibility = View.GONE
        }

        val img_layout = viewHolder.getView<NineGridTestLayout>(R.id.img_layout)
        // Pictures take precedence over video. The field is split on commas, so "a.jpg,b.jpg"
        // yields two Img entries in that order.
        if (!item.interactionInfoPic.isNullOrEmpty()) {
            img_layout.visibility = View.VISIBLE
            var imgList = item.interactionInfoPic.split(",")
            var imgs = ArrayList<Img>()
            for (i in imgList.indices) {
                var img = Img()
                img.url = imgList[i]
                imgs.add(img)
            }
            img_layout.setUrlList(imgs)
        }else if (!item.interactionInfoVideo.isNullOrEmpty()){//视频
            img_layout.visibility = View.VISIBLE
            var imgs = ArrayList<Img>()
            var img = Img()
            // The video becomes a single grid entry flagged with isVideo.
            img.url = item.interactionInfoVideo
            img.isVideo = true
            imgs.add(img)
            img_layout.setUrlList(imgs)
        } else {
            img_layout.visibility = View.GONE
        }

        val cb = viewHolder.getView<CheckBox>(R.id.cb_dianz)
        // The like box is checked only when userZan is exactly 1; any other value unchecks it.
        cb.isChecked = (item.userZan == 1)
    }
}
