/*
 * Callback that receives an integer position when one is selected.
 */
package com.alderia.photo.editor.hair.style.listener;

public interface PositionListener {
    void onPositionSelected(int position);
}
