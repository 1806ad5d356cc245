// Part of the GalleryFinal stand-in (cn.finalteam.galleryfinal, not served here): what the app's listener
// extends to pause and resume image loading while a picture grid scrolls. The stand-in has no grid, so it
// calls nothing here.
package cn.finalteam.galleryfinal;

public abstract class PauseOnScrollListener {
  public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
  }

  public abstract void resume();

  public abstract void pause();
}
