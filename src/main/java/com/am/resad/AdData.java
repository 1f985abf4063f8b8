package com.am.resad;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Vector;

/**
 * The banners of the banner list resource: a line each, the image path and the link apart by a
 * space. Singleton.
 */
final class AdData {
    private static final String BANNER_LIST = "/ad/banners.txt";

    private static AdData instance;

    private final Vector banners = new Vector();
    private final Random random = new Random();

    static synchronized AdData getInstance() {
        if (instance == null) {
            instance = new AdData();
            instance.read();
        }
        return instance;
    }

    private void read() {
        InputStream in = getClass().getResourceAsStream(BANNER_LIST);
        if (in == null) {
            Log.e("No banner list " + BANNER_LIST);
            return;
        }
        try {
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            StringBuffer line = new StringBuffer();
            int c;
            do {
                c = reader.read();
                if (c == '\n' || c == -1) {
                    addBanner(line.toString().trim());
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            } while (c != -1);
            reader.close();
        } catch (Exception e) {
            Log.e(e.toString());
        }
    }

    private void addBanner(String line) {
        int space = line.indexOf(' ');
        if (space > 0) {
            banners.addElement(new Banner(line.substring(0, space), line.substring(space + 1).trim()));
        }
    }

    /**
     * @return the banner, or null when the index is outside the list
     */
    Banner getBanner(int index) {
        if (index < 0 || index >= banners.size()) {
            return null;
        }
        return (Banner) banners.elementAt(index);
    }

    /**
     * @return a random index other than current when the list has more than one banner; -1 when
     * it is empty
     */
    int getRandomBannerIndex(int current) {
        int n = banners.size();
        if (n == 0) {
            return -1;
        }
        int index;
        do {
            index = random.nextInt(n);
        } while (n > 1 && index == current);
        return index;
    }
}
