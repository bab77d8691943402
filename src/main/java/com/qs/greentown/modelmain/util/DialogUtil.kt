/*
 * Shows one modal dialog at a time for a set of screens, such as permission notices, sign-in
 * rewards, verification results, call prompts, visitor approval, face-file delivery progress, app
 * update, privacy consent and generic two-button prompts. Every show method builds a Dialog around
 * an inflated layout, stores it in the shared `dialog` field, fills in texts and click handlers,
 * styles the window and then sets `isShowing`. Button handlers usually call the caller's listener
 * first and then `dismissLoading`, which hides the dialog and clears both `dialog` and the flag.
 * All show methods except the face-progress one return at once while `isShowing` is true, so a
 * later request is dropped until the current dialog is dismissed or cancelled.
 */
package com.qs.greentown.modelmain.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.qs.greentown.modelmain.R
import com.qs.greentown.modelthird.ProgressView
import com.syrira.greentown.mvpbase.extension.clickWithTrigger

import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

object DialogUtil {

    /**
     * The single dialog currently owned by this object; every show method except the face-progress
     * one replaces it, and it goes back to null on dismissal or on most cancel paths.
     */
    internal var dialog: Dialog? = null
    /**
     * Guard flag checked at the top of the show methods; set to true after `show()`, and reset by
     * `dismissLoading` or by the cancel listeners that clear it.
     */
    private var isShowing: Boolean = false

    // The listener classes beside this file reset the flag under this name.
    internal var showing: Boolean
        get() = isShowing
        set(value) {
            isShowing = value
        }

    fun showNoPermissionDialog(context: Context) {
        // A request made while another dialog is up is ignored rather than queued.
        if (isShowing) {
            return
        }
        dialog = Dialog(context)
        dialog?.setCanceledOnTouchOutside(true)
        // Cancel (outside touch or back key) bypasses `dismissLoading`, so this listener must
        // reset the flag and field itself; without it every later show call would return early.
        dialog?.setOnCancelListener {
            isShowing = false
            dialog = null
        }
        val window = dialog?.window
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_no_permission, null)
        val tvNoPermissionConfirm = dialogView.findViewById<TextView>(R.id.tvNoPermissionConfirm)
        // Both buttons only close the dialog; no listener is involved.
        tvNoPermissionConfirm.clickWithTrigger { dismissLoading() }
        val tvNoPermissionCancel = dialogView.findViewById<TextView>(R.id.tvNoPermissionCancel)
        tvNoPermissionCancel.clickWithTrigger { dismissLoading() }
        window?.run {
            // `requestFeature` has to run before `setContentView`, or the platform rejects it once
            // content exists.
            requestFeature(Window.FEATURE_NO_TITLE)
            // The colour int has a zero alpha byte, so the window background is fully transparent
            // and only the inflated layout's own shapes are visible.
            setBackgroundDrawable(ColorDrawable(0xffffff))
            setContentView(dialogView)
            setGravity(Gravity.CENTER)
        }
        dialog?.show()
        // Set after `show()`, so the flag is only true once the dialog has actually been shown.
        isShowing = true
    }

    /**
     * Shows the points gained from a sign-in; tapping anywhere on the content closes it.
     */
    fun showSignInMallSuccessDialog(context: Context, integral: Int) {
        if (isShowing) {
            return
        }
        dialog = Dialog(context)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnCancelListener {
            isShowing = false
            dialog = null
        }
        val window = dialog?.window
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sign_in_mall_success, null)
        val tvAddIntegral: TextView = dialogView.findViewById(R.id.tvAddIntegral)
        // For `integral` = 5 the label reads "+5"; a negative value gives a "+-" prefix, because
        // the sign is not checked.
        tvAddIntegral.text = "+" + integral.toString()
        // The click handler sits on the whole root view, so a tap anywhere inside the dialog
        // dismisses it.
        dialogView.clickWithTrigger { dismissLoading() }
        window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(0xffffff))
            setContentView(dialogView)
            setGravity(Gravity.CENTER)
        }
        dialog?.show()
        isShowing = true
    }

    /**
     * 核销结果提示弹窗
     */
    fun showCancelAfterVerificationMsgDialog(context: Context, errorMsg: String, btnMsg: String ,l: OnCancelAfterVerificationMsgListener) {
        // Shows a verification result message with a caller-supplied button label; the button
        // notifies the listener, while cancelling does not.
        if (isShowing) {
            return
        }
        dialog = Dialog(context)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnCancelListener {
            isShowing = false
            dialog = null
        }
        val window = dialog?.window
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_after_verification_msg, null)
        val tvErrorMsg: TextView = dialogView.findViewById(R.id.tvErrorMsg)
        tvErrorMsg.text = "$errorMsg"
        val tvClose: TextView = dialogView.findViewById(R.id.tvClose)
        tvClose.text = "$btnMsg"
        // The listener runs before dismissal, so it still sees `dialog` and `isShowing` as set.
        dialogView.findViewById<TextView>(R.id.tvClose).clickWithTrigger {
            l.onClickBtn()
            dismissLoading()
        }
        window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(0xffffff))
            setContentView(dialogView)
            setGravity(Gravity.CENTER)
        }
        dialog?.show()
        isShowing = true
    }

    /**
     * Callback for the single button of the verification-result dialog.
     */
    interface OnCancelAfterVerificationMsgListener {
        fun onClickBtn()
    }

    /**
     * 核销二次确认
     */
    fun showConfirmCancelAfterVerificationDialog(context: Context, l: OnConfirmCancelAfterVerificationListener) {
        // Confirmation step: "yes" calls `confirm` and closes, "no" only closes, and cancelling
        // skips the listener entirely.
        if (isShowing) {
            return
        }
        dialog = Dialog(context)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnCancelListener {
            isShowing = false
            dialog = null
        }
        val window = dialog?.window
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_cancel_after_verification, null)
        dialogView.findViewById<TextView>(R.id.tvYes).clickWithTrigger {
            l.confirm()
            dismissLoading()
        }
        dialogView.findViewById<TextView>(R.id.tvNo).clickWithTrigger { dismissLoading() }
        window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(0xffffff))
            setContentView(dialogView)
            setGravity(Gravity.CENTER)
        }
        dialog?.show()
        isShowing = true
    }

    /**
     * Callback fired only by the confirm button of the verification confirmation dialog.
     */
    interface OnConfirmCancelAfterVerificationListener {
        fun confirm()
    }

    /**
     * 拨打电话弹窗
     * */
    fun showIsCallDialog(context: Context, phone: String, l: OnIsCallListener) {
        // Asks whether to dial the merchant's number; the actual dialing is left to the listener's
        // `call`.
        if (isShowing) {
            return
        }
        dialog = Dialog(context)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnCancelListener {
            isShowing = false
            dialog = null
        }
        val window = dialog?.window
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_is_call, null)
        val tvIsCall: TextView = dialogView.findViewById(R.id.tvIsCall)
        // The phone string is placed between quotation marks on a second line, e.g. "123" appears
        // as “123” under the question.
        tvIsCall.text = ("是否拨打商家联系电话\n“${phone}”？")
        dialogView.findViewById<TextView>(R.id.tvYesCall).clickWithTrigger {
            l.call()
            dismissLoading()
        }
        dialogView.findViewById<TextView>(R.id.tvNoCall).clickWithTrigger { dismissLoading() }
        window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(0xffffff))
            setContentView(dialogView)
            setGravity(Gravity.CENTER)
        }
        dialog?.show()
        isShowing = true
    }

    /**
     * Callback fired only by the dial button of the call prompt.
     */
    interface OnIsCallListener {
        fun call()
    }

    /**
     * 无电话弹窗
     */
    fun showNoPhoneDialog(context: Context) {
        // Information-only dialog with a fixed message and a single close button.
        if (isShowing) {
            return
        }
        dialog = Dialog(context)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnCancelListener {
            isShowing = false
            dialog = null
        }
        val window = dialog?.window
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_no_phone, null)
        val tvNoPhone: TextView = dialogView.findViewById(R.id.tvNoPhone)
        tvNoPhone.text = "该商家暂无联系电话信息，\n无法拨打"
        dialogView.findViewById<TextView>(R.id.tvCloseCall).clickWithTrigger { dismissLoading() }
        window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(0xffffff))
            setContentView(dialogView)
            setGravity(Gravity.CENTER)
        }
        dialog?.show()
        isShowing = true
    }

    /**
     * 不可发起邀约弹窗
     */
    fun showCannotInviteDialog(context: Context) {
        // Information-only dialog whose text comes entirely from its layout; its one button just
        // closes it.
        if (isShowing) {
            return
        }
        dialog = Dialog(context)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnCancelListener {
            isShowing = false
            dialog = null
        }
        val window = dialog?.window
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_cannot_invite, null)
        dialogView.findViewById<TextView>(R.id.tvCannotConfirm).clickWithTrigger { dismissLoading() }
        window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(0xffffff))
            setContentView(dialogView)
            setGravity(Gravity.CENTER)
        }
        dialog?.show()
        isShowing = true
    }

    /**
     * 访客审批弹窗
     */
    fun showVisitCheckDialog(context: Context, type: Int, l: OnVisitCheckListener) {
        // Approval prompt whose icon and text depend on `type`; the listener is told only that
        // confirm was pressed, not which type.
        if (isShowing) {
            return
        }
        dialog = Dialog(context)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnCancelListener {
            isShowing = false
            dialog = null
        }
        val window = dialog?.window
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_visit_check, null)
        val tvCheckMessage: TextView = dialogView.findViewById(R.id.tvCheckMessage)
        val ivStatus: ImageView = dialogView.findViewById(R.id.ivState)
        // 0 selects the pass icon and message, 1 the reject ones; any other value leaves the
        // layout's defaults untouched.
        when (type) {
            0 -> {
                ivStatus.setBackgroundResource(R.mipmap.dialog_visit_pass)
                tvCheckMessage.text = ("是否确认通过该访客申请？")
            }
            1 -> {
                ivStatus.setBackgroundResource(R.mipmap.dialog_visit_reject)
                tvCheckMessage.text = ("是否确认驳回该访客申请？")
            }
        }
        dialogView.findViewById<TextView>(R.id.tvCheckConfirm).clickWithTrigger {
            l.visitCheck()
            dismissLoading()
        }
        dialogView.findViewById<TextView>(R.id.tvCheckCancel).clickWithTrigger { dismissLoading() }
        window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(0xffffff))
            setContentView(dialogView)
            setGravity(Gravity.CENTER)
        }
        dialog?.show()
        isShowing = true
    }

    interface OnVisitCheckListener {
        fun visitCheck()
    }

    /**
     * 无权限弹窗
     */
    fun showAddFaceNoPermissionDialog(context: Context, l: OnAddFaceNoPermissionListener) {
        // Shows a no-permission notice whose back button and cancel path both call `back`.
        if (isShowing) {
            return
        }
        dialog = Dialog(context)
        dialog?.setCanceledOnTouchOutside(true)
        // This cancel listener only calls `back`; it does not clear `dialog` or `isShowing` as the
        // other cancel listeners do.
        dialog?.setOnCancelListener {
            l.back()
        }
        val window = dialog?.window
        val dialogView =
            LayoutInflater.from(context).inflate(R.layout.dialog_add_face_no_permission, null)
        dialogView.findViewById<TextView>(R.id.tvNoPermissionBack)
            .clickWithTrigger {
                l.back()
                dismissLoading()
            }
        window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(0xffffff))
            setContentView(dialogView)
            setGravity(Gravity.CENTER)
        }
        dialog?.show()
        isShowing = true
    }

    interface OnAddFaceNoPermissionListener {
        fun back()
    }

    /**
     * 人脸下发弹窗
     */
    fun showFaceProgressDialog(context: Context, status: Int, l: OnFaceProgressListener) {
        // Reuses the existing dialog when one is held, so repeated calls with new `status` values
        // swap the content of the same window; there is no `isShowing` check here.
        if (dialog == null) {
            dialog = Dialog(context)
            dialog?.setCanceledOnTouchOutside(false)
        }
        // The back key is consumed: the listener is asked to finish its screen and the dialog is
        // closed, so back never cancels this dialog.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                return if (keyCode == KeyEvent.KEYCODE_BACK) {
                    l.finishActivityCallBack()
                    dismissLoading()
                    true
                } else {
                    false
                }
            }
        })
        val window = dialog?.window
        // A fresh view is inflated on every call, so each status update starts from the layout's
        // defaults before the branch below adjusts it.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_face_progress, null)
        val tvProgress: TextView = dialogView.findViewById(R.id.tvProgress)
        val tvProgressMsg: TextView = dialogView.findViewById(R.id.tvProgressMsg)
        val faceProgressBar: ProgressView = dialogView.findViewById(R.id.faceProgressBar)
        val tvRetryFace: TextView = dialogView.findViewById(R.id.tvRetryFace)
        val gifView1: GifImageView = dialogView.findViewById(R.id.gifView1)
        // Assumes the layout sets a GIF as the drawable of both image views; the cast fails
        // otherwise.
        val gifDrawable1 = gifView1.drawable as GifDrawable
        val gifView2: GifImageView = dialogView.findViewById(R.id.gifView2)
        val gifDrawable2 = gifView2.drawable as GifDrawable
        val imgSuccess: ImageView = dialogView.findViewById(R.id.imgSuccess)
        val imgFail: ImageView = dialogView.findViewById(R.id.imgFail)
        // Status 1 = packing (33%), 2 = sending to device (67%), 3 = success (100%), 4 = failure;
        // other values show the freshly inflated layout unchanged.
        when (status) {
            1 -> {
                faceProgressBar.setProgress(33)
                tvProgress.text = "人脸文件打包中\n请耐心等待…"
                gifDrawable1.start()
                // If the animation did not start, it is reset so it begins from the first frame.
                if (!gifDrawable1.isRunning) {
                    gifDrawable1.reset()
                }
            }
            2 -> {
                tvProgress.text = "人脸文件下发设备中\n请耐心等待..."
                faceProgressBar.setProgress(67)
                gifView2.visibility = View.VISIBLE
                gifView1.visibility = View.INVISIBLE
                // Stage 2 stops and frees the first animation before starting the second, and
                // hides the first view.
                if (gifDrawable1.isRunning) {
                    gifDrawable1.stop()
                    gifDrawable1.recycle()
                }

                gifDrawable2.start()
                if (!gifDrawable2.isRunning) {
                    gifDrawable2.reset()
                }
            }
            3 -> {
                gifView1.visibility = View.INVISIBLE
                gifView2.visibility = View.INVISIBLE
                imgSuccess.visibility = View.VISIBLE
                imgFail.visibility = View.INVISIBLE
                if (gifDrawable1.isRunning) {
                    gifDrawable1.stop()
                    gifDrawable1.recycle()
                }
                if (gifDrawable2.isRunning) {
                    gifDrawable2.stop()
                    gifDrawable2.recycle()
                }
                // Success fills the bar and notifies the listener right away; the dialog stays
                // open for the caller to close.
                faceProgressBar.setProgress(100)
                tvProgress.text = "人脸文件下发成功！"
                l.faceSuccessCallBack()
            }
            4 -> {
                // Only the failure state lets an outside touch cancel, and that cancel is routed
                // to `faceOnCancelCallBack` instead of clearing state here.
                dialog?.setCanceledOnTouchOutside(true)
                dialog?.setOnCancelListener {
                    l.faceOnCancelCallBack()
                }
                gifView1.visibility = View.INVISIBLE
                gifView2.visibility = View.INVISIBLE
                imgSuccess.visibility = View.INVISIBLE
                imgFail.visibility = View.VISIBLE
                if (gifDrawable1.isRunning) {
                    gifDrawable1.stop()
                    gifDrawable1.recycle()
                }
                if (gifDrawable2.isRunning) {
                    gifDrawable2.stop()
                    gifDrawable2.recycle()
                }
                // On failure the progress bar is removed from the layout and the extra message and
                // retry button are shown.
                faceProgressBar.visibility = View.GONE
                tvProgress.text = "人脸文件下发失败！"
                tvProgressMsg.visibility = View.VISIBLE
                tvRetryFace.visibility = View.VISIBLE
                // Retry notifies the listener and then closes, so the caller is expected to call
                // this method again with status 1.
                tvRetryFace.setOnClickListener {
                    l.faceRetryCallBack()
                    dismissLoading()
                }
            }
        }

        window?.run {
            // Before Android M the decor view's top padding is zeroed, leaving its other paddings
            // unchanged.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                decorView.setPadding(decorView.paddingLeft, 0, decorView.paddingRight, decorView.paddingBottom)
            }
            setContentView(dialogView)
            setGravity(Gravity.CENTER)
            // The width comes from `ParkUtils.dip2px(context, 285f)` and the height wraps the
            // content; the attributes are reassigned so the window applies them.
            val lp = attributes
            lp.width = ParkUtils.dip2px(context, 285f)
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = lp
        }
        // The null check guards against a dialog that was cleared in the meantime.
        if (dialog != null) {
            dialog!!.show()
            isShowing = true
        }
    }

    /**
     * Callbacks for the face-delivery dialog: cancel after failure, retry, success, and back key.
     */
    interface OnFaceProgressListener {
        fun faceOnCancelCallBack()
        fun faceRetryCallBack()
        fun faceSuccessCallBack()
        fun finishActivityCallBack()
    }

    /**
     * 审核通过后通知
     */
    fun showUserAuditPassDialog(context: Context, l: OnUserAuditPassListener) {
        // Reuses the visitor-approval layout to announce a passed audit, keeping only one restyled
        // close button.
        if (isShowing) {
            return
        }
        dialog = Dialog(context)
        dialog?.setCanceledOnTouchOutside(true)
        // Cancelling notifies `close` but, unlike the button, leaves `dialog` and `isShowing` as
        // they are.
        dialog?.setOnCancelListener {
            l.close()
        }
        val window = dialog?.window
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_visit_check, null)
        val tvCheckMessage: TextView = dialogView.findViewById(R.id.tvCheckMessage)
        val ivStatus: ImageView = dialogView.findViewById(R.id.ivState)
        ivStatus.setBackgroundResource(R.mipmap.dialog_visit_pass)
        tvCheckMessage.text = "企业用户认证通过!"
        val tvCheckConfirm: TextView = dialogView.findViewById<TextView>(R.id.tvCheckConfirm)
        // INVISIBLE rather than GONE keeps the confirm button's space, so the close button stays
        // in its layout position.
        tvCheckConfirm.visibility = View.INVISIBLE
        val tvCheckCancel: TextView = dialogView.findViewById(R.id.tvCheckCancel)
        tvCheckCancel.text = "关闭"
        // The close button is recoloured and given a gradient background so it reads as the
        // primary action.
        tvCheckCancel.setTextColor(context.resources.getColor(R.color.FFFFFFFF))
        tvCheckCancel.setBackgroundResource(R.drawable.gradient_149eff_2c7aee_angle_0_radius_4)
        dialogView.findViewById<TextView>(R.id.tvCheckCancel).clickWithTrigger {
            l.close()
            dismissLoading()
        }
        window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(0xffffff))
            setContentView(dialogView)
            setGravity(Gravity.CENTER)
        }
        dialog?.show()
        isShowing = true
    }

    /**
     * Callback fired by the close button and by cancel of the audit-pass dialog.
     */
    interface OnUserAuditPassListener {
        fun close()
    }

    /**
     * APK升级提示弹窗
     */
    fun showUpDateApkDialog(
        context: Context,
        content: String,
        isNow: Int,
        version: String,
        l: OnUpDateApkListener
    ) {
        // Update prompt: the title shows the version, and the listener drives the download using
        // the views it is handed.
        if (isShowing) {
            return
        }
        dialog = Dialog(context)
        // No outside-touch cancel, so the dialog only closes by the ignore button, the back key or
        // the listener.
        dialog?.setCanceledOnTouchOutside(false)
        val window = dialog?.window
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null)
        val title: TextView = dialogView.findViewById(R.id.tvUpdateTitle)
        title.text = "发现新版本V${version}"
        val contents: TextView = dialogView.findViewById(R.id.tvUpdateContent)
        contents.text = content
        val updateApk: TextView = dialogView.findViewById(R.id.tvGoUpdate)
        val cancel: TextView = dialogView.findViewById(R.id.tvIgnoreUpdate)
        // Back closes the dialog even in forced mode, without calling `onReject`.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // 监听返回键点击
                return if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissLoading()
                    true
                } else {
                    false
                }
            }
        })
        // When `isNow` is 1 the ignore button is removed, so only the update action remains.
        if (isNow == 1) {
            cancel.visibility = View.GONE
        }
        val updateProgress = dialogView.findViewById<ProgressView>(R.id.updateProgress)
        val tvUpdateState = dialogView.findViewById<TextView>(R.id.tvUpdateState)
        // Agree does not dismiss; the listener receives both buttons, the progress bar and the
        // state label so it can show download progress inside the open dialog.
        updateApk.setOnClickListener {
            l.onAgree(updateApk, cancel, updateProgress, tvUpdateState)
        }
        // Ignoring notifies the listener and then closes.
        cancel.setOnClickListener {
            l.onReject()
            dismissLoading()
        }
        window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(0xffffff))
            setContentView(dialogView)
            setGravity(Gravity.CENTER)
        }
        dialog?.show()
        isShowing = true
    }

    /**
     * `onAgree` hands over the dialog's views for in-place progress updates; `onReject` fires only
     * from the ignore button.
     */
    interface OnUpDateApkListener {
        fun onAgree(
            tvGoUpdate: TextView,
            tvIgnoreUpdate: TextView,
            updateProgress: ProgressView,
            tvUpdateState: TextView
        )

        fun onReject()
    }

    /**
     * 隐私政策弹窗
     */
    fun showAgreeYinSiDialog(context: Context, l: OnAgreeYinSiListener) {
        // Privacy consent dialog whose body text gets four tappable links that open the two
        // agreement screens.
        if (isShowing) {
            return
        }
        dialog = Dialog(context)
        // Outside touches are ignored so consent cannot be skipped by tapping away.
        dialog?.setCanceledOnTouchOutside(false)
        val window = dialog?.window
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_yinsi, null)
        val tvYinSiContent = dialogView.findViewById<TextView>(R.id.tvYinSiContent)
        // Spans are applied to a copy of the layout's text, so the offsets below must match that
        // text exactly.
        val spannable = tvYinSiContent.text
        val style = SpannableStringBuilder(spannable)

        val forch1 = ForegroundColorSpan(context.resources.getColor(R.color.FF3F7DEF))
        // Offsets are start-inclusive and end-exclusive: 13..19 covers the six characters at
        // positions 13 through 18; the colour span and the click span share the same range.
        style.setSpan(forch1, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val clickspan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ActivityUtil.startYongHuXieYi1(context)
            }

            // Overriding this removes the default underline while keeping the link colour set by
            // the separate span.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        style.setSpan(clickspan1, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val forch2 = ForegroundColorSpan(context.resources.getColor(R.color.FF3F7DEF))
        style.setSpan(forch2, 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val clickspan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ActivityUtil.startYongHuXieYi2(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        style.setSpan(clickspan2, 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val forch3 = ForegroundColorSpan(context.resources.getColor(R.color.FF3F7DEF))
        // The second pair of links uses the same two screens as the first pair, at offsets
        // 373..379 and 380..386.
        style.setSpan(forch3, 373, 379, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val clickspan3 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ActivityUtil.startYongHuXieYi1(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        style.setSpan(clickspan3, 373, 379, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val forch4 = ForegroundColorSpan(context.resources.getColor(R.color.FF3F7DEF))
        style.setSpan(forch4, 380, 386, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val clickspan4 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ActivityUtil.startYongHuXieYi2(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        style.setSpan(clickspan4, 380, 386, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvYinSiContent.text = style
        tvYinSiContent.movementMethod = LinkMovementMethod.getInstance() // 只有加上这句，点击才有作用！！！

        val tvAgreeYinSi = dialogView.findViewById<TextView>(R.id.tvAgreeYinSi)
        val tvRejectYinSi = dialogView.findViewById<TextView>(R.id.tvRejectYinSi)
        // Neither button dismisses the dialog; the listener decides whether to call
        // `dismissLoading`.
        tvAgreeYinSi.clickWithTrigger { l.agree() }
        tvRejectYinSi.clickWithTrigger { l.reject() }
        // Back closes the dialog without calling `agree` or `reject`.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // 监听返回键点击
                return if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissLoading()
                    true
                } else {
                    false
                }
            }
        })
        window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(0xffffff))
            setContentView(dialogView)
            setGravity(Gravity.CENTER)
        }
        dialog?.show()
        isShowing = true
    }

    /**
     * Consent callbacks, one per button, fired without closing the dialog.
     */
    interface OnAgreeYinSiListener {
        fun agree()
        fun reject()
    }

    /**
     * 两按钮弹窗
     * @param context  上下文
     * @param hintText 提示文字
     * @param leftButtonText 左侧按钮文字
     * @param rightButtonText 右侧按钮文字
     */
    fun showNormalDialog(context: Context, hintText: String,leftButtonText: String, rightButtonText: String, l: OnNormalDialogListener) {
        // Generic prompt where each visible button calls its listener method and then closes the
        // dialog.
        if (isShowing) {
            return
        }
        dialog = Dialog(context)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnCancelListener {
            isShowing = false
            dialog = null
        }
        val window = dialog?.window
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null)
        val tvHint:TextView = dialogView.findViewById(R.id.tvHint)
        tvHint.text = hintText
        val tvLeft:TextView = dialogView.findViewById(R.id.tvLeft)
        tvLeft.text = leftButtonText
        tvLeft.clickWithTrigger {
            l.leftClick()
            dismissLoading()
        }
        val view2:View = dialogView.findViewById(R.id.view2)
        val tvRight:TextView = dialogView.findViewById(R.id.tvRight)
        // An empty right label gives a one-button dialog: the divider keeps its space (INVISIBLE)
        // while the right button is removed (GONE), and `rightClick` can never fire.
        if (rightButtonText == "") {
            view2.visibility = View.INVISIBLE
            tvRight.visibility = View.GONE
        } else {
            view2.visibility = View.VISIBLE
            tvRight.visibility = View.VISIBLE
            tvRight.text = rightButtonText
            tvRight.clickWithTrigger {
                l.rightClick()
                dismissLoading()
            }
        }
        window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(0xffffff))
            setContentView(dialogView)
            setGravity(Gravity.CENTER)
        }
        dialog?.show()
        isShowing = true
    }

    /**
     * Left and right button callbacks shared by both generic prompt layouts.
     */
    interface OnNormalDialogListener {
        fun leftClick()
        fun rightClick()
    }

    /**
     * 两按钮弹窗
     * @param context  上下文
     * @param hintText 提示文字
     * @param leftButtonText 左侧按钮文字
     * @param rightButtonText 右侧按钮文字
     */
    fun showNormalDialog2(context: Context, hintText: String, leftButtonText: String, rightButtonText: String, l: OnNormalDialogListener) {
        // Same behaviour as `showNormalDialog` on a second layout whose views carry a "2" suffix
        // and no divider.
        if (isShowing) {
            return
        }
        dialog = Dialog(context)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnCancelListener {
            isShowing = false
            dialog = null
        }
        val window = dialog?.window
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_normal2, null)
        val tvHint:TextView = dialogView.findViewById(R.id.tvHint2)
        tvHint.text = hintText
        val tvLeft:TextView = dialogView.findViewById(R.id.tvLeft2)
        tvLeft.text = leftButtonText
        tvLeft.clickWithTrigger {
            l.leftClick()
            dismissLoading()
        }
        val tvRight:TextView = dialogView.findViewById(R.id.tvRight2)
        // With an empty label only the right button is removed; nothing else in the layout is
        // adjusted.
        if (rightButtonText == "") {
            tvRight.visibility = View.GONE
        } else {
            tvRight.visibility = View.VISIBLE
            tvRight.text = rightButtonText
            tvRight.clickWithTrigger {
                l.rightClick()
                dismissLoading()
            }
        }
        window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(0xffffff))
            setContentView(dialogView)
            setGravity(Gravity.CENTER)
        }
        dialog?.show()
        isShowing = true
    }

    /*
     * 关闭当前弹窗
     * */
    fun dismissLoading() {
        // Only a dialog that is currently showing is dismissed and cleared; a held but hidden
        // dialog stays in `dialog` with the flag unchanged, and calling this with no dialog does
        // nothing.
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
                isShowing = false
                dialog = null
            }
        }
    }
}
