// Part of the GalleryFinal stand-in (cn.finalteam.galleryfinal, not served here): the colours of the library's
// own screens, which the stand-in does not have; the builder takes them and keeps nothing.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
  public static class Builder {
    public Builder setTitleBarBgColor(int color) {
      return this;
    }

    public Builder setFabNornalColor(int color) {
      return this;
    }

    public Builder setFabPressedColor(int color) {
      return this;
    }

    public Builder setCheckSelectedColor(int color) {
      return this;
    }

    public Builder setCropControlColor(int color) {
      return this;
    }

    public ThemeConfig build() {
      return new ThemeConfig();
    }
  }
}
