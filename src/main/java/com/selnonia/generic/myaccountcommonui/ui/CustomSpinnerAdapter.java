package com.selnonia.generic.myaccountcommonui.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.selnonia.generic.myaccountcommonui.R;

import java.util.List;

/**
 * Custom adapter for Android Spinner that uses a specific font and allows for accessibility
 * enhancements through content descriptions.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {
    int resource;
    /**
     * Only one of items and itemList is set, depending on the constructor. Dropdown text override
     * reads items only.
     */
    private String items[];
    private List<String> itemList;
    private String[] contentDescriptionArray;
    Context context;
    Typeface font;

    /**
     * Constructor for a SpinnerAdapter, sets items
     *
     * @param context Context for accessing resources
     * @param resource Layout resource ID for the item view
     * @param items Array of strings containing dropdown items
     */
    public CustomSpinnerAdapter(Context context, int resource, String[] items) {
        super(context, resource, items);
        this.resource = resource;
        this.items = items;
        this.context = context;
        // The font is loaded once per adapter and reused for every view it returns.
        font = ResourcesCompat.getFont(context, R.font.verizonnhgeds_regular);
    }

    /**
     * Constructor for a SpinnerAdapter, sets items from a list
     *
     * @param context Context for accessing resources
     * @param resource Layout resource ID for the item view
     * @param itemList List of strings containing dropdown items
     */
    public CustomSpinnerAdapter(Context context, int resource, List<String> itemList) {
        super(context, resource, itemList);
        this.resource = resource;
        this.itemList = itemList;
        this.context = context;
        font = ResourcesCompat.getFont(context, R.font.verizonnhgeds_regular);
    }

    /**
     * Constructor for a SpinnerAdapter, sets items and content description array
     *
     * @param context Context for accessing resources
     * @param resource Layout resource ID for the item view
     * @param items Array of strings containing dropdown items
     * @param contentDescriptionArray Array of strings providing content descriptions for accessibility
     */
    public CustomSpinnerAdapter(Context context, int resource, String[] items, String[] contentDescriptionArray) {
        super(context, resource, items);
        this.resource = resource;
        this.items = items;
        this.context = context;
        font = ResourcesCompat.getFont(context, R.font.verizonnhgeds_regular);
        this.contentDescriptionArray = contentDescriptionArray;
    }


    /**
     * Generates a view for the spinner item in the closed state, customizing font and size.
     *
     * @param position The position of the item within the adapter's data set whose view we want
     * @param convertView Recycled view to reuse if possible
     * @param parent The parent ViewGroup that is used for inflation of the view
     * @return The view corresponding to the data at the specified position
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires the item layout's root to be a TextView. ArrayAdapter built without a
        // field id also requires this.
        TextView finalItem = (TextView) super.getView(position, convertView, parent);
        // getDimension returns pixels already scaled from sp, so the unit must be PX. Passing the
        // sp unit would scale the size twice.
        finalItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.Verizon_TextSize_16sp));
        finalItem.setTypeface(font);
        return finalItem;
    }

    /**
     * Generates a view for the spinner item in the expanded state, customizing text and content
     * description, and enabling multi-line text support.
     *
     * @param position The position of the item within the adapter's data set whose view we want
     * @param convertView Recycled view to reuse if possible
     * @param parent The parent ViewGroup that is used for inflation of the view
     * @return The View corresponding to the data at the specified position
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        final TextView finalItem = (TextView) super.getDropDownView(position, convertView, parent);

        // With the list constructor, items is null and the text set by the base adapter stays.
        if(items != null) {
            finalItem.setText(items[position]);
            // Descriptions are looked up by the same position as items, so the array needs an
            // entry for every item shown. An empty or null array leaves descriptions untouched.
            if(contentDescriptionArray != null && contentDescriptionArray.length > 0) {
                finalItem.setContentDescription(contentDescriptionArray[position]);
            }
        }


        // This is posted, so multi-line is applied on a later main-loop pass after the view is
        // returned, not during this call.
        finalItem.post(new Runnable() {
            @Override
            public void run() {
                finalItem.setSingleLine(false);
            }
        });

        return finalItem;
    }

}
