package com.am.resad;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Cycles banner images and animation frames and passes them to the
 * registered banner listeners.
 * Singleton class.
 *
 */
public final class Ad {  
    /**
     * 1000 / 7 in integer maths gives a 142 ms frame interval.
     */
    private static final int FPS = 7;
    private static final long FRAME_INTERVAL = 1000L / FPS;

    private boolean enabled = true;

    private int screenWidth;
    private int screenHeight;
    private MIDlet midlet;

    private Timer bannerTimer;
    private BannerSprite bannerSprite = null;

    private static boolean loggingEnabled = false;
    /**
     * Static and shared; -1 means no banner has been picked yet, so openLink does nothing and new
     * sprites get the placeholder.
     */
    private static int currentBannerIndex = -1;
    private static Ad instance;
    /**
     * 1x1 placeholder shown before the first banner and after ads are stopped.
     */
    private static final Image defaultImage = Image.createImage(1, 1);
    /**
     * Holds WeakReferences so a dropped sprite can be collected; every walk over the list skips
     * cleared entries.
     */
    private final Vector bannerListeners = new Vector();


    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static void setLoggingEnabled(boolean aLoggingEnabled) {
        loggingEnabled = aLoggingEnabled;
    }

    /**
     * Display ads
     * @param enabled do not display ads if enabled is false
     */
    public void setEnabled(boolean enabled) {
        // A repeated value returns here, so timers are not restarted and listeners are not told
        // twice.
        if (this.enabled == enabled) {
            return;
        }

        this.enabled = enabled;

        // Runs after enabled is set, because startBannerTimer does nothing while it is false.
        if (enabled) {
            startAd();
        } else {
            stopAd();
        }

        // Lets each live sprite show or hide itself.
        synchronized (bannerListeners) {
            int n = bannerListeners.size();
            for (int i = 0; i < n; i++) {
                WeakReference r = (WeakReference) bannerListeners.elementAt(i);
                BannerListener l = (BannerListener) r.get();
                if (l != null) {
                    l.setEnabled(enabled);
                }
            }
        }
    }

    /**
     * Whether ads are on or off
     * @return true if ads are active
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns an instance of this singleton.
     * Guarantees that this object is initialized.
     *
     * @return an instance of this singleton
     * @exception IllegalStateException <code>Ad</code> has not been initialized.
     */
    public static Ad getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Ad was not initialized. Call Ad.createInstance before Ad.getInstance");
        }
        return instance;
    }


    /**
     * Creates an instance of this singleton.
     * Guarantees that this object is initialized.
     * If instance was already created just return it.
     *
     * @return an instance of this singleton
     */
    public static Ad createInstance(MIDlet midlet, int screenWidth, int screenHeight, boolean enabled) {
        // The class lock makes concurrent first calls create a single instance; later calls return
        // it and ignore their arguments.
        synchronized (Ad.class) {
            if (instance == null) {
                instance = new Ad(midlet, screenWidth, screenHeight, enabled);
                // Starts nothing when created disabled, since the timer start checks enabled.
                instance.startAd();
            }
            return instance;
        }
    }

    /**
     * Creates singleton instance of this class.
     *
     * @param midlet
     * @param width  screen width
     * @param height screen height
     * @param enable
     */
    private Ad(MIDlet midlet, int width, int height, boolean enable) {
        this.midlet = midlet;
        this.screenWidth = width;
        this.screenHeight = height;
        this.enabled = enable;
    }

    /**
     * Connect to banner web site.
     */
    void openLink() {
        if (!this.enabled) {
            return;
        }

        try {
            AdData data = AdData.getInstance();
            if (currentBannerIndex == -1) {
                return;
            }
            Banner b = data.getBanner(currentBannerIndex);

            String link = b.getLink();

            // Any failure here, including a rejected platform request, is logged and swallowed.
            midlet.platformRequest(link);
        } catch (Exception e) {
            Log.e(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * @param listener
     */
    public void addBannerListener(BannerListener listener) {
        synchronized (bannerListeners) {
            bannerListeners.addElement(new WeakReference(listener));
        }
    }

    /**
     * Creates a banner sprite that displays at the center bottom of the screen.
     *
     * @return a new banner sprite
     * @see #setScreenSize
     */
    public BannerSprite createBannerSprite() {
        return createBannerSprite(0, "center", "bottom");
    }

    /**
     * Always call this method after changing the canvas.
     *
     * @param width
     * @param height
     */
    public void setScreenSize(int width, int height) {
        // Zero is allowed. Sprites created earlier keep the size they were given.
        if (width < 0) {
            throw new IllegalArgumentException("Illegal width: " + width);
        }
        if (height < 0) {
            throw new IllegalArgumentException("Illegal height: " + height);
        }

        screenWidth = width;
        screenHeight = height;
    }

    /**
     * Creates a sprite containing the current banner image
     * prepared for displaying on the screen. Positions the sprite at the
     * desired positions.
     * @param angle rotation angle by clockwise direction.
     * @param alignX how this sprite should be positioned horizontally
     * @param alignY how this sprite should be positioned vertically
     * @return the created banner sprite
     * @see #setScreenSize
     */
    public BannerSprite createBannerSprite(int angle, String alignX, String alignY) {
        // Under the listeners' lock, so that a banner picked while the sprite is made still
        // reaches it.
        synchronized (bannerListeners) {
            Image image;
            if (currentBannerIndex < 0) {
                image = defaultImage;
            } else {
                image = AdData.getInstance().getBanner(currentBannerIndex).getImage();
            }

            // Overwrites the field; an earlier sprite stays registered as a listener while it is still
            // referenced.
            bannerSprite = new BannerSprite(image, angle, alignX, alignY, screenWidth, screenHeight);

            final BannerListener listener = bannerSprite.getBannerListener();

            addBannerListener(listener);

            // A new sprite takes the current on/off state at once.
            listener.setEnabled(this.enabled);
        }

        return bannerSprite;
    }

    private void startAd() {
        // Picks a banner at once, then every 20 seconds.
        startBannerTimer(0, 20);
    }

    private void stopAd() {
        stopBannerTimer();

        synchronized (bannerListeners) {
            int n = bannerListeners.size();
            for (int i = 0; i < n; i++) {
                WeakReference r = (WeakReference) bannerListeners.elementAt(i);
                BannerListener l = (BannerListener) r.get();
                if (l != null) {
                    // Stopping puts the placeholder into every live listener.
                    l.imageReceived(defaultImage);
                }
            }
        }
    }

    private void startBannerTimer(int delay, int period) {
        // At most one Timer runs at a time; nothing happens while disabled or already running.
        if (this.enabled && bannerTimer == null) {
            Log.i("START BANNER TIMER: " + delay + ", " + period);

            bannerTimer = new Timer();

            // Delay and period are in seconds; the Timer takes milliseconds.
            bannerTimer.schedule(new BannerImageChangeTask(this), delay * 1000, period * 1000);
            // Shares the Timer with the banner task, so cancelling it stops both.
            bannerTimer.schedule(new FrameChangeTask(this), 0, FRAME_INTERVAL);
        }
    }

    private void stopBannerTimer() {
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
    }

    private void removeDeallocatedListeners() {
        synchronized (bannerListeners) {
            // Walks backwards so removing an element does not shift entries not yet visited.
            for (int i = bannerListeners.size() - 1; i >= 0; i--) {
                WeakReference r = (WeakReference) bannerListeners.elementAt(i);
                BannerListener l = (BannerListener) r.get();
                if (l == null) {
                    bannerListeners.removeElementAt(i);
                }
            }
        }
    }


    private static class BannerImageChangeTask extends TimerTask {
        private final Ad owner;

        public BannerImageChangeTask(Ad owner) {
            this.owner = owner;
        }       

        public void run() {
            Log.i("BANNER TIMER TIMEOUT");

            // If ads were disabled between ticks, the task cancels its own Timer, which also stops
            // frame changes.
            if (!owner.enabled) {
                owner.stopBannerTimer();
                return;
            } 
                        
            // A negative result means no banner, and listeners keep their current image.
            currentBannerIndex = AdData.getInstance().getRandomBannerIndex(currentBannerIndex);
            if (currentBannerIndex < 0) {
                return;
            }

            Banner b = AdData.getInstance().getBanner(currentBannerIndex);
            if (b == null) {
                return;
            }
            
            owner.removeDeallocatedListeners();

            synchronized (owner.bannerListeners) {
                int n = owner.bannerListeners.size();
                // With no listeners the image is never fetched.
                if (n == 0) {
                    return;
                }

                Image image = b.getImage();

                for (int i = 0; i < n; i++) {
                    WeakReference r = (WeakReference) owner.bannerListeners.elementAt(i);
                    BannerListener l = (BannerListener) r.get();

                    if (l != null) {
                        l.imageReceived(image);
                    }
                }
            }
        }
    }

    private static class FrameChangeTask extends TimerTask {
        private final Ad owner;

        public FrameChangeTask(Ad owner) {
            this.owner = owner;
        }

        public void run() {
            // Holds the same lock as add and remove, so the list cannot change during the walk.
            synchronized (owner.bannerListeners) {
                int n = owner.bannerListeners.size();
                for (int i = 0; i < n; i++) {
                    WeakReference r = (WeakReference) owner.bannerListeners.elementAt(i);
                    BannerListener l = (BannerListener) r.get();
                    if (l != null) {
                        l.nextFrame();
                    }
                }
            }
        }
    }
}
