package com.mivira.recipe.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The image of a tag row in the category list.
 */
public class PEWImageView extends AppCompatImageView {

    /**
     * Has only the constructor that layout inflation calls.
     */
    public PEWImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
