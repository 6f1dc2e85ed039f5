/*
 * Animates up to 20 small coloured squares that fall straight down and respawn. init fills every
 * slot. Each update then enables one more slot and counts each idle particle's timer up by a
 * random step until it launches. It moves launched particles down one pixel and respawns any that
 * have passed their fall distance. paint draws only launched particles, relative to the origin it
 * is given. Fall distances are 10 to 29 pixels while GameHelper.screenState is 2 and 10 to 69
 * otherwise.
 */
package com.dravenia.primary;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/*   
  * ================================================
  * Class to impliment particle system. It handles 
  * the initialization, updating and drawing of 
  * particles.
  * ================================================
 */
public final class ParticleSystem {

    private int maxParticles = 20;

    /**
     * Slots below this count are updated and painted.
     */
    private int particleNumber;

    private int[] xmov = new int[maxParticles];

    private int[] ymov = new int[maxParticles];

    private int[][] particleColor = new int[maxParticles][3];

    /**
     * Pixels a particle falls before it respawns.
     */
    private int[] distanceFromBat = new int[maxParticles];

    private int[] particleSize = new int[maxParticles];

    private int[] particleTimer = new int[maxParticles];

    /**
     * 0 until paint has turned xmov into a screen position; createParticle resets it.
     */
    private int[] particlePlaced = new int[maxParticles];

    private int screenWidth;

    private boolean launch[] = new boolean[maxParticles];

    /**
     * One generator for all calls: new generators made within the same millisecond can share a
     * clock seed and so return the same values.
     */
    private static final Random random = new Random();

    public final void init(int width) {
        screenWidth = width;
        for (int i = 0; i < maxParticles; i++) {
            createParticle(i, screenWidth);
        }
        particleNumber = 1;
    }

    /**
     * Returns min through max - 1: the remainder of a random int by the span, made non-negative,
     * so (3, 6) gives 3, 4 or 5.
     */
    private static int randomInRange(int min, int max) {
        int aux = random.nextInt() % (max - min);
        if (aux < 0) {
            aux = -aux;
        }
        return min + aux;
    }

    private void createParticle(int i, int width) {
        int x = randomInRange(0, width);
        particleColor[i][0] = randomInRange(1, 254);
        particleColor[i][1] = randomInRange(1, 254);
        particleColor[i][2] = randomInRange(1, 254);
        int distance = randomInRange(10, 70);
        if (GameHelper.screenState == 2) {
            distance = randomInRange(10, 30);
        }
        int size = randomInRange(3, 6);

        xmov[i] = x;
        ymov[i] = 0;
        particleSize[i] = size;
        distanceFromBat[i] = distance;
        launch[i] = false;
        particleTimer[i] = 0;
        particlePlaced[i] = 0;
    }

    public final void paint(Graphics g, int x, int y) {
        for (int i = 0; i < particleNumber; i++) {
            g.setColor(particleColor[i][0], particleColor[i][1], particleColor[i][2]);
            if (particlePlaced[i] == 0) {
                // Done once per spawn, so later x arguments don't move the particle; x 40, offset
                // 100 and size 4 put it at 136.
                xmov[i] = x + xmov[i] - particleSize[i];
                particlePlaced[i] = 1;
            }
            if (launch[i]) {
                g.fillRoundRect(xmov[i], y + ymov[i], particleSize[i], particleSize[i], 3, 3);
            }
        }
    }

    public final void update(int batXmov) {
        for (int i = 0; i < particleNumber; i++) {
            if (launch[i]) {
                ymov[i] = ymov[i] + 1;
            }
            // The respawned particle starts idle with timer 0, and its timer advances in the same
            // tick.
            if (ymov[i] > distanceFromBat[i]) {
                createParticle(i, this.screenWidth);
            }
            if (!launch[i] && particleTimer[i] < 50) {
                // Each tick adds a random i to i+3, so higher slots launch sooner; slot 0 needs at
                // least 17 ticks to reach 50.
                particleTimer[i] = particleTimer[i] + randomInRange(i, i + 4);
            } else {
                particleTimer[i] = 0;
                launch[i] = true;
            }
        }
        // One more slot becomes active per update until all 20 are in use.
        if (particleNumber < maxParticles) {
            particleNumber++;
        }
    }

}
