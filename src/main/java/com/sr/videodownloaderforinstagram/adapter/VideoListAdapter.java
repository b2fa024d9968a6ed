/*
 * Shows downloaded media files in a RecyclerView and handles the actions on them. Each row binds
 * the file's name, formatted size and a Picasso thumbnail, choosing the video or image path by a
 * substring test on the name that openMedia and shareMedia repeat. Tapping the row opens the file
 * in a ShowMediaFragment. Tapping the selection area opens a bottom sheet whose share, delete and
 * repost options build a chooser intent, delete the file after confirmation and notify the
 * listener, or pick a target app and call shareMedia.
 */
package com.sr.videodownloaderforinstagram.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.sr.videodownloaderforinstagram.R;
import com.sr.videodownloaderforinstagram.fragment.ShowMediaFragment;
import com.sr.videodownloaderforinstagram.model.DownloadedVideo;
import com.sr.videodownloaderforinstagram.model.Marker;
import com.sr.videodownloaderforinstagram.media.FileUtils;
import com.sr.videodownloaderforinstagram.media.VideoThumbnailLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Every row uses the one view type created in onCreateViewHolder, so onBindViewHolder casts each
 * holder to VideoViewHolder.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Told after a file is deleted from the options sheet. The adapter does not change items
     * itself, so the shown list stays as it was unless the listener updates it, for example
     * through setItems.
     */
    OnFilesChangedListener listener;
    private Context context;
    private ArrayList<DownloadedVideo> items;
    private ArrayList<DownloadedVideo> allItems;
    private Picasso picasso;
    private VideoThumbnailLoader downloader;
    Marker mediaRepository;
    /**
     * Holds the repost dialog so the choice handler inside it can dismiss it; that handler names
     * its own parameter dialog1, so dialog there means this field.
     */
    android.support.v7.app.AlertDialog dialog;

    public VideoListAdapter(Context context, ArrayList<DownloadedVideo> items, Marker repository, OnFilesChangedListener listener) {
        this.context = context;
        this.mediaRepository = repository;
        this.items = items;
        this.listener = listener;
        allItems = new ArrayList<>(this.items);
        downloader = new VideoThumbnailLoader();
        // Picasso is built on the application context with the thumbnail loader added as a request
        // handler, and this one instance serves every row of the adapter.
        picasso = new Picasso.Builder(context.getApplicationContext()).addRequestHandler(downloader).build();
    }

    public interface OnFilesChangedListener {
        void onFilesChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item, parent, false);
        VideoViewHolder holder = new VideoViewHolder(v);
        return holder;
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row.
     */
    public void setItems(ArrayList<DownloadedVideo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder h = (VideoViewHolder) holder;
        final DownloadedVideo video = items.get(position);

        h.name.setText(video.getName());
        h.size.setText(FileUtils.formatFileSize(video.getSize()));

        // A name containing ".mp4", "mov" or "MOV" counts as video. For "clip.MOV" the open icon
        // shows and the thumbnail goes through the loader; otherwise, as for "photo.jpg", the file
        // is loaded directly.
        if (video.getName().contains(".mp4") || video.getName().contains("mov") || video.getName().contains("MOV")) {
            h.openIcon.setVisibility(View.VISIBLE);

            // The request string is the loader's scheme, a colon and the file path, rather than a
            // File as in the image branch.
            picasso
                    .load(downloader.scheme + ":" + video.getPath())
                    .placeholder(R.drawable.video_icon)
                    .fit()
                    .into(h.thumbnail);
        } else {
            h.openIcon.setVisibility(View.GONE);

            picasso
                    .load(new File(video.getPath()))
                    .placeholder(R.drawable.image_icon)
                    .fit()
                    .into(h.thumbnail);
        }

        // Listeners are set again on every bind and capture the video for this position, so a
        // recycled holder always acts on the file it now shows.
        h.selectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionsSheet(video.getPath());
            }
        });

        h.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMedia(video);
            }
        });
    }

    /**
     * context must be an AppCompatActivity, or the cast throws. Any exception here becomes
     * a toast.
     */
    void openMedia(DownloadedVideo video) {
        try {
            ShowMediaFragment fragment;
            // The same name test as in binding chooses "video" or "image" for the fragment.
            if (video.getName().contains(".mp4") || video.getName().contains("mov") || video.getName().contains("MOV")) {
                fragment = ShowMediaFragment.newInstance(video.getPath(), "video");
            } else {
                fragment = ShowMediaFragment.newInstance(video.getPath(), "image");
            }

            // The transaction replaces whatever is in fragment_container and adds no back-stack
            // entry.
            FragmentManager supportFragmentManager = ((android.support.v7.app.AppCompatActivity) context).getSupportFragmentManager();
            supportFragmentManager.beginTransaction().remove(fragment).commit();

            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        } catch (Exception ex) {
            Toast.makeText(context, "Oops!, Something went wrong.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Ids equal positions, so an item's id changes when rows before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Views are looked up once per holder and reused across binds.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView size;
        ImageView thumbnail;
        ImageView selectionIcon;
        RelativeLayout selectionLayout;
        ImageView openIcon;
        LinearLayout itemLayout;

        VideoViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.video_name);
            size = itemView.findViewById(R.id.video_size);
            thumbnail = itemView.findViewById(R.id.video_thumbnail_image);
            selectionIcon = itemView.findViewById(R.id.iv_selection);
            selectionLayout = itemView.findViewById(R.id.rl_selection);
            openIcon = itemView.findViewById(R.id.video_open_file);
            itemLayout = itemView.findViewById(R.id.list_item_linear_layout);
        }
    }

    /**
     * The file is first passed to the media scanner, and the intent is built in its completion
     * callback, which supplies the content URI sent as the stream.
     */
    private void shareMedia(String path, final boolean isPackageForFacebook) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        try {
                            Log.d("JDOE", " path " + path);

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);

                            if (path.contains(".mp4") || path.contains("mov") || path.contains("MOV")) {
                                shareIntent.setType("video/*");
                            } else {
                                shareIntent.setType("image/*");
                            }
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            // The flag picks one of two fixed target packages, and the chooser
                            // then lists only activities from that package.
                            if (isPackageForFacebook) {
                                shareIntent.setPackage("com.facebook.katana");

                            } else {
                                shareIntent.setPackage("com.instagram.android");
                            }

                            context.startActivity(Intent.createChooser(shareIntent, "Share.."));
                        } catch (Exception ex) {
                            // Any exception while building or starting the intent ends here as a
                            // toast from a string resource.
                            Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * context must be an Activity for the layout inflater cast. path is captured by each option's
     * handler and is the only file they act on.
     */
    public void showOptionsSheet(final String path) {

        final View view = ((Activity)context).getLayoutInflater().inflate(R.layout.history_item_opion_bottom_sheet, null);

        final android.support.design.widget.BottomSheetDialog bottomSheet = new android.support.design.widget.BottomSheetDialog(context);
        bottomSheet.setContentView(view);

        // The sheet's parent view exists once setContentView has run, which is why the behavior is
        // taken after that call.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheet.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override public void onShow(DialogInterface dialogInterface) {
                // Setting the peek height to the content height makes the sheet open showing all
                // of its options.
                behavior.setPeekHeight(view.getHeight());
            }
        });

        LinearLayout share = (LinearLayout) view.findViewById(R.id.container_share);
        LinearLayout delete = (LinearLayout) view.findViewById(R.id.container_delete);
        LinearLayout repost = (LinearLayout) view.findViewById(R.id.container_repost);

        bottomSheet.show();

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheet.dismiss();
                // The authority string must match a FileProvider declared for this package, or
                // getUriForFile throws IllegalArgumentException.
                Uri imageUri = FileProvider.getUriForFile(context, "com.sr.videodownloaderforinstagram.provider", new File(path));
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // A wildcard type lets any app that accepts a stream appear in the chooser, for
                // images and videos alike.
                shareIntent.setType("*/*");
                context.startActivity(Intent.createChooser(shareIntent, "Select app to share this file."));
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The confirm dialog cannot be dismissed by back or outside taps, and both of its
                // buttons close the bottom sheet as well.
                new android.support.v7.app.AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.delete))
                        .setMessage(context.getString(R.string.delete_file_msg))
                        .setCancelable(false)
                        .setPositiveButton(context.getString(R.string.delete), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                bottomSheet.dismiss();
                                dialog.dismiss();
                                // deleteFiles takes a list, so the one path is wrapped in a list
                                // of one.
                                ArrayList<String> deletePaths = new ArrayList<>();
                                deletePaths.add(path);
                                FileUtils.deleteFiles(deletePaths);
                                listener.onFilesChanged();

                                Toast.makeText(context, context.getString(R.string.file_deleted_successfully), Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                bottomSheet.dismiss();
                                dialog.dismiss();
                            }
                        }).create().show();

            }
        });

        repost.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // This local items, the choice labels from a string array resource, hides the
                // adapter's items field inside this handler.
                final String[] items = context.getResources().getStringArray(R.array.dialog_single_choice_array);

                // No choice starts checked (-1), and picking one dismisses the dialog at once,
                // without a confirm button.
                dialog = new android.support.v7.app.AlertDialog.Builder(context)
                        .setTitle("Select")
                        .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog1, int which) {
                                dialog.dismiss();
                                // Index 0 shares to the first fixed package (true) and index 1 to
                                // the second; any other index only dismisses the dialog and leaves
                                // the sheet open.
                                switch (which){
                                    case 0:
                                        bottomSheet.dismiss();
                                        shareMedia(path, true);
                                        break;
                                    case 1:
                                        bottomSheet.dismiss();
                                        shareMedia(path, false);
                                }
                            }
                        })
                        .create();
                dialog.show();

            }
        });

    }
}
