/*
 * Answers RSS items for the goods whose category equals the cat parameter, and a 64×64 PNG in each
 * item's colour; reset() restores two items of category -9997, and an unknown picture name gives
 * an empty body.
 */
package stub;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The goods ("jieli") server: /jieli/adservice/{phone}/?ts=&cat= answers the goods of a category
 * as RSS items (guid, title, link, image), /jieli/img/{guid}.png each item's picture, one colour
 * per item.
 */
public class GoodsServer {

	/** One item of goods. */
	public static class Goods {
		public final String guid, title, category;
		final int rgb;

		Goods(String guid, String title, String category, int rgb) {
			this.guid = guid;
			this.title = title;
			this.category = category;
			this.rgb = rgb;
		}
	}

	/** The goods on offer, in order. */
	public final List<Goods> goods = new ArrayList<Goods>();
	private final StubServer server;

	GoodsServer(StubServer server) {
		this.server = server;
		reset();
		server.on("/jieli/adservice/", r -> StubServer.Response.text(rss(r.host, r.get("cat"))));
		server.on("/jieli/img/", r -> new StubServer.Response(200, picture(r.path.substring(r.path.lastIndexOf('/') + 1))));
	}

	void reset() {
		goods.clear();
		goods.add(new Goods("g1", "摇到一个保温杯", "-9997", 0xE53935));
		goods.add(new Goods("g2", "摇到一本书", "-9997", 0x43A047));
	}

	private String rss(String host, String cat) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss><channel><pubDate>")
				.append(server.now()).append("</pubDate>");
		for (Goods g : goods) {
			if (g.category.equals(cat)) {
				sb.append("<item><guid>").append(g.guid).append("</guid><title>").append(g.title)
						.append("</title><link>http://").append(host).append("/goods/").append(g.guid)
						.append("</link><image>http://").append(server.address()).append('/').append(host)
						.append("/jieli/img/").append(g.guid).append(".png</image></item>");
			}
		}
		return sb.append("</channel></rss>").toString();
	}

	private byte[] picture(String file) throws Exception {
		for (Goods g : goods) {
			if (file.equals(g.guid + ".png")) {
				BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
				java.awt.Graphics2D graphics = image.createGraphics();
				graphics.setColor(new Color(g.rgb));
				graphics.fillRect(0, 0, 64, 64);
				graphics.dispose();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(image, "png", out);
				return out.toByteArray();
			}
		}
		return new byte[0];
	}
}
