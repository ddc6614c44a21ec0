package com.mivira.recipe.ui.fragments;

import android.support.v4.app.k;

/**
 * Common base class for the app's fragments.
 */
public class BaseFragment extends k {
}
