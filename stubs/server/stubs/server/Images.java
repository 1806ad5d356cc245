// Stand-in server: images. Each image the app names is a plain placeholder (one solid colour) made here.
package stubs.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

public final class Images {
  Images(StandInServer server) throws IOException {
    for (String host : new String[] {"news.example", "news-app.example", "toutiao.example"}) {
      server.files().put(host, "/images/logo60.png", png(60, 60, new Color(0xE5, 0x39, 0x35)), "image/png");
    }
  }

  /** A solid PNG of one colour. */
  public static byte[] png(int width, int height, Color color) throws IOException {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        image.setRGB(x, y, color.getRGB());
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(image, "png", out);
    return out.toByteArray();
  }
}
