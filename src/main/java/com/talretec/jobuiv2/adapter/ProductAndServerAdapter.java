/*
 * Lists a company's products or services, one row per CompanyProductList, showing a logo, a name
 * and a description. getView inflates item_productserver only for a new row and keeps a ViewHolder
 * in the row's tag. The holder then rebinds the product at that position. Logos are loaded through
 * ImageLoader with the options passed to the constructor.
 */
package com.talretec.jobuiv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.domain.CompanyProductList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

public class ProductAndServerAdapter extends BaseAdapter {

    /**
     * The list is held as given; getCount, getItem and getView index into it directly.
     */
    private List<CompanyProductList> companyProductList;

    private LayoutInflater inflater;
    private Context context;
    private DisplayImageOptions options;

    public ProductAndServerAdapter(List<CompanyProductList> companyProductList, Context context, DisplayImageOptions options) {
        this.companyProductList = companyProductList;
        this.context = context;
        this.options = options;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return companyProductList.size();
    }

    @Override
    public Object getItem(int position) {
        return companyProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A holder is created only together with a new row. A recycled row's tag already holds its
        // holder, which is read back in the else branch.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_productserver, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.refershView(companyProductList.get(position));
        return convertView;
    }

    /**
     * Looks up the logo, name and description views once per inflated row and rebinds them on each
     * reuse.
     */
    public class ViewHolder {

        ImageView logo;

        TextView name;

        TextView desc;

        View parent;

        public ViewHolder(View parent) {
            this.parent = parent;
            initView(parent);
        }

        private void initView(View parent) {
            logo = (ImageView) parent.findViewById(R.id.productLogo);
            name = (TextView) parent.findViewById(R.id.productName);
            desc = (TextView) parent.findViewById(R.id.productContent);
        }

        public void refershView(CompanyProductList product) {
            // The logo view is never hidden; the URL is handed to ImageLoader as it is.
            ImageLoader.getInstance().displayImage(product.getProductLogoURL(), logo, options);
            // Name and description are set VISIBLE again when present, because a reused row may
            // have hidden them for an earlier product.
            if (StringUtils.isEmpty(product.getProductName())) {
                name.setVisibility(View.GONE);
            } else {
                name.setVisibility(View.VISIBLE);
                name.setText(product.getProductName());
            }
            if (StringUtils.isEmpty(product.getDesc())) {
                desc.setVisibility(View.GONE);
            } else {
                desc.setVisibility(View.VISIBLE);
                desc.setText(product.getDesc());
            }
        }
    }
}
