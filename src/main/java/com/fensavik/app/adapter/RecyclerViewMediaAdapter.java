/*
 * Shows a list of media files as video or image cards and turns each card's buttons into file and
 * intent actions. getItemViewType reads each item's own view type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder attaches click listeners to that holder. The listeners
 * copy files into a saver folder with copyFile, wrap files in FileProvider content URIs, type them
 * with getMimeType and start share or full-screen activities. Every listener depends on the two
 * fields set in the constructor: the item list and the host activity, which supplies resources,
 * the content resolver and activity launching.
 */
package com.fensavik.app.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.fensavik.app.R;
import com.fensavik.app.activity.whatsapp_status_saver.FullscreenActivity;
import com.fensavik.app.activity.whatsapp_status_saver.ImageFullScreenActivity;
import com.fensavik.app.activity.whatsapp_status_saver.model.GalleryWhatsApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * Adapter over GalleryWhatsApp items that shows each one as a video or image card, with buttons to
 * view full screen, save to the "FensaVik - Saver" folder, share, or send to WhatsApp.
 */
public class RecyclerViewMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, not copied, so later changes to the caller's list show up here after the
     * next bind or count query.
     */
    private ArrayList<GalleryWhatsApp> filesList;
    private static final String TAG = "RecyclerViewMediaAdapte";
    /**
     * Host activity used to launch intents, show toasts, read strings, build FileProvider URIs and
     * send media-scan broadcasts.
     */
    private Activity activity;

    public RecyclerViewMediaAdapter(ArrayList<GalleryWhatsApp> filesList, Activity activity) {
        this.filesList = filesList;
        // Logs the absolute path of every item once at construction. A list entry whose file is
        // null would throw here.
        for (int i = 0; i < this.filesList.size(); i++) {
            Log.v("ITEM_ADAPTER", filesList.get(i).getFile().getAbsolutePath());
        }
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context so the cards pick up the RecyclerView's theme.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        // view type 0 is a video, 1 is an image
        switch (viewType) {
            // Any view type other than 0 or 1 matches no case and returns a null holder.
            case 0:
                View videoItemView = layoutInflater.inflate(R.layout.item_whatsapp_video, parent, false);
                viewHolder = new VideoHolder(videoItemView);
                break;
            case 1:
                View imageItemView = layoutInflater.inflate(R.layout.item_whatsapp_image, parent, false);
                viewHolder = new ImageHolder(imageItemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


        // The case chosen here has to match the holder type built in onCreateViewHolder, or the
        // casts below throw ClassCastException.
        switch (getItemViewType(position)) {
            case 0:
                final VideoHolder videoHolder = (VideoHolder) holder;
                // Decodes the video thumbnail synchronously on every bind, on the thread that
                // binds the view.
                Bitmap bImage = ThumbnailUtils.createVideoThumbnail(filesList.get(position).getFile().getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);

                videoHolder.imageViewImageMedia.setImageBitmap(bImage);
                videoHolder.imageViewImageMedia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the path under "video" and the string "0" under "duration".
                        // FullscreenActivity reads both.
                        Intent fullScreenIntent = new Intent(activity, FullscreenActivity.class);
                        fullScreenIntent.putExtra("duration", "0");
                        // Listeners capture the adapter position and look the item up only at
                        // click time, so they act on whatever item is at that index when tapped.
                        fullScreenIntent.putExtra("video", filesList.get(position).getFile().getAbsolutePath());
                        activity.startActivity(fullScreenIntent);
                    }
                });
                videoHolder.linear_layout_whatsapp_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // Copies the file into the saver folder first, so the shared URI
                            // points at the saved copy. newFile below rebuilds the same path.
                            copyFile(filesList.get(position).getFile(), new File(Environment.getExternalStorageDirectory().toString() + "/FensaVik - Saver/" + filesList.get(position).getFile().getName()));
                            File newFile = new File(Environment.getExternalStorageDirectory().toString() + "/FensaVik - Saver/" + filesList.get(position).getFile().getName());
                            // The authority is the package name plus ".provider". FileProvider
                            // throws IllegalArgumentException if no provider with that authority
                            // covers the file's path.
                            Uri uri = FileProvider.getUriForFile(activity,
                                    activity.getApplicationContext().getPackageName() + ".provider", newFile);
                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            activity.getResources().getString(R.string.download_more_from_link);
                            // Limits the intent to a single package. If that app is absent,
                            // startActivity throws ActivityNotFoundException, which the inner
                            // catch turns into a toast.
                            share.setPackage("com.whatsapp");
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            share.setType(getMimeType(uri));
                            // Lets the receiving app read the content URI without holding storage
                            // permission itself.
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                activity.startActivity(share);
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(activity, activity.getResources().getString(R.string.whatsapp_not_installed) + "", Toast.LENGTH_SHORT).show();
                            }

                        } catch (IOException e) {
                            // Only the IOException from copyFile reaches here, so the share is
                            // never started when the copy fails.
                            e.printStackTrace();
                            Toast.makeText(activity, "" + activity.getResources().getString(R.string.save_error_message), Toast.LENGTH_SHORT).show();
                        }


                    }
                });
                // No package is set, so the system offers every app that accepts ACTION_SEND for
                // this MIME type.
                videoHolder.linear_layout_share_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            copyFile(filesList.get(position).getFile(), new File(Environment.getExternalStorageDirectory().toString() + "/FensaVik - Saver/" + filesList.get(position).getFile().getName()));
                            File newFile = new File(Environment.getExternalStorageDirectory().toString() + "/FensaVik - Saver/" + filesList.get(position).getFile().getName());
                            Uri uri = FileProvider.getUriForFile(activity,
                                    activity.getApplicationContext().getPackageName() + ".provider", newFile);
                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            activity.getResources().getString(R.string.download_more_from_link);
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            share.setType(getMimeType(uri));
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                activity.startActivity(share);
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(activity, activity.getResources().getString(R.string.whatsapp_not_installed) + "", Toast.LENGTH_SHORT).show();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "" + activity.getResources().getString(R.string.save_error_message), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Unlike the listeners above, the file is resolved now at bind time and captured
                // in the listener.
                videoHolder.linear_layout_download_video.setOnClickListener(downloadMediaItem(filesList.get(position).getFile()));

                break;
            case 1:
                ThumbnailUtils.createVideoThumbnail(filesList.get(position).getFile().getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
                final ImageHolder imageHolder = (ImageHolder) holder;

                // Picasso loads the image file asynchronously and shows the placeholder drawable
                // until it is decoded.
                Picasso.get().load(filesList.get(position).getFile()).
                        placeholder(R.drawable.placeholder).
                        into(imageHolder.imageViewImageMedia);


                imageHolder.linear_layout_whatsapp_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Whether the file exists is only logged. The share below goes ahead
                        // either way.
                        if (filesList.get(position).getFile().exists()) {
                            Log.v("V", "File Exist");
                        } else {
                            Log.v("V", "Not File Exist");
                        }
                        final Intent iwhatsApp = new Intent();
                        iwhatsApp.setAction(Intent.ACTION_SEND);
                        iwhatsApp.setPackage("com.whatsapp");
                        // Shares the original file directly, without copying it to the saver
                        // folder as the other share buttons do.
                        Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", filesList.get(position).getFile());
                        iwhatsApp.setType(getMimeType(uri));
                        iwhatsApp.putExtra(Intent.EXTRA_STREAM, uri);
                        iwhatsApp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            activity.startActivity(iwhatsApp);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(activity, "" + activity.getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Same flow as the video share: copy to the saver folder, wrap the copy in a
                // FileProvider URI, then send with no target package.
                imageHolder.linear_layout_share_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            copyFile(filesList.get(position).getFile(), new File(Environment.getExternalStorageDirectory().toString() + "/FensaVik - Saver/" + filesList.get(position).getFile().getName()));
                            File newFile = new File(Environment.getExternalStorageDirectory().toString() + "/FensaVik - Saver/" + filesList.get(position).getFile().getName());
                            Uri uri = FileProvider.getUriForFile(activity,
                                    activity.getApplicationContext().getPackageName() + ".provider", newFile);
                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            Log.d(TAG, "onClick:whatsappvideo" + uri);
                            activity.getResources().getString(R.string.download_more_from_link);
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            share.setType(getMimeType(uri));
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                activity.startActivity(share);
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(activity, activity.getResources().getString(R.string.whatsapp_not_installed) + "", Toast.LENGTH_SHORT).show();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "" + activity.getResources().getString(R.string.save_error_message), Toast.LENGTH_SHORT).show();
                        }
                    }

                });

                // Tapping the image opens ImageFullScreenActivity with the absolute path in the
                // "image" extra.
                imageHolder.imageViewImageMedia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("ImagePath", "onClick: " + filesList.get(position).getFile().getAbsolutePath());
                        Intent fullScreenIntent = new Intent(activity, ImageFullScreenActivity.class);
                        fullScreenIntent.putExtra("image", filesList.get(position).getFile().getAbsolutePath());
                        activity.startActivity(fullScreenIntent);
                    }
                });
                // Captures the current item's file now, as in the video case.
                imageHolder.linear_layout_download_image.setOnClickListener(downloadMediaItem(filesList.get(position).getFile()));

                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's stored view type: 0 selects the video layout and 1 the image layout
        // in onCreateViewHolder.
        return filesList.get(position).getViewType();
    }


    @Override
    public int getItemCount() {
        // Reads the live size of the shared list on each call.
        return filesList.size();
    }

    /**
     * Looks up the video card's views once, so binding only sets the bitmap and listeners. The
     * three linear layouts act as the save, share and send buttons.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        private final ImageView imageViewImageMedia;
        CardView cardViewVideoMedia;
        Button buttonVideoDownload;
        private final LinearLayout linear_layout_download_video;
        private final LinearLayout linear_layout_share_video;
        private final LinearLayout linear_layout_whatsapp_video;

        public VideoHolder(View itemView) {
            super(itemView);
            imageViewImageMedia = itemView.findViewById(R.id.imageViewImageMedia);
            cardViewVideoMedia = itemView.findViewById(R.id.cardViewVideoMedia);
            buttonVideoDownload = itemView.findViewById(R.id.buttonVideoDownload);
            linear_layout_download_video = itemView.findViewById(R.id.linear_layout_download_video);
            linear_layout_share_video = itemView.findViewById(R.id.linear_layout_share_video);
            linear_layout_whatsapp_video = itemView.findViewById(R.id.linear_layout_whatsapp_video);
        }
    }


    /**
     * Image counterpart of VideoHolder. Its image view is a plain field because Picasso and the
     * click listener both reach it from onBindViewHolder.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageViewImageMedia;
        CardView cardViewImageMedia;
        Button buttonImageDownload;
        private final LinearLayout linear_layout_download_image;
        private final LinearLayout linear_layout_share_image;
        private final LinearLayout linear_layout_whatsapp_image;

        public ImageHolder(View itemView) {
            super(itemView);
            imageViewImageMedia = itemView.findViewById(R.id.imageViewImageMedia);
            cardViewImageMedia = itemView.findViewById(R.id.cardViewImageMedia);
            buttonImageDownload = itemView.findViewById(R.id.buttonImageDownload);
            linear_layout_download_image = itemView.findViewById(R.id.linear_layout_download_image);
            linear_layout_share_image = itemView.findViewById(R.id.linear_layout_share_image);
            linear_layout_whatsapp_image = itemView.findViewById(R.id.linear_layout_whatsapp_image);
        }
    }

    /**
     * Builds a listener that copies sourceFile into the saver folder and reports the result in a
     * toast. For example, "a.jpg" is saved as "<external storage>/FensaVik - Saver/a.jpg".
     */
    public View.OnClickListener downloadMediaItem(final File sourceFile) {

        // Each click builds a new Runnable and calls run() directly rather than starting a thread,
        // so the copy and toast happen on the click's thread.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Runnable() {

                    public void run() {
                        try {
                            // The target keeps the source's file name. For example, source
                            // ".../x/a.mp4" is written to "<external storage>/FensaVik -
                            // Saver/a.mp4", replacing any earlier copy.
                            copyFile(sourceFile, new File(Environment.getExternalStorageDirectory().toString() + "/FensaVik - Saver/" + sourceFile.getName()));
                            Toast.makeText(activity, "" + activity.getResources().getString(R.string.save_successful_message), Toast.LENGTH_SHORT).show();
                            Log.d("download path", "run: " + Environment.getExternalStorageDirectory().toString() + "/FensaVik - Saver/" + sourceFile.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("RecyclerV", "onClick: Error:" + e.getMessage());
                            Toast.makeText(activity, "" + activity.getResources().getString(R.string.save_error_message), Toast.LENGTH_SHORT).show();
                        }
                    }
                }.run();
            }

        };
    }

    /**
     * Copies src over dst byte for byte, then asks the media scanner to index dst. IOExceptions
     * from creating or copying propagate to the caller.
     */
    public void copyFile(File src, File dst) throws IOException {

        // Creates any missing folders on the way to dst. A dst with no parent directory would
        // throw NullPointerException here.
        if (!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();
        // Creating the file first is not required, since opening a FileOutputStream also creates
        // it. An existing file is truncated when the output stream opens.
        if (!dst.exists())
            dst.createNewFile();
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            // If opening the input stream throws, inChannel stays null and the finally block skips
            // closing it.
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            // Requests the whole source length, starting at position 0 in the destination. An
            // empty source writes nothing and leaves dst empty.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            // Closes both channels even when the transfer throws. A failed close of the first
            // skips closing the second.
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();

        }
        // Queues a media scan of the new file so galleries can list it. The completion callback is
        // empty, so the method does not wait for the scan.
        MediaScannerConnection.scanFile(activity.getApplicationContext(),
                new String[]{dst.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }

                });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(dst);
            mediaScanIntent.setData(contentUri);
            activity.sendBroadcast(mediaScanIntent);
        } else {
            activity.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse(dst.getAbsolutePath())));
        }

    }

    public String getMimeType(Uri uri) {
        String mimeType;
        if (uri.getScheme() != null) {
            if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                ContentResolver cR = activity.getApplicationContext().getContentResolver();
                mimeType = cR.getType(uri);
            } else {
                String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        fileExtension.toLowerCase());
            }
        } else {
            // A URI with no scheme gets the wildcard type, so a receiver matching any MIME type
            // can take it.
            mimeType = "*/*";
        }
        return mimeType;
    }

}
