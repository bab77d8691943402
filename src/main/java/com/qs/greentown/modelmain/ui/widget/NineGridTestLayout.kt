package com.qs.greentown.modelmain.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.qs.greentown.modelmain.bean.Img
import com.syrira.greentown.mvpbase.utils.GlideImageLoader

/**
 * Shows a circle post's pictures as a grid of square cells: up to nine, three to a row, except
 * four, which take two rows of two. A single picture or the post's video gets one larger cell
 * (two columns wide); a video cell carries a play mark. Images are loaded through Glide.
 */
class NineGridTestLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    private val spacing = (4 * resources.displayMetrics.density).toInt()
    private var columns = 3
    private var cellCount = 0
    private var single = false

    /** Replaces the grid's cells with the first nine entries of urlList. */
    fun setUrlList(urlList: List<Img>) {
        removeAllViews()
        val list = urlList.take(MAX_COUNT)
        cellCount = list.size
        single = list.size == 1
        columns = if (list.size == 4) 2 else 3
        for (img in list) {
            val cell = FrameLayout(context)
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            cell.addView(imageView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            if (img.isVideo) {
                val play = ImageView(context)
                play.setImageResource(android.R.drawable.ic_media_play)
                cell.addView(play, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER))
            }
            addView(cell)
            GlideImageLoader.loadImage(context, img.url, imageView)
        }
        requestLayout()
    }

    /** Side of one grid cell for the given content width. */
    private fun cellSize(contentWidth: Int): Int = (contentWidth - spacing * 2) / 3

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val contentWidth = width - paddingLeft - paddingRight
        val cell = cellSize(contentWidth)
        if (cellCount == 0) {
            setMeasuredDimension(width, paddingTop + paddingBottom)
            return
        }
        val childSize = if (single) cell * 2 + spacing else cell
        val exactly = View.MeasureSpec.makeMeasureSpec(childSize, View.MeasureSpec.EXACTLY)
        for (i in 0 until childCount) {
            getChildAt(i).measure(exactly, exactly)
        }
        val rows = if (single) 1 else (cellCount + columns - 1) / columns
        val height = rows * childSize + (rows - 1) * spacing + paddingTop + paddingBottom
        setMeasuredDimension(width, View.resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val size = child.measuredWidth
            val row = i / columns
            val column = i % columns
            val left = paddingLeft + column * (size + spacing)
            val top = paddingTop + row * (size + spacing)
            child.layout(left, top, left + size, top + size)
        }
    }

    companion object {
        private const val MAX_COUNT = 9
    }
}
