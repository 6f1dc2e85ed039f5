/*
 * Draws a two-level menu, a main list and a location list, over a scrolling tiled background, with
 * a banner strip at the bottom. A timer built in start drives update every frameDelay ms, and
 * update animates, refreshes the small ad and repaints. Key and pointer releases move
 * selectedItemIndex and activate rows; an index equal to the list length is the banner slot. An
 * unlocked location sets Constants.FIRST_FRAME, cancels the timer and calls
 * midlet.callToProcessing(2). start must run before paint or update, which read the loaded images.
 */
package unnamed;

import com.dravenia.primary.GameHelper;
import com.dravenia.primary.Midlet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Scene  extends Canvas {

	
    private int height;
    private int width;
    /**
     * Milliseconds between ticks; 15000/frameDelay gives the ad refresh tick count and
     * 1000/frameDelay, 50 here, is passed to paintAdBanner as a tick rate.
     */
    private int frameDelay = 20;
    /**
     * update keeps this between -2h and -h, where h is the background tile height.
     */
    private int backgroundImageY = 0;
    private int adRefreshTicks = 0;
    /**
     * Grows by 5 px per tick until the title image is fully visible.
     */
    private int menuTitleHeight = 0;
    private int itemStep = 20;
    /**
     * Y of the first row, set in paint and reused by pointerReleased, so taps are tested against
     * the last painted layout.
     */
    private int position;
    /**
     * Ranges from 0 to the current list length inclusive; the length itself selects the banner.
     */
    private int selectedItemIndex = 0;
    /**
     * X of the centred menu text, slid from 0 toward width / 2 by update.
     */
    private int mainMenuPix, locationMenuPix;
    
    private String[] mainMenuItems = {"start", "more", "exit"};
	private String[] mainMenuSelecteds = {">start<", ">more<", ">exit<"};
	
    private String[] locationItems = {"city", "jungle", "village", "desert", "water", "back"};
	private String[] selectedLocationItems = {">city<", ">jungle<", ">village<", ">desert<", ">water<", ">back<"};
	/**
	 * Shown in place of the selected label while that location is still locked.
	 */
	private String[] locationPrices = {">city<", ",500,", ",1000,", ",1500,", ",2000,", ",back,"};

    private Image menuImage;
    private Image backgroundImage;
    private Midlet midlet;
    private Timer mainTimer;
    private boolean onMainMenu = true;

    public Scene(Midlet midlet) {
        setFullScreenMode(true);
        width = getWidth();
        height = getHeight();
        this.midlet = midlet;
    }

    public final void start()  {
        try {
            // Tiles are scaled to a quarter of the screen height, and the file chosen depends on
            // Constants.FIRST_FRAME.
            backgroundImage = GameHelper.loadScaledImage("/game/bg"+Constants.FIRST_FRAME+".png", this.width, this.height / 4);
            menuImage = GameHelper.loadScaledImage("/menu/title.png", this.width, width / 2);

		}catch (Exception e) {}

        // Resetting these makes every start replay the title and text slide-ins.
        menuTitleHeight = 0;
		mainMenuPix = 0;
		locationMenuPix = 0;

		// Display  the midlet main canvas on screen
		Display.getDisplay(midlet).setCurrent(midlet.canvas_Menu);
		
        // closeMenu nulls the timer, so a later start builds a new one; the first tick comes after
        // 50 ms.
        if (mainTimer == null) {
            mainTimer = new Timer();
			mainTimer.schedule(new UpdateTask(this), 50,
						frameDelay);
            }
	}

    protected final void paint(Graphics g) {
        g.setColor(0, 255, 255);
        g.fillRect(0, 0, width, height);

        // With h = height / 4 and an offset in [-2h, -h], six tiles reach at least -h + 6h = 5h,
        // which always covers the screen.
        for (int i = 0; i < 6; i++) {
            g.drawImage(backgroundImage, width / 2, backgroundImageY + i * backgroundImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
        }

        // The space left under the title area (width / 2) and above the banner; on 240x320 with a
        // 50 px banner, offsety = 150 and middle = 195.
        int offsety = (height - width / 2 - Midlet.company_Banner.getHeight());
        int middle = width / 2 + offsety / 2;
        if (onMainMenu == true) {
            g.drawImage(menuImage, width / 2, -menuImage.getHeight() + menuTitleHeight, Graphics.HCENTER | Graphics.TOP);
            // Starts one row above middle so the three rows, spaced itemStep plus a font height,
            // sit around it.
            position = middle - itemStep - GameHelper.largeFont.getHeight();
            for (int i = 0; i < mainMenuItems.length; i++) {
                if (selectedItemIndex == i) {
                    GameHelper.drawLargeText(mainMenuSelecteds[i], g, mainMenuPix, position + i * (itemStep) + i * (GameHelper.largeFont.getHeight()), Graphics.HCENTER, 0);
                } else {
                    GameHelper.drawSmallText(mainMenuItems[i], g, mainMenuPix, position + i * (itemStep) + i * (GameHelper.largeFont.getHeight()), Graphics.HCENTER, 0);
                }
            }
        } else {
            //location window
            position = middle - itemStep/2 - 3*itemStep - 4*GameHelper.largeFont.getHeight();
            // The location list drops the title image and is laid out from middle upward.
            GameHelper.drawLargeText("locations", g, width / 2, 5, Graphics.HCENTER, 0);
            for (int i = 0; i < selectedLocationItems.length; i++) {
                if (selectedItemIndex == i) {
                	// Location i needs bestScore of at least i*500; below that the price label is
                	// drawn instead of the name.
                	if(midlet.canvas_Game.scoreBoard.bestScore < i*500)
                		GameHelper.drawLargeText(locationPrices[i], g, locationMenuPix, position + i * (itemStep) + i * (GameHelper.largeFont.getHeight()), Graphics.HCENTER, 0);
                	else 
                		GameHelper.drawLargeText(selectedLocationItems[i], g, locationMenuPix, position + i * (itemStep) + i * (GameHelper.largeFont.getHeight()), Graphics.HCENTER, 0);

                } else {
                    GameHelper.drawSmallText(locationItems[i], g, locationMenuPix, position + i * (itemStep) + i * (GameHelper.largeFont.getHeight()), Graphics.HCENTER, 0);
                }
            }
        }
        
        // The banner is highlighted only while the selection is the banner slot.
        if ((onMainMenu && selectedItemIndex == mainMenuItems.length) || (!onMainMenu && selectedItemIndex == locationItems.length)) {
        	midlet.paintAdBanner(g, width / 2, height - Midlet.company_Banner.getHeight(), true, 1000/frameDelay);
        } else {
            midlet.paintAdBanner(g, width / 2, height - Midlet.company_Banner.getHeight(), false, 1000/frameDelay);
        }
    }

    /**
     * Presses are ignored; every key action happens on release.
     */
    protected final void keyPressed(int keyCode) {
    }

    protected final void keyReleased(int keyCode) {
        switch (keyCode) {
        case -1: //up released
            if(onMainMenu) {
            	selectedItemIndex--;
            	// Wraps to the banner slot rather than the last row, so the cycle runs rows then
            	// banner then row 0.
            	if(selectedItemIndex<0) selectedItemIndex = mainMenuItems.length;
            } else {
            	selectedItemIndex--;
            	if(selectedItemIndex<0) selectedItemIndex = locationItems.length;
            } 
            break;
        case -2: //DOWN released
        	if(onMainMenu) {
            	selectedItemIndex++;
            	if(selectedItemIndex>mainMenuItems.length) selectedItemIndex = 0;
            } else {
            	selectedItemIndex++;
            	if(selectedItemIndex>locationItems.length) selectedItemIndex = 0;
            } 
            break;
        case -3: //LEFT released
        	// Left and right have no effect in either list.
        	if(!onMainMenu) return;
        	break;
        case -4: //RIGHT released
        	if(!onMainMenu) return;
            break;
        case -5: //FIRE 
        	if(onMainMenu){
        		activateMainItem();
        	} else {
        		activateLocationItem();
        	}
            break;

        }
    }
    private void activateMainItem() {
        // Opening the location list resets the selection so it starts on its first row.
        if (selectedItemIndex == 0) { //GO TO location menu
        	onMainMenu = false;
        	selectedItemIndex = 0;
        } else if (selectedItemIndex == 1) {
            midlet.InAppBillboard();
        } else if (selectedItemIndex == 2) { 
            midlet.destroyApp(true);
        } else if (selectedItemIndex == mainMenuItems.length) { // show more ad
        	// After the ad action the selection returns to the first row.
        	midlet.AdAction();
        	selectedItemIndex = 0;
        }
    }

    /**
     * Index i unlocks only when bestScore is at least i*500, matching locationPrices; index 6
     * (locationItems.length) is the banner slot.
     */
    private void activateLocationItem() {
           if (selectedItemIndex == 0) { 
        	// The first location has no score requirement.
        	Constants.FIRST_FRAME = 0;
        	closeMenu();
            } else if (selectedItemIndex == 1 && (midlet.canvas_Game.scoreBoard.bestScore >= 500)) { 
            Constants.FIRST_FRAME = Constants.JUNGLE;
            closeMenu();
           } else if (selectedItemIndex == 2 && (midlet.canvas_Game.scoreBoard.bestScore >= 1000)) {
           	Constants.FIRST_FRAME = Constants.VILLAGE;
           {
           	closeMenu();
           }
           }else if (selectedItemIndex == 3 && (midlet.canvas_Game.scoreBoard.bestScore >= 1500)) {
           	Constants.FIRST_FRAME = Constants.DESERT;
           {
           	closeMenu();
           }
           }else if (selectedItemIndex == 4 && (midlet.canvas_Game.scoreBoard.bestScore >= 2000)) {
           	Constants.FIRST_FRAME = Constants.WATER;
           {
           	closeMenu();
           }
           } else if (selectedItemIndex == 5) { // back to main menu
        	// Returns to the main list on its first row.
        	onMainMenu = true;
        	selectedItemIndex = 0;
        } else if (selectedItemIndex == locationItems.length) { // show more ad
        	midlet.AdAction();
        	selectedItemIndex = 0;
        }
    }

    protected final void pointerPressed(int x, int y) {
    }

    protected final void pointerReleased(int x, int y) {
    	if(onMainMenu) {
        	for (int i = 0; i < mainMenuItems.length; i++) {
                // Each row's band runs from its top minus 10 px to the next row's top minus 10 px.
                if((y > (position + i*(itemStep)+ i * (GameHelper.largeFont.getHeight())-10)) && (y < position + (i+1) * itemStep + (i+1) * (GameHelper.largeFont.getHeight()) - 10)){
                	// Width is judged from the bracketed label length times
                	// GameHelper.largeFont.getWidth(), centred on width / 2.
                	if( x > (width / 2) - mainMenuSelecteds[i].length() * GameHelper.largeFont.getWidth() / 2 && x < (width / 2) + mainMenuSelecteds[i].length() * GameHelper.largeFont.getWidth() / 2){
                		selectedItemIndex = i;          		
                		activateMainItem();
                	}
                }
        	}
        	// Checked after the rows, so a tap inside the banner strip ends on the banner slot.
        	if(y > height - Midlet.company_Banner.getHeight() ) {
        		selectedItemIndex = mainMenuItems.length;
        		activateMainItem();
        	}
    	} else {
	        for (int i = 0; i < locationItems.length; i++) {
	            // Same band test as the main list, using the position last painted for the
	            // location list.
	            if((y > (position + i*(itemStep)+ i * (GameHelper.largeFont.getHeight())-10)) && (y < position + (i+1) * itemStep + (i+1) * (GameHelper.largeFont.getHeight()) - 10)){
	            	if( x > (width / 2) - selectedLocationItems[i].length() * GameHelper.largeFont.getWidth() / 2 && x < (width / 2) + selectedLocationItems[i].length() * GameHelper.largeFont.getWidth() / 2){
	            		selectedItemIndex = i;          		
	            		activateLocationItem();
	            	}
	            }
	        }
	        if(y > height - Midlet.company_Banner.getHeight() ) {
	    		selectedItemIndex = locationItems.length;
	    		activateLocationItem();
	    	}
    	}
    	
    	
   }

    protected final void pointerDragged(int x, int y) {
    }

    protected final void hideNotify() {
        super.hideNotify();
    }

    /**
     * Runs once per timer tick: animates, counts toward the ad refresh, then paints synchronously.
     */
    public final void update() {

        // Title slides down 5 px per tick until fully visible. closeMenu may drop the title while
        // a tick runs, so it is read once.
        Image title = menuImage;
        if (title != null && menuTitleHeight < title.getHeight()) {
        	menuTitleHeight += 5;
        }

        // Scrolls down 3 px a tick and jumps back one tile height; with h = 80 it climbs from -160
        // to -80, then resets to -160, and identical tiles hide the jump.
        if (backgroundImageY <= -backgroundImage.getHeight() - 3) {
            backgroundImageY += 3;
        } else {
            backgroundImageY = -2 * backgroundImage.getHeight();
        }

        if(onMainMenu) {
        	// At 240 px wide the text reaches 120 in 40 ticks; the other list's x resets so it
        	// slides in again after a switch.
        	if(mainMenuPix < width / 2)
        		mainMenuPix += 3;
        	locationMenuPix=0;
        } else {
        	if(locationMenuPix < width / 2)
        		locationMenuPix += 3;
        	mainMenuPix=0;
        }
        
        // refresh the small ad roughly every 15 seconds
        if (adRefreshTicks < 15000/frameDelay ) {
            adRefreshTicks++;
 		} else { 
        	midlet.adSmall.refresh();
        	adRefreshTicks = 0;
    	}

        // serviceRepaints makes paint finish within this tick before the next one is scheduled.
        repaint();
        serviceRepaints();
    
	}

    private void closeMenu() {
		// CANCEL THE TIMER
    	if (mainTimer != null) {
            // Cancelling first stops further update calls before control is handed on.
            mainTimer.cancel();
            mainTimer = null;
            }	

        midlet.callToProcessing(2);

        // CLOSE OUT THE MENU
        menuImage = null;
	}


}
