/*
 * Attaches wallet UI widgets inside a Robolectric activity and asserts how they handle focus,
 * edits, clearing, completion, password rules, measuring and reattaching. Each test builds a
 * widget and passes it through host, which places it above the plain field and drains the main
 * looper so posted work and layout have run. Widget callbacks append to events, so one list
 * assertion checks both the values reported and their order. The helpers below read which drawable
 * resource a background came from and simulate a tap on a field's trailing compound drawable.
 */
package com.iap.wallet.ui.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.iap.wallet.ui.R;
import com.iap.wallet.ui.basic.combine.WalletClearableEditText;
import com.iap.wallet.ui.basic.combine.WalletPhoneNumberInputView;
import com.iap.wallet.ui.basic.combine.WalletPwdInputView;
import com.iap.wallet.ui.basic.combine.indicator.WalletAutoIndicatorView;
import com.iap.wallet.ui.basic.combine.verify.WalletVerifyPwdInputView;
import com.iap.wallet.ui.util.UIUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalletWidgetsTest {

    private Activity activity;
    private LinearLayout root;
    /** A plain field beside the widget, to take focus away from it. */
    private EditText other;
    /**
     * JUnit creates a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views added to it are
        // attached and can take focus.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        other = new EditText(activity);
        root.addView(other);
        activity.setContentView(root);
    }

    private <T extends View> T host(T view) {
        // Index 0 keeps the widget above other, which stays last. MATCH_PARENT gives the widget a
        // real width for tapRightIcon to measure from, and the idle then runs the pending layout
        // and posted tasks.
        root.addView(view, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        idle();
        return view;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int bgRes(View view) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so tests compare
        // it directly with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Taps (down, up) a few pixels inside the right padding edge, where the trailing icon sits. */
    private static void tapRightIcon(View view) {
        // For a 300 px wide view with 20 px right padding, the tap lands at x = 275, just left of
        // the padding, where a right compound drawable is drawn.
        float x = view.getWidth() - view.getPaddingRight() - 5;
        float y = view.getHeight() / 2f;
        // A down at time 0 and an up 10 ms later at the same point, with no meta state, together
        // form one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void phoneNumberInputFollowsFocusReportsEditsAndClears() {
        WalletPhoneNumberInputView view = host(new WalletPhoneNumberInputView(activity));
        view.setFocusChangeCallback(hasFocus -> events.add(hasFocus));
        view.setInputChangedCallback((text, start, before, count) -> events.add(text.toString()));
        // The number field is expected to already hold focus once the widget is attached.
        assertTrue(view.mPhoneNoEdt.hasFocus());

        view.mPhoneNoEdt.setText("0912345678");
        assertEquals("0912345678", view.getPhoneNumber(false));
        // The asserted result adds "+84" in front of the digits as typed and keeps the leading 0.
        assertEquals("+840912345678", view.getPhoneNumber(true));

        other.requestFocus();
        assertEquals(R.drawable.internal_wallet_ui_line_bg, bgRes(view));
        view.mPhoneNoEdt.requestFocus();
        assertEquals(R.drawable.internal_wallet_ui_line_focused_bg, bgRes(view));
        view.setBackgroundResource(true);
        assertEquals(R.drawable.internal_wallet_ui_line_error_bg, bgRes(view));
        // The edit is reported first, then false when other took focus, then true on refocus; the
        // error background call adds no event.
        assertEquals(Arrays.asList("0912345678", false, true), events);

        // Clearable field: the "x" shows while focused and non-empty, and a tap on it clears.
        assertNotNull(view.mPhoneNoEdt.getCompoundDrawables()[2]);
        tapRightIcon(view.mPhoneNoEdt);
        assertEquals("", view.getPhoneNumber(false));
        // Once the text is empty, the trailing icon is no longer shown.
        assertNull(view.mPhoneNoEdt.getCompoundDrawables()[2]);
    }

    @Test
    public void clearIconsSetByTheCallerShowAndClear() {
        WalletClearableEditText wallet = host(new WalletClearableEditText(activity));
        // These two classes share a simple name; this one takes a Drawable for its icon, while the
        // other takes a resource id.
        com.alipay.mobile.verifyidentity.business.pin.view.WalletClearableEditText pin =
                host(new com.alipay.mobile.verifyidentity.business.pin.view.WalletClearableEditText(activity));
        wallet.setClearIcon(R.drawable.internal_wallet_ui_input_show_icon);
        pin.setClearIcon(activity.getDrawable(R.drawable.internal_wallet_ui_input_hide_icon));
        for (EditText field : Arrays.asList(wallet, pin)) {
            field.requestFocus();
            field.setText("secret");
            // Whichever drawable was supplied, the icon's bounds are expected to be 20dp wide.
            assertEquals(UIUtils.dp2px(activity, 20), field.getCompoundDrawables()[2].getBounds().width());
            tapRightIcon(field);
            assertEquals("", field.getText().toString());
        }
    }

    @Test
    public void pinDotsCompleteAtSixDigitsAndShowErrorTip() {
        WalletPasswordView view = host(new WalletPasswordView(activity));
        view.setOnCompleteListener(events::add);
        // Five digits do not complete. Seven digits are cut to six, and completion is reported
        // exactly once.
        view.setText("12345");
        assertTrue(events.isEmpty());
        view.setText("1234567");
        assertEquals(Arrays.asList("123456"), events);
        assertEquals("123456", view.getPassword());

        View tipRow = view.findViewById(R.id.error_tip_layout);
        view.setErrorTip("Wrong PIN");
        assertEquals(View.VISIBLE, tipRow.getVisibility());
        assertEquals("Wrong PIN", view.mErrorTipsView.getText().toString());
        // A null tip hides the whole tip row, not just its text.
        view.setErrorTip(null);
        assertEquals(View.GONE, tipRow.getVisibility());
    }

    @Test
    public void pinPackageCopiesInflateTheirOwnViews() {
        com.alipay.mobile.verifyidentity.business.pin.view.WalletPasswordView pin =
                host(new com.alipay.mobile.verifyidentity.business.pin.view.WalletPasswordView(activity));
        pin.setOnCompleteListener(events::add);
        pin.setText("654321");
        com.alipay.mobile.verifyidentity.business.pin.view.WalletPhoneNumberInputView phone =
                host(new com.alipay.mobile.verifyidentity.business.pin.view.WalletPhoneNumberInputView(activity));
        phone.mPhoneNoEdt.setText("0912345678");
        // Only the PIN view adds to events; the phone view's result is checked separately through
        // getPhoneNumber.
        assertEquals(Arrays.asList("654321"), events);
        assertEquals("+840912345678", phone.getPhoneNumber(true));
    }

    @Test
    public void otpViewHasStyledBoxCountAndCompletes() {
        // The attribute set gives the OTP view four boxes instead of its default count.
        WalletOTPView view = host(new WalletOTPView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.wallet_ui_size, "4").build()));
        view.setOnCompleteListener(events::add);
        assertEquals(4, view.mSize);
        assertTrue(view.mInputBoxWidth > 0);
        view.setText("123");
        assertTrue(events.isEmpty());
        // "123" plus "45" would be five characters, but only "1234" is reported, so the text is
        // cut at the box count, as with the PIN.
        view.append("45");
        assertEquals(Arrays.asList("1234"), events);

        // Boxes keep their default height in a tall parent, and take an exact height as given.
        int width = MeasureSpec.makeMeasureSpec(360, MeasureSpec.EXACTLY);
        // AT_MOST 1000 lets the view pick its own height, which should be 45dp. An EXACTLY 30 spec
        // then forces each box to 30 px.
        view.measure(width, MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        assertEquals(UIUtils.dp2px(activity, 45), view.getMeasuredHeight());
        view.measure(width, MeasureSpec.makeMeasureSpec(30, MeasureSpec.EXACTLY));
        assertEquals(30, view.mInputBoxHeight);
    }

    @Test
    public void passwordFieldTogglesVisibilityAndShowsOk() {
        WalletPwdInputView view = host(new WalletPwdInputView(activity));
        view.setOnPwdContentChangedListener(() -> events.add("changed"));
        view.requestFocus();
        view.setText("secret");
        assertFalse(events.isEmpty());
        // The field starts masked and shows the close icon. One tap unmasks it to plain
        // TYPE_CLASS_TEXT with the open icon, and a second tap masks it again.
        assertTrue((view.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0);
        assertEquals(WalletPwdInputView.IconType.TYPE_CLOSE, view.getmEditInputType());

        tapRightIcon(view);
        assertEquals(InputType.TYPE_CLASS_TEXT, view.getInputType());
        assertEquals(WalletPwdInputView.IconType.TYPE_OPEN, view.getmEditInputType());
        tapRightIcon(view);
        assertTrue((view.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0);

        other.requestFocus();
        // showOk is called while the field is unfocused; taking focus again brings the close icon
        // back.
        view.showOk();
        assertEquals(WalletPwdInputView.IconType.TYPE_OK, view.getmEditInputType());
        assertNotNull(view.getCompoundDrawables()[2]);
        view.requestFocus();
        assertEquals(WalletPwdInputView.IconType.TYPE_CLOSE, view.getmEditInputType());
    }

    @Test
    public void createPasswordListsRulesThenFailedRulesOnBlur() {
        // The mobile number and callback are set before attaching, so both are in place when the
        // widget first lays itself out.
        WalletVerifyPwdInputView view = new WalletVerifyPwdInputView(activity);
        view.setMobileNo("0912345678");
        view.setPwdCanVerifyCallback(events::add);
        host(view);
        assertEquals(3, view.mPwdRuleViewAdapter.getItemCount());

        // Each blurWith returns only the rules the password broke. "Ab1" fails only length;
        // "Ab0912345678" contains the mobile number; "abcdefgh" lacks an uppercase letter and a
        // digit, in that order; "Abcdef12" passes every rule, and the raw field then shows the OK
        // icon.
        assertEquals(Arrays.asList(activity.getString(R.string.wallet_ui_create_password_error_length)),
                blurWith(view, "Ab1"));
        assertEquals(R.drawable.internal_wallet_ui_line_error_bg, bgRes(view.mRawPwdEdit));
        assertEquals(Arrays.asList(activity.getString(R.string.wallet_ui_create_password_error_part_of_account)),
                blurWith(view, "Ab0912345678"));
        assertEquals(Arrays.asList(activity.getString(R.string.wallet_ui_create_password_error_uppercase),
                activity.getString(R.string.wallet_ui_create_password_error_no_number)), blurWith(view, "abcdefgh"));
        assertTrue(blurWith(view, "Abcdef12").isEmpty());
        assertEquals(WalletPwdInputView.IconType.TYPE_OK, view.mRawPwdEdit.getmEditInputType());

        events.clear();
        view.mConfirmPwdEdit.setText("Abcdef13");
        // Once the raw password has passed, any edit to the confirm field reports true as its
        // latest event, even when the two texts differ.
        assertEquals(true, events.get(events.size() - 1));
        // The caller compares both fields and shows the mismatch tip.
        assertNotEquals(view.getRawContent(), view.getConfirmContent());
        view.setConfirmTipsViewVisible(true);
        assertEquals(View.VISIBLE, view.mConfirmTipsView.getVisibility());
        view.mConfirmPwdEdit.setText("Abcdef12");
        // Editing the confirm field hides a mismatch tip that the caller had shown.
        assertEquals(View.GONE, view.mConfirmTipsView.getVisibility());
    }

    /** Types text into the raw field, moves focus to the confirm field and returns the warnings. */
    private static List<String> blurWith(WalletVerifyPwdInputView view, String password) {
        // The raw field takes focus first so that moving focus to the confirm field counts as a
        // blur, which triggers rule checking; the idle lets the resulting updates run.
        view.mRawPwdEdit.requestFocus();
        view.mRawPwdEdit.setText(password);
        view.mConfirmPwdEdit.requestFocus();
        idle();
        return new ArrayList<>(view.mPwdRuleViewAdapter.getValidWarningList());
    }

    @Test
    public void autoIndicatorFillsBarsInTurnAndReportsPages() {
        WalletAutoIndicatorView view = new WalletAutoIndicatorView(activity);
        // Each bar fills in 100 ms. The listener is set before attaching so the first page change
        // is not missed.
        view.setIndicatorAnimTime(100);
        view.setPageLinsenter(events::add);
        host(view);
        assertEquals(3, view.getChildCount());

        // 500 ms is enough for three 100 ms fills. Only the moves to pages 1 and 2 are reported,
        // not the start at 0, and every bar is left more than half full, with the last one
        // complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList(1, 2), events);
        assertTrue(view.isAnimationFinished);
        for (int i = 0; i < 3; i++) {
            assertTrue(((ProgressBar) view.getChildAt(i)).getProgress() > 50);
        }
        assertEquals(100, ((ProgressBar) view.getChildAt(2)).getProgress());
    }

    @Test
    public void autoIndicatorBarsHaveTheirOwnMarginsInAnyParent() {
        WalletAutoIndicatorView view = new WalletAutoIndicatorView(activity);
        view.setIndicatorAnimTime(100);
        // An index set before the bars exist is where the run starts once attached.
        view.setCurrentIndex(1);
        // This idle runs with the view still detached, before any bars exist.
        idle();
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The bars are created only on attach, inside a FrameLayout. Only the gaps between bars
        // get a 5 px margin, and the view's own height stays WRAP_CONTENT.
        host(frame);
        assertEquals(3, view.getChildCount());
        LinearLayout.LayoutParams first = (LinearLayout.LayoutParams) view.getChildAt(0).getLayoutParams();
        LinearLayout.LayoutParams last = (LinearLayout.LayoutParams) view.getChildAt(2).getLayoutParams();
        assertEquals(5, first.rightMargin);
        assertEquals(0, first.leftMargin);
        assertEquals(5, last.leftMargin);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, view.getLayoutParams().height);
        // The first bar is full because the run began at index 1.
        assertEquals(100, ((ProgressBar) view.getChildAt(0)).getProgress());
    }

    @Test
    public void reattachedWidgetsKeepOneSetOfViews() {
        WalletAutoIndicatorView indicator = host(new WalletAutoIndicatorView(activity));
        WalletVerifyPwdInputView password = new WalletVerifyPwdInputView(activity);
        password.setPwdCanVerifyCallback(events::add);
        host(password);
        // The child count and the raw field instance are recorded so that a detach and reattach
        // can be shown not to rebuild or duplicate the inner views.
        int passwordChildren = password.getChildCount();
        WalletPwdInputView rawField = password.mRawPwdEdit;
        for (View view : Arrays.asList(indicator, password)) {
            root.removeView(view);
            host(view);
        }
        assertEquals(3, indicator.getChildCount());
        assertEquals(passwordChildren, password.getChildCount());
        assertSame(rawField, password.mRawPwdEdit);
    }
}
