package com.valtatia.consult.widget;

/**
 * Told which section of a SlideBar the finger is on.
 */
public interface SectionTouchListener {

    /**
     * @param position the section's index in the bar
     * @param section the section's label
     */
    void onTouchSection(int position, String section);
}
