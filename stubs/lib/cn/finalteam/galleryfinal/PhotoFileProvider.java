// Part of the GalleryFinal stand-in (not served here): the FileProvider, under its own name and authority
// (<package>.galleryfinal, paths in res/xml/galleryfinal_paths.xml), through which the camera writes the photo.
package cn.finalteam.galleryfinal;

import androidx.core.content.FileProvider;

public class PhotoFileProvider extends FileProvider {
}
