// Stand-in for SImagePicker's PickerConfig, written for the app's start-up (SImagePicker.init):
// carries the ImageLoader the picking screen uses.
package com.imnjh.imagepicker;

public class PickerConfig {

    final ImageLoader imageLoader;

    private PickerConfig(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public static class Builder {
        private ImageLoader imageLoader;

        public Builder setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public PickerConfig build() {
            return new PickerConfig(imageLoader);
        }
    }
}
