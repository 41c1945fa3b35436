package com.lanvotec.bowlandbarbeque.amity;

import android.app.Activity;

import org.junit.Test;

/**
 * Starts the app as its host does, with the shop stand-in: runs the launcher until it has loaded
 * the shop's data and opened the next screen, and prints that screen and what it shows.
 * Run it with: mvn -q test -Dtest=Start
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        System.out.println("Opened " + screen.getClass().getSimpleName() + ": " + String.join(" | ", texts(screen.getWindow().getDecorView())));
    }
}
