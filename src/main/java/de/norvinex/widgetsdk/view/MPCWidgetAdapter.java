/*
 * Binds a list of products to list rows, one row per product showing its first offer, plus one
 * trailing row that opens a "more products" link. getCount adds the extra row, getItemViewType
 * marks it as type 1, and getView uses that type to choose between building the link row and
 * filling a product row. Product rows reuse convertView through a view holder kept in the view's
 * tag. Images load through the SDK's image loader, and taps open URLs with ACTION_VIEW intents.
 */
package de.norvinex.widgetsdk.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.norvinex.widgetsdk.WidgetSDK;
import de.norvinex.widgetsdk.model.resource.Link;
import de.norvinex.widgetsdk.model.resource.Media;
import de.norvinex.widgetsdk.model.resource.Offer;
import de.norvinex.widgetsdk.model.resource.Product;
import de.norvinex.widgetsdk.model.resource.SrcSet;

import java.util.List;

public class MPCWidgetAdapter extends ArrayAdapter<Product> {

    private static final String TAG = MPCWidgetAdapter.class.getSimpleName();
    /**
     * Link behind the trailing row: its label replaces the layout text only when non-empty, and
     * its URL is opened on click.
     */
    private final Link link;

    public MPCWidgetAdapter(Context context, List<Product> items, Link link) {
        super(context, R.layout.widget_mpc_row, items);
        this.link = link;
    }

    @Override
    public int getCount() {
        // One more than the product count, e.g. three products give four rows, with the link row
        // at position 3.
        return super.getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the product count are the link row; with three products only
        // position 3 returns 1.
        return position >= super.getCount() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = null;

        if(getItemViewType(position) == 1) {
            // convertView is ignored for this row, so it is inflated fresh on every call.
            rowView = getMoreProductsView(parent);
        } else {
            Product product = getItem(position);
            // Requires the product's content list to be non-empty with an Offer first; otherwise
            // this line throws.
            Offer offer = (Offer) product.getContent().get(0); // only the first offer of a product is shown

            rowView = getProductView(convertView, parent, product, offer);
        }

        return rowView;
    }

    private View getMoreProductsView(ViewGroup parent) {
        // The holder is never stored as the row's tag, so this row view stays untagged.
        MoreProductsViewHolder viewHolder = new MoreProductsViewHolder();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rowView = inflater.inflate(R.layout.widget_mpc_row_more, parent, false);

        viewHolder.moreProducts = (TextView) rowView.findViewById(R.id.moreProducts);
        final String moreProductsLabel = this.link.getLabel();

        if(moreProductsLabel != null && !moreProductsLabel.isEmpty()) {
            viewHolder.moreProducts.setText(this.link.getLabel());
        }

        viewHolder.moreProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link URL is read when the row is tapped, not when it is built.
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getLink()));
                getContext().startActivity(myIntent);
            }
        });

        return rowView;
    }

    private View getProductView(View convertView, ViewGroup parent, Product product, final Offer offer) {

        ViewHolder viewHolder;

        // A missing tag marks a view not built by this method, such as the untagged link row, so
        // it is replaced by a newly inflated product row instead of being reused.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.widget_mpc_row, parent, false);

            viewHolder.productImage = (ImageView) convertView.findViewById(R.id.productImage);
            viewHolder.productLabel = (TextView) convertView.findViewById(R.id.productName);

            viewHolder.listImage = (ImageView) convertView.findViewById(R.id.listImage);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.toShop = convertView.findViewById(R.id.toShop);

            // The tag carries the holder, so reused rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.productLabel.setText(product.getLabel());

        List<Media> productMediaList = product.getMedia();
        // Uses the medium size from the first media entry; a product without media leaves the
        // image view untouched and only logs a warning.
        if (productMediaList != null && productMediaList.size() > 0) {
            Media media = productMediaList.get(0);
            SrcSet srcSet = media.getSrcset();

            WidgetSDK.getInstance().loadWidgetImage(srcSet.getMedium(), viewHolder.productImage);
        } else {
            Log.w(TAG, "Warning, no media available for product with id: " + product.getCid());
        }

        // The list image is taken from the offer's media rather than the product's, handled the
        // same way.
        List<Media> mediaList = offer.getMedia();
        if (mediaList != null && mediaList.size() > 0) {
            Media media = mediaList.get(0);
            SrcSet srcSet = media.getSrcset();

            WidgetSDK.getInstance().loadWidgetImage(srcSet.getMedium(), viewHolder.listImage);
        } else {
            Log.w(TAG, "Warning, no media available for offer with id: " + offer.getCid());
        }

        viewHolder.price.setText(offer.getPrice());
        // A new listener replaces the one from the row's previous use, so a tap opens the offer of
        // the product now shown.
        viewHolder.toShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(offer.getLink()));
                getContext().startActivity(myIntent);
            }
        });

        return convertView;
    }

    /**
     * Caches one product row's child views and is stored as that row's tag.
     */
    private static class ViewHolder {
        private ImageView productImage;
        private TextView productLabel;

        private ImageView listImage;
        private TextView price;
        private View toShop;
    }

    private static class MoreProductsViewHolder {
        private TextView moreProducts;
    }
}
