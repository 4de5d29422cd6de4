/*
 * Builds one page of the detail pager from a Bundle: newInstance writes the asset path, title,
 * caption and caption flag into the fragment's arguments, and onCreateView reads them back to fill
 * the page layout. The photo is asked of BitmapCache; a hit is set at once, and a miss hands a
 * PhotoViewTagCallback for the later load. The caption flag lives in the arguments, so
 * setCaptionsVisible and onCreateView share that one value. This lets a page built after a toggle
 * start in the current state.
 */
package com.mivorio.dev680484.app747245;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the detail screen: the photo, with its title and caption in a sliding panel.
 */
public final class PhotoViewerFragment extends Fragment {
    private BitmapCache cache;
    /**
     * Null until onCreateView has run; before then setCaptionsVisible can only record the flag.
     */
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean showCaptions, BitmapCache cache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("title", title);
        args.putString("caption", caption);
        args.putBoolean("showCaptions", showCaptions);
        fragment.setArguments(args);
        fragment.cache = cache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        String path = args.getString("path");
        // A page restored by the pager was not made by newInstance.
        if (cache == null) {
            cache = BitmapCache.getInstance(getActivity());
        }

        PhotoView photoView = (PhotoView) view.findViewById(R.id.photo);
        // The tag holds the path this view is waiting for; on a cache hit the image is set at once
        // and the tag is cleared again.
        photoView.setTag(path);
        BitmapDrawable bitmap = cache.get(path, new PhotoViewTagCallback(photoView, path));
        if (bitmap != null) {
            photoView.setImageDrawable(bitmap);
            photoView.setTag(null);
        }
        // A long press on the photo opens the screen's context menu.
        getActivity().registerForContextMenu(photoView);

        ((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString("caption"));
        captionPanel = (SlidingPanel) view.findViewById(R.id.caption_panel);
        captionPanel.setBackground(GradientDrawables.createGradient());
        // false: no animation when the page is first built, so a page scrolled into view already
        // has its panel in place.
        captionPanel.setPanelVisible(args.getBoolean("showCaptions"), false);
        return view;
    }

    public void setCaptionsVisible(boolean show, boolean animate) {
        // Written to the arguments first, so a page whose view is built later, or rebuilt after
        // recreation, reads the new value in onCreateView.
        getArguments().putBoolean("showCaptions", show);
        if (captionPanel != null) {
            captionPanel.setPanelVisible(show, animate);
        }
    }
}
