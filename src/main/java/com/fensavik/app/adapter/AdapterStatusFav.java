/*
 * Shows a list of Statusitem entries as text rows in a RecyclerView, each with a delete button and
 * a share button. The constructor measures the screen through the Activity that the context must
 * be. onCreateViewHolder builds a RecyclerViewWraper row, and onBindViewHolder fills it from the
 * list by position through bind. Taps on the row or the delete button go to the
 * OnClickListenerItem set by setOnClickListenerItem, while the row handles sharing itself with a
 * plain-text send intent. The list is held by reference, so whoever owns it must notify the
 * adapter after changing it.
 */
package com.fensavik.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensavik.app.R;
import com.fensavik.app.model.status_list.Statusitem;
import com.fensavik.app.utility.DatabaseHandler;
import com.fensavik.app.utility.Utility;
import com.fensavik.app.utility.ViewWrapper;

import java.util.ArrayList;

public class AdapterStatusFav extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The single view type; getItemViewType returns it for every position, so the type checks in
     * onBindViewHolder and in the row constructor always pass here.
     */
    private static final int VIEW_TYPE_ITEM_LIST = 1;
    /**
     * Screen width in pixels minus 22 dp; for example, a 1080 px wide screen where
     * Utility.convertDpToPixel(22, context) returns 66 gives 1014.
     */
    int size;
    private ArrayList<Statusitem> list;
    private Context context;
    /**
     * Null until setOnClickListenerItem is called; until then, row and delete taps do nothing.
     */
    private OnClickListenerItem onClickListenerItem;
    private DatabaseHandler db;

    public AdapterStatusFav(Context context, ArrayList<Statusitem> list) {
        this.context = context;
        this.list = list;

        db = new DatabaseHandler(context);

        // The cast below throws ClassCastException unless the context passed in is an Activity.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay().getMetrics(displayMetrics);

        int spacing = Utility.convertDpToPixel(22, context);
        size = displayMetrics.widthPixels - spacing;
    }

    @Override
    public ViewWrapper<RecyclerViewWraper> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewWrapper<>(new RecyclerViewWraper(context, viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Relies on the holder's itemView being the RecyclerViewWraper made in onCreateViewHolder.
        RecyclerViewWraper itemView = (RecyclerViewWraper) viewHolder.itemView;
        final Statusitem statusItem = list.get(position);

        if (viewHolder.getItemViewType() == VIEW_TYPE_ITEM_LIST) {
            itemView.bind(statusItem, position);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * May be called before or after rows are bound, because each click handler reads this field
     * when it fires, not when bind ran.
     */
    public void setOnClickListenerItem(OnClickListenerItem onClickListenerItem) {
        this.onClickListenerItem = onClickListenerItem;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM_LIST;
    }


    public interface OnClickListenerItem {
        void onClickedItem(int position);

        /**
         * Receives the tapped delete ImageView along with the position, so the handler can act on
         * that view.
         */
        void onDeleteButtonClicked(int position, ImageView imgDeleteVideo);
    }

    /**
     * Row view that inflates its layout into itself and keeps references to its child views, so
     * bind does not have to look them up again.
     */
    private class RecyclerViewWraper extends FrameLayout {

        TextView txtDownloadCount;
        TextView txtStatusData;
        ImageView imgDeleteVideo, imgShareWhatsappListItem;
        View layoutItemClicked;

        public RecyclerViewWraper(final Context context, int itemViewType) {
            super(context);

            // Only the list type inflates the layout; for any other type the view fields stay null
            // and bind would fail on them.
            if (itemViewType == VIEW_TYPE_ITEM_LIST) {
                inflate(context, R.layout.list_item_status_fav, this);

                txtStatusData = findViewById(R.id.txtStatusData);
                txtDownloadCount = findViewById(R.id.txtDownloadCount);
                layoutItemClicked = findViewById(R.id.layoutItemClicked);
                imgDeleteVideo = findViewById(R.id.imgDeleteVideo);
                imgShareWhatsappListItem = findViewById(R.id.imgShareWhatsappListItem);
            }
        }

        @Override
        public void setLayoutParams(ViewGroup.LayoutParams params) {
            // Forces full width whatever params the RecyclerView's layout manager supplies, so
            // every row spans the list.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            super.setLayoutParams(params);
        }

        public void bind(final Statusitem model, final int position) {

            // Backgrounds, visibilities and listeners are reset on every bind because RecyclerView
            // reuses rows that were bound to other items.
            layoutItemClicked.setBackgroundResource(Utility.getClickableBG(context));
            imgDeleteVideo.setBackgroundResource(Utility.getClickableBGBorderLessIfGreaterThen21(context));
            imgShareWhatsappListItem.setBackgroundResource(Utility.getClickableBGBorderLessIfGreaterThen21(context));

            imgDeleteVideo.setVisibility(View.VISIBLE);
            imgShareWhatsappListItem.setVisibility(View.VISIBLE);
            // The count text is still filled below, but it stays hidden because this line sets the
            // view to GONE.
            txtDownloadCount.setVisibility(View.GONE);

            txtDownloadCount.setText(String.valueOf(model.getDownloadCounter()));

            txtStatusData.setText(model.getText());

            // The listeners capture the position given to this bind, so callbacks report the index
            // the row held when it was last bound.
            layoutItemClicked.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListenerItem != null) {
                        onClickListenerItem.onClickedItem(position);
                    }
                }
            });


            imgDeleteVideo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListenerItem != null) {
                        onClickListenerItem.onDeleteButtonClicked(position, imgDeleteVideo);
                    }
                }
            });

            imgShareWhatsappListItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the status text with a text/plain ACTION_SEND wrapped in a chooser
                    // titled with the app name, so the user picks the receiving app; this tap does
                    // not go through onClickListenerItem.
                    String whatsappTxt = model.getText();
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Status...");
                    share.putExtra(Intent.EXTRA_TEXT, whatsappTxt);
                    context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.app_name)));
                }
            });

        }
    }

}
