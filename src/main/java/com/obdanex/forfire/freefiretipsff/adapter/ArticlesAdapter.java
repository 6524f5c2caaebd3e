/*
 * Adapts a mixed list for a RecyclerView in which positions 0, 4, 8 and so on hold
 * NativeExpressAdView objects and the rest hold ArticleItem entries. getItemViewType picks the
 * type from the position alone, onCreateViewHolder inflates an ad container or an article row for
 * that type, and onBindViewHolder casts the list element to match. The caller must therefore place
 * ads and items at exactly those positions, or the casts fail. Article rows show a drawable looked
 * up by name, the trimmed name and a count of articles that DatabaseHelper returns for the item's
 * id. Row clicks are forwarded by position to the listener given to setListener.
 */
package com.obdanex.forfire.freefiretipsff.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdanex.forfire.freefiretipsff.R;
import com.obdanex.forfire.freefiretipsff.database.DatabaseHelper;
import com.obdanex.forfire.freefiretipsff.model.ArticleItem;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Collections;
import java.util.List;

public final class ArticlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * The constructor replaces this with the caller's list, keeping the reference, so changes the
     * caller makes to that list show after a notify call.
     */
    private List<Object> items = Collections.emptyList();
    Typeface titleFont;
    Typeface bodyFont;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ArticlesAdapter(Context context, List<Object> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.items = items;

        // Both fonts are loaded in the constructor, before any holder exists, because
        // ArticleViewHolder applies them when it is constructed.
        bodyFont = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaNeueLTStd-Lt.otf");
        titleFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 gives an article row; any other value, which in practice is 1 from
        // getItemViewType, gives an ad container.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view2, parent, false);
                return  new ArticlesAdapter.ArticleViewHolder(view);
            default:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_express_ad_container, parent, false);
                return  new ArticlesAdapter.AdViewHolder(v);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (this.getItemViewType(position)) {
            case 1:
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                NativeExpressAdView adView = (NativeExpressAdView) items.get(position);
                ViewGroup adCardView = (ViewGroup) adViewHolder.itemView;

                // A recycled container may still hold an earlier ad, so it is emptied first. The
                // ad view may also still sit in another container, and a view that has a parent
                // cannot be added again, so it is detached before addView.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adCardView.addView(adView);
                return;
            default:
                ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;

                // The image name becomes a resource reference, for example "icon1" gives
                // "@drawable/icon1", which getIdentifier resolves against this package; it returns
                // 0 when no drawable has that name.
                String image =    "@drawable/"  +  ((ArticleItem) items.get(position)).getImage();
                int imageResource = context.getResources().getIdentifier(image, null, context.getPackageName());
                Drawable res = context.getResources().getDrawable(imageResource);

                // Each field is set in its own try, so a failure in one is logged under the tag
                // "error : " and the remaining fields are still filled.
                try {
                    articleViewHolder.imageView.setImageDrawable(res);
                } catch (Exception e) {
                    Log.e("error : ", e.toString());
                }

                try {
                    articleViewHolder.titleView.setText(((ArticleItem) items.get(position)).getName().trim());
                } catch (Exception e) {
                    Log.e("error : ", e.toString());
                }

                try {
                    // A new DatabaseHelper is created on every bind. The label is the size of the
                    // list returned for this item's id, so 7 matching articles show "7 articles".
                    DatabaseHelper db = new DatabaseHelper(context);
                    articleViewHolder.countView.setText(db.getArticlesByCategory(((ArticleItem) items.get(position)).getId()).size() + " articles");
                } catch (Exception e) {
                    Log.e("error : ", e.toString());
                }
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public final void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemViewType(int position) {
        // every fourth position holds a native ad
        if (position % 4 == 0) {
            return 1;
        }
        return 0;
    }

    public final class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Looks up the row's views and applies the shared fonts once, at creation, so onBindViewHolder
     * only has to set content.
     */
    public final class ArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public TextView titleView;
        public TextView countView;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView)   itemView.findViewById(R.id.imageView2);
            this.titleView = (TextView)   itemView.findViewById(R.id.textView1);
            this.titleView.setTypeface(ArticlesAdapter.this.titleFont);
            this.countView = (TextView)   itemView.findViewById(R.id.nbArticles);
            TextView dateView = (TextView)   itemView.findViewById(R.id.textView2);
            dateView.setTypeface(ArticlesAdapter.this.bodyFont);
            itemView.setOnClickListener(this);
        }


        @Override
        public final void onClick(View view) {
            // getAdapterPosition counts positions in the mixed list, ads included, so the listener
            // must index that same list; while the data is changing it can be
            // RecyclerView.NO_POSITION (-1).
            if (ArticlesAdapter.this.listener != null) {
                ArticlesAdapter.this.listener.onItemClick(this.getAdapterPosition());
            }
        }
    }
}
