// Part of the GalleryFinal stand-in (cn.finalteam.galleryfinal, not served here): one picked picture.
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {
  private final String photoPath;

  public PhotoInfo(String photoPath) {
    this.photoPath = photoPath;
  }

  public String getPhotoPath() {
    return photoPath;
  }
}
