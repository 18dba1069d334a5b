/*
 * Accepts only the size-suffixed wallpaper variants, meaning names starting with
 * default_lock_wallpaper, except the plain default file itself.
 */
package com.quadetia.view;

import unnamed.FileWrapper;
import unnamed.WrappedFileFilter;

final class WallpaperFileFilter implements WrappedFileFilter {
    public WallpaperFileFilter() {
    }

    @Override
    public boolean accept(FileWrapper file) {
        String name = file.getName();
        return name.startsWith("default_lock_wallpaper") && !name.equals("default_lock_wallpaper.jpg");
    }
}
