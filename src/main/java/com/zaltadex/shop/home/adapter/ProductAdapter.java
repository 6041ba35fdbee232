/*
 * Lays out products two per row: each row gets a left and a right cell showing a product's badge
 * picture, brand, name, picture and price line. getCount and getItem both work off the same flat
 * product list, mapping row p to products 2p and 2p+1. getView calls getItem for its row, binds
 * each cell that has a product, and hides a cell that has none. Each cell's click listener opens
 * the detail screen for that cell's product. The list passed to the constructor is held by
 * reference, not copied.
 */
package com.zaltadex.shop.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.zaltadex.shop.R;
import com.zaltadex.shop.home.model.Product;
import com.zaltadex.shop.home.ui.ProductDetailActivity;
import com.zaltadex.shop.main.adapter.MBaseAdapter;
import com.zaltadex.shop.main.util.Configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表适配器，每行显示两个商品
 */
public class ProductAdapter extends MBaseAdapter {

    private List<Product> productList;

    public ProductAdapter(Context context, List<Product> productList) {
        super(context);
        this.productList = productList;
    }

    @Override
    public int getCount() {
        // Rounds half the size up by adding 0.5 before truncating: 5 products give 2.5 + 0.5 = 3
        // rows, 4 give 2.0 + 0.5 = 2.5, truncated to 2, and an empty list gives 0.
        return (int) ((productList.size() / 2.0) + 0.5);
    }

    @Override
    public Object getItem(int position) {
        // A fresh list of one or two products is built on every call; for 5 products, position 2
        // covers index 4 and skips index 5 because it is out of range.
        List<Product> twoProductList = new ArrayList<Product>();
        if (position * 2 < productList.size()) {
            twoProductList.add(productList.get(position * 2));
        }
        if (position * 2 + 1 < productList.size()) {
            twoProductList.add(productList.get(position * 2 + 1));
        }
        return twoProductList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.adapter_product, null);
            // The content layout's first child is the left cell and its second the right cell;
            // both cells hold the same view ids, so each lookup is scoped to its cell.
            ViewGroup contentLayout = (ViewGroup) view
                    .findViewById(R.id.content);
            holder.leftProduct = contentLayout.getChildAt(0);
            holder.left_active_pic = (ImageView) holder.leftProduct
                    .findViewById(R.id.active_pic);
            holder.left_product_pic = (ImageView) holder.leftProduct
                    .findViewById(R.id.product_pic);
            holder.left_product_brand = (TextView) holder.leftProduct
                    .findViewById(R.id.product_brand);
            holder.left_product_name = (TextView) holder.leftProduct
                    .findViewById(R.id.product_name);
            holder.left_product_info = (TextView) holder.leftProduct
                    .findViewById(R.id.product_info);

            holder.rightProduct = contentLayout.getChildAt(1);
            holder.right_active_pic = (ImageView) holder.rightProduct
                    .findViewById(R.id.active_pic);
            holder.right_product_pic = (ImageView) holder.rightProduct
                    .findViewById(R.id.product_pic);
            holder.right_product_brand = (TextView) holder.rightProduct
                    .findViewById(R.id.product_brand);
            holder.right_product_name = (TextView) holder.rightProduct
                    .findViewById(R.id.product_name);
            holder.right_product_info = (TextView) holder.rightProduct
                    .findViewById(R.id.product_info);

            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();

        // The cast holds because getItem always returns a List of Product.
        final List<Product> twoProductList = (List<Product>) getItem(position);
        if (twoProductList != null && twoProductList.size() > 0) {
            holder.leftProduct.setVisibility(View.VISIBLE);
            final Product product = twoProductList.get(0);
            // Clearing the badge with resource 0 keeps a recycled row from briefly showing another
            // product's badge.
            holder.left_active_pic.setImageResource(0);
            if (StringUtil.isNotBlank(product.getActpic())) {
                holder.left_active_pic.setVisibility(View.VISIBLE);
                imageLoader.displayImage(Configuration.getImageUrl(
                        mContext, product.getActpic()),
                        holder.left_active_pic, defaultOptions);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the cell's layout does
                // not shift between products with and without a badge.
                holder.left_active_pic.setVisibility(View.INVISIBLE);
            }
            holder.left_product_brand.setText(product.getShopname());
            holder.left_product_name.setText(product.getName());
            holder.left_product_pic
                    .setImageResource(R.drawable.default_product_list);
            imageLoader.displayImage(Configuration.getImageUrl(
                    mContext, product.getPicurl()), holder.left_product_pic,
                    defaultOptions);
            // Price, measure value and measure are joined as they are, e.g. price 12, measure
            // value 500 and measure g give "￥12/500g".
            holder.left_product_info.setText("￥" + product.getPrice() + "/"
                    + product.getMeasurevalue() + product.getMeasure());
            // The listener is replaced on every bind so that a recycled cell opens the product it
            // now shows, which the listener captures.
            holder.leftProduct.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent productDetailIntent = new Intent(mContext,
                            ProductDetailActivity.class);
                    productDetailIntent.putExtra("recid", product.getRecid());
                    mContext.startActivity(productDetailIntent);
                }

            });
        } else {
            // An empty cell loses its listener as well as its visibility, so tapping the space
            // cannot open a product from an earlier binding.
            holder.leftProduct.setOnClickListener(null);
            holder.leftProduct.setVisibility(View.INVISIBLE);
        }

        // The right cell needs a second product; the last row of an odd-sized list, e.g. row 2 of
        // 5 products, hides it.
        if (twoProductList != null && 1 < twoProductList.size()) {
            holder.rightProduct.setVisibility(View.VISIBLE);
            final Product product = twoProductList.get(1);
            holder.right_active_pic.setImageResource(0);
            if (StringUtil.isNotBlank(product.getActpic())) {
                holder.right_active_pic.setVisibility(View.VISIBLE);
                imageLoader.displayImage(Configuration.getImageUrl(
                        mContext, product.getActpic()),
                        holder.right_active_pic, defaultOptions);
            } else {
                holder.right_active_pic.setVisibility(View.INVISIBLE);
            }
            holder.right_product_brand.setText(product.getShopname());
            holder.right_product_name.setText(product.getName());
            holder.right_product_pic
                    .setImageResource(R.drawable.default_product_list);
            imageLoader.displayImage(Configuration.getImageUrl(
                    mContext, product.getPicurl()), holder.right_product_pic,
                    defaultOptions);
            holder.right_product_info.setText("￥" + product.getPrice() + "/"
                    + product.getMeasurevalue() + product.getMeasure());
            holder.rightProduct.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent productDetailIntent = new Intent(mContext,
                            ProductDetailActivity.class);
                    productDetailIntent.putExtra("recid", product.getRecid());
                    mContext.startActivity(productDetailIntent);
                }

            });
        } else {
            holder.rightProduct.setOnClickListener(null);
            holder.rightProduct.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Caches both cells and their five child views, so a recycled row is rebound without further
     * lookups.
     */
    private class ViewHolder {
        View leftProduct;
        ImageView left_active_pic;
        ImageView left_product_pic;
        TextView left_product_brand;
        TextView left_product_name;
        TextView left_product_info;

        View rightProduct;
        ImageView right_active_pic;
        ImageView right_product_pic;
        TextView right_product_brand;
        TextView right_product_name;
        TextView right_product_info;
    }

}
