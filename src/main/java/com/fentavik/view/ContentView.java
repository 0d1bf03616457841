/*
 * A plain holder filled through ContentViewBuilder. Each setter writes one field of a single
 * ContentView and returns the builder for chaining, and build returns that same object. Fields
 * that are never set keep Java's defaults: false, null or 0.
 */
package com.fentavik.view;

/**
 * What a screen puts under its title bar: title, layout, back button and the two title images.
 */
public class ContentView {
    public boolean hasBackBtn;
    public String title;
    /**
     * title and titleId are separate fields, and setting one does not clear the other.
     */
    public int titleId;
    public int layoutId;
    public int firstDrawableId;
    public int secondDrawableId;

    public static class ContentViewBuilder {
        private final ContentView contentView = new ContentView();

        public ContentViewBuilder hasBackBtn(boolean hasBackBtn) {
            contentView.hasBackBtn = hasBackBtn;
            return this;
        }

        public ContentViewBuilder setTitle(String title) {
            contentView.title = title;
            return this;
        }

        public ContentViewBuilder setTitleId(int titleId) {
            contentView.titleId = titleId;
            return this;
        }

        public ContentViewBuilder setlayout(int layoutId) {
            contentView.layoutId = layoutId;
            return this;
        }

        public ContentViewBuilder setFirstDrawableId(int id) {
            contentView.firstDrawableId = id;
            return this;
        }

        public ContentViewBuilder setSecondDrawableId(int id) {
            contentView.secondDrawableId = id;
            return this;
        }

        /**
         * Returns the same instance every time, so setters called after build still change it.
         */
        public ContentView build() {
            return contentView;
        }
    }
}
