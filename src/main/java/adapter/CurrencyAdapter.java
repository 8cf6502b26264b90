/*
 * Shows each CurrencyItem as a row and keeps its check box in step with the item's selected flag.
 * getView reuses a recycled row when it gets one and fills it from getItem(position), which reads
 * the list now shown, filtered or not. A tap flips selected on that same item object, so a choice
 * made in a filtered view is also seen through items.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import in.velsalia.projects.converterforall.R;
import model.CurrencyItem;

/**
 * Rows of flag, name and check box; tapping a row toggles its item's check. ArrayAdapter's filter
 * shows a filtered copy, so items stays the full list in its first order.
 */
public class CurrencyAdapter extends ArrayAdapter<CurrencyItem> {
    public ArrayList<CurrencyItem> items;
    private final int layout;

    public CurrencyAdapter(Context context, int layout, ArrayList<CurrencyItem> items, int initialMode) {
        super(context, layout, items);
        this.layout = layout;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        final CurrencyItem item = getItem(position);
        final CheckBox check = row.findViewById(R.id.currencyCheck);
        ((ImageView) row.findViewById(R.id.currencyFlag)).setImageResource(item.flag);
        ((TextView) row.findViewById(R.id.currencyName)).setText(item.name);
        check.setChecked(item.selected);
        // A new listener on every bind holds this position's item and check box, so a recycled row
        // never flips the item it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.selected = !item.selected;
                check.setChecked(item.selected);
            }
        });
        return row;
    }
}
