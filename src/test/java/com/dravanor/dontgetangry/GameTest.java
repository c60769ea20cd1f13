/*
 * Exercises the game screen, board and game thread through the real menu under Robolectric in
 * landscape. Each test starts with reset statics and a fresh menu, writes any settings into shared
 * preferences, then clicks a menu button to open the game. The open helper usually stops the game
 * loop, so the tests call makeshift, automovefigure and changecurrentplayer themselves and check
 * positions, scores and turns. Taps reach the activity as touch events in screen coordinates.
 * Drawing is recorded by a canvas that keeps the bitmaps and texts it receives.
 */
package com.dravanor.dontgetangry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameTest {
	private DontgetangryMainActivity menu;
	private GameActivity game;
	private Board board;
	private GameThread thread;
	private Intent started;

	@Before
	public void freshGameState() {
		// Gives every media source a 100 ms length with no preparation delay, so sounds can play
		// and isPlaying can be asserted.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// GameActivity's statics survive from test to test, so each one a test depends on is reset
		// here.
		GameActivity.newplayer = false;
		GameActivity.cuberesult = 6;
		GameActivity.old_cuberesult = 1;
		GameActivity.tileXnew = 0;
		GameActivity.tileYnew = 0;
		DontgetangryMainActivity.last_score = 0;
		// The menu's onCreate plays the opening sound, so mp is cleared after it is built; tests
		// then see only the sounds they cause.
		menu = Robolectric.buildActivity(DontgetangryMainActivity.class).setup().get();
		GameSetup.mp = null;
	}

	private void setting(int key, String value) {
		Context context = DontgetangryApp.getAppContext();
		// commit writes synchronously, so the setting is stored before the next screen reads it.
		context.getSharedPreferences(context.getString(R.string.preference_file), 0).edit()
				.putString(context.getString(key), value).commit();
	}

	/** Opens the game from the menu and does the host's part: the surface is created. */
	private void open(int button, boolean keepLoop) throws InterruptedException {
		menu.findViewById(button).performClick();
		started = shadowOf(menu).getNextStartedActivity();
		// The Intent the menu really started is reused, so the game gets exactly what the button
		// sent.
		game = Robolectric.buildActivity(GameActivity.class, started).setup().get();
		// No real surface exists under Robolectric, so the callback is invoked by hand; the loop
		// thread is expected to be alive afterwards.
		game.gameView.surfaceCreated(game.gameView.getHolder());
		board = game.gameView.board;
		thread = game.gameView.thread;
		assertTrue(thread.isAlive());
		if (!keepLoop) {
			// the test drives the game itself from here
			thread.setRunning(false);
			// interrupt wakes the loop if it is sleeping, and join waits for it to end, so no loop
			// step runs alongside the test's direct calls.
			thread.interrupt();
			thread.join();
		}
	}

	private void place(int... positions) {
		for (int figure = 0; figure < 16; figure++) {
			// Listed positions go to figures in order, and every other figure is parked at 100
			// plus its index; for example, place(5, 20) puts figure 0 on 5, figure 1 on 20 and
			// figure 2 on 102.
			board.setfigurePosition(figure, figure < positions.length ? positions[figure] : 100 + figure);
		}
	}

	private void tap(int x, int y) {
		// Adds the gap between full-screen height and board height to turn board coordinates into
		// screen coordinates.
		game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y + GameActivity.fullscreenH - GameView.bgrH, 0));
	}

	/** Keeps what the view draws. */
	static class RecordingCanvas extends Canvas {
		final List<Bitmap> bitmaps = new ArrayList<>();
		final List<String> texts = new ArrayList<>();

		RecordingCanvas() {
			// Backed by a real bitmap the size of the board, so calls that are not overridden
			// still draw normally.
			super(Bitmap.createBitmap(GameView.bgrW, GameView.bgrH, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
			// Draws with an empty destination are skipped, so they don't count toward the
			// per-colour figure tallies.
			if (!dst.isEmpty()) {
				bitmaps.add(bitmap);
			}
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
		}
	}

	private RecordingCanvas draw() {
		RecordingCanvas canvas = new RecordingCanvas();
		// onDraw is called directly, so no surface or running loop is needed.
		game.gameView.onDraw(canvas);
		return canvas;
	}

	@Test
	public void newGameSetsUpPlayersFromSettingsAndDrawsTheBoard() throws Exception {
		setting(R.string.profile_player2_type, "C");
		setting(R.string.profile_player3_active, "N");
		open(R.id.button_new_game, false);

		// With player 3 switched off its slot holds 0 while the others hold their numbers; only
		// player 2 is flagged as a computer.
		assertEquals(Arrays.asList(1, 2, 0, 4), Arrays.asList(board.getPlayer(0), board.getPlayer(1), board.getPlayer(2), board.getPlayer(3)));
		assertEquals(Arrays.asList(0, 1, 0, 0), Arrays.asList(board.getcomputerPlayer(0), board.getcomputerPlayer(1), board.getcomputerPlayer(2), board.getcomputerPlayer(3)));
		assertTrue(game.IsPlayerActive(1));
		assertFalse(game.IsPlayerActive(3));
		assertFalse(thread.IsPlayerActive(3));
		for (int figure = 0; figure < 16; figure++) {
			// Player 3's four figures, indexes 8 to 11, are expected at -1, and all other figures
			// at their start slots.
			assertEquals(figure >= 8 && figure < 12 ? -1 : 100 + figure, board.getfigurePosition(figure));
		}

		GameView view = game.gameView;
		RecordingCanvas canvas = draw();
		assertSame(view.bgr, canvas.bitmaps.get(0));
		assertTrue(canvas.bitmaps.contains(view.cancelbutton));
		assertSame(view.cube6, canvas.bitmaps.get(canvas.bitmaps.size() - 1));
		int[] drawn = new int[4];
		Bitmap[] figures = { view.green1, view.red1, view.orange1, view.blue1 };
		for (Bitmap bitmap : canvas.bitmaps) {
			for (int p = 0; p < 4; p++) {
				if (bitmap == figures[p]) drawn[p]++;
			}
		}
		// Four figures are drawn for each active player and none for the inactive orange one.
		assertEquals("[4, 4, 0, 4]", Arrays.toString(drawn));
		assertTrue(canvas.texts.containsAll(Arrays.asList("Green", "Red", "Blue", "Throw the die, Green")));
		assertFalse(canvas.texts.contains("Orange"));
	}

	@Test
	public void aTapOnTheDieThrowsOnlyInPhaseZero() throws Exception {
		open(R.id.button_new_game, false);
		draw();
		// A copy is kept because the die's rectangle is expected to move after a throw, which is
		// checked below.
		Rect die = new Rect(GameView.toCubeRect1);
		tap(die.centerX(), die.centerY());
		assertEquals(1, GameActivity.phase);
		int thrown = GameActivity.cuberesult;
		assertTrue(thrown >= 1 && thrown <= 6);
		draw();
		Bitmap[] faces = { game.gameView.cube1, game.gameView.cube2, game.gameView.cube3, game.gameView.cube4, game.gameView.cube5, game.gameView.cube6 };
		assertSame(faces[thrown - 1], game.gameView.cube);
		assertFalse(GameView.toCubeRect1.equals(die));

		// With the phase now 1, taps on both the new and the old die position must leave the
		// marker -1 unchanged.
		GameActivity.cuberesult = -1;
		tap(GameView.toCubeRect1.centerX(), GameView.toCubeRect1.centerY());
		tap(die.centerX(), die.centerY());
		assertEquals(-1, GameActivity.cuberesult);
		assertEquals(1, GameActivity.phase);
	}

	@Test
	public void aTapPicksTheNearestMovableFigureAndASingleMoveIsTakenByItself() throws Exception {
		open(R.id.button_new_game, false);
		place(5, 20);
		GameActivity.cuberesult = 3;
		GameActivity.phase = 2;
		// A 3 lets both figure 0 on 5 and figure 1 on 20 move, so the game waits in phase 3 for a
		// choice.
		thread.makeshift();
		assertEquals(3, GameActivity.phase);
		assertEquals(5, board.getfigurePosition(0));

		tap(board.bigXarray[20], board.bigYarray[20]);
		thread.makeshift();
		// The tap on field 20 chose figure 1, which moves 20 + 3 = 23, and the turn passes to
		// player 2.
		assertEquals(23, board.getfigurePosition(1));
		assertEquals(5, board.getfigurePosition(0));
		assertEquals(2, board.getcurrentPlayer());

		board.setcurrentPlayer(1);
		place(5);
		GameActivity.cuberesult = 2;
		GameActivity.phase = 2;
		thread.makeshift();
		// Only figure 0 is outside and a 2 cannot bring another out, so the single move from 5 to
		// 7 is made without a tap.
		assertEquals(7, board.getfigurePosition(0));
	}

	private int moves(int player, int cube, int figure, int... positions) {
		place(positions);
		GameActivity.cuberesult = cube;
		// Mode 1 only reports (0 means no move), while mode 0 performs the move, as target shows.
		return thread.automovefigure(player, 1, figure);
	}

	@Test
	public void moveRules() throws Exception {
		open(R.id.button_new_game, false);
		setting(R.string.profile_soundon, "off");

		// a figure leaves the start only on a 6, onto its start field
		assertEquals(0, moves(1, 5, -1));
		// Player 1's start field is 0 and player 2's is 10, as the moves that follow show.
		assertEquals(4, moves(1, 6, -1));
		thread.automovefigure(1, 0, -1);
		assertEquals(0, board.getfigurePosition(0));
		assertEquals(1, moves(2, 6, 4, 100, 101, 102, 103));
		thread.automovefigure(2, 0, 4);
		assertEquals(10, board.getfigurePosition(4));

		// landing on another player's figure sends it to a free start slot of its owner
		moves(1, 2, 0, 3, 101, 102, 103, 5);
		// Figure 0 moves from 3 by 2 onto 5, where player 2's figure 4 stands; figure 4 goes back
		// to slot 104.
		thread.automovefigure(1, 0, 0);
		assertEquals(5, board.getfigurePosition(0));
		assertEquals(104, board.getfigurePosition(4));

		// an own figure blocks
		assertEquals(0, moves(1, 2, 0, 3, 5));

		// the home row is entered only past the entry field, and moves past field 39 wrap
		assertEquals(201, target(1, 4, 37));
		// For example, player 2 on 8 with a 3 passes its entry and reaches home slot 205, while
		// from 7 a 2 only reaches 9; from 38 a 5 wraps to 38 + 5 - 40 = 3.
		assertEquals(205, target(2, 3, 100, 101, 102, 103, 8));
		assertEquals(9, target(2, 2, 100, 101, 102, 103, 7));
		assertEquals(3, target(2, 5, 100, 101, 102, 103, 38));
		assertEquals(203, target(1, 2, 201));

		// a throw that overshoots the home row is no move
		assertEquals(0, moves(1, 6, 0, 38));
		// From 38 a 6 and from 202 a 2 both go past player 1's home row, so each reports 0.
		assertEquals(0, moves(1, 2, 0, 202));
		// Sound was switched off above, so no move may create a media player.
		assertNull(GameSetup.mp);
	}

	/** Moves the last figure given and returns where it went. */
	private int target(int player, int cube, int... positions) {
		int figure = positions.length - 1;
		assertEquals(1, moves(player, cube, figure, positions));
		thread.automovefigure(player, 0, figure);
		return board.getfigurePosition(figure);
	}

	@Test
	public void turnsGiveThreeThrowsAtStartAnotherOnASixAndSkipInactiveAndFinishedPlayers() throws Exception {
		setting(R.string.profile_player2_active, "N");
		open(R.id.button_new_game, false);
		// While all of player 1's figures are in start, each of three throws keeps the turn with
		// player 1.
		for (int i = 1; i <= 3; i++) {
			assertEquals(1, board.getcurrentPlayer());
			GameActivity.newplayer = true;
			thread.changecurrentplayer(3);
		}
		// After the third throw the inactive player 2 is skipped, so the turn goes to 3.
		assertEquals(3, board.getcurrentPlayer());

		place(100, 101, 102, 103, -1, -1, -1, -1, 20);
		GameActivity.newplayer = true;
		// A 6 keeps the turn with player 3, and the phase goes back to 0 for the next throw.
		thread.changecurrentplayer(6);
		assertEquals(3, board.getcurrentPlayer());
		assertEquals(0, GameActivity.phase);

		place(0, 101, 102, 103, -1, -1, -1, -1, 208, 209, 210, 211, 112, 113, 114, 115);
		board.setcurrentPlayer(1);
		GameActivity.newplayer = true;
		thread.changecurrentplayer(2);
		// Player 2 is inactive and player 3's figures all sit in the home row, so from player 1
		// the turn goes to 4.
		assertEquals(4, board.getcurrentPlayer());
	}

	@Test
	public void aComputerPlayerThrowsAndMovesByItselfAfterTheWait() throws Exception {
		setting(R.string.profile_player1_type, "C");
		setting(R.string.profile_animation_speed, "fast");
		setting(R.string.profile_soundon, "off");
		// The loop is kept running here so the computer plays by itself.
		open(R.id.button_new_game, true);
		GameActivity.cuberesult = -1;
		Thread.sleep(1500);
		// Still -1 after 1.5 s: the computer waits before throwing.
		assertEquals(-1, GameActivity.cuberesult);
		long end = System.currentTimeMillis() + 20000;
		// Polls for up to 20 s until a throw is counted, the turn changes or figure 0 leaves
		// start.
		while (System.currentTimeMillis() < end && thread.numberofthrows == 0 && board.getcurrentPlayer() == 1 && board.getfigurePosition(0) == 100) {
			Thread.sleep(50);
		}
		thread.setRunning(false);
		thread.interrupt();
		thread.join();
		assertTrue(GameActivity.cuberesult >= 1 && GameActivity.cuberesult <= 6);
		// Either a 6 brought figure 0 out, or a failed throw was counted.
		assertTrue(board.getfigurePosition(0) == 0 || thread.numberofthrows == 1);
	}

	@Test
	public void aFinishedPlayerIsScoredOnceAndTheGameEndsWhenEveryFigureIsHome() throws Exception {
		open(R.id.button_new_game, false);
		place(100, 101, 102, 15);
		// With three figures in start and one on field 15, 15 is taken off 8 * 166.
		assertEquals(8 * 166 - 15, board.calculatescore(2));

		place(201, 202, 203, 39);
		GameActivity.cuberesult = 1;
		GameActivity.phase = 2;
		// Figure 3 moves from 39 by 1 into home slot 200, which completes player 1's home row.
		// Player 1 is scored and the turn passes, but the game goes on.
		thread.makeshift();
		assertEquals(200, board.getfigurePosition(3));
		assertEquals(8 * 166, board.getscore(1));
		assertEquals(2, board.getcurrentPlayer());
		assertFalse(thread.GameFinished());

		board.setfigurePosition(4, 30);
		board.setcurrentPlayer(1);
		thread.changecurrentplayer(1);
		// Another turn change leaves player 1's score as it was, so a finished player is scored
		// only once.
		assertEquals(8 * 166, board.getscore(1));

		place(200, 201, 202, 203, 204, 205, 206, 207, -1, -1, -1, -1, 212, 213, 214, 215);
		// Every figure of the active players is home and player 3's are -1, so the game is over.
		assertTrue(thread.GameFinished());
	}

	@Test
	public void leavingSavesTheGameStoresTheBestEightAndResumeBringsItBack() throws Exception {
		ResultsDataSource results = new ResultsDataSource(DontgetangryApp.getAppContext());
		results.open();
		// Eight older results from 10 to 80 are stored first, so the table is already full when
		// the game adds its own.
		for (int points = 10; points <= 80; points += 10) {
			results.createResult("Old", points);
		}
		results.close();
		setting(R.string.profile_player2_type, "C");
		open(R.id.button_new_game, false);
		place(12, 101, 102, 103, 30);
		board.setcurrentPlayer(3);
		board.setscore(1, 500);
		board.setscore(2, 900);
		board.setscore(3, 5);

		// The cancel tap ends the game; last_score is expected to be player 1's 500, not the
		// highest score.
		tap(GameView.toCancelRect.centerX(), GameView.toCancelRect.centerY());
		assertTrue(game.isFinishing());
		assertEquals(500, DontgetangryMainActivity.last_score);
		results.open();
		// Only the best eight remain: 900 and 500 push out 20 and 10, and the 5 is not kept.
		assertEquals(Arrays.asList("Player", "Points", "Red", "900", "Green", "500", "Old", "80", "Old", "70", "Old", "60", "Old", "50", "Old", "40", "Old", "30"),
				results.getAllResults(null));
		results.close();

		GameSetup.mp = null;
		// mp was cleared, so the playing sound must come from the applause that the positive
		// last_score triggers.
		shadowOf(menu).receiveResult(started, Activity.RESULT_CANCELED, new Intent());
		assertTrue(GameSetup.mp.isPlaying());

		open(R.id.button_resume_game, false);
		// Resuming restores the saved positions and whose turn it was.
		assertEquals(12, board.getfigurePosition(0));
		assertEquals(30, board.getfigurePosition(4));
		assertEquals(101, board.getfigurePosition(1));
		assertEquals(3, board.getcurrentPlayer());
	}

	@Test
	public void soundsPlayOnlyWhileSoundIsOn() {
		Runnable[] sounds = { GameActivity::cubenumber, GameSetup::sound_move, GameSetup::sound_drop, GameSetup::sound_open, GameSetup::applause };
		setting(R.string.profile_soundon, "off");
		for (Runnable sound : sounds) {
			sound.run();
			assertNull(GameSetup.mp);
		}
		setting(R.string.profile_soundon, "on");
		for (Runnable sound : sounds) {
			// Cleared before each sound, so each one must create its own playing media player.
			GameSetup.mp = null;
			sound.run();
			assertNotNull(GameSetup.mp);
			assertTrue(GameSetup.mp.isPlaying());
		}
	}
}
