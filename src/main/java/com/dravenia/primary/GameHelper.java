/*
 * Static helpers shared by the rest of the game: key-value storage in a record store named
 * "highscore", image scaling with bilinear filtering, and text drawing with a bitmap font. Values
 * are kept as records of the form "#name#value". saveValue rewrites every record holding the tag
 * or appends one when none does. loadValue returns the text after the tag in the last matching
 * record. loadFonts must run before either draw method, because it builds both font sprites from
 * one glyph sheet scaled to two sizes and cut into a 9 by 5 frame grid.
 */
package com.dravenia.primary;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * GameHelper Class that contains necessary global values or Static methods.
 * 
 */
public final class GameHelper {

    /**
     * Current screen: 0 loading, 1 menu, 2 game, as set by Midlet's callTo methods; ParticleSystem
     * also reads it.
     */
    public static int screenState = 0;

    public static String zoneId = "YOUR_ZONE_ID";

    /**
     * One shared handle that each storage call opens and closes again before returning.
     */
    private static RecordStore recordStore;

    public static String appId = "YOUR_APP_ID";

    // Fonts
    private static Sprite smallFont;

    public static Sprite largeFont;

    public static Image fontImage;

    /**
     * Returns "" on success or the exception message on failure; for example, saveValue("best",
     * "12") turns an existing "#best#7" into "#best#12", and appends "#best#12" when no record has
     * the tag.
     */
    public static String saveValue(String recordName, String value) {
        String record = "";
        try {
            recordStore = RecordStore.openRecordStore("highscore", true);
            // Record IDs start at 1, and the loop visits IDs 1 through the record count.
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                String tag = "#" + recordName + "#";
                byte data[] = recordStore.getRecord(i);
                String r = new String(data);
                if (r.indexOf(tag) >= 0) {
                    record = "#" + recordName + "#" + value;
                    recordStore.setRecord(i, record.getBytes(), 0, record.getBytes().length);
                }
            }
            recordStore.closeRecordStore();
            // record is still the initial empty literal unless a record was rewritten.
            if (record != "") {
                return "";
            } else {
                // Reached only when no record matched, so the store is reopened to append a new
                // one.
                try {
                    recordStore = RecordStore.openRecordStore("highscore", true);
                    String newRecord = "#" + recordName + "#" + value;
                    recordStore.addRecord(newRecord.getBytes(), 0, newRecord.getBytes().length);
                    recordStore.closeRecordStore();
                } catch (RecordStoreException e) {
                    return e.getMessage();
                }
            }
            return "";
        } catch (RecordStoreException e) {
            return e.getMessage();
        }
    }

    /**
     * Resamples with 4-bit fixed point, so positions and weights are in sixteenths of a pixel, and
     * returns a new RGB image that keeps alpha.
     */
    public static Image loadScaledImage(String filename, int width, int height) {
        Image src = null;
        try {
            src = Image.createImage(filename);

        } catch (IOException e) {
            e.printStackTrace();
        }
        int sw = src.getWidth();
        int sh = src.getHeight();
        int buffer1[] = new int[sw * sh];
        src.getRGB(buffer1, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        int buffer2[] = new int[width * height];
        {
            int dx[] = new int[width];
            {
                int x16 = ((sw - 1) << 4);
                for (int x = 0; x < width; ++x) {
                    // Source centre of destination column x in sixteenths, ((x + 0.5) * sw / width
                    // - 0.5) * 16; for sw 100 and width 50, x 0 gives 8 (0.5) and x 49 gives 1576
                    // (98.5). The clamp keeps the right-hand neighbour inside the image.
                    dx[x] = ((((x << 1) + 1) * sw) << 3) / width - 8;
                    if (dx[x] < 0) {
                        dx[x] = 0;
                    } else if (dx[x] > x16) {
                        dx[x] = x16;
                    }
                }
            }
            int dy[] = new int[height];
            {
                int y16 = ((sh - 1) << 4);
                for (int y = 0; y < height; ++y) {
                    dy[y] = ((((y << 1) + 1) * sh) << 3) / height - 8;
                    if (dy[y] < 0) {
                        dy[y] = 0;
                    } else if (dy[y] > y16) {
                        dy[y] = y16;
                    }
                }
            }
            // source pixel indices and their 1/16 weights for the two neighbours
            int sx[] = new int[2];
            int sy[] = new int[2];
            int cx[] = new int[2];
            int cy[] = new int[2];
            int offset = 0;
            for (int y = 0; y < height; ++y) {
                // The high bits give the source row and the low 4 bits the weight of the next row;
                // with a zero fraction the second row repeats the first, so a row clamped to the
                // last one never reads past the buffer.
                sy[0] = dy[y] >>> 4;
                cy[1] = dy[y] & 15;
                cy[0] = 16 - cy[1];
                sy[1] = ((cy[1] == 0) ? sy[0] : (sy[0] + 1));
                for (int x = 0; x < width; ++x) {
                    sx[0] = dx[x] >>> 4;
                    cx[1] = dx[x] & 15;
                    cx[0] = 16 - cx[1];
                    sx[1] = ((cx[1] == 0) ? sx[0] : (sx[0] + 1));
                    int sum_alpha = 0;
                    int alpha = 0;
                    int sum_red = 0;
                    int sum_green = 0;
                    int sum_blue = 0;
                    int cd = 0;
                    for (int yy = 0; yy < 2; ++yy) {
                        for (int xx = 0; xx < 2; ++xx) {
                            // Neighbours with zero weight are skipped; cd sums the bilinear
                            // weights, which total 256.
                            if (cy[yy] != 0 && cx[xx] != 0) {
                                int c = (cx[xx] * cy[yy]);
                                cd += c;

                                int p = buffer1[sx[xx] + (sy[yy] * src.getWidth())];
                                int a = p >>> 24;
                                if (a != 0) {
                                    // Scaling weights by alpha keeps transparent pixels from
                                    // pulling the colour. Halfway between an opaque red pixel and
                                    // a transparent one, each weight is 128, sum_alpha is 32640,
                                    // so red stays 255 and alpha becomes 127.
                                    c *= a;
                                    sum_alpha += c;
                                    int r = (p >>> 16) & 0xff;
                                    int g = (p >>> 8) & 0xff;
                                    int b = p & 0xff;
                                    sum_red += c * r;
                                    sum_green += c * g;
                                    sum_blue += c * b;
                                }
                            }
                        }
                    }
                    // When all contributing pixels are transparent, the output stays 0, fully
                    // transparent black.
                    if (sum_alpha > 0) {
                        alpha = sum_alpha / cd;
                        sum_red /= sum_alpha;
                        sum_green /= sum_alpha;
                        sum_blue /= sum_alpha;
                    }
                    buffer2[offset++] = (alpha << 24) | (sum_red << 16) | (sum_green << 8)
                        | sum_blue;
                }
            }
        }
        return Image.createRGBImage(buffer2, width, height, true);
    }

    /**
     * Returns the text after the tag in the last matching record, "0" when none matches, or the
     * exception message if the store fails.
     */
    public static String loadValue(String recordName) {
        String value = "0";
        try {
            recordStore = RecordStore.openRecordStore("highscore", true);
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                String tag = "#" + recordName + "#";
                byte data[] = recordStore.getRecord(i);
                String r = new String(data);
                if (r.indexOf(tag) >= 0) {
                    value = r.substring((r.indexOf(tag) + (tag.length())));
                }
            }
            recordStore.closeRecordStore();
            return value;

        } catch (RecordStoreException e) {
            return e.getMessage();
        }
    }

    public static void loadFonts(int frames) {
        // 135 by 75 cut into 9 columns and 5 rows gives 15 by 15 frames; the large sheet at 180 by
        // 100 gives 20 by 20.
        fontImage = GameHelper.loadScaledImage("/menu/pixel_font.png", 135, 75);
        smallFont = new Sprite(fontImage, fontImage.getWidth() / 9, fontImage.getHeight() / 5);
        Image bigFontImage = GameHelper.loadScaledImage("/menu/pixel_font.png", 180, 100);
        largeFont = new Sprite(bigFontImage, bigFontImage.getWidth() / 9,
            bigFontImage.getHeight() / 5);
    }

    /**
     * x is the text's centre. A glyph's frame is its index in glyphs, so only lowercase letters
     * and the listed symbols map. Any other character gives -1, which Sprite.setFrame rejects with
     * an exception.
     */
    public static void drawSmallText(String text, Graphics g, int x, int y, int anchor, int frames) {
        // 45 characters, one per frame of the 9 by 5 sheet, in frame order.
        String glyphs = "abcdefghijklmnopqrstuvwxyz" + "!1234567890,.:? <>&";
        // Shifts x left by half the text width; "abc" with 15-pixel frames starts 22 pixels left
        // of x.
        x = x - (text.length() * smallFont.getWidth()) / 2;
        for (int i = 0; i < text.length(); i++) {
            int frame = (glyphs.indexOf("" + text.charAt(i)));
            smallFont.setFrame(frame);
            smallFont.setPosition(x + i * smallFont.getWidth(), y);
            smallFont.paint(g);
        }
    }

    /**
     * hintHorizontal 1 centres the text on x, 2 puts its right edge at x, and any other value
     * keeps x as the left edge; for example, "go" with 20-pixel frames and hint 2 starts 40 pixels
     * left of x. Characters map to frames as in drawSmallText.
     */
    public static void drawLargeText(String text, Graphics g, int x, int y, int hintHorizontal,
        int hintVertical) {
        String glyphs = "abcdefghijklmnopqrstuvwxyz" + "!1234567890,.:? <>&";
        if (hintHorizontal == 1)
            x -= (text.length() * largeFont.getWidth()) / 2;
        else if (hintHorizontal == 2)
            x -= (text.length() * largeFont.getWidth());
        // A value of 1 centres the text on y, 2 puts its bottom at y.
        if (hintVertical == 1)
            y -= largeFont.getHeight() / 2;
        else if (hintVertical == 2)
            y -= largeFont.getHeight();
        for (int i = 0; i < text.length(); i++) {
            int frame = (glyphs.indexOf("" + text.charAt(i)));
            largeFont.setFrame(frame);
            largeFont.setPosition(x + i * largeFont.getWidth(), y);
            largeFont.paint(g);
        }
    }
}
