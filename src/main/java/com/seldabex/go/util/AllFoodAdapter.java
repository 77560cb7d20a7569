/*
 * Shows a list of food entries as rows with each food's name, and makes the name a tappable link
 * when the entry has an address to open. getView reuses rows through a holder stored as the row's
 * tag and reads a host name from private preferences. For category "66" entries it builds a recipe
 * PDF address from that host; for other entries it uses the entry's own food URL. A clickable span
 * on the name then starts a view intent for that address.
 */
package com.seldabex.go.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.seldabex.go.R;
import com.seldabex.go.log.bean.AllFoodsBean;

import java.util.List;

public class AllFoodAdapter extends BaseAdapter {

    /**
     * Backing list, read directly on every call, so getCount always follows its current size.
     */
    private List<AllFoodsBean> mFoodsBeansArray;
    private Context context;
    /**
     * Holder of the row being bound; getView reassigns it on each call, so it only means something
     * within that call.
     */
    private ViewHolder holder;

    public AllFoodAdapter(Context context, List<AllFoodsBean> mFoodsBeansArray) {
        this.mFoodsBeansArray = mFoodsBeansArray;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mFoodsBeansArray.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated and gets a fresh holder as its tag; a recycled row gets its holder
        // back from the tag, so findViewById runs only once per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.food_stub, null);
            holder = new ViewHolder();

            holder.textViewFoodName = convertView.findViewById(R.id.textViewFoodName);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Rows at or past the list's end are returned without new text.
        if (mFoodsBeansArray.size() > position) {
            String url = "";
            String hyper;
            // Host name saved under key "name" in the "prefname" preferences; the empty default
            // means no recipe link can be built.
            SharedPreferences prefs = context.getSharedPreferences(
                    "prefname", Context.MODE_PRIVATE);
            String hostname = prefs.getString("name", "");
            // Category "66" entries link to a recipe PDF: with host "h" and recipe ID "12" the URL
            // becomes "h/PDFviewer.aspx?ReportName=CustomRecipe&ID=12".
            if (mFoodsBeansArray.get(position).getCategoryId().equals("66")) {
                String recipeId = mFoodsBeansArray.get(position).getRecipeID();
                // No id (a food fetched for a plan), the literal strings "null" and "0" count as no recipe, besides an empty id.
                if (hostname.equals(null) || hostname.isEmpty() || recipeId == null || recipeId.equals("null") || recipeId.isEmpty() || recipeId.equals("0")) {
                    hyper = "false";
                } else {
                    url = hostname + "/PDFviewer.aspx?ReportName=CustomRecipe&ID=" + recipeId;
                    hyper = "true";
                }
            } else {
                // Other entries link to their own food URL unless it is null, the text "null" or
                // the text "www".
                String foodurl = mFoodsBeansArray.get(position).getFoodURL();

                if (foodurl == null) {
                    hyper = "false";
                } else if (foodurl.equals("null")) {
                    hyper = "false";
                } else if (foodurl.equals("www")) {
                    hyper = "false";
                } else {

                    url = foodurl;
                    hyper = "true";
                }
            }
            // hyper holds "true" or "false" as text and chooses between plain text and linked
            // text.
            if (hyper.equals("false")) {
                holder.textViewFoodName.setText(mFoodsBeansArray.get(position).getFoodName());
                // A recycled row may still hold a linked food's movement method, which would keep
                // taps from reaching the list's item click.
                holder.textViewFoodName.setMovementMethod(null);
            } else {
                SpannableString ss = new SpannableString(mFoodsBeansArray.get(position).getFoodName());
                final String finalUrl = url;
                // The click picks its intent by whether the URL contains "PDFviewer". Such URLs
                // are sent with the application/pdf type so a PDF viewer can take them, and any
                // other URL goes out as a plain view intent.
                ClickableSpan clickableTerms = new ClickableSpan() {
                    @Override
                    public void onClick(View textView) {
                        Log.e("eee", "" + finalUrl);
                        try {
                            if (!finalUrl.contains("PDFviewer")) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                browserIntent.setData(Uri.parse(finalUrl));
                                context.startActivity(browserIntent);
                            } else {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                browserIntent.setDataAndType(Uri.parse(finalUrl), "application/pdf");
                                context.startActivity(browserIntent);
                            }
                        } catch (ActivityNotFoundException e) {
                            // No app opens this link, e.g. a URL without a scheme or a PDF with no viewer installed.
                            Toast.makeText(context, "No app found to open this link", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {// override updateDrawState
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true); // set to false to remove underline
                    }
                };

                // The span covers the whole food name, so a tap anywhere on the name follows the
                // link.
                ss.setSpan(clickableTerms, 0, mFoodsBeansArray.get(position).getFoodName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.textViewFoodName.setText(ss);
                // LinkMovementMethod routes taps on the text to the span's onClick; without it the
                // span is drawn but never fires.
                holder.textViewFoodName.setMovementMethod(LinkMovementMethod.getInstance());
                holder.textViewFoodName.setHighlightColor(Color.TRANSPARENT);// no highlight color while the link is pressed
            }
        }


        return convertView;
    }

    private class ViewHolder {
        TextView textViewFoodName;
    }
}
