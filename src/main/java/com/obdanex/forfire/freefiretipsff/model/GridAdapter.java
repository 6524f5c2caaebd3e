/*
 * Feeds the home GridView from a fixed list of GridItem entries, reusing a recycled row view when
 * one is passed in and otherwise inflating item_grid. For each row it turns the entry's image name
 * into a drawable id at run time and sets that image beside the title.
 */
package com.obdanex.forfire.freefiretipsff.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdanex.forfire.freefiretipsff.R;

import java.util.List;

/**
 * The home grid: each entry shows the drawable named by its image and its title.
 */
public class GridAdapter extends BaseAdapter {
    private final Context context;
    private final List<GridItem> items;

    public GridAdapter(Context context, List<GridItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The entry's own id, not its position, is the row id that click listeners receive.
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);
        }
        GridItem item = items.get(position);
        String image = "@drawable/" + item.image;
        // getIdentifier parses the @drawable/ prefixed name within this package and returns 0 when
        // no drawable has that name.
        int imageResource = context.getResources().getIdentifier(image, null, context.getPackageName());
        ((ImageView) view.findViewById(R.id.imageView1)).setImageResource(imageResource);
        ((TextView) view.findViewById(R.id.textView1)).setText(item.title);
        return view;
    }
}
