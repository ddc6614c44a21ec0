/*
 * Shows one image, loaded by Picasso from the URL extra, in a zoomable view that fills the screen
 * with the title bar and action bar hidden.
 */
package com.mivira.recipe.ui.activites;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.mivira.recipe.widgets.ZoomableImageView;

public class FullScreenImageView extends BaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        // Window features and the fullscreen flag are set before super.onCreate and before any
        // content is set, because Android rejects feature requests after content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        ZoomableImageView imageView = new ZoomableImageView(this);
        setContentView(imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = getIntent().getStringExtra("URL");
        Picasso.with(this).load(url).into(imageView);
    }
}
