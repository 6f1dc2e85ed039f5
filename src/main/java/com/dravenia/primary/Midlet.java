/*
 * MIDlet lifecycle code that switches among the loading, menu and game canvases and sends ad
 * requests. startApp, destroyApp and InAppBillboard each pass a property table, with the encoded
 * zone id, a showAt stage and whether viewing is mandatory, to a new AdViewer. callToProcessing,
 * callToMenu and callToGame set GameHelper.screenState before starting their canvas. pauseApp and
 * InAppBillboard read that state to record which canvas resumeMainApp puts back on the Display.
 * constructorMainApp must run before the screen methods, because it is the only place the canvases
 * are built.
 */
package com.dravenia.primary;

import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;
import javax.microedition.midlet.MIDlet;

import unnamed.AdFailedListener;
import unnamed.AdReceivedListener;
import unnamed.AdViewer;
import unnamed.AppRequest;
import unnamed.Encoder;
import unnamed.GameCanvas;
import unnamed.LoadingScreen;
import unnamed.Scene;
import unnamed.SmallAd;

/**
 * Main Midlet
 * 
 */
public class Midlet extends MIDlet implements AdReceivedListener, AdFailedListener {

    private String downloadUrl = "http://java.oms.downloads.apps.opera.com/en_us/download_2169314/0/0/xx/spp4004255614e1a5603983_39220659/indian_desi_gunde.jar";

    public SmallAd adSmall;

    private Displayable currentDisplay;

    /**
     * Banner from the latest ad callback, or null after a failure, in which case paintAdBanner
     * draws company_Banner.
     */
    public static Image existing_Banner;

    public static Image company_Banner;

    public LoadingScreen canvas_Processing;

    public Scene canvas_Menu;

    public GameCanvas canvas_Game;

    /**
     * Scroll offset in pixels, advanced by each scrolling paint.
     */
    private int bannerOffset = 0;

    public void destroyApp(boolean flag) {

        Hashtable vservProperties = new Hashtable();
        vservProperties.put("zoneId", Encoder.encode(GameHelper.zoneId));
        // The stage is "end" here, "start" in startApp and "mid" in InAppBillboard.
        vservProperties.put("showAt", "end");
        vservProperties.put("viewMandatory", "false");
        new AdViewer(this, vservProperties);
    }

    /**
     * Records which canvas to restore, based on screenState; any other value keeps the previous
     * choice.
     */
    protected void pauseApp() {
        if (GameHelper.screenState == 0) {
            currentDisplay = canvas_Processing;
        } else if (GameHelper.screenState == 1) {
            currentDisplay = canvas_Menu;
        } else if (GameHelper.screenState == 2) {
            currentDisplay = canvas_Game;
        }
    }

    protected void startApp() {
        Hashtable vservProperties = new Hashtable();
        vservProperties.put("zoneId", Encoder.encode(GameHelper.zoneId));
        vservProperties.put("showAt", "start");
        vservProperties.put("viewMandatory", "false");
        new AdViewer(this, vservProperties);
    }

    public void loadCompanyBanner() {
        try {
            // Full loading-canvas width and an eighth of its height, so a 240 by 320 canvas gives
            // a 240 by 40 banner; any exception is swallowed and leaves company_Banner unchanged.
            company_Banner = GameHelper.loadScaledImage("/static/more.png", canvas_Processing
                .getWidth(), canvas_Processing.getHeight() / 8);
        } catch (Exception e) {
        }
    }

    /**
     * The canvases are built first because loadCompanyBanner reads canvas_Processing's size.
     */
    public void constructorMainApp() {
        canvas_Processing = new LoadingScreen(this);
        canvas_Menu = new Scene(this);
        canvas_Game = new GameCanvas(this);
        loadCompanyBanner();
    }

    /**
     * Starts the game
     * 
     */
    public void startMainApp() {
        // Restarts the loading canvas with status 1 only while the loading screen is current.
        if (GameHelper.screenState == 0) {
            callToProcessing(1);
        }
        Hashtable vservProperties = new Hashtable();
        vservProperties.put("appId", Encoder.encode(GameHelper.appId));
        new AppRequest(this, vservProperties);

        // ------------- Load In-Game Ads here. ---------------
        adSmall = new SmallAd(this);
        // adSmall is assigned only here, and AdAction dereferences it, so AdAction needs this
        // method to have run first.
        adSmall.load();
    }

    public void resumeMainApp() {
        Display.getDisplay(this).setCurrent(currentDisplay);
    }

    /**
     * Image ads replace the banner; any other type falls back to company_Banner. The argument is
     * cast to SmallAd.
     */
    public void vservAdReceived(Object o) {
        if (((SmallAd) o).getType().equals("image")) {
            existing_Banner = (Image) ((SmallAd) o).getImage();
        } else {
            existing_Banner = company_Banner;
        }
    }

    public void vservAdFailed(Object o) {
        existing_Banner = null;
    }

    /**
     * Records the current canvas as pauseApp does, then asks for a mandatory mid-stage ad with a
     * proceedTime of 15.
     */
    public void InAppBillboard() {
        if (GameHelper.screenState == 0) {
            currentDisplay = canvas_Processing;
        } else if (GameHelper.screenState == 1) {
            currentDisplay = canvas_Menu;
        } else if (GameHelper.screenState == 2) {
            currentDisplay = canvas_Game;
        }
        Hashtable vservProperties = new Hashtable();
        vservProperties.put("zoneId", Encoder.encode(GameHelper.zoneId));
        vservProperties.put("showAt", "mid");
        vservProperties.put("viewMandatory", "true");
        vservProperties.put("proceedTime", "15");
        new AdViewer(this, vservProperties);
    }

    public void callToProcessing(int status) {
        GameHelper.screenState = 0;
        canvas_Processing.start(status);
    }

    public void callToMenu() {
        GameHelper.screenState = 1;
        canvas_Menu.start();
    }

    public void callToGame() {
        GameHelper.screenState = 2;
        // A MediaException from startGame is only printed, and screenState stays 2.
        try {
            canvas_Game.startGame();
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    /**
     * x is the banner's centre and y its top. When scrolling is false, one static banner is drawn
     * and the scroll resets. Otherwise two copies 2*x apart scroll left one pixel per call. For
     * example, x 120 and offset 10 put them at 110 and 350.
     */
    public void paintAdBanner(Graphics g, int x, int y, boolean scrolling,
        int factor) {
        if (scrolling == false) {
            if (existing_Banner != null) {
                g.drawImage(existing_Banner, x, y, Graphics.TOP
                    | Graphics.HCENTER);
            } else {
                g.drawImage(company_Banner, x, y, Graphics.TOP
                    | Graphics.HCENTER);
            }
            bannerOffset = 0;
        } else {
            if (existing_Banner != null) {
                g.drawImage(existing_Banner, x - bannerOffset, y, Graphics.TOP
                    | Graphics.HCENTER);
                // The second copy sits 2*x to the right of the first, so it fills the gap as the
                // first scrolls off.
                g.drawImage(existing_Banner, (3 * x) - bannerOffset, y,
                    Graphics.TOP | Graphics.HCENTER);
            } else {
                g.drawImage(company_Banner, (3 * x) - bannerOffset, y,
                    Graphics.TOP | Graphics.HCENTER);
                g.drawImage(company_Banner, x - bannerOffset, y, Graphics.TOP
                    | Graphics.HCENTER);
            }
            bannerOffset++;
            // Wraps after the loading canvas width, not the x argument.
            if (bannerOffset > canvas_Processing.getWidth()) {
                bannerOffset = 0;
            }
        }
    }

    /**
     * Image ads handle the click through adSmall; otherwise the stored download URL goes to
     * platformRequest, and a ConnectionNotFoundException is ignored.
     */
    public void AdAction() {
        if (adSmall.imageAd)
            adSmall.onClick();
        else
            try {
                platformRequest(this.downloadUrl);
            } catch (ConnectionNotFoundException e) {
            }
    }
}
