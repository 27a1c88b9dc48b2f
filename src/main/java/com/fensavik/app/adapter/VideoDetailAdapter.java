/*
 * Feeds a RecyclerView from one of three lists, chosen by the flag passed to the constructor: DP
 * images when it is 1, jokes when it is 11, and related videos otherwise. Each constructor stores
 * only its own list, so the other two stay null, and onBindViewHolder and getItemCount must agree
 * on which list the flag selects. Every row inflates the same layout, and binding decides which
 * parts to show and fill. A click on a row passes its position to an optional listener.
 */
package com.fensavik.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fensavik.app.R;
import com.fensavik.app.constant.StrConstants;
import com.fensavik.app.model.JokesListModel.JokesItem;
import com.fensavik.app.model.dp_list.DpItem;
import com.fensavik.app.model.video_detail.RelatedVideoModel;

import java.util.ArrayList;

public class VideoDetailAdapter extends RecyclerView.Adapter<VideoDetailAdapter.ViewHolder> {


    private Context context;
    private ArrayList<RelatedVideoModel> dataItems;
    private ArrayList<DpItem> DpdataItems;
    private ArrayList<JokesItem> JokesdataItems;
    // 1 shows DP images, 11 shows jokes, anything else shows related videos
    private int flag;
    /**
     * Optional; it may be set before or after rows are bound, because the click handler reads it
     * only when a click happens.
     */
    private VideoDetailAdapter.OnItemClicked onItemClicked;


    public interface OnItemClicked {
        void onClick(int position);
    }

    /**
     * Leaves flag at 0, so the related-video branch and dataItems are used.
     */
    public VideoDetailAdapter(ArrayList<RelatedVideoModel> dataItems, Context context) {

        this.context = context;
        this.dataItems = dataItems;

    }

    /**
     * The two flag constructors differ only in parameter order. getItemCount and onBindViewHolder
     * read DpdataItems only when flag is 1.
     */
    public VideoDetailAdapter(ArrayList<DpItem> DpdataItems, Context context, int flag) {

        this.context = context;
        this.DpdataItems = DpdataItems;
        this.flag = flag;

    }


    /**
     * JokesdataItems is read only when flag is 11.
     */
    public VideoDetailAdapter(ArrayList<JokesItem> JokesdataItems, int flag , Context context) {

        this.context = context;
        this.JokesdataItems = JokesdataItems;
        this.flag = flag;

    }


    public void setOnItemClickListener(VideoDetailAdapter.OnItemClicked onItemClicked) {
        this.onItemClicked = onItemClicked;
    }

    @Override
    public VideoDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is used for inflation. attachToRoot is false because the
        // RecyclerView attaches the row itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View photoView = inflater.inflate(R.layout.view_row_relatedvideo, parent, false);


        return new VideoDetailAdapter.ViewHolder(photoView);
    }

    @Override
    public void onBindViewHolder(VideoDetailAdapter.ViewHolder viewHolder, final int position) {



        // In DP mode the video image holder is hidden and the DP holder is shown, with its detail
        // button hidden. The title and count views are not set in this branch.
        if(flag == 1){
            viewHolder.layoutVideoThumbImgHolder.setVisibility(View.GONE);
            viewHolder.layoutVideoThumbImgHolderdp.setVisibility(View.VISIBLE);
            viewHolder.btnDetailDp.setVisibility(View.GONE);
            Glide.with(context).load(DpdataItems.get(position).getImage()).into(viewHolder.imgThumbVideodp);

        }else if(flag == 11){

            // Jokes reuse the related-video views: the image, the name as the title, and the
            // download counter as the count.
            Glide.with(context).load(JokesdataItems.get(position).getImage()).into(viewHolder.imgThumbVideo);

            viewHolder.txtVideoTitle.setText(JokesdataItems.get(position).getName());
            // When StrConstants.show_view is true, the count reads as the number followed by the
            // views string, for example "42 views". When it is false, the count view is hidden.
            if (StrConstants.show_view) {
                viewHolder.txtDownloadCount.setText(JokesdataItems.get(position).getDownloadCounter() + " " + context.getString(R.string.views));
            } else {
                viewHolder.txtDownloadCount.setVisibility(View.GONE);
            }

        }else{

            Glide.with(context).load(dataItems.get(position).getThumb()).into(viewHolder.imgThumbVideo);

            viewHolder.txtVideoTitle.setText(dataItems.get(position).getName());
            if (StrConstants.show_view) {
                viewHolder.txtDownloadCount.setText(dataItems.get(position).getViewCounter() + " " + context.getString(R.string.views));
            } else {
                viewHolder.txtDownloadCount.setVisibility(View.GONE);
            }

        }





        // A new listener is attached on every bind. It captures the position passed to this call
        // and reports that value when the row is tapped.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClicked != null) {
                    onItemClicked.onClick(position);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // The count comes from the same list the bind branch reads. For example, flag 1 gives
        // DpdataItems.size(), flag 11 gives JokesdataItems.size(), and flag 0 gives
        // dataItems.size().
        return flag==1? DpdataItems.size():flag== 11?JokesdataItems.size():dataItems.size();
    }


    /**
     * Holds both the related-video views and the DP views of one row. The fields are
     * package-private so that the binding class can assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layoutItemClicked)
        LinearLayout layoutItemClicked;
        @BindView(R.id.imgThumbVideo)
        ImageView imgThumbVideo;
        @BindView(R.id.txtVideoTitle)
        TextView txtVideoTitle;
        @BindView(R.id.txtDownloadCount)
        TextView txtDownloadCount;
        @BindView(R.id.layoutVideoThumbImgHolder)
        FrameLayout layoutVideoThumbImgHolder;

        @BindView(R.id.btnDetail)
        LinearLayout btnDetail;

        @BindView(R.id.imgThumbVideoDp)
        ImageView imgThumbVideodp;
        @BindView(R.id.txtVideoTitleDp)
        TextView txtVideoTitledp;
        @BindView(R.id.txtDownloadCountDp)
        TextView txtDownloadCountdp;
        @BindView(R.id.layoutVideoThumbImgHolderDp)
        FrameLayout layoutVideoThumbImgHolderdp;

        @BindView(R.id.btnDetailDp)
        LinearLayout btnDetailDp;


        ViewHolder(View itemView) {
            super(itemView);
            // Fills all eleven annotated fields before any bind call uses them. If an id is
            // missing from the row layout, this throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
