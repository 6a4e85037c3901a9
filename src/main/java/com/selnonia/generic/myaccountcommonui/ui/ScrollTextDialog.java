/*
 * Shows a scrollable message dialog with a title, a body, an optional underlined text link and one
 * or two buttons. Callers set the texts and listeners through the setters, then call commitDialog,
 * which stores the tag and adds the fragment. onCreateDialog inflates scroll_text_dialog, builds
 * an AlertDialog with the builder and wires the clicks. A runnable posted 150 ms later fills in
 * the texts, so the fields are read at that moment rather than when the dialog is built. Button
 * and link clicks pass the dialog to the matching optional listener; the click handlers here never
 * dismiss it.
 */
package com.selnonia.generic.myaccountcommonui.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.DialogFragment;

import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScrollTextDialog extends DialogFragment {
    private TextView mTitle, mBody;
    private String mTitleText, mBodyString;
    private Context mContext;
    private TextViewCustomFont dialog_custom_text_link;
    private String textLink;
    private Button mLeftButton, mRightButton;
    private String fragmentTag;
    private @Nullable
    CustomDialogPositiveButtonClickListener dialogLeftButtonClickListener;
    private @Nullable
    CustomDialogNegativeButtonClickListener dialogRightButtonClickListener;
    private @Nullable
    CustomDialogTextLinkLisetner textLinkLisetner;


    /**
     * Set only through setTwoButtons. When false, the left button keeps whatever visibility the
     * layout gives it, and the right button is given a fixed 158 by 42 dp size.
     */
    private boolean hasTwoButtons = false;
    /**
     * An empty string, the default for both button texts, selects the fallback resource strings in
     * the delayed runnable.
     */
    private String mLeftButtonText = "";
    private String mRightButtonText = "";
    /**
     * Matches "<", then any run of double-quoted strings, single-quoted strings or characters
     * other than quotes and ">", then ">". For example, "a <b>x</b>" matches at "<b>", and "1 < 2"
     * does not match because no ">" follows; "x < y > z" also matches, so the test is for tag-like
     * text, not strict HTML.
     */
    private static final String HTML_TAG_PATTERN = "<(\"[^\"]*\"|'[^']*'|[^'\">])*>";

    /**
     * When true, onCreateDialog caps the body at 25 lines, and the scrolling movement method lets
     * the rest be scrolled into view.
     */
    private boolean setMaxLinesForBodyText = false;

    /**
     * A null title falls back to permission_required, and a null body falls back to
     * permission_required_explanation_phone_state, when the delayed runnable runs.
     */
    public void setFields(String title, String body) {
        mTitleText = title;
        mBodyString = body;
    }

    public ScrollTextDialog init() {
        return new ScrollTextDialog();
    }

    /**
     * The stored context is needed by the builder, by dpToPx and by the accessibility check, and
     * onDestroy clears it again.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void setTwoButtons() {
        hasTwoButtons = true;
    }

    public void setMaxLinesForBodyText() {
        this.setMaxLinesForBodyText = true;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
        final View mView = getActivity().getLayoutInflater().inflate(R.layout.scroll_text_dialog, null);
        mTitle = mView.findViewById(R.id.custom_dialog_title);
        dialog_custom_text_link = mView.findViewById(R.id.custom_text_link);
        mBody = mView.findViewById(R.id.custom_dialog_body_top);
        mLeftButton = mView.findViewById(R.id.left_btn);
        mBody.setMovementMethod(new ScrollingMovementMethod());
        mRightButton = mView.findViewById(R.id.right_btn);
        if (mTitleText != null) {
            mTitle.setText(mTitleText);
            // The content description is built from the raw title string and is not updated when
            // the HTML-parsed title replaces the text later, so any tags in the title stay in what
            // is announced.
            mTitle.setContentDescription(mTitleText + " " + getString(R.string.heading_title));
        }

        // Prevent the title from being announced as a clickable element by accessibility services.
        ViewCompat.setAccessibilityDelegate(mTitle, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, @NonNull AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                host.setClickable(false);
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            }
        });

        if (hasTwoButtons)
            mLeftButton.setVisibility(View.VISIBLE);
        else
            mRightButton.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(158), dpToPx(42)));

        try {
            // A Handler with no arguments uses the looper of the current thread, here the one
            // running onCreateDialog, so the runnable touches the views on that same thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTitleText != null) {
                        mTitle.setText(CommonUIUtilities.fromHtml(mTitleText));
                    } else {
                        mTitle.setText(getString(R.string.permission_required));
                    }
                    if (mBodyString != null) {
                        // Only bodies containing something tag-like are parsed as HTML. Plain
                        // text, including entities such as "&amp;", is shown literally.
                        if (validateHtml(mBodyString)) {
                            mBody.setText(CommonUIUtilities.fromHtml(mBodyString));
                        } else {
                            mBody.setText(mBodyString);
                        }
                    } else {
                        mBody.setText(getString(R.string.permission_required_explanation_phone_state));
                    }
                    try {
                        // A null fragmentTag, as when the fragment is added without commitDialog,
                        // makes equals throw; the catch then skips the body delegate and the rest
                        // of the runnable still runs.
                        if ((fragmentTag.equals("PaymentHistoryDetailsFragment") || fragmentTag.equals("Account Dashboard")))
                            ViewCompat.setAccessibilityDelegate(mBody, new AccessibilityDelegateCompat() {
                                @Override
                                public void onInitializeAccessibilityNodeInfo(View host, @NonNull AccessibilityNodeInfoCompat info) {
                                    super.onInitializeAccessibilityNodeInfo(host, info);
                                    host.setClickable(false);
                                    host.setLongClickable(false);
                                }
                            });
                    } catch (Exception e) {
                        //Do nothing
                    }

					// A null link text hides the view. Otherwise the text is wrapped in u tags so
					// it renders underlined; for example, "Learn more" becomes "<u>Learn
					// more</u>".
					if (getLinktext()== null) {
						dialog_custom_text_link.setVisibility(View.GONE);
					} else {
						dialog_custom_text_link.setVisibility(View.VISIBLE);
						String textLink = "<u>"+getLinktext()+"</u>";
						dialog_custom_text_link.setText(CommonUIUtilities.fromHtml(textLink));
					}

                    if (!mRightButtonText.equals("")) {
                        mRightButton.setText(mRightButtonText);
                    } else {
                        mRightButton.setText(getString(R.string.continue_button));
                    }
                    if (!mLeftButtonText.equals("")) {
                        mLeftButton.setText(mLeftButtonText);
                    } else {
                        mLeftButton.setText(getString(R.string.action_settings));
                    }

                }
            }, 150);
        } catch (Exception e) {
        }

        if (setMaxLinesForBodyText)
            mBody.setMaxLines(25);

        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the click does nothing. The left button reports to the
                // positive listener.
                if (dialogLeftButtonClickListener != null)
                    dialogLeftButtonClickListener.onPositiveButtonClick(getDialog());
            }
        });

        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right button reports to the negative listener.
                if (dialogRightButtonClickListener != null)
                    dialogRightButtonClickListener.onNegativeButtonClick(getDialog());
            }
        });

        dialog_custom_text_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textLinkLisetner != null)
                    textLinkLisetner.onClickTextLink(getDialog());
            }
        });

        mBuilder.setView(mView);
        AlertDialog dialog = mBuilder.create();
        // Only the decor view itself is marked as not important; its children, such as the title
        // and the buttons, stay reachable by accessibility services.
        if (CommonUIUtilities.isAccessibilityEnabled(mContext))
            dialog.getWindow().getDecorView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The dialog is already shown here, before onCreateDialog returns it.
        dialog.show();

        return dialog;
    }

    /**
     * Rounds dp times the screen density to the nearest pixel. For example, 42 dp at density 2.625
     * gives 110.25, which rounds to 110. It needs mContext, so it only works while the fragment is
     * attached.
     */
    public int dpToPx(int dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Returns true as soon as find locates the first tag-like substring anywhere in the message.
     * For example, "Call <b>now</b>" returns true and "5 > 3" returns false.
     */
    public static boolean validateHtml(final String message) {

        Pattern htmlTagPattern = null;

        if (!TextUtils.isEmpty(HTML_TAG_PATTERN)) {
            htmlTagPattern = Pattern.compile(HTML_TAG_PATTERN);
        }

        if (htmlTagPattern != null) {
            // Match the given input against this patterns
            Matcher matcher = htmlTagPattern.matcher(message);
            return matcher.find();
        }
        return false;
    }

    /**
     * Receives clicks from the left button, despite the "positive" name.
     */
    public interface CustomDialogPositiveButtonClickListener {
        void onPositiveButtonClick(Dialog dialog);
    }

    /**
     * Receives clicks from the right button, despite the "negative" name.
     */
    public interface CustomDialogNegativeButtonClickListener {
        void onNegativeButtonClick(Dialog dialog);
    }

    /**
     * Receives clicks on the underlined link view, which is only visible while the link text is
     * non-null.
     */
    public interface CustomDialogTextLinkLisetner {
        void onClickTextLink(Dialog dialog);
    }

    public void setLeftButtonText(String mLeftButtonText) {
        this.mLeftButtonText = mLeftButtonText;
    }

    public void setRightButtonText(String mRightButtonText) {
        this.mRightButtonText = mRightButtonText;
    }

    public void setCustomDialogRightButtonClickListener(@Nullable final CustomDialogNegativeButtonClickListener listener) {
        this.dialogRightButtonClickListener = listener;
    }

    public void setCustomDialogLeftButtonClickListener(@Nullable final CustomDialogPositiveButtonClickListener listener) {
        this.dialogLeftButtonClickListener = listener;
    }
    public void setCustomDialogTextLinkList(@Nullable final CustomDialogTextLinkLisetner listener) {
        this.textLinkLisetner = listener;
    }
	public String getLinktext() {
		return textLink;
	}

	/**
	 * The value is read by the delayed runnable, so a change made before that runnable runs still
	 * shows.
	 */
	public void setLinktext(String linktext) {
		this.textLink = linktext;
	}


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destroy the fragment no longer holds the context; onAttach must set it again
        // before onCreateDialog or dpToPx run.
        mContext = null;
    }

    /**
     * The tag is stored before the add so that the delayed runnable can compare it. The add is
     * skipped when the activity is finishing or destroyed. commitAllowingStateLoss lets the add go
     * through even after the activity saved its state, at the risk of the fragment being lost on
     * restore.
     */
    public void commitDialog(AppCompatActivity activity, String fragmentTag) {
        this.fragmentTag = fragmentTag;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.getSupportFragmentManager().beginTransaction().add(this, fragmentTag).commitAllowingStateLoss();
        }
    }


}
