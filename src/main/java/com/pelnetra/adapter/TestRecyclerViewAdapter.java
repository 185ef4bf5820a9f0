/*
 * Shows a Vimeo video in RecyclerView rows, along with an optional title, description and subject
 * line. Each item is turned into a string and passed to the player as the video to load. Every
 * inflated player is added as an observer of the given Lifecycle. Only the first holder bound by
 * an adapter instance initializes its player and registers a destroy listener. That listener
 * writes the playback position into the DataStorage singleton, and on later ready events the
 * player seeks to the stored position and resumes. The resume position is shared through
 * DataStorage, not through adapter fields.
 */
package com.pelnetra.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.ct7ct7ct7.androidvimeoplayer.listeners.VimeoPlayerReadyListener;
import com.ct7ct7ct7.androidvimeoplayer.model.TextTrack;
import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;
import com.pelnetra.R;
import com.pelnetra.activities.RecycleActivity;
import com.pelnetra.helpers.DataStorage;

import java.util.ArrayList;

public class TestRecyclerViewAdapter extends RecyclerView.Adapter<TestRecyclerViewAdapter.ViewHolder> {

    public static VimeoPlayerView vimeoPlayer;
    public Lifecycle lifecycle;
    private LayoutInflater mInflater;
    public ArrayList items;
    public int REQUEST_CODE = 1234;
    /**
     * Holds the player and four labels found in item_recyclerview.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        private final VimeoPlayerView vimeoPlayer;
        TextView name,Description,due_date,Chapter;

        public final VimeoPlayerView getVimeoPlayer() {
            return this.vimeoPlayer;
        }

        public ViewHolder(View view) {
            super(view);
            this.vimeoPlayer = (VimeoPlayerView) view.findViewById(R.id.vimeoPlayer);
            name = view.findViewById(R.id.name);
            Description = view.findViewById(R.id.description);
            Chapter = view.findViewById(R.id.Chapter);
            due_date = view.findViewById(R.id.due_date);

        }
    }
    /**
     * Set on the first bind and never reset, so initialize runs once per adapter instance.
     */
    boolean playerInitialized = false;

    /**
     * items holds the video entries, and image is passed to the player's initialize call. title,
     * Dis and sub become the name, description and date-label texts. The inflater comes from
     * recycleActivity.
     */
    public TestRecyclerViewAdapter(Lifecycle lifecycle, ArrayList items, RecycleActivity recycleActivity ,String image,String title,String Dis,String sub) {
        this.lifecycle = lifecycle;
        this.recycleActivity = recycleActivity;
        this.items = items;
        mInflater = (LayoutInflater) recycleActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.image = image;
        this.Video_Title = title;
        this.Video_Dis = Dis;
        this.Video_Sub = sub;
        System.out.println("TestRecyclerViewAdapter constructor");
    }
    String image;
    String Video_Title;
    String Video_Dis;
    String Video_Sub;
    Bundle savedInstance;
    @Override
    public TestRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_recyclerview, parent, false);
        // The player is registered here, once per inflated view, so it follows the lifecycle's
        // events.
        lifecycle.addObserver((VimeoPlayerView) view.findViewById(R.id.vimeoPlayer));
        return new ViewHolder(view);
    }


    public final int getREQUEST_CODE() {
        return this.REQUEST_CODE;
    }

    String Url;
    float currentTimeAt = 0;

    @Override
    public void onBindViewHolder(TestRecyclerViewAdapter.ViewHolder holder, int position) {
        // All four labels are hidden first, so a recycled holder never shows stale text; each one
        // is shown again only when its string is non-empty.
        holder.name.setVisibility(View.GONE);
        holder.due_date.setVisibility(View.GONE);
        holder.Description.setVisibility(View.GONE);
        holder.Chapter.setVisibility(View.GONE);

        if(Video_Title != null && Video_Title.length()>0){
           holder.name.setText(Video_Title);
           holder.name.setVisibility(View.VISIBLE);
        }
        if(Video_Dis != null && Video_Dis.length()>0){
            holder.Description.setText(Video_Dis);
            holder.Description.setVisibility(View.VISIBLE);
        }
        if(Video_Sub != null && Video_Sub.length()>0){
            holder.due_date.setText(Video_Sub);
            holder.due_date.setVisibility(View.VISIBLE);
        }
        // Chapter gets the subject text but stays hidden, because nothing below makes it visible.
        holder.Chapter.setText(Video_Sub);

        // items is a raw ArrayList, so each element is converted with String.valueOf; a null
        // element becomes "null".
        String item=String.valueOf(items.get(position));

        holder.vimeoPlayer.setFullscreenVisibility(false);
        // Only the first bind initializes a player; later binds skip initialize and the destroy
        // listener.
        if(!playerInitialized)
        {
            playerInitialized=true;
            holder.getVimeoPlayer().initialize(true,item, (String)null,image);
            holder.getVimeoPlayer().setOnDestroyListener(new VimeoPlayerView.VimeoPlayerViewDestroyListener() {
                @Override
                public void onDestroy(VimeoPlayerView view) {
                    // Saving the position when the player is destroyed lets the next ready event
                    // resume from it.
                    DataStorage.getInstance().setClibVidLastPos(view.getCurrentTimeSeconds());

                    System.out.println("getCurrentTimeSeconds TestRecyclerViewAdapter: "+view.getCurrentTimeSeconds());
                }
            });
        }
        System.out.println("savedInstance");
        System.out.println(DataStorage.getInstance().getClibVidLastPos());

        // A ready listener is added on every bind, and each one reads the stored position when it
        // fires.
        holder.getVimeoPlayer().addReadyListener(new VimeoPlayerReadyListener() {
            @Override
            public void onReady( String videoId, float duration, TextTrack[] tracks) {
                // resume from the last stored playback position
                if(DataStorage.getInstance().getClibVidLastPos() > 0){
                    try {
                        // The play button is hidden, the player seeks to the stored seconds and
                        // waits 25 ms, then plays. For example, a stored 42.5 seeks to 42.5 s
                        // before playback.
                        holder.getVimeoPlayer().getPlayerControls().hidePlayButton();
                        holder.getVimeoPlayer().seekTo(DataStorage.getInstance().getClibVidLastPos());
                        Thread.sleep(25);

                        holder.getVimeoPlayer().play();
                        System.out.println("onBindViewHolder retain state");
                    } catch (InterruptedException e) {
                        // If interrupted during the pause, play is skipped and only the stack
                        // trace is printed.
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onInitFailed() {

            }
        });

    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView view) {
        super.onDetachedFromRecyclerView(view);
        System.out.println("onDetachedFromRecyclerView TestRecyclerViewAdapter");
    }
    RecycleActivity recycleActivity;

    @Override
    public int getItemCount() {
        // items must not be null here.
        return this.items.size();
    }

    public final Lifecycle getLifecycle() {
        return this.lifecycle;
    }
}
