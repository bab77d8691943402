/*
 * Shows one circle post, whose id comes from the intent, and lets the user like it, comment on it
 * and reply to comments. loadData fills the header, text, link card, images and likes through
 * loadSuccess, which then asks for the first comment page only when the post has comments. Later
 * pages are requested when the NestedScrollView reaches its bottom, with enableLoadMore letting
 * only one page request run at a time. Like and comment results update likeCount, commentCount and
 * the adapters locally rather than reloading, and replyId and interTargetUserId carry the reply
 * target from a tapped comment to commentCircle.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.bean.Img
import com.qs.greentown.modelmain.presenter.CircleDetailPresenter
import com.qs.greentown.modelmain.ui.adapter.CommentAdapter
import com.qs.greentown.modelmain.ui.adapter.LikeAdapter
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.view.CircleDetailView
import com.qs.greentown.modelthird.utils.ShareUtil
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.model.bean.CircleDetailData
import com.syrira.greentown.mvpbase.model.bean.CommentBean
import com.syrira.greentown.mvpbase.model.bean.CommentData
import com.syrira.greentown.mvpbase.model.bean.ZanBean
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import com.syrira.greentown.mvpbase.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_circle_detail.*

import java.util.Timer
import java.util.TimerTask

/**
 * desc：圈子详情
 */

@Route(path = "/main/circleDetail")
class CircleDetailActivity : BaseActivity<CircleDetailPresenter>(), CircleDetailView {


    /**
     * Input field of the dialog built by showDialog; it stays null until showDialog has run, and
     * the no-argument showKeyboard checks for that.
     */
    private var etComment: EditText? = null

    private var dialog: Dialog? = null


    private lateinit var commentAdapter: CommentAdapter


    private lateinit var likeAdapter: LikeAdapter

    /**
     * Current user's id from shared preferences; dianzSuccess uses it to find and remove this
     * user's own entry when a like is withdrawn.
     */
    private var mUserId = 0

    /**
     * Message id being replied to, sent to commentCircle with the owner id below; both are 0 for a
     * top-level comment and are reset to 0 whenever the keyboard is hidden.
     */
    private var replyId = 0L
    private var interTargetUserId = 0L

    /**
     * Counts shown in parentheses on cb_dianz and tv_comment; they come from loadSuccess and are
     * then changed by one per like, unlike or comment.
     */
    private var commentCount = 0
    private var likeCount = 0

    /**
     * Cleared when a page request starts and set again when it finishes, so repeated scroll events
     * at the bottom do not send duplicate requests.
     */
    private var enableLoadMore = true
    /**
     * Next comment page to request. With pages = 3, the first load sets this to 2, pages 2 and 3
     * are fetched, and at 4 the list is marked ended.
     */
    private var pageIndex = 1


    private var mCircleId = 0L
    private var mTotalPage = 0

    private var linkUrl: String? = null
    private var linkTitle: String? = null

    private lateinit var inputManager: InputMethodManager


    override fun initPresenter() {
        mPresenter = CircleDetailPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_circle_detail
    }

    override fun initData() {

        inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager


        tv_title.text = "圈子详情"
        iv_back.clickWithTrigger {
            finish()
        }

        // Falls back to 0 when the intent has no "id" extra.
        mCircleId = intent.getLongExtra("id", 0)

        mUserId = getSharedPref().userId

        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_orange_light, R.color.holo_red_light,
                R.color.holo_green_light)

        // Pull-to-refresh reloads the whole post, and loadSuccess then reloads the comments from
        // the first page.
        swipe_refresh.setOnRefreshListener {
            mPresenter.loadData(mCircleId)
        }


        // Like avatars are laid out in six columns; nested scrolling is off for both lists so they
        // move with the outer scrollView.
        val layoutManager = StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL)
        likeAdapter = LikeAdapter(likeList)
        rv_like.layoutManager = layoutManager
        rv_like.isNestedScrollingEnabled = false
        rv_like.adapter = likeAdapter


        commentAdapter = CommentAdapter(commentList)
        rv_comment.adapter = commentAdapter
        rv_comment.isNestedScrollingEnabled = false

        // A tapped comment becomes the reply target: its last message id and owner id are stored,
        // and the owner's name is put into the input hint.
        commentAdapter.adapterClickWithTrigger {
            replyId = commentList[it].interLastMsgId
            interTargetUserId = commentList[it].interOwnerUserId
            showKeyboard(true, inputManager, "回复" + commentList[it].interOwnerUserName)
        }

        cb_dianz.clickWithTrigger {
            mPresenter.circleDianz(mCircleId)
        }

        // A plain comment clears any reply target left from a tapped comment.
        tv_comment.clickWithTrigger {
            replyId = 0
            interTargetUserId = 0
            showKeyboard(true, inputManager, "评论")
        }
        tv_send.clickWithTrigger {
            // An empty field only shows a toast; otherwise the text is sent and hiding the
            // keyboard clears the field and the reply target.
            if (et_message.text.isEmpty()) {
                ToastUtil.shortShow("请输入评论")
            } else {
                mPresenter.commentCircle(mCircleId, et_message.text.toString(), replyId, interTargetUserId)
                showKeyboard(false, inputManager, "我来说两句")
            }
        }


        iv_share.clickWithTrigger {
            ShareUtil.share(this, ApiConfig.getShareWebUrl("circle"), "一起来齐圣云上园区讨论吧！", "园区互动", "")
        }

        // Handles the keyboard's send key. An empty field returns true to consume the action,
        // while every other path returns false.
        et_message.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (et_message.text.isEmpty()) {
                    ToastUtil.shortShow("请输入评论")
                    return@setOnEditorActionListener true
                } else {
                    mPresenter.commentCircle(mCircleId, et_message.text.toString(), replyId, interTargetUserId)
                    showKeyboard(false, inputManager, "我来说两句")
                }
            }
            false
        }

        scrollView.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val view = v!!.getChildAt(0)
            // The bottom is reached when scrollY equals the child's height minus the view's
            // height; a 2400 px child in a 1600 px view reaches it at scrollY 800.
            if (scrollY == view.measuredHeight - v.measuredHeight)
                if (enableLoadMore)
                    onLoadMoreRequested()
        }

        // Any touch on the scroll area hides the keyboard, throwing away the draft and the reply
        // target; returning false lets the scroll go on.
        scrollView.setOnTouchListener { v, event ->
            showKeyboard(false, inputManager, "我来说两句")
            false
        }

        mPresenter.loadData(mCircleId)


    }

    /**
     * Reads the view's on-screen position into a two-slot array and returns the vertical slot.
     */
    private fun getCoordinateY(view: View): Int {
        // 获得view在屏幕上的纵坐标
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location[1]
    }

    /**
     * 点击评论，隐藏显示键盘
     * @param isShow Boolean
     * @param imm InputMethodManager
     * @param hint String
     */
    private fun showKeyboard(isShow: Boolean, imm: InputMethodManager?, hint: String) {
        // Without an input manager nothing changes, not even the hint or the focus.
        if (imm == null) {
            return
        }
        // The field gets focus and the new hint on both the show and the hide path.
        et_message.isFocusable = true
        et_message.isFocusableInTouchMode = true
        et_message.requestFocus()
        et_message.hint = hint
        if (isShow) {
            // Shows the keyboard for the focused view, or toggles it forcibly when no view has
            // focus.
            if (currentFocus != null) {
                imm.showSoftInput(currentFocus, 0)
            } else {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            }
        } else {
            // Hiding discards the draft and resets the reply target to a top-level comment.
            et_message.setText("")
            replyId = 0
            interTargetUserId = 0
            if (currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            } else {
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
            }

        }
    }

    /**
     * The flag is cleared first. Past the last page it is restored right away; otherwise it stays
     * cleared until getMoreCommentSuccess.
     */
    private fun onLoadMoreRequested() {
        enableLoadMore = false
        if (pageIndex > mTotalPage) {
            commentAdapter.loadMoreEnd()
            enableLoadMore = true
        } else {
            mPresenter.getMoreComment(mCircleId, pageIndex)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun loadSuccess(data: CircleDetailData) {
        swipe_refresh.isRefreshing = false
        val interactionInfo = data.interactionInfo

        GlideImageLoader.loadHead(mContext, interactionInfo.userHeadThumb, iv_head)

        tv_name.text = interactionInfo.userName
        tv_company.text = interactionInfo.interactionInfoCreateCompany
        tv_type.text = "#${interactionInfo.classifyName}#"

        // The text block is hidden when the content is null or empty.
        if (interactionInfo.interactionInfoContent != null && interactionInfo.interactionInfoContent != "") {
            tv_content.visibility = View.VISIBLE
            tv_content.text = interactionInfo.interactionInfoContent
        } else {
            tv_content.visibility = View.GONE
        }

        likeCount = data.zanCount
        commentCount = data.msgCount

        cb_dianz.text = "($likeCount)"
        // The like box starts checked when userZan is 1.
        cb_dianz.isChecked = data.userZan == 1

        tv_comment.text = "($commentCount)"

        tv_time.text = DateUtils.getYearMonthDay(interactionInfo.interactionInfoCreateTime)

        // The link card appears only with a non-empty title; the image loader is chosen by whether
        // the picture path starts with "http".
        if (interactionInfo.interactionInfoLinkTitle != null && interactionInfo.interactionInfoLinkTitle != "") {
            ll_url.visibility = View.VISIBLE
            tv_link.text = interactionInfo.interactionInfoLinkTitle
            if (interactionInfo.interactionInfoLinkPic.startsWith("http")) {
                GlideImageLoader.loadLocalImage(mContext, interactionInfo.interactionInfoLinkPic, iv_link)
            } else {
                GlideImageLoader.loadImage(mContext, interactionInfo.interactionInfoLinkPic, iv_link)
            }
            ll_url.setOnClickListener {
                ARouterCenter.goWebActivity(interactionInfo.interactionInfoLinkUrl)
            }
        }

        // Pictures come first: a comma-separated string such as "a.jpg,b.jpg" gives two Img
        // entries. Only without pictures is a video shown, as a single Img marked isVideo.
        if (interactionInfo.interactionInfoPic != null && interactionInfo.interactionInfoPic != "") {
            img_layout.visibility = View.VISIBLE

            val split = interactionInfo.interactionInfoPic.split(",")
            val list = ArrayList<Img>()
            split.forEach {
                val img = Img()
                img.url = it
                list.add(img)
            }
            img_layout.setUrlList(list)
        } else if (!interactionInfo.interactionInfoVideo.isNullOrEmpty()) {
            img_layout.visibility = View.VISIBLE
            val list = ArrayList<Img>()
            val img = Img()
            img.url = interactionInfo.interactionInfoVideo
            img.isVideo = true
            list.add(img)
            img_layout.setUrlList(list)
        }


        // The like list is replaced from zanList only when the count is non-zero; otherwise the
        // section is hidden.
        if (likeCount != 0) {
            ll_like.visibility = View.VISIBLE
            likeList.clear()
            likeList.addAll(data.zanList)
            likeAdapter.setNewData(likeList)
        } else {
            ll_like.visibility = View.GONE
        }

        // Comments are fetched in a separate request only when msgCount is non-zero, and
        // getCommentSuccess handles the reply.
        if (commentCount != 0) {
            mPresenter.getComment(mCircleId)
        } else {
            ll_comment.visibility = View.GONE
        }


    }

    /**
     * Lists given to the adapters, starting with capacity 20; they are refilled in place with
     * clear and addAll.
     */
    private var commentList = ArrayList<CommentBean>(20)
    private var likeList = ArrayList<ZanBean>(20)
    /**
     * First comment page: the list is replaced and pageIndex is set to 2, because page 1 is
     * already loaded.
     */
    override fun getCommentSuccess(data: CommentData) {
        swipe_refresh.isRefreshing = false
        pageIndex = 2
        mTotalPage = data.pages
        commentList.clear()
        commentList.addAll(data.partList)
        commentAdapter.setNewData(commentList)

    }

    /**
     * Appends the next page, moves pageIndex forward and allows the next load-more.
     */
    override fun getMoreCommentSuccess(data: CommentData) {
        commentAdapter.addData(data.partList)
        pageIndex++
        enableLoadMore = true
    }

    @SuppressLint("SetTextI18n")
    override fun dianzSuccess(data: ZanBean) {
        // A zanId of 0 means the like was withdrawn. The count drops only if this user's entry is
        // found in likeList; otherwise the returned bean is added as a new like.
        if (data.zanId == 0) {
            //点赞取消
            cb_dianz.isChecked = false
            var position = -1
            for (i in likeList.indices) {
                if (mUserId == likeList[i].zanUserId) {
                    position = i
                    break
                }
            }
            //删除本人点赞
            if (position != -1) {
                likeCount--
                cb_dianz.text = "($likeCount)"
                likeList.removeAt(position)
            }
            if (likeCount == 0) {
                ll_like.visibility = View.GONE
            }
        } else {
            //点赞
            cb_dianz.isChecked = true
            likeCount++
            cb_dianz.text = "($likeCount)"
            // The first like makes the hidden like section visible again.
            if (likeCount == 1) {
                ll_like.visibility = View.VISIBLE
            }
            likeList.add(data)

        }
        // The adapter is refreshed in both branches.
        likeAdapter.setNewData(likeList)
    }

    @SuppressLint("SetTextI18n")
    override fun commentSuccess(data: CommentBean) {
        // A new comment goes to the top of the list, position 0, and the comment count goes up by
        // one.
        commentAdapter.addData(0,data)
        if(commentList.size>0){
            ll_comment.visibility = View.VISIBLE
        }
        commentCount++
        tv_comment.text = "($commentCount)"
    }


    /**
     * Builds a bottom comment dialog; the Dialog object is kept across calls, but a new view is
     * inflated each time.
     */
    private fun showDialog(hint: String?, commentId: Long, targetUserId: Long) {
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.dialog)
        }
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_comment, null)

        val tvSend = view.findViewById<TextView>(R.id.tv_send)

        etComment = view.findViewById(R.id.et_message)

        etComment!!.hint = hint

        tvSend.setOnClickListener {
            if (etComment!!.text.isEmpty()) {
                ToastUtil.shortShow("请输入评论")
            } else {
                hideKeyboard(etComment!!)

                // The dialog is dismissed before sending; the text is still read from etComment
                // afterwards.
                dialog!!.dismiss()
                mPresenter.commentCircle(mCircleId, etComment!!.text.toString(), commentId, targetUserId)
            }
        }

        dialog!!.setContentView(view)
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.setCancelable(true)
        dialog!!.window!!.setGravity(Gravity.BOTTOM)

        val dm = windowManager.defaultDisplay

        val lp = dialog!!.window!!.attributes
        // The dialog is set to the full width of the default display.
        lp.width = dm.width
        dialog!!.window!!.attributes = lp
        dialog!!.show()

        // The keyboard is requested 300 ms after show, from a Timer task.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                showKeyboard()
            }

        }, 300)

    }

    /**
     * Focuses the dialog's input field and shows the keyboard for it; it does nothing when
     * showDialog has not run.
     */
    private fun showKeyboard() {
        if (etComment != null) {
            //设置可获得焦点
            etComment!!.isFocusable = true
            etComment!!.isFocusableInTouchMode = true
            //请求获得焦点
            etComment!!.requestFocus()
            //调用系统输入法
            val inputManager = etComment!!.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(etComment, 0)
        }
    }

    /**
     * Hides the keyboard using the given view's window token.
     */
    private fun hideKeyboard(view: View) {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun showErrorMsg(msg: String, code: Int) {
        // A failed request stops the refresh spinner.
        super.showErrorMsg(msg, code)
        swipe_refresh.isRefreshing = false
    }
}
