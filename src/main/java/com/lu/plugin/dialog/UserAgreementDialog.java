/*
 * Shows a centered agreement dialog that cannot be cancelled, using an AgreementBean handed in
 * through show(manager, tag, bean) and stored in the arguments Bundle, which onCreate reads back.
 * initView binds the layout and checkbox gate, and setTextColor turns the bracketed agreement and
 * privacy titles inside the description into clickable spans. Each span opens WebViewActivity with
 * a URL taken from resources. Agree (once the optional checkbox is ticked) or Cancel notifies the
 * DialogSubmitListener and then dismisses. Instances must come from getInstance, because onCreate
 * and show(manager, tag, bean) both call getArguments().
 */
package com.lu.plugin.dialog;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hjq.shape.view.ShapeTextView;
import com.lu.common.utils.LogUtil;
import com.lu.plugin.R;
import com.lu.plugin.activity.WebViewActivity;
import com.lu.plugin.bean.AgreementBean;
import com.lu.plugin.listener.DialogSubmitListener;

import java.lang.reflect.Field;

public class UserAgreementDialog extends DialogFragment implements View.OnClickListener {

    private TextView mContent;
    private AgreementBean agreementBean;
    private CheckBox mCheckBox;
    /**
     * Gate for the agree button: false at start when the consent checkbox is shown, true when it
     * is hidden, and after that it follows the checkbox state.
     */
    private boolean isChecked;
    /**
     * True once views are bound, and cleared by either dismiss path; exposed through isShowing().
     */
    private boolean isShowing;
    private LinearLayout mAgreementCheckLay;
    /**
     * Captured in onCreateView; used for resources, the toast and page launches, and checked by
     * isFinish before any launch.
     */
    private Activity mActivity;

    /**
     * May stay null, in which case a button tap only dismisses the dialog.
     */
    private DialogSubmitListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key leaves agreementBean null, so initView binds nothing and the buttons get
        // no listeners.
        agreementBean = (AgreementBean) getArguments().getSerializable("agreementBean");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        mActivity = getActivity();
        // Window settings are applied only when both the dialog and its activity exist.
        if (dialog != null && mActivity != null) {
            dialog.setCanceledOnTouchOutside(false);
            // With touch-outside and cancel both off, only the two buttons can close the dialog.
            dialog.setCancelable(false);
            final Window window = dialog.getWindow();
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
            // A transparent window background lets the inflated layout's own shape show without
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View view = inflater.inflate(R.layout.dialog_user_greement, container, false);
        initView(view);

        // Returning true for KEYCODE_BACK consumes every back-key event, on both down and up, so
        // back does nothing; other keys return false and pass through.
        getDialog().setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        return view;
    }

    private void initView(View view) {
        // Without a bean, isShowing stays false and no view gets a listener.
        if (agreementBean == null) {
            return;
        }
        isShowing = true;
        ShapeTextView agreeBtn = view.findViewById(R.id.btn_agree);
        TextView cancelBtn = view.findViewById(R.id.btn_cancel);
        mContent = view.findViewById(R.id.contentTv);
        mCheckBox = view.findViewById(R.id.agreement_ck_btn);
        mAgreementCheckLay = view.findViewById(R.id.agreementLay);

        // Fills the agree button with the accent color; intoBackground then applies the built
        // shape as the button's background.
        agreeBtn.getShapeDrawableBuilder().setSolidColor(getResources().getColor(R.color.colorToolSecondAccent, null));
        agreeBtn.getShapeDrawableBuilder().intoBackground();

        // A resource boolean decides whether the consent checkbox row appears; when it is hidden,
        // isChecked starts true so agree goes straight through.
        if (mActivity.getResources().getBoolean(R.bool.is_show_privacy_check)) {
            isChecked = false;
            mAgreementCheckLay.setVisibility(View.VISIBLE);
        } else {
            isChecked = true;
            mAgreementCheckLay.setVisibility(View.GONE);
        }

        // The lambda parameter shadows the field, so this. is needed to write the field.
        mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> this.isChecked = isChecked);

        TextView linkTv = view.findViewById(R.id.agreementLinkTv);
        TextView titleTv2 = view.findViewById(R.id.titleTv2);

        titleTv2.setText("感谢您的信任并使用" + mActivity.getResources().getString(R.string.app_name) + "!");
        linkTv.setText(agreementBean.getInfo_guice());


        agreeBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // Must run after mContent is bound above, since it sets that view's text.
        setTextColor();
    }

    private void setTextColor() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(agreementBean.getDescribe());
        // These literals, brackets included, must appear exactly in the bean's description text,
        // or setSpan leaves that part plain.
        String agreement = "《用户协议》";
        String privacy = "《隐私政策》";

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                protocol();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Both spans draw in the same accent color as the agree button, with no underline.
                ds.setColor(getResources().getColor(R.color.colorToolSecondAccent, null));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                privacy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.colorToolSecondAccent, null));
                ds.setUnderlineText(false);
            }
        };

        // Each call links only the first occurrence of its marker in the description.
        setSpan(agreement, builder, agreementSpan);
        setSpan(privacy, builder, privacySpan);

        // LinkMovementMethod is what routes taps on the text to each ClickableSpan's onClick;
        // without it the titles look colored but cannot be clicked.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mContent.setText(builder);
    }

    /**
     * Finds the first index of str in the current text and attaches the span there. For example, a
     * six-character marker found at index 3 gets a span over 3 to 9; when the marker is absent,
     * nothing is attached.
     */
    private void setSpan(String str, SpannableStringBuilder builder, ClickableSpan clickableSpan) {
        String contentStr = builder.toString();
        int agreementIndex = contentStr.indexOf(str);
        if (agreementIndex != -1) {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
            builder.setSpan(clickableSpan, agreementIndex, agreementIndex + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates the dialog with an arguments Bundle, which show(manager, tag, bean) stores the
     * AgreementBean in, so a dialog recreated by the system binds its views again.
     */
    public static UserAgreementDialog getInstance() {
        UserAgreementDialog dialog = new UserAgreementDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    public boolean isShowing() {
        return isShowing;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btn_agree) {
            if (!isChecked) {
                // Shrinks to 0.7, grows back to 1 and rocks ±10 degrees, all within one second.
                startShakeByPropertyAnim(mCheckBox, 0.7f, 1f, 10, 1000L);
                LogUtil.showCenterToast(mActivity, "请先勾选同意用户协议和隐私政策");
                return;
            }

            if (listener != null) {
                listener.onDialogSubmit();
            }
        } else if (id == R.id.btn_cancel) {
            if (listener != null) {
                listener.onDialogCancel();
            }
        }
        onDismiss();
    }

    /**
     * All three property holders run in a single ObjectAnimator, so scale and rotation share one
     * duration. With 1000 ms, the scale drops to scaleSmall by 250 ms, reaches scaleLarge at 500
     * ms, holds until 750 ms and returns to 1. The rotation flips sign every 100 ms and ends at 0.
     */
    private void startShakeByPropertyAnim(View view, float scaleSmall, float scaleLarge, float shakeDegrees, long duration) {

        if (view == null) {
            return;
        }

        //第一组动画 缩小再放大
        PropertyValuesHolder scaleXValuesHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_X
                , Keyframe.ofFloat(0f, 1f)
                , Keyframe.ofFloat(0.25f, scaleSmall)
                , Keyframe.ofFloat(0.5f, scaleLarge)
                , Keyframe.ofFloat(0.75f, scaleLarge)
                , Keyframe.ofFloat(1f, 1f));

        PropertyValuesHolder scaleYValuesHolder = PropertyValuesHolder.ofKeyframe(View.SCALE_Y
                , Keyframe.ofFloat(0f, 1f)
                , Keyframe.ofFloat(0.25f, scaleSmall)
                , Keyframe.ofFloat(0.5f, scaleLarge)
                , Keyframe.ofFloat(0.75f, scaleLarge)
                , Keyframe.ofFloat(1f, 1f));

        // 第二组动画 左右摇摆
        PropertyValuesHolder rotationValuesHolder = PropertyValuesHolder.ofKeyframe(View.ROTATION
                , Keyframe.ofFloat(0f, 0f)
                , Keyframe.ofFloat(0.1f, -shakeDegrees)
                , Keyframe.ofFloat(0.2f, shakeDegrees)
                , Keyframe.ofFloat(0.3f, -shakeDegrees)
                , Keyframe.ofFloat(0.4f, shakeDegrees)
                , Keyframe.ofFloat(0.5f, -shakeDegrees)
                , Keyframe.ofFloat(0.6f, shakeDegrees)
                , Keyframe.ofFloat(0.7f, -shakeDegrees)
                , Keyframe.ofFloat(0.8f, shakeDegrees)
                , Keyframe.ofFloat(0.9f, -shakeDegrees)
                , Keyframe.ofFloat(1f, 0f));

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view
                , scaleXValuesHolder, scaleYValuesHolder, rotationValuesHolder);
        objectAnimator.setDuration(duration);
        objectAnimator.start();

    }


    /**
     * Opens the privacy-policy page in WebViewActivity, passing url, Title, Task and isShowClose
     * as extras. It does nothing once isFinish reports the host gone.
     */
    private void privacy() {
        if (isFinish()) {
            return;
        }
        final String url = mActivity.getResources().getString(R.string.privacy_policy_url);
        final Intent intent = new Intent(mActivity, WebViewActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("Title", "隐私政策");
        bundle.putString("Task", "Login");
        bundle.putBoolean("isShowClose", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Same launch as privacy(), but with the user-agreement URL and title.
     */
    private void protocol() {
        if (isFinish()) {
            return;
        }
        final String url = mActivity.getResources().getString(R.string.user_agreement_url);
        final Intent intent = new Intent(mActivity, WebViewActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("Title", "用户协议");
        bundle.putString("Task", "Login");
        bundle.putBoolean("isShowClose", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * A private overload with no arguments, separate from the framework's
     * onDismiss(DialogInterface). dismissAllowingStateLoss does not throw after the activity has
     * saved its state, and any exception is printed while the flag is still cleared.
     */
    private void onDismiss() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isShowing = false;
    }

    private boolean isFinish() {
        // startActivity from a fragment that is not added would throw, so the launches check
        // attachment here along with the activity's state.
        return this.mActivity == null || mActivity.isDestroyed() || mActivity.isFinishing() || !isAdded() || isDetached();
    }

    /**
     * Stores the bean in the field for this instance and in the arguments so onCreate gets it back
     * after recreation; this needs the Bundle created by getInstance.
     */
    public void show(FragmentManager manager, String tag, AgreementBean bean) {
        agreementBean = bean;
        getArguments().putSerializable("agreementBean", bean);
        show(manager, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            final FragmentTransaction ft = manager.beginTransaction();
            ft.remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            showAllowingStateLoss(manager, tag);
        }
    }

    /**
     * Sets DialogFragment's private mDismissed to false and mShownByMe to true through reflection,
     * the same flags show() sets, and then adds itself with commitAllowingStateLoss. If a field
     * lookup fails, the error is printed and the add still happens.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Set this before a button is tapped; otherwise the taps only dismiss.
     */
    public void setDialogSubmitListener(DialogSubmitListener listener) {
        this.listener = listener;
    }
}
