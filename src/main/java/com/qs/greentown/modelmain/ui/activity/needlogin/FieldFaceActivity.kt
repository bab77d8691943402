/*
 * Shows the user's face records in a swipe-refresh list and lets a row be picked, set as default
 * or deleted, with a link to an add screen. The presenter's loadData runs on each onResume, on
 * pull-to-refresh and after a successful set-default. Its results arrive in loadSuccess, which
 * refills the shared list the adapter reads. Picking a row, or deleting the record the caller had
 * selected, posts an RxBus MsgEvent with code 1009. Deletes are queued so deleteSuccess can find
 * each row again by id, and showErrorMsg empties that queue. While loading, an image travels a
 * bezier loop through the "fab" property, which calls setFab.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.FieldFacePresenter
import com.qs.greentown.modelmain.ui.adapter.FieldFaceAdapter
import com.qs.greentown.modelmain.ui.widget.AnimatorPath
import com.qs.greentown.modelmain.ui.widget.BezierEvaluator
import com.qs.greentown.modelmain.ui.widget.PathPoint
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.FieldFaceView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.FieldFaceData
import com.syrira.greentown.mvpbase.model.helper.MsgEvent
import com.syrira.greentown.mvpbase.model.helper.RxBus
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration
import kotlinx.android.synthetic.main.activity_field_face.*

@Route(path = "/needLogin/fieldFace")
class FieldFaceActivity : BaseActivity<FieldFacePresenter>(), FieldFaceView {

    // Rows shared with the adapter; loadSuccess clears and refills this same instance, and the
    // click handlers index into it by adapter position.
    private val list = ArrayList<FieldFaceData>()
    // Id from the "fieldFaceId" extra, -1 when absent; handed to the adapter and compared in
    // deleteSuccess to detect deleting the current selection.
    private var fieldFaceId = -1
    private lateinit var mAdapter: FieldFaceAdapter
    // Index removed by the last deleteSuccess, or -1 when its id was no longer listed.
    private var curDeletePosition: Int = 0
    // Rows whose delete request is in flight, oldest first; deleteSuccess takes them in the order
    // the requests were sent.
    private val pendingDeletes = ArrayList<FieldFaceData>()

    override fun initPresenter() {
        mPresenter = FieldFacePresenter(getMContext())
    }

    /**
     * 创建左滑菜单
     */
    private val swipeMenuCreator = SwipeMenuCreator { leftMenu, rightMenu, viewType ->
        val width = resources.getDimensionPixelSize(R.dimen.dp_65)

        // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
        // 2. 指定具体的高，比如80;
        // 3. WRAP_CONTENT，自身高度，不推荐;
        rightMenu.addMenuItem(SwipeMenuItem(this)
                .setBackgroundColor(Color.parseColor("#EEEEEE"))
                .setText("设为默认")
                .setTextColor(Color.parseColor("#333333"))
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT))
        // Menu order matters: position 0 is set-default and position 1 is delete, as
        // mMenuItemClickListener dispatches.
        rightMenu.addMenuItem(SwipeMenuItem(this)
                .setBackgroundColor(Color.parseColor("#FF2F2F"))
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_field_face
    }

    override fun initData() {
        fieldFaceId = intent.getIntExtra("fieldFaceId", -1)
        findViewById<TextView>(R.id.tv_title).text = "人脸信息"
        findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            finish()
        }
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_orange_light, R.color.holo_red_light,
                R.color.holo_green_light)

        swipe_refresh.setOnRefreshListener {
            mPresenter.loadData()
        }

        mAdapter = FieldFaceAdapter(list, fieldFaceId)
        rv_list.addItemDecoration(DefaultItemDecoration(Color.parseColor("#F4F4F4"),
                ParkUtils.dip2px(getMContext(), 7F), ParkUtils.dip2px(getMContext(), 7F)))
        rv_list.setSwipeMenuCreator(swipeMenuCreator)

        rv_list.setOnItemMenuClickListener(mMenuItemClickListener)
        // Returns the tapped row as "name#id" under code 1009, e.g. name "A" with id 5 gives
        // "A#5", then closes.
        mAdapter.adapterClickWithTrigger { position ->
            RxBus.post(MsgEvent("${list[position].fieldFaceName}#${list[position].fieldFaceId}", 1009))
            finish()
        }
        rv_list.adapter = mAdapter
        tv_add_face.clickWithTrigger {
            // At most three records; the add screen opens only while fewer than three are listed.
            if (list.size >= 3) {
                ToastUtil.shortShow("已添加3条人脸信息，无法继续添加")
            } else {
                ARouterCenter.interceptActivity(this, "/needLogin/fieldFaceAdd")
            }
        }
    }

    /**
     * 菜单点击监听。
     */
    private val mMenuItemClickListener = OnItemMenuClickListener { menuBridge, position ->
        menuBridge.closeMenu()

        val direction = menuBridge.direction // 左侧还是右侧菜单。
        val menuPosition = menuBridge.position // 菜单在RecyclerView的Item中的Position。

        if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
            if (menuPosition == 0) {
                // On success setDefaultSuccess reloads the whole list instead of patching rows.
                mPresenter.setDefaultFieldFace(list[position].fieldFaceId, 1)
            } else if (menuPosition == 1) {
                // The delete callback carries no position, so the row is queued here and
                // deleteSuccess looks its current index up again.
                pendingDeletes.add(list[position])
                mPresenter.deleteFieldFace(list[position].fieldFaceId)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up records added on the add screen; the loading
        // animation restarts as well.
        mPresenter.loadData()
        rotateAnim(iv_loading)
    }

    override fun loadSuccess(data: List<FieldFaceData>) {
        cl_loading.visibility = View.GONE
        animation.cancel()
        rv_list.visibility = View.VISIBLE
        ll_error.visibility = View.GONE
        swipe_refresh.isRefreshing = false
        list.clear()
        list.addAll(data)
        mAdapter.setNewData(list)
    }

    override fun deleteSuccess() {
        if (pendingDeletes.isEmpty()) return
        val deleted = pendingDeletes.removeAt(0)
        // Looks up by id rather than a stored index, since earlier removals shift rows; deleting
        // ids 7 then 9 from [7,8,9] removes index 0, then finds 9 at index 1.
        curDeletePosition = list.indexOfFirst { it.fieldFaceId == deleted.fieldFaceId }
        // Row already gone, for example after a reload replaced the list.
        if (curDeletePosition < 0) return
        if (list[curDeletePosition].fieldFaceId == fieldFaceId) {
            // Removing the caller's selected record sends "#-1", an empty name with id -1.
            RxBus.post(MsgEvent("#-1", 1009))
        }
        mAdapter.remove(curDeletePosition)
    }

    override fun setDefaultSuccess() {
        mPresenter.loadData()
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        // A failed delete leaves its row; later successes match the rows still queued.
        pendingDeletes.clear()
        cl_loading.visibility = View.GONE
        animation.cancel()
        ll_error.visibility = View.VISIBLE
        swipe_refresh.isRefreshing = false
    }

    private lateinit var path: AnimatorPath
    private lateinit var animation: ValueAnimator
    private fun rotateAnim(view: View) {
        path = AnimatorPath()
        path.moveTo(0F, 0F)
        // Out to (100,0) curving through control (50,-50), then back to (0,0) through (50,50), so
        // the image traces a closed loop.
        path.secondBesselCurveTo(50F, -50F, 100F, 0F)
        path.secondBesselCurveTo(50F, 50F, 0F, 0F)
        // Drives the "fab" property, i.e. setFab(), along the bezier path
        animation = ObjectAnimator.ofObject(this, "fab",
                BezierEvaluator(), path.points[0], path.points[1], path.points[2])
        animation.interpolator = LinearInterpolator()
        animation.duration = 1500L
        // Ten repeats give eleven 1.5 s runs, about 16.5 s, unless loadSuccess or showErrorMsg
        // cancels it first.
        animation.repeatCount = 10
        animation.start()
    }

    // Must stay public and named setFab for ObjectAnimator's reflective "fab" lookup; offsets
    // iv_loading from its laid-out position.
    fun setFab(newLoc: PathPoint) {
        iv_loading.translationX = newLoc.mX
        iv_loading.translationY = newLoc.mY
    }
}
