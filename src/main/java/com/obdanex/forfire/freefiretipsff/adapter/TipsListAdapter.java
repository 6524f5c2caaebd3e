/*
 * Adapts a plain list of Article objects for a BaseAdapter-backed list view, with no ad slots.
 * getView reuses convertView when one is given and fills each row with a drawable looked up by the
 * article's image name, the trimmed title and the detail HTML reduced to text by Jsoup. Item ids
 * come from Article.getId, and the list passed in is kept by reference.
 */
package com.obdanex.forfire.freefiretipsff.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdanex.forfire.freefiretipsff.R;
import com.obdanex.forfire.freefiretipsff.model.Article;

import java.util.List;

import org.jsoup.Jsoup;

public final class TipsListAdapter extends BaseAdapter {
    private List<Article> tips;
    private Context context;
    private Typeface bodyFont;

    public TipsListAdapter(Context context, final List<Article> tips) {
        this.context = context;
        this.tips = tips;
        bodyFont = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTStd-Lt.otf");
        Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
    }

    @Override
    public final int getCount() {
        return this.tips.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.tips.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return tips.get(position).getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A null convertView means no recycled row is available, so a new one is inflated.
        // Otherwise the old row is refilled, which is why every field below is set again on each
        // call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)   this.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_view, parent, false);
        } else {
            view = convertView;
        }

        ImageView imageView = (ImageView)  view. findViewById(R.id.imageView1);

        // An image name such as "icon1" becomes "@drawable/icon1", which getIdentifier resolves in
        // this package; it returns 0 when no drawable has that name.
        String image =    "@drawable/"     +  tips.get(position).getImage();

        int imageResource = context.getResources().getIdentifier(image, null, context.getPackageName());
        Drawable res = context.getResources().getDrawable(imageResource);

        imageView.setImageDrawable(res);

        TextView titleView = (TextView)  view. findViewById(R.id.textView1);
        // Passing null restores the default typeface, so a recycled row carries no font from an
        // earlier use.
        titleView.setTypeface(null);
        titleView.setText(tips.get(position).getTitle().trim());

        TextView descriptionView = (TextView)  view. findViewById(R.id.description);
        descriptionView.setTypeface(null);
        // The HTML detail is parsed and only the body's visible text is kept, so tags never show
        // in the row.
        String description = Jsoup.parse(tips.get(position).getDetail(), "").body()
                .text();
        descriptionView.setText(description);

        TextView dateView = (TextView)  view. findViewById(R.id.textView2);
        dateView.setTypeface(this.bodyFont);
        return view;
    }
}
