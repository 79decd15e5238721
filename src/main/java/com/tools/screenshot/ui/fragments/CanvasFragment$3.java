package com.tools.screenshot.ui.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.util.Locale;

/**
 * Keeps the spinner's selected position in its tag. CanvasFragment$4 reads that tag back as an
 * index.
 */
class CanvasFragment$3 implements AdapterView.OnItemSelectedListener {
	final CanvasFragment owner;
    final Spinner spinner;

	CanvasFragment$3(CanvasFragment fragment, Spinner spinner) {
        this.owner = fragment;
        this.spinner = spinner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        CanvasFragment.LOG.debug(String.format(Locale.getDefault(), "onItemSelected(): pos=%d, id=%d", position, id));
        // Stored as an Integer. The reader turns it into a string and parses it back.
        spinner.setTag(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
 		// unused
    }
}
