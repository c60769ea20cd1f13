/*
 * Tests the menu and its three screens other than the game under Robolectric. Each menu button
 * must start the expected activity. The settings screen must save every change to shared
 * preferences at once and show the stored values when reopened. Help must show the rules over a
 * background image, and the results board must list stored results highest first. Each screen's
 * back button must finish it with RESULT_CANCELED.
 */
package com.dravanor.dontgetangry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
		// Gives every media source a 100 ms length so the menu's opening sound can prepare and
		// play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	@Test
	public void startOpensMenuAndEachButtonStartsItsScreen() {
		DontgetangryMainActivity menu = Robolectric.buildActivity(DontgetangryMainActivity.class).setup().get();
		int[] buttons = { R.id.button_new_game, R.id.button_resume_game, R.id.button_settings, R.id.button_help, R.id.button_results };
		// Kept parallel to buttons; both game buttons open the same activity.
		Class<?>[] screens = { GameActivity.class, GameActivity.class, ToolsActivity.class, HelpActivity.class, ScoreBoardActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			// Each click's own Intent is taken here, in the order the clicks started them.
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
	}

	/** Starts the screen behind a menu button as the menu does. */
	private static <T extends Activity> T open(Class<T> screen, int button) {
		// A fresh menu is built for each call, and the screen is started from the menu's real
		// Intent.
		DontgetangryMainActivity menu = Robolectric.buildActivity(DontgetangryMainActivity.class).setup().get();
		menu.findViewById(button).performClick();
		return Robolectric.buildActivity(screen, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	private static void assertClosed(Activity screen) {
		assertTrue(screen.isFinishing());
		// The expected code is RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
	}

	@Test
	public void settingsSaveEachChangeAtOnceAndShowTheStoredValues() {
		ToolsActivity tools = open(ToolsActivity.class, R.id.button_settings);
		CheckBox sound = tools.findViewById(R.id.checkbox_sound);
		// Defaults expected on first open are sound on and player 2 named "Red".
		assertTrue(sound.isChecked());
		assertEquals("Red", ((EditText) tools.findViewById(R.id.player2_name)).getText().toString());
		// Player 2's view must not share a layout-params object with players 3 and 4.
		assertNotSame(tools.findViewById(R.id.view_player2).getLayoutParams(), tools.findViewById(R.id.view_player3).getLayoutParams());
		assertNotSame(tools.findViewById(R.id.view_player2).getLayoutParams(), tools.findViewById(R.id.view_player4).getLayoutParams());

		SharedPreferences prefs = tools.getSharedPreferences(tools.getString(R.string.preference_file), 0);
		sound.performClick();
		// Each change is expected in the preferences right after the click, with no separate save
		// step.
		assertEquals("off", prefs.getString(tools.getString(R.string.profile_soundon), null));
		tools.findViewById(R.id.speedfast).performClick();
		assertEquals("fast", prefs.getString(tools.getString(R.string.profile_animation_speed), null));
		tools.findViewById(R.id.button_player3).performClick();
		assertEquals("N", prefs.getString(tools.getString(R.string.profile_player3_active), null));
		tools.findViewById(R.id.button_computer2).performClick();
		assertEquals("C", prefs.getString(tools.getString(R.string.profile_player2_type), null));
		// Making player 2 a computer is also expected to rename it to "Computer".
		assertEquals("Computer", prefs.getString(tools.getString(R.string.profile_player2_name), null));
		((EditText) tools.findViewById(R.id.player1_name)).setText("Anna");
		// A text change alone is expected to be saved.
		assertEquals("Anna", prefs.getString(tools.getString(R.string.profile_player1_name), null));
		tools.findViewById(R.id.btnToolsBack).performClick();
		assertClosed(tools);

		ToolsActivity again = open(ToolsActivity.class, R.id.button_settings);
		// The reopened screen must show the values stored above rather than the defaults.
		assertFalse(((CheckBox) again.findViewById(R.id.checkbox_sound)).isChecked());
		assertTrue(((RadioButton) again.findViewById(R.id.speedfast)).isChecked());
		assertFalse(((RadioButton) again.findViewById(R.id.speedmedium)).isChecked());
		assertEquals("Anna", ((EditText) again.findViewById(R.id.player1_name)).getText().toString());
		assertEquals("Computer", ((EditText) again.findViewById(R.id.player2_name)).getText().toString());
		// Button backgrounds show state: uncheck for an inactive player, check for an active one,
		// computer or human for the type.
		assertEquals(R.drawable.uncheck, shadowOf(again.findViewById(R.id.button_player3).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.check, shadowOf(again.findViewById(R.id.button_player1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.computer, shadowOf(again.findViewById(R.id.button_computer2).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.human, shadowOf(again.findViewById(R.id.button_computer1).getBackground()).getCreatedFromResId());
	}

	@Test
	public void helpShowsTheRulesOverTheBackgroundAndCloses() {
		HelpActivity help = open(HelpActivity.class, R.id.button_help);
		assertEquals(help.getString(R.string.navodila), ((TextView) help.findViewById(R.id.HelpView)).getText().toString());
		assertNotNull(((ImageView) help.findViewById(R.id.backgroundhelp)).getDrawable());
		help.findViewById(R.id.button_next).performClick();
		assertClosed(help);
	}

	@Test
	public void resultsBoardListsStoredResultsBestFirstAndCloses() {
		ResultsDataSource results = new ResultsDataSource(DontgetangryApp.getAppContext());
		results.open();
		// Results are stored out of order so the test can check that the board sorts them.
		results.createResult("Anna", 200);
		results.createResult("Ben", 300);
		results.createResult("Cleo", 100);
		results.close();

		ScoreBoardActivity board = open(ScoreBoardActivity.class, R.id.button_results);
		assertEquals(board.getString(R.string.board_title), ((TextView) board.findViewById(R.id.titleResult)).getText().toString());
		ListAdapter shown = ((GridView) board.findViewById(R.id.gridview)).getAdapter();
		List<String> cells = new ArrayList<>();
		for (int i = 0; i < shown.getCount(); i++) {
			cells.add((String) shown.getItem(i));
		}
		// The grid holds a header pair followed by name and points pairs, with the highest points
		// first.
		assertEquals(Arrays.asList("Player", "Points", "Ben", "300", "Anna", "200", "Cleo", "100"), cells);
		board.findViewById(R.id.button_exit).performClick();
		assertClosed(board);
	}
}
