/*
 * Shows a list of two-step verification choices in a RecyclerView, mixing selectable option rows
 * with title rows and divider rows. Each model's verification type yields the int view type, and
 * that type picks the layout and holder in onCreateViewHolder; email, phone and other options
 * share one option layout. A tap on an option row sets the selected flag on that model and reports
 * it to the listener, while updateSelection clears a previously selected model and redraws every
 * row. The adapter holds the caller's list of models, so the selected flags live on objects the
 * caller also sees.
 */
package com.selnonia.generic.myaccountcommonui.ui.twostepverification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selnonia.generic.myaccountcommonui.CommonUIUtilities;
import com.selnonia.generic.myaccountcommonui.R;

import java.util.List;

public class TwoStepVerificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the model of the option row that was tapped, after that model's selected flag has
     * already been set to true.
     */
    interface TwoStepVerificationAdapterListener {
        void onOptionSelected(TwoStepVerificationModel option);
    }

    private final TwoStepVerificationAdapterListener listener;

    /**
     * Null until setOptions runs; getItemCount treats null as an empty list.
     */
    private List<TwoStepVerificationModel> verificationOptions;

    public TwoStepVerificationAdapter(TwoStepVerificationAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself and sends no change notification, so rows change only on the
     * next layout pass or notify call, such as the one in updateSelection.
     */
    void setOptions(List<TwoStepVerificationModel> options) {
        verificationOptions = options;
    }

    public void updateSelection(TwoStepVerificationModel selectedOption) {
        //reset current selection
        for (int i = 0; i < verificationOptions.size(); i++) {
            TwoStepVerificationModel option = verificationOptions.get(i);

            // Clears the first option that is selected and not equal to selectedOption, then
            // stops; selectedOption itself is left as it is. For example, with A selected and B
            // just tapped (B's flag set by the click handler), calling this with B unsets A, and
            // the refresh shows only B checked.
            if (option.isSelected() && !option.equals(selectedOption)) {
                option.setSelected(false);
                break;
            }
        }

        // Rebinds every row, so each radio button and content description reads the updated flags.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // The view type is the int from the model's verification type, as returned by
        // getItemViewType.
        if (viewType == TwoStepVerificationType.EMAIL.getType() ||
            viewType == TwoStepVerificationType.OTHER.getType() ||
            viewType == TwoStepVerificationType.PHONE.getType()) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.verification_option_item, parent, false);
            viewHolder = new VerificationOptionViewHolder(view);
        } else if (viewType == TwoStepVerificationType.TITLE.getType()) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.verification_2fa_title_text, parent, false);
            viewHolder = new TitleViewHolder(view);
        } else if (viewType == TwoStepVerificationType.UNDERLINE.getType()) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.verification_2fa_underline, parent, false);
            viewHolder = new UnderlineViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Underline rows carry no data and are not bound.
        if (holder instanceof VerificationOptionViewHolder) {
            ((VerificationOptionViewHolder)holder).bind(verificationOptions.get(position), listener);
        } else if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder)holder).bind(verificationOptions.get(position));
        }



    }

    @Override
    public int getItemCount() {
        return verificationOptions == null ? 0 : verificationOptions.size();
    }

    @Override
    public int getItemViewType(int position) {
        return verificationOptions == null ? TwoStepVerificationType.NONE.getType() :
                verificationOptions.get(position).getVerificationType().getType();
    }

    static class VerificationOptionViewHolder extends RecyclerView.ViewHolder {

        private final RadioButton radioButton;
        private final TextView optionTextView;
        private final ConstraintLayout optionContainer;

        public VerificationOptionViewHolder(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.two_fa_radio_button);
            optionTextView = itemView.findViewById(R.id.option_label);
            optionContainer = itemView.findViewById(R.id.option_container);
        }

        void bind(TwoStepVerificationModel option, TwoStepVerificationAdapterListener listener) {
            // The click handler is replaced on each bind, so a recycled holder reports the model
            // at its current position.
            optionContainer.setOnClickListener(view -> {
                option.setSelected(true);
                listener.onOptionSelected(option);
            });

            radioButton.setChecked(option.isSelected());
            // The radio button is kept out of accessibility and focus, so the container is read
            // and focused as one item.
            radioButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            radioButton.setFocusable(false);
            optionTextView.setText(option.maskedTitle());

            // The state word is placed before the spoken description; for phone options it goes
            // into the format string along with the last four digits passed through
            // CommonUIUtilities.getSpacedNumber.
            String selected = "Not Selected ";
            if (option.isSelected()) {
                selected = "Selected ";
            }

            if (option.getVerificationType().getType() == TwoStepVerificationType.PHONE.getType()) {
                String last4 = CommonUIUtilities.getSpacedNumber(option.phoneNumberLast4());
                optionContainer.setContentDescription(String.format(optionContainer.getContext().getString(R.string.verification_option_content_description), selected, last4));
            } else {
                optionContainer.setContentDescription(selected + option.getOptionTitle());
            }
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {

        private final TextView itemTitle;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            itemTitle = itemView.findViewById(R.id.item_title);

        }
        void bind(TwoStepVerificationModel option) {

            // A null model leaves the title's previous text in place.
            if (option != null) {
                itemTitle.setText(option.getOptionTitle());
                itemTitle.setContentDescription(option.getOptionTitle());
            }

        }
    }

    static class UnderlineViewHolder extends RecyclerView.ViewHolder {

        public UnderlineViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
