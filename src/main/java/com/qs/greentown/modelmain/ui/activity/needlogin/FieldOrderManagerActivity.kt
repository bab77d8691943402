/*
 * Hosts three fragments in one container and switches between them with three tab text views,
 * keeping the title text in step with the visible fragment. initData either creates the fragments
 * and loads them all, with one shown according to the "isRecord" extra, or reuses the instances
 * the fragment manager already holds. selectTab and onNewIntent only show and hide the stored
 * entries, so mFragments must be filled by initData before any tab click or new intent.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.content.Intent
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.ui.fragment.FieldExamineFragFragment
import com.qs.greentown.modelmain.ui.fragment.FieldSelectFragment
import com.qs.greentown.modelmain.ui.fragment.MyFieldFragment
import com.syrira.greentown.mvpbase.base.SimpleActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import kotlinx.android.synthetic.main.activity_field_order_manager.*
import me.yokeyword.fragmentation.SupportFragment

@Route(path = "/needLogin/fieldOrderManager")
class FieldOrderManagerActivity : SimpleActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_field_order_manager
    }

    /**
     * Indexed by MANAGER_FIRST, MANAGER_SECOND and MANAGER_THIRD (0, 1, 2); every slot is null
     * until initData fills it.
     */
    private val mFragments = arrayOfNulls<SupportFragment>(3)

    companion object {
        // Other code can read this without holding an instance; onDestroy clears it only while it
        // still points at the destroyed activity.
        var fieldOrderManagerActivity: FieldOrderManagerActivity? = null
    }

    override fun initData() {
        // Holds the latest instance until it is destroyed; null before any initData has run.
        fieldOrderManagerActivity = this@FieldOrderManagerActivity
        iv_back.clickWithTrigger {
            finish()
        }
        // A non-null result means the fragments already exist, as after the activity is recreated,
        // so adding new ones would load duplicates into the container.
        val fieldSelectFragment = findFragment(FieldSelectFragment::class.java)
        if (fieldSelectFragment == null) {
            mFragments[MANAGER_FIRST] = FieldSelectFragment.newInstance()
            mFragments[MANAGER_SECOND] = MyFieldFragment.newInstance()
            mFragments[MANAGER_THIRD] = FieldExamineFragFragment.newInstance()

            // When the extra is missing it defaults to false, which shows the first fragment;
            // either branch loads all three and keeps the other two hidden.
            if (intent.getBooleanExtra("isRecord", false)) {
                //打开我的预约
                tv_title.text = "我的预约"
                tvMyOrder.isSelected = true
                loadMultipleRootFragment(
                    R.id.fl_fragment, MANAGER_SECOND,
                    mFragments[MANAGER_FIRST],
                    mFragments[MANAGER_SECOND],
                    mFragments[MANAGER_THIRD]
                )
            } else {
                //初始化
                tv_title.text = "场地预约"
                tvOrderSelect.isSelected = true
                loadMultipleRootFragment(
                    R.id.fl_fragment, MANAGER_FIRST,
                    mFragments[MANAGER_FIRST],
                    mFragments[MANAGER_SECOND],
                    mFragments[MANAGER_THIRD]
                )
            }
        } else {
            // 复用已存在的Fragment
            mFragments[MANAGER_FIRST] = fieldSelectFragment
            // If a fragment is not found here, its slot stays null.
            mFragments[MANAGER_SECOND] = findFragment(MyFieldFragment::class.java)
            mFragments[MANAGER_THIRD] = findFragment(FieldExamineFragFragment::class.java)
        }

        tvOrderSelect.clickWithTrigger {
            selectTab(tvOrderSelect, tvMyOrder, tvOrderExamine)
        }
        tvMyOrder.clickWithTrigger {
            selectTab(tvMyOrder, tvOrderSelect, tvOrderExamine)
        }

        tvOrderExamine.clickWithTrigger {
            selectTab(tvOrderExamine, tvOrderSelect, tvMyOrder)
        }
    }

    /**
     * Only the first argument ends up selected, so exactly one branch below matches; for example,
     * selectTab(tvMyOrder, tvOrderSelect, tvOrderExamine) shows mFragments[1] with its title.
     */
    private fun selectTab(textView1: TextView, textView2: TextView, textView3: TextView) {
        textView1.isSelected = true
        textView2.isSelected = false
        textView3.isSelected = false
        if (tvOrderSelect.isSelected) {
            tv_title.text = "场地预约"
            showHideFragment(mFragments[MANAGER_FIRST])
        } else if (tvMyOrder.isSelected) {
            tv_title.text = "我的预约"
            showHideFragment(mFragments[MANAGER_SECOND])
        } else if (tvOrderExamine.isSelected) {
            tv_title.text = "预约审批"
            showHideFragment(mFragments[MANAGER_THIRD])
        }
    }

    /**
     * An existing instance receives the new intent here, and the tab is chosen by the same
     * isRecord rule as in initData.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getBooleanExtra("isRecord", false)) {
            //打开我的预约
            selectTab(tvMyOrder, tvOrderSelect, tvOrderExamine)
        } else {
            //初始化
            selectTab(tvOrderSelect, tvMyOrder, tvOrderExamine)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check keeps a newer instance's reference when an older instance is
        // destroyed after it.
        if (fieldOrderManagerActivity === this) fieldOrderManagerActivity = null
    }
}
