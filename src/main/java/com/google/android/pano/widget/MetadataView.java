/*
 * Shows track title, album, artist and art in views inflated from a layout, and at construction
 * posts a refresh runnable to a Handler so it runs after the constructor returns, on the creating
 * thread's looper.
 */
package com.google.android.pano.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.inputmethod.pinyin.R;

import unnamed.ArtworkInfo;
import unnamed.MetadataRefreshTask;
import unnamed.TrackInfo;

/**
 * The {@link MetadataView} displays metadata associated with the media being played:
 * the track title, the album title, the artist title and the art.
 */
public class MetadataView extends FrameLayout {

    /**
     * Holds the current track and artwork together with the next ones, plus flags for whether each
     * has artwork.
     */
    public static final class MetadataState {
        public TrackInfo track;
        public ArtworkInfo artwork;
        public TrackInfo nextTrack;
        public ArtworkInfo nextArtwork;
        public boolean hasArtwork;
        public boolean nextHasArtwork;
    }

    public TextView titleView;
    public TextView albumView;
    public TextView artistView;
    public ImageView artView;
    public MetadataState metadata;

    /**
     * new Handler() binds to the looper of the constructing thread, so this view must be created
     * on a thread that has one.
     */
    private Handler handler = new Handler();
    private Runnable refreshTask = new MetadataRefreshTask(this);

    public MetadataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        context.getResources();
        LayoutInflater.from(getContext()).inflate(R.layout.default_metadata_view, this, true);
        titleView = (TextView) findViewById(R.id.title);
        albumView = (TextView) findViewById(R.id.album);
        artistView = (TextView) findViewById(R.id.artist);
        artView = (ImageView) findViewById(R.id.art);
        // No metadata is set yet; all four child views are bound before the refresh is posted.
        this.metadata = null;
        handler.post(refreshTask);
    }
}
