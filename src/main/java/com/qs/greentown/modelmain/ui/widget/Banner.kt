package com.qs.greentown.modelmain.ui.widget

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.qs.greentown.modelmain.R
import com.youth.banner.WeakHandler
import com.youth.banner.loader.ImageLoader

/**
 * The app's picture banner: a ViewPager of images that loops endlessly and turns by itself.
 * Callers configure it (loader, images, style, animation, delay, ...) and then call start(), which
 * builds the pages; start() may be called again with new images. Pages are laid out as
 * [last, 1..n, first] so the pager can slide from the last picture to the first; every position
 * handed to listeners is the picture's index in the image list.
 */
class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Called with the index of the picture the user tapped. */
    fun interface OnBannerListener {
        fun onBannerClick(position: Int)
    }

    private val viewPager = ViewPager(context)
    private val indicator = LinearLayout(context)
    private val weakHandler = WeakHandler()

    private var imageUrls: List<*> = emptyList<Any>()
    private var count = 0
    private var imageLoader: ImageLoader? = null
    private var bannerStyle = CIRCLE_INDICATOR
    private var indicatorGravity = Gravity.CENTER_HORIZONTAL
    private var delayTime = DEFAULT_DELAY_TIME
    private var autoPlay = true
    private var onPageChangeListener: ViewPager.OnPageChangeListener? = null
    private var onBannerListener: OnBannerListener? = null
    private val indicatorDots = ArrayList<View>()
    private var lastRealPosition = 0

    private val autoTurn = object : Runnable {
        override fun run() {
            if (count > 1 && autoPlay) {
                // From the trailing copy of the first picture jump back to the real one without
                // animation, then go on from there at once.
                val next = viewPager.currentItem % (count + 1) + 1
                if (next == 1) {
                    viewPager.setCurrentItem(next, false)
                    weakHandler.post(this)
                } else {
                    viewPager.currentItem = next
                    weakHandler.postDelayed(this, delayTime.toLong())
                }
            }
        }
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val indicatorParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or indicatorGravity)
        indicatorParams.bottomMargin = dp(10f)
        indicatorParams.leftMargin = dp(10f)
        indicatorParams.rightMargin = dp(10f)
        indicator.orientation = LinearLayout.HORIZONTAL
        addView(indicator, indicatorParams)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                onPageChangeListener?.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                val realPosition = toRealPosition(position)
                selectDot(realPosition)
                onPageChangeListener?.onPageSelected(realPosition)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Once the pager rests on (or is dragged from) a copy at either end, it moves to
                // the real page holding the same picture.
                if (count > 1 && state != ViewPager.SCROLL_STATE_SETTLING) {
                    val current = viewPager.currentItem
                    if (current == 0) {
                        viewPager.setCurrentItem(count, false)
                    } else if (current == count + 1) {
                        viewPager.setCurrentItem(1, false)
                    }
                }
                onPageChangeListener?.onPageScrollStateChanged(state)
            }
        })
    }

    fun setImageLoader(imageLoader: ImageLoader) {
        this.imageLoader = imageLoader
    }

    /** The pictures to show, each handed as is to the image loader; shown from the next start(). */
    fun setImages(imageUrls: List<*>) {
        this.imageUrls = imageUrls
    }

    /** BannerConfig.NOT_INDICATOR (0) shows no dots; CIRCLE_INDICATOR (1, the default) shows one dot per picture. */
    fun setBannerStyle(bannerStyle: Int) {
        this.bannerStyle = bannerStyle
    }

    /** Where the dots sit along the bottom edge: 5 left, 6 centre, 7 right. */
    fun setIndicatorGravity(type: Int) {
        indicatorGravity = when (type) {
            INDICATOR_LEFT -> Gravity.START
            INDICATOR_RIGHT -> Gravity.END
            else -> Gravity.CENTER_HORIZONTAL
        }
        (indicator.layoutParams as LayoutParams).gravity = Gravity.BOTTOM or indicatorGravity
        indicator.requestLayout()
    }

    /** Instantiates the given PageTransformer class (see com.youth.banner.Transformer) for the page turns. */
    fun setBannerAnimation(transformer: Class<out ViewPager.PageTransformer>) {
        viewPager.setPageTransformer(true, transformer.newInstance())
    }

    fun setOffscreenPageLimit(limit: Int) {
        viewPager.offscreenPageLimit = limit
    }

    /** Milliseconds each picture stays before the banner turns on. */
    fun setDelayTime(delayTime: Int) {
        this.delayTime = delayTime
    }

    fun isAutoPlay(isAutoPlay: Boolean) {
        autoPlay = isAutoPlay
    }

    fun setOnPageChangeListener(onPageChangeListener: ViewPager.OnPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener
    }

    fun setOnBannerListener(listener: OnBannerListener?) {
        onBannerListener = listener
    }

    /** Builds the pages and dots from the current images and, if auto play is on, starts turning. */
    fun start() {
        stopAutoPlay()
        count = imageUrls.size
        buildIndicator()
        val pages = ArrayList<View>()
        if (count > 0) {
            val loop = count > 1
            val pageCount = if (loop) count + 2 else count
            for (i in 0 until pageCount) {
                val url = if (loop) imageUrls[toRealPosition(i)] else imageUrls[i]
                val imageView = ImageView(context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                if (url != null) {
                    imageLoader?.displayImage(context, url, imageView)
                }
                val realPosition = if (loop) toRealPosition(i) else i
                imageView.setOnClickListener { onBannerListener?.onBannerClick(realPosition) }
                pages.add(imageView)
            }
        }
        lastRealPosition = 0
        viewPager.adapter = BannerPagerAdapter(pages)
        if (count > 1) {
            viewPager.setCurrentItem(1, false)
        }
        startAutoPlay()
    }

    private fun startAutoPlay() {
        weakHandler.removeCallbacks(autoTurn)
        if (autoPlay && count > 1) {
            weakHandler.postDelayed(autoTurn, delayTime.toLong())
        }
    }

    private fun stopAutoPlay() {
        weakHandler.removeCallbacks(autoTurn)
    }

    /** Holding the banner pauses the turning; letting go resumes it. */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (autoPlay) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> stopAutoPlay()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> startAutoPlay()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /** Index in the image list of the picture on pager page [position]. */
    private fun toRealPosition(position: Int): Int {
        if (count <= 1) return position
        var realPosition = (position - 1) % count
        if (realPosition < 0) realPosition += count
        return realPosition
    }

    private fun buildIndicator() {
        indicator.removeAllViews()
        indicatorDots.clear()
        if (bannerStyle != CIRCLE_INDICATOR || count <= 1) {
            indicator.visibility = View.GONE
            return
        }
        indicator.visibility = View.VISIBLE
        val size = dp(6f)
        for (i in 0 until count) {
            val dot = View(context)
            val params = LinearLayout.LayoutParams(size, size)
            params.leftMargin = size / 2
            params.rightMargin = size / 2
            dot.setBackgroundResource(
                if (i == 0) R.drawable.banner_indicator_selected else R.drawable.banner_indicator_unselected)
            indicator.addView(dot, params)
            indicatorDots.add(dot)
        }
    }

    private fun selectDot(realPosition: Int) {
        if (indicatorDots.isEmpty()) return
        indicatorDots[lastRealPosition].setBackgroundResource(R.drawable.banner_indicator_unselected)
        indicatorDots[realPosition].setBackgroundResource(R.drawable.banner_indicator_selected)
        lastRealPosition = realPosition
    }

    private fun dp(value: Float): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    private class BannerPagerAdapter(private val pages: List<View>) : PagerAdapter() {
        override fun getCount(): Int = pages.size

        override fun isViewFromObject(view: View, any: Any): Boolean = view === any

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = pages[position]
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }
    }

    companion object {
        /** Style with one dot per picture, the current one highlighted (the other style,
         * BannerConfig.NOT_INDICATOR, shows none). */
        private const val CIRCLE_INDICATOR = 1
        private const val INDICATOR_LEFT = 5
        private const val INDICATOR_RIGHT = 7
        private const val DEFAULT_DELAY_TIME = 2000
    }
}
