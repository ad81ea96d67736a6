/*
 * Single-method callback that is handed a PhotoFilter when one is picked.
 */
package com.meldador.sss.image_editor.filters;

import ja.burhanrashid52.photoeditor.PhotoFilter;

public interface FilterListener {
    void onFilterSelected(PhotoFilter photoFilter);
}
