package com.qs.greentown.modelthird

import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.syrira.greentown.mvpbase.base.SimpleActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_file_display1.*
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Shows a document that a detail page or WebActivity links to. Extra "url": the file's address.
 * A text file (.txt) or a PDF is downloaded into the cache and shown here, the text as it is and the PDF page
 * by page. No reader for Word, Excel or PowerPoint files is at hand, so for those (and when a download fails)
 * the screen says so and offers to open the address in another app.
 */
class FileDisplayActivity1 : SimpleActivity() {

    private var url = ""
    private var disposable: Disposable? = null

    override fun getLayoutId(): Int = R.layout.activity_file_display1

    override fun initData() {
        url = intent.getStringExtra("url") ?: ""
        tv_title.text = Uri.parse(url).lastPathSegment ?: url
        iv_back.clickWithTrigger { finish() }
        tv_open_other.clickWithTrigger {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }

        when {
            url.contains(".txt") -> load(".txt", { it.readText() }, { text ->
                tv_file_text.text = text
                tv_file_text.visibility = View.VISIBLE
            })
            // PdfRenderer came with Android 5.0
            url.contains(".pdf") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> load(".pdf", { renderPdf(it) }, { pages ->
                for (page in pages) {
                    val imageView = ImageView(this)
                    imageView.adjustViewBounds = true
                    imageView.setImageBitmap(page)
                    ll_content.addView(imageView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
            })
            else -> showState("此类文件无法在应用内预览")
        }
    }

    /** Downloads the file, reads it off the main thread, then shows what was read. */
    private fun <T> load(suffix: String, read: (File) -> T, show: (T) -> Unit) {
        tv_state.text = "正在加载文件…"
        disposable = Observable.fromCallable { read(download(File(cacheDir, "display$suffix"))) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ll_state.visibility = View.GONE
                sv_content.visibility = View.VISIBLE
                show(it)
            }, {
                showState("文件加载失败")
            })
    }

    private fun download(file: File): File {
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code()} for $url")
            file.outputStream().use { body.byteStream().copyTo(it) }
        }
        return file
    }

    /** Each page drawn on white at the screen's width. */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun renderPdf(file: File): List<Bitmap> {
        val width = resources.displayMetrics.widthPixels
        val pages = ArrayList<Bitmap>()
        PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
            for (i in 0 until renderer.pageCount) {
                renderer.openPage(i).use { page ->
                    val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    pages.add(bitmap)
                }
            }
        }
        return pages
    }

    private fun showState(text: String) {
        tv_state.text = text
        ll_state.visibility = View.VISIBLE
        tv_open_other.visibility = View.VISIBLE
        sv_content.visibility = View.GONE
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }
}
