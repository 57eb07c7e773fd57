/*
 * Fetches a pair of images for each key from a page, reads a number from each with text
 * recognition, and stores both numbers as one StatBlock entry. applyTo walks the range from its
 * end back to its start. For each key that needsEntry, it rewrites two query parameters of the
 * page image URL, derives a second URL by string replacement, and passes both loaded images to
 * addImagePair. imageText crops and smooths an image before the shared static renderer reads it.
 * The static block builds texts first and then renderer, whose font name comes from texts[7].
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;

class TitleImageHandler extends BaseForm {

	private static GlyphMap renderer;

	protected TitleImageHandler(String ps) {
		super(ps);
		setCategory(texts[0]);
	}

	@Override
	public final boolean applyTo(WebPage page, DateRange range) throws Exception {
		final ImageResource set = page.findImage(texts[1]);
		final Param[] params = set.getParams();
		Key at = range.end;
		// walk backwards from the end of the range to its start
		while (at.notBefore(range.start)) {
			if (needsEntry(at)) {
				// params is one array rewritten in place on each pass, so the two matching params
				// carry the current key's formatted value when the query is rebuilt.
				for (int i = 0; i < params.length; i++) {
					if (params[i].getName().equals(texts[3])) {
						params[i] = new Param(params[i].getName(), formatKey(at, texts[2]));
					} else if (params[i].getName().equals(texts[5])) {
						params[i] = new Param(params[i].getName(), formatKey(at, texts[2]));
					}
				}
				// Keeps the URL up to its '?' and appends a query rebuilt from params, so the rest
				// of the original query text is replaced.
				String s = StringUtil.substringBefore(set.getUrl().toExternalForm(), '?');
				s = new StringBuilder(String.valueOf(s)).append('?').append(QueryString.buildQuery(params)).toString();
				// The second URL differs from the first only where texts[6] occurs, which is
				// replaced by texts[4].
				String alt = StringUtil.replaceAll(s, texts[6], texts[4]);
				addImagePair(at, new ImageResource(s, page).loadImage(getSession(), null),
						new ImageResource(alt, page).loadImage(getSession(), null));
			}
			at = at.previous();
		}
		return true;
	}

	/**
	 * Returns false, adding nothing, when the first image is null, the second is null, or either
	 * recognised text has an empty last word.
	 */
	public final boolean addImagePair(Key at, Image bonusImage, Image weightImage) {
		if (bonusImage == null)
			return false;
		if (weightImage != null) {
			String s = imageText(bonusImage);
			// Takes the text after the last space. With no space, lastIndexOf gives -1, so the
			// whole text is kept: "A 12" and "12" both give "12".
			String sa = s.substring(s.lastIndexOf(' ') + 1);
			String sb = imageText(weightImage);
			sb = sb.substring(sb.lastIndexOf(' ') + 1);
			if (sa.length() > 0 && sb.length() > 0) {
				StatBlock po = new StatBlock();
				// The two values go through different parsers: attackBonus comes from the first
				// image and weight from the second.
				po.attackBonus = NumberParser.parse(sa);
				po.weight = NumberParser2.parse(sb);
				addEntry(at, po);
				return true;
			}
		}
		return false;
	}

	private String imageText(Image image) {
		Dimension d = ImageUtils.getSize(image);
		// Crops a strip 29 pixels high starting at y 2, beginning 60 pixels in and ending 40
		// before the right edge; a 300-wide image keeps x 60 to 259.
		image = ImageUtils.crop(image, new Rectangle(60, 2, d.width - 100, 29));
		image = ImageUtils.smooth(image);
		// renderer is static, so every instance shares one GlyphMap.
		return renderer.readText(image);
	}

	private static final String[] texts;

	static {
		String[] a = new String[8];
		char[] c7 = "".toCharArray();
		char[] aa = c7;
		int l = aa.length;
		for (int i = 0; i < l; i++) {
			char c = aa[i];
			// This block and the seven after it each apply the same five-constant, index-modulo-5
			// XOR to a fresh literal and intern the result into the next slot of a.
			switch (i % 5) {
			case 0:
				c = (char) (c ^ 0xd);
				break;
			case 1:
				c = (char) (c ^ 0xc);
				break;
			case 2:
				c = (char) (c ^ 0x54);
				break;
			case 3:
				c = (char) (c ^ 0x59);
				break;
			default:
				c = (char) (c ^ 0x56);
				break;
			}
			aa[i] = c;
		}
		a[0] = new String(aa).intern();
		c7 = "".toCharArray();
		aa = c7;
		l = aa.length;
		for (int i = 0; i < l; i++) {
			char c = aa[i];
			switch (i % 5) {
			case 0:
				c = (char) (c ^ 0xd);
				break;
			case 1:
				c = (char) (c ^ 0xc);
				break;
			case 2:
				c = (char) (c ^ 0x54);
				break;
			case 3:
				c = (char) (c ^ 0x59);
				break;
			default:
				c = (char) (c ^ 0x56);
				break;
			}
			aa[i] = c;
		}
		a[1] = new String(aa).intern();
		c7 = "".toCharArray();
		aa = c7;
		l = aa.length;
		for (int i = 0; i < l; i++) {
			char c = aa[i];
			switch (i % 5) {
			case 0:
				c = (char) (c ^ 0xd);
				break;
			case 1:
				c = (char) (c ^ 0xc);
				break;
			case 2:
				c = (char) (c ^ 0x54);
				break;
			case 3:
				c = (char) (c ^ 0x59);
				break;
			default:
				c = (char) (c ^ 0x56);
				break;
			}
			aa[i] = c;
		}
		a[2] = new String(aa).intern();
		c7 = "".toCharArray();
		aa = c7;
		l = aa.length;
		for (int i = 0; i < l; i++) {
			char c = aa[i];
			switch (i % 5) {
			case 0:
				c = (char) (c ^ 0xd);
				break;
			case 1:
				c = (char) (c ^ 0xc);
				break;
			case 2:
				c = (char) (c ^ 0x54);
				break;
			case 3:
				c = (char) (c ^ 0x59);
				break;
			default:
				c = (char) (c ^ 0x56);
				break;
			}
			aa[i] = c;
		}
		a[3] = new String(aa).intern();
		c7 = "".toCharArray();
		aa = c7;
		l = aa.length;
		for (int i = 0; i < l; i++) {
			char c = aa[i];
			switch (i % 5) {
			case 0:
				c = (char) (c ^ 0xd);
				break;
			case 1:
				c = (char) (c ^ 0xc);
				break;
			case 2:
				c = (char) (c ^ 0x54);
				break;
			case 3:
				c = (char) (c ^ 0x59);
				break;
			default:
				c = (char) (c ^ 0x56);
				break;
			}
			aa[i] = c;
		}
		a[4] = new String(aa).intern();
		c7 = "".toCharArray();
		aa = c7;
		l = aa.length;
		for (int i = 0; i < l; i++) {
			char c = aa[i];
			switch (i % 5) {
			case 0:
				c = (char) (c ^ 0xd);
				break;
			case 1:
				c = (char) (c ^ 0xc);
				break;
			case 2:
				c = (char) (c ^ 0x54);
				break;
			case 3:
				c = (char) (c ^ 0x59);
				break;
			default:
				c = (char) (c ^ 0x56);
				break;
			}
			aa[i] = c;
		}
		a[5] = new String(aa).intern();
		c7 = "".toCharArray();
		aa = c7;
		l = aa.length;
		for (int i = 0; i < l; i++) {
			char c = aa[i];
			switch (i % 5) {
			case 0:
				c = (char) (c ^ 0xd);
				break;
			case 1:
				c = (char) (c ^ 0xc);
				break;
			case 2:
				c = (char) (c ^ 0x54);
				break;
			case 3:
				c = (char) (c ^ 0x59);
				break;
			default:
				c = (char) (c ^ 0x56);
				break;
			}
			aa[i] = c;
		}
		a[6] = new String(aa).intern();
		c7 = "".toCharArray();
		aa = c7;
		l = aa.length;
		for (int i = 0; i < l; i++) {
			char c = aa[i];
			switch (i % 5) {
			case 0:
				c = (char) (c ^ 0xd);
				break;
			case 1:
				c = (char) (c ^ 0xc);
				break;
			case 2:
				c = (char) (c ^ 0x54);
				break;
			case 3:
				c = (char) (c ^ 0x59);
				break;
			default:
				c = (char) (c ^ 0x56);
				break;
			}
			aa[i] = c;
		}
		a[7] = new String(aa).intern();
		texts = a;
		// Must follow texts = a, since the font name is texts[7]. Style 0 is plain and size is 13,
		// with a three-pixel inset on every side.
		renderer = new GlyphMap(new Font(texts[7], 0, 13), new Insets(3, 3, 3, 3));
	}

}
