/*
 * Shows a bottom sheet of item actions whose visible buttons come from an option-id array passed
 * in the fragment arguments. A caller goes through openSheet, which stores the array and the click
 * listener on a new instance before showing it. onCreate reads the array back, setupDialog
 * inflates the layout and reveals the matching buttons, and a delete click reports the option to
 * the listener and then dismisses the sheet. A behavior callback also dismisses the fragment when
 * the sheet is swiped to hidden.
 */
package com.belravan.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belravan.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

/**
 * Options bottom sheet
 */
public class OptionsBottomSheet extends BottomSheetDialogFragment {

    private static String TAG = OptionsBottomSheet.class.getCanonicalName();

    public static final String ARG_OPTIONS = "arg_options";

    public static final int OPTION_EDIT = 111;
    public static final int OPTION_DELETE = 222;
    public static final int OPTION_SHARE = 333;
    public static final int OPTION_REPORT = 444;

    /**
     * openSheet compares against these arrays by reference, so callers must pass these exact
     * constants.
     */
    public static final int[] OPTIONS_ALL = {OPTION_EDIT, OPTION_DELETE};
    public static final int[] OPTIONS_DELETE = {OPTION_DELETE};

    private int[] options;
    private OptionsClickListener callback;

    @BindView(R.id.feed_options_delete)
    MaterialButton optionDelete;

    /**
     * An array with the same contents but a different identity is ignored without any error, and
     * no sheet appears.
     */
    public static void openSheet(FragmentManager fragmentManager,
                                 int[] options,
                                 OptionsClickListener callback) {

        // only the predefined option sets are accepted
        if (options != OPTIONS_ALL && options != OPTIONS_DELETE)
            return;

        OptionsBottomSheet bottomSheetFragment =
                new OptionsBottomSheet();
        Bundle args = new Bundle();
        args.putIntArray(ARG_OPTIONS, options);
        bottomSheetFragment.setArguments(args);
        // The listener goes onto the instance and not into the Bundle, which is why onCreate
        // retains the instance.
        bottomSheetFragment.setCallback(callback);
        bottomSheetFragment.show(fragmentManager,
                bottomSheetFragment.getTag());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across a rotation: the callback lives only on this instance.
        setRetainInstance(true);
        if (getArguments() != null)
            options = getArguments().getIntArray(ARG_OPTIONS);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.popup_options, null);
        dialog.setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // The inflated view's parent is the sheet container inside the dialog's CoordinatorLayout;
        // its layout params carry the BottomSheetBehavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams)
                ((View) contentView.getParent()).getLayoutParams();

        CoordinatorLayout.Behavior behavior = params.getBehavior();

        // The callback is attached only when the behavior really is a BottomSheetBehavior;
        // otherwise swiping the sheet away does not dismiss the fragment.
        if (behavior != null && behavior instanceof BottomSheetBehavior)
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);

        // Only OPTION_DELETE changes anything here, so OPTION_EDIT in OPTIONS_ALL leaves the
        // layout exactly as it was inflated.
        for(int option: options) {
            switch (option) {
                case OPTION_DELETE:
                    optionDelete.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @OnClick(R.id.feed_options_delete)
    void onDeleteClick() {
        // The listener runs before dismiss, so it sees the option while the sheet is still
        // attached.
        callback.onOptionClick(OPTION_DELETE);
        dismiss();
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // A sheet dragged fully down is dismissed, so the fragment does not stay behind with
            // an invisible dialog.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    public void setCallback(OptionsClickListener callback) {
        this.callback = callback;
    }

    /**
     * Receives one of the OPTION_ constants, currently only OPTION_DELETE.
     */
    public interface OptionsClickListener {
        void onOptionClick(int option);
    }

}
