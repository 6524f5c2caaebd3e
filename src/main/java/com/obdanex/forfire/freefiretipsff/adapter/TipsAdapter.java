/*
 * Uses the same layout scheme as ArticlesAdapter, but for tip articles. Positions 0, 4, 8 and so
 * on are NativeExpressAdView elements marked with view type 3, and every other position is an
 * Article row. getItemViewType decides the type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder casts the element to that type, so the caller's list must follow the same
 * spacing. Rows show a drawable found by the article's image name, the trimmed title and the
 * detail HTML reduced to plain text by Jsoup. Clicks are passed to the listener by adapter
 * position.
 */
package com.obdanex.forfire.freefiretipsff.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdanex.forfire.freefiretipsff.R;
import com.obdanex.forfire.freefiretipsff.model.Article;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Collections;
import java.util.List;

import org.jsoup.Jsoup;

public final class TipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    Typeface titleFont;
    Typeface bodyFont;
    private List<Object> items = Collections.emptyList();
    private Context context;
    private LayoutInflater inflater;
    private TipsAdapter.OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public TipsAdapter(Context context, List<Object> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, not copied, so later changes to it become
        // visible after a notify call.
        this.items = items;

        bodyFont = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTStd-Lt.otf");
        titleFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any nonzero type, which in practice is 3, gets the ad container; only type 0 gets a tip
        // row.
        if (viewType != 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_express_ad_container, parent, false);
            return   new TipsAdapter.AdViewHolder(v);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_recyclerview, parent, false);
            return  new TipsAdapter.TipViewHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (this.getItemViewType(position)) {
            case 3:
                TipsAdapter.AdViewHolder adViewHolder = (TipsAdapter.AdViewHolder) holder;
                NativeExpressAdView adView = (NativeExpressAdView) this.items.get(position);
                ViewGroup adCardView = (ViewGroup) adViewHolder.itemView;

                // A reused container is emptied, and the ad is removed from any earlier parent,
                // because a view that still has a parent cannot be added to another one.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adCardView.addView(adView);
                return;
            default:
                TipsAdapter.TipViewHolder tipViewHolder = (TipsAdapter.TipViewHolder) holder;
                // Unlike ArticlesAdapter, these steps are not wrapped in try blocks, so an
                // exception while setting any field ends the bind.
                String image =    "@drawable/"  + ((Article) items.get(position)).getImage();

                int imageResource = context.getResources().getIdentifier(image, null, context.getPackageName());
                Drawable res = context.getResources().getDrawable(imageResource);

                tipViewHolder.imageView.setImageDrawable(res);
                tipViewHolder.titleView.setText(((Article) this.items.get(position)).getTitle().trim());
                // Jsoup parses the detail as HTML with an empty base URI, and text() keeps only
                // the body's visible text, so "<p>Aim <b>low</b></p>" shows as "Aim low".
                String description = Jsoup.parse(((Article) this.items.get(position)).getDetail(), "").body().text();
                tipViewHolder.descriptionView.setText(description);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public final void setListener(TipsAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public final int getItemViewType(int position) {
        // every fourth position holds a native ad
        if (position % 4 == 0) {
            // Ads use 3 here rather than 1; both the case 3 in onBindViewHolder and the nonzero
            // check in onCreateViewHolder depend on this value.
            return 3;
        }
        return 0;
    }

    public final class AdViewHolder extends RecyclerView.ViewHolder {


        AdViewHolder(View itemView) {
            super(itemView);
        }

    }

    public final class TipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public TextView titleView;
        public TextView descriptionView;


        public TipViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView)   itemView.findViewById(R.id.imageView1);
            this.titleView = (TextView)   itemView.findViewById(R.id.textView1);
            this.titleView.setTypeface(TipsAdapter.this.titleFont);
            this.descriptionView = (TextView)   itemView.findViewById(R.id.description);
            // The description gets the bold title font, not the body font.
            this.descriptionView.setTypeface(TipsAdapter.this.titleFont);
            TextView dateView = (TextView)   itemView.findViewById(R.id.textView2);
            dateView.setTypeface(TipsAdapter.this.bodyFont);
            itemView.setOnClickListener(this);
        }


        @Override
        public final void onClick(View view) {
            // The position includes ad slots, so the listener has to map it against the same mixed
            // list.
            if (TipsAdapter.this.listener != null) {
                TipsAdapter.this.listener.onItemClick(this.getAdapterPosition());
            }
        }
    }
}
