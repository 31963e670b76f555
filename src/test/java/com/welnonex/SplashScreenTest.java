package com.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;

import app.state.AppState;

public class SplashScreenTest extends AppTest {

    @Test
    public void firstLaunchDownloadsTheDefaultBibleAndOpensTheReader() {
        MainActivity reader = launch(MainActivity.class);
        assertTrue(new File(reader.getFilesDir(), "bible_niv.db").exists());
        assertEquals("Genesis", AppState.mainScreen.verses.get(1).title);
    }
}
