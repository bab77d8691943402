/*
 * Shows pictures full screen in a pager. It reads the paths, start index and text from the intent,
 * builds one ImageView per page when the pager asks for it, and keeps a "current/total" counter in
 * step with the selected page.
 */
package com.qs.greentown.modelmain.ui.widget

import android.app.Activity
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.qs.greentown.modelmain.R
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

/**
 * Shows a record's pictures full screen, one page each, starting at the tapped one.
 * Extras: "url" the picture paths (String list), "position" the index to open at (as a String),
 * "detail" the record's text shown under the pictures. Tapping a picture closes the screen.
 */
class ActivityLargPicture : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_larg_picture)
        val urls = intent.getStringArrayListExtra("url") ?: ArrayList<String>()
        // The index arrives as a String; a missing or non-numeric value opens the first picture.
        val position = intent.getStringExtra("position")?.toIntOrNull() ?: 0
        val detail = intent.getStringExtra("detail")

        val tvIndex = findViewById<TextView>(R.id.tv_larg_picture_index)
        val tvDetail = findViewById<TextView>(R.id.tv_larg_picture_detail)
        // A missing or empty detail hides the text view instead of leaving blank space.
        if (detail.isNullOrEmpty()) {
            tvDetail.visibility = View.GONE
        } else {
            tvDetail.text = detail
        }

        val viewPager = findViewById<ViewPager>(R.id.vp_larg_picture)
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = urls.size

            // Each page object is its ImageView itself, so an identity check matches view and
            // page.
            override fun isViewFromObject(view: View, any: Any): Boolean = view === any

            // Pages are created and loaded only when the pager requests them and are removed again
            // in destroyItem, so images are not all held at once.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val imageView = ImageView(this@ActivityLargPicture)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                imageView.setOnClickListener { finish() }
                GlideImageLoader.loadOneImage(this@ActivityLargPicture, urls[position], imageView)
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return imageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
                container.removeView(any as View)
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tvIndex.text = "${position + 1}/${urls.size}"
            }
        })
        viewPager.currentItem = position
        // The counter reads the pager's own current item, which ViewPager clamps to the valid
        // range: 5 paths opened at "9" shows 5/5 and opened at "2" shows 3/5. With no paths the
        // counter stays empty.
        tvIndex.text = if (urls.isEmpty()) "" else "${viewPager.currentItem + 1}/${urls.size}"
    }
}
