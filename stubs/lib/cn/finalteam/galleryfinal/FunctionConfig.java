// Part of the GalleryFinal stand-in (cn.finalteam.galleryfinal, not served here): the options of one pick. The
// stand-in hands back the picture as taken or chosen (no preview, edit, rotate or crop), so the builder takes
// the options and keeps nothing.
package cn.finalteam.galleryfinal;

public class FunctionConfig {
  public static class Builder {
    public Builder setEnableCamera(boolean enable) {
      return this;
    }

    public Builder setEnableCrop(boolean enable) {
      return this;
    }

    public Builder setEnableRotate(boolean enable) {
      return this;
    }

    public Builder setEnablePreview(boolean enable) {
      return this;
    }

    public Builder setEnableEdit(boolean enable) {
      return this;
    }

    public Builder setForceCrop(boolean force) {
      return this;
    }

    public Builder setForceCropEdit(boolean force) {
      return this;
    }

    public Builder setCropFactor(float factor) {
      return this;
    }

    public FunctionConfig build() {
      return new FunctionConfig();
    }
  }
}
