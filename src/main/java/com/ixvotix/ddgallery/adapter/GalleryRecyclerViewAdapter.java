/*
 * Feeds a RecyclerView with a mixed list of rows: an empty-state message, images loaded from URLs,
 * an image-picker tile, server folders, server images and a loading row. The layout and holder for
 * each row are chosen from the integer type its item reports. Items arrive either by plain
 * replacement or through setRecyclerItem, which diffs the old and new lists so only changed rows
 * are redrawn. Binding fills each holder and attaches click handlers. Folder and image taps go
 * through ServerFolderApiService and then open ServerFilesActivity or ImagePreviewActivity, or
 * call back into the hosting ServerFilesActivity. The context captured when holders are created is
 * shared by every later bind, image load, toast and dialog.
 */
package com.ixvotix.ddgallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixvotix.ddgallery.R;
import com.ixvotix.ddgallery.activity.ImagePreviewActivity;
import com.ixvotix.ddgallery.activity.ServerFilesActivity;
import com.ixvotix.ddgallery.dao.DDResponse;
import com.ixvotix.ddgallery.dao.ServerFilesDao;
import com.ixvotix.ddgallery.dao.ServerImageDeleteDao;
import com.ixvotix.ddgallery.holder.EmptyViewHolder;
import com.ixvotix.ddgallery.holder.ImagePickerViewHolder;
import com.ixvotix.ddgallery.holder.LoadingViewHolder;
import com.ixvotix.ddgallery.holder.PixabayImageViewHolder;
import com.ixvotix.ddgallery.holder.ServerFolderViewHolder;
import com.ixvotix.ddgallery.holder.ServerImageViewHolder;
import com.ixvotix.ddgallery.model.BaseRecyclerViewItem;
import com.ixvotix.ddgallery.model.EmptyItem;
import com.ixvotix.ddgallery.model.ImagePickerItem;
import com.ixvotix.ddgallery.model.LoadingItem;
import com.ixvotix.ddgallery.model.PixabayImageItem;
import com.ixvotix.ddgallery.model.ServerFolderItem;
import com.ixvotix.ddgallery.model.ServerImageItem;
import com.ixvotix.ddgallery.service.ServerFolderApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalleryRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list, so getItemCount is 0 before data arrives. setRecyclerItem treats a
     * null list here as a first load and inserts the whole new list instead of diffing.
     */
    private List<BaseRecyclerViewItem> recyclerList = new ArrayList<>();
    /**
     * One listener is shared by every image-picker row. Rows that are already bound keep the
     * listener they were given, so it should be set before the list is shown.
     */
    private View.OnClickListener imagePickerClickListener;
    /**
     * Taken from the parent in onCreateViewHolder. RecyclerView creates a holder before binding
     * it, so this is set by the time any setup method or click handler reads it.
     */
    private Context context;
    /**
     * Passed unchanged to each PixabayImageViewHolder when it is created.
     */
    private Boolean isForNovelCover;

    public GalleryRecyclerViewAdapter(Boolean isForNovelCover) {
        this.isForNovelCover = isForNovelCover;
    }

    /**
     * Swaps the backing list without notifying observers, so the caller must refresh the view
     * itself. setRecyclerItem is the path that reports the individual row changes.
     */
    public void setRecyclerList(List<BaseRecyclerViewItem> recyclerList) {
        this.recyclerList = recyclerList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();

        // Type numbers map to layouts: 0 is the empty message, 1 a URL image, 2 the picker tile, 3
        // a folder, 4 a server image and 99 loading. Types 1 and 4 inflate the same
        // list_item_image layout but wrap it in different holders.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_empty, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_image, parent, false);
            return new PixabayImageViewHolder(view,isForNovelCover);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_image_pick, parent, false);
            return new ImagePickerViewHolder(view);
        }  else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_server_folder, parent, false);
            return new ServerFolderViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_image, parent, false);
            return new ServerImageViewHolder(view);
        } else if (viewType == 99) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_loading, parent, false);
            return new LoadingViewHolder(view);
        } else {
            // Any other number, such as 5, ends here, so a new item type needs a branch both here
            // and in onBindViewHolder.
            throw new NullPointerException("View Type " + viewType + " doesn't match with any existing order detail type");
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Each branch casts the item to the model class paired with its holder. A model whose
        // getType number disagrees with its class fails with a ClassCastException outside the try
        // below.
        BaseRecyclerViewItem item = recyclerList.get(position);

        if (holder instanceof EmptyViewHolder) {
            setupEmpty((EmptyViewHolder) holder, (EmptyItem) item);
        }

        if (holder instanceof PixabayImageViewHolder) {
            PixabayImageViewHolder pixabayImageViewHolder = (PixabayImageViewHolder) holder;
            PixabayImageItem pixabayImageItem = (PixabayImageItem)item;
            // Errors from the Glide setup are printed and swallowed, so one bad row doesn't abort
            // binding.
            try {
                setupImage(pixabayImageViewHolder, pixabayImageItem);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if(holder instanceof ImagePickerViewHolder){
            setupImagePicker((ImagePickerViewHolder)holder, (ImagePickerItem)item);
        }

        if (holder instanceof ServerFolderViewHolder) {
            setupServerFolder((ServerFolderViewHolder) holder, (ServerFolderItem) item);
        }

        if (holder instanceof ServerImageViewHolder) {
            setupServerImage((ServerImageViewHolder) holder, (ServerImageItem) item);
        }

        if(holder instanceof LoadingViewHolder) {
            setupLoadingItem((LoadingViewHolder) holder, (LoadingItem) item);
        }

    }

    /**
     * Loading rows show only their layout, so binding has nothing to fill.
     */
    private void setupLoadingItem(LoadingViewHolder loadingViewHolder, LoadingItem loadingItem) {
    }

    @Override
    public int getItemViewType(int position) {
        // The number returned here is what onCreateViewHolder receives as viewType, so item types
        // must use the numbers listed there.
        return recyclerList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return recyclerList.size();
    }

    private void setupEmpty(EmptyViewHolder emptyViewHolder, EmptyItem emptyItem) {
        emptyViewHolder.getTvMessage().setText(emptyItem.getMessage());

    }

    private void setupImage(PixabayImageViewHolder pixabayImageViewHolder, PixabayImageItem pixabayImageItem) {

        // The listener hides the progress bar on both success and failure. Returning false lets
        // Glide still place the result or error into the image view. DiskCacheStrategy.ALL keeps
        // both the source and the transformed image on disk, so scrolling back reuses them.
        Glide.with(context)
                .load(pixabayImageItem.getWebFormatUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        pixabayImageViewHolder.getProgressBar().setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pixabayImageViewHolder.getProgressBar().setVisibility(View.GONE);
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(pixabayImageViewHolder.getImageView());
        // Stored on the holder after the load is started, so the holder has the item bound to this
        // position.
        pixabayImageViewHolder.setPixabayImageItem(pixabayImageItem);
    }

    private void setupImagePicker(ImagePickerViewHolder holder, ImagePickerItem item){
        // If no listener has been set yet, the row is bound with null and does nothing when
        // tapped.
        holder.itemView.setOnClickListener(imagePickerClickListener);
    }

    public void setImagePickerClickListener(View.OnClickListener onClickListener){
        imagePickerClickListener = onClickListener;
    }

    private void setupServerFolder(final ServerFolderViewHolder serverFolderViewHolder, final ServerFolderItem serverFolderItem) {
        serverFolderViewHolder.getTvDisplayName().setText(serverFolderItem.getName());

        serverFolderViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The row is disabled before the request so a second tap can't fire another. Each
                // response and failure callback below ends in delayClickEnable.
                ServerFolderApiService serverFolderApiService = new ServerFolderApiService();
                serverFolderViewHolder.itemView.setClickable(false);
                // A folder with no files item is handled as the top level. Its request passes null
                // for both arguments and, on 200, opens ServerFilesActivity. Otherwise the request
                // uses the item's id and 1, and refreshes the ServerFilesActivity already hosting
                // the adapter.
                if (serverFolderItem.getFilesListItem() == null) {
                    serverFolderApiService.getServerFiles(null, null, new Callback<DDResponse<ServerFilesDao>>() {
                        @Override
                        public void onResponse(Call<DDResponse<ServerFilesDao>> call, final Response<DDResponse<ServerFilesDao>> response) {
                            switch (response.code()) {
                                case 200:
                                    // Uses the clicked view's context, which must be an Activity
                                    // for startActivityForResult. The folder name and response
                                    // body travel as extras, and request code 3 comes back to that
                                    // activity's result handling.
                                    Activity context = (Activity) v.getContext();
                                    Intent intent = new Intent(context, ServerFilesActivity.class);
                                    intent.putExtra("title", serverFolderItem.getName());
                                    intent.putExtra("response", response.body());
                                    context.startActivityForResult(intent, 3);
                                    break;
                                // Only 404 gets a message, with Retrofit's HTTP status message
                                // appended. Other non-200 codes just re-enable the row.
                                case 404:
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The name is qualified because the Activity local
                                            // declared in the 200 case stays in scope across the
                                            // whole switch block, so a bare context would refer to
                                            // that local.
                                            Toast.makeText(GalleryRecyclerViewAdapter.this.context, "เกิดข้อผิดพลาดกรุณาลองใหม่อีกครั้ง\n" + response.message(),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });

                            }
                            delayClickEnable();
                        }

                        @Override
                        public void onFailure(Call<DDResponse<ServerFilesDao>> call, Throwable t) {
                            delayClickEnable();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "เกิดข้อผิดพลาดกรุณาลองใหม่อีกครั้ง",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                } else {
                    // Subfolder navigation stays on the current screen. On 200 with a body and a
                    // folder name, setData on the hosting ServerFilesActivity receives the new
                    // contents. The cast means this path requires the adapter's context to be that
                    // activity.
                    serverFolderApiService.getServerFiles(serverFolderItem.getFilesListItem().getId(), 1, new Callback<DDResponse<ServerFilesDao>>() {
                        @Override
                        public void onResponse(Call<DDResponse<ServerFilesDao>> call, final Response<DDResponse<ServerFilesDao>> response) {
                            switch (response.code()) {
                                case 200:
                                    if(response.body() != null && serverFolderItem.getName() != null) {
                                        ((ServerFilesActivity) context).setData(serverFolderItem.getName(),response.body(), true, true);
                                    }
                                    break;
                                case 404:
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context, "เกิดข้อผิดพลาดกรุณาลองใหม่อีกครั้ง\n" + response.message(),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });
                            }
                            delayClickEnable();
                        }

                        @Override
                        public void onFailure(Call<DDResponse<ServerFilesDao>> call, Throwable t) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    delayClickEnable();
                                    Toast.makeText(context, "เกิดข้อผิดพลาดกรุณาลองใหม่อีกครั้ง",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
             }
            }

            // re-enables the item shortly after, so a double tap can't start two requests
            private void delayClickEnable() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        serverFolderViewHolder.itemView.setClickable(true);
                    }
                }, 500);
            }
        });
    }

    private void setupServerImage(final ServerImageViewHolder serverImageViewHolder, final ServerImageItem serverImageItem) {
        try {
            // Copies the folder and image ids onto the holder. Any exception while reading them is
            // dropped, and binding continues.
            serverImageViewHolder.setFolderId(serverImageItem.getPathId());
            serverImageViewHolder.setImageId(serverImageItem.getFilesListItem().getId());
        } catch (Exception ignored) {

        }
        // Delete mode replaces the tap action with a confirmation dialog instead of the preview.
        // The listener is reassigned on every bind, so a recycled holder follows the current
        // item's mode.
        if (serverImageItem.getDeleteMode()) {
            serverImageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context).setTitle("ต้องการลบภาพนี้")
                            .setPositiveButton("ใช่", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The positive button sends the delete with the item's path id
                                    // and file id. The negative button only closes the dialog.
                                    ServerFolderApiService serverFolderApiService = new ServerFolderApiService();
                                    serverFolderApiService.deleteImageInServer(serverImageItem.getPathId(), serverImageItem.getFilesListItem().getId(), new Callback<DDResponse<ServerImageDeleteDao>>() {
                                        @Override
                                        public void onResponse(Call<DDResponse<ServerImageDeleteDao>> call, Response<DDResponse<ServerImageDeleteDao>> response) {
                                            // Retrofit calls onResponse for any HTTP status, so
                                            // an error status is reported before the toast and
                                            // the reload.
                                            if (!response.isSuccessful()) {
                                                Toast.makeText(context, "เกิดข้อผิดพลาดกรุณาลองใหม่อีกครั้ง",
                                                        Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            Toast.makeText(context, "ลบภาพที่เลือกแล้ว", Toast.LENGTH_SHORT).show();
                                            // Reloads through the hosting ServerFilesActivity. If
                                            // the context is some other class, the cast throws,
                                            // the reload is skipped silently, and the success
                                            // toast has already shown.
                                            try {
                                                ((ServerFilesActivity) context).getDataSet(true);
                                            } catch (Exception ignored) {

                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<DDResponse<ServerImageDeleteDao>> call, Throwable t) {
                                            Toast.makeText(context, "เกิดข้อผิดพลาดกรุณาลองใหม่อีกครั้ง",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }).setNegativeButton("ยกเลิก", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }
            });
        } else {
            serverImageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is disabled for 500 ms around the launch so a quick double tap opens
                    // one preview. The preview uses request code 3, the same as opening a folder.
                    serverImageViewHolder.itemView.setClickable(false);
                    Activity context = (Activity) v.getContext();
                    Intent intent = new Intent(context, ImagePreviewActivity.class);
                    intent.putExtra("image_data", serverImageItem.getFilesListItem());
                    context.startActivityForResult(intent, 3);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            serverImageViewHolder.itemView.setClickable(true);
                        }
                    }, 500);
                }
            });
        }

        // A null URL skips the load entirely. Otherwise the listener hides the progress indicator
        // on either outcome, and returning false leaves setting the drawable to Glide.
        if (serverImageItem.getFilesListItem().getUrl() != null) {
            Glide.with(context)
                    .load(serverImageItem.getFilesListItem().getUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            serverImageViewHolder.getProgressImageLoading().setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            serverImageViewHolder.getProgressImageLoading().setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(serverImageViewHolder.getIvDisplay());
        }
    }

    /**
     * Applies a new list with as few row changes as DiffUtil finds. If the current list is null,
     * every new row is reported as inserted from position 0, for example 6 inserts for a 6-item
     * list.
     */
    public void setRecyclerItem(final List<BaseRecyclerViewItem> newItemList) {
        if (recyclerList == null) {
            recyclerList = newItemList;
            notifyItemRangeInserted(0, newItemList.size());
        } else {
            // calculateDiff runs synchronously while recyclerList still holds the old list, which
            // is why the field is reassigned only afterwards. Assigning first would make both
            // sides of the comparison the new list.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return recyclerList.size();
                }

                @Override
                public int getNewListSize() {
                    return newItemList.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    BaseRecyclerViewItem oldItem = recyclerList.get(oldItemPosition);
                    BaseRecyclerViewItem newItem = newItemList.get(newItemPosition);

                    // Identity is decided per kind. URL images match by large URL and folders by a
                    // non-null name, while picker and empty rows match any row of their own type.
                    // Server image and loading rows never match, so each diff removes and
                    // reinserts them. For example, old [picker, folder A] against new [picker,
                    // folder A, folder B] gives one insert at position 2.
                    if (oldItem.getType() == newItem.getType()) {
                        if (oldItem instanceof PixabayImageItem) {
                            PixabayImageItem oldImage = (PixabayImageItem) oldItem;
                            PixabayImageItem newImage = (PixabayImageItem) newItem;
                            return oldImage.getLargeUrl().equals(newImage.getLargeUrl());
                        } else if (oldItem instanceof ServerFolderItem) {
                            ServerFolderItem oldFolder = (ServerFolderItem) oldItem;
                            ServerFolderItem newFolder = (ServerFolderItem) newItem;
                            // A folder whose old name is null never matches, even against another
                            // null name, so it is replaced rather than kept.
                            return oldFolder.getName() != null && oldFolder.getName().equals(newFolder.getName());
                        } else if (oldItem instanceof ImagePickerItem){
                            return true;
                        } else if (oldItem instanceof EmptyItem) {
                            return true;
                        }
                    }

                    return false;
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    BaseRecyclerViewItem oldItem = recyclerList.get(oldItemPosition);
                    BaseRecyclerViewItem newItem = newItemList.get(newItemPosition);

                    if (oldItem.getType() == newItem.getType()) {
                        if (oldItem instanceof PixabayImageItem) {
                            PixabayImageItem oldImage = (PixabayImageItem) oldItem;
                            PixabayImageItem newImage = (PixabayImageItem) newItem;

                            // Content equality uses the same keys as identity, so a URL image or
                            // folder that the diff matched is never rebound by it.
                            return oldImage.getLargeUrl().equals(newImage.getLargeUrl());
                        } else if (oldItem instanceof ServerFolderItem) {
                            ServerFolderItem oldFolder = (ServerFolderItem) oldItem;
                            ServerFolderItem newFolder = (ServerFolderItem) newItem;
                            // A null old name throws here and is turned into a difference instead
                            // of crashing the diff.
                            try {
                                return oldFolder.getName().equals(newFolder.getName());
                            }catch (NullPointerException e){
                                return false;
                            }
                        } else if (oldItem instanceof ImagePickerItem) {
                            return true;
                        } else if (oldItem instanceof EmptyItem) {
                            return true;
                        }
                    }
                    return false;
                }
            });
            this.recyclerList = newItemList;
            // Sends the computed inserts, removals, moves and changes to this adapter after the
            // swap. Positions the view asks about afterwards therefore index into the new list.
            diffResult.dispatchUpdatesTo(this);
        }
    }


}
