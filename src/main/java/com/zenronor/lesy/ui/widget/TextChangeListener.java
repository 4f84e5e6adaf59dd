package com.zenronor.lesy.ui.widget;

import android.text.TextWatcher;

/**
 * Receives every edit of a ClearableEditText (see ClearableEditText.setListener).
 */
public interface TextChangeListener extends TextWatcher {
}
