package com.dravanor.dontgetangry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void mediaIsPlayable() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	@Test
	public void startOpensMenuAndEachButtonStartsItsScreen() {
		DontgetangryMainActivity menu = Robolectric.buildActivity(DontgetangryMainActivity.class).setup().get();
		int[] buttons = { R.id.button_new_game, R.id.button_resume_game, R.id.button_settings, R.id.button_help, R.id.button_results };
		Class<?>[] screens = { GameActivity.class, GameActivity.class, ToolsActivity.class, HelpActivity.class, ScoreBoardActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
	}
}
