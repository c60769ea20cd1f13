/*
 * Shows and saves the game settings screen: sound on or off, animation speed, and, for each of
 * four players, whether the seat is active, whether a human or the computer plays it, and its
 * name. onCreate loads the layout and reads sound and speed from the shared preference file. It
 * then calls setbuttonsizes, which sizes the controls and loads the per-player values into fields
 * and widgets. Each click handler or text watcher flips a field, writes the new string back at
 * once through writeprofiles and redraws the matching control, so no separate save step exists.
 * Sound state, the audio manager, screen metrics and the background bitmap are statics on
 * DontgetangryMainActivity, shared with that class.
 */
package com.dravanor.dontgetangry;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Only turns off the lint check named DrawAllocation; it has no effect at run time.
 */
@SuppressLint ("DrawAllocation")
public class ToolsActivity  extends Activity {

	public static final String TIME_MESSAGE = "TIME_MESSAGE";
	public static final String MOVES_MESSAGE = "MOVES_MESSAGE";
	static float xdpi;
	static float ydpi;
	static int density;
	static int screenW;
	static int screenH;
	Context context;
	private static final String TAG = "ToolsActivity";

	// Player type flags from the preference file. Only "C" is treated as a computer player; every
	// other stored value is handled as human by the checks in this class.
	String profile_player1_type;
	String profile_player2_type;
	String profile_player3_type;
	String profile_player4_type;

	String profile_player1_name;
	String profile_player2_name;
	String profile_player3_name;
	String profile_player4_name;
	
	// Active flags. Only "Y" shows the checked image; any other stored value shows unchecked and
	// becomes "Y" on the next click.
	String profile_player1_active;
	String profile_player2_active;
	String profile_player3_active;
	String profile_player4_active;

	// Holds the stored speed string. onCreate must fill it before calling setbuttonsizes, which
	// compares it against "slow", "medium" and "fast" to check a radio button.
	String profile_animation_speed;

	// Resource names loaded in setbuttonsizes. The four colour defaults are restored when a seat
	// switches from computer back to human, and defaultnameAI is used when a seat becomes a
	// computer.
	String defaultnamegreen;
	String defaultnamered;
	String defaultnameorange;
	String defaultnameblue;
	String defaultnameAI;

	// Name fields assigned in setbuttonsizes. The text watchers and the onCheckboxplayer handlers
	// use them, so those handlers rely on setbuttonsizes having run first.
	EditText et1;
	EditText et2;
	EditText et3;
	EditText et4;

	// Testzugfarbe Blau
	int testcolor = Color.BLUE;
	// Pixel sizes filled in by setbuttonsizes from the current screen metrics.
	int button_width = 0;
	int button_height = 0;
	int title_height = 0;

	// Active toggle buttons, one per seat. Their background image shows the active flag.
	ImageButton btn1;
	ImageButton btn2;
	ImageButton btn3;
	ImageButton btn4;

	// Human/computer toggle buttons, one per seat. Their background image shows the type flag.
	ImageButton cmp1;
	ImageButton cmp2;
	ImageButton cmp3;
	ImageButton cmp4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Boolean gameexit;
		Intent intent = getIntent();
		// A missing EXIT extra reads as false, so a normal launch goes on to build the screen.
		gameexit = intent.getBooleanExtra("EXIT", false);
		if (gameexit) {finish();}
		// The layout has to be set before any findViewById call in this class, including those
		// inside setbuttonsizes.
		setContentView(R.layout.changetools);
		// Из общих настроечных файлов
		SharedPreferences mPreferences = getBaseContext().getSharedPreferences(getString (R.string.preference_file),Context.MODE_PRIVATE);
		mPreferences.edit();

		String profile_soundon_default = getResources().getString(R.string.profile_soundon_default);
		// Stores the value in the static on the main activity, so the game screen sees the same
		// sound setting this screen shows.
		DontgetangryMainActivity.profile_soundon = mPreferences.getString(getString (R.string.profile_soundon),profile_soundon_default);
		// Состояние настроечного переключателя
		CheckBox chk=findViewById(R.id.checkbox_sound);
		if (DontgetangryMainActivity.profile_soundon.equals("on"))
		{chk.setChecked(true);} 
		else
		{chk.setChecked(false);}
		
		/////////////////////////////////////////////////////////////////////////
		//                  Читаем постоянную конфигурацию
		String profile_animation_speed_default = getResources().getString(R.string.profile_animation_speed_default);
		// Read here, before setbuttonsizes, because that method uses profile_animation_speed to
		// choose which radio button to check.
		profile_animation_speed = mPreferences.getString(getString(R.string.profile_animation_speed), profile_animation_speed_default);
		// Размеры кнопок и загрузка настроек игроков
		setbuttonsizes();

		/////////////////////////////////////////////////////////////////////////////
		//  Устанажливаем параметры таблицы результатов
		TextView txt=findViewById(R.id.textViewResult);
		// Title text size is about one twentieth of the screen height, converted from pixels to
		// scaled units. For example, 1920 px high at scaledDensity 3.0 gives 1920/20/3 = 32, which
		// setTextSize takes as sp.
		float sp = DontgetangryMainActivity.outMetrics.heightPixels/20.0F/DontgetangryMainActivity.outMetrics.scaledDensity;
		TextView mytitle = findViewById(R.id.toolstitle);
		mytitle.setTextSize(sp);
		mytitle.setTextColor(Color.parseColor("#000000"));

		ImageView backgroundImage = findViewById(R.id.backgroundtools);
		// Reuses the bitmap already held by the main activity instead of decoding a new one.
		backgroundImage.setImageBitmap(DontgetangryMainActivity.bgr);
	}

	// Закрываем окно настроек
	public void backtoolsmain(View target) {
		// All settings are already committed by the handlers, so the caller only receives
		// RESULT_CANCELED with an empty intent.
		Intent i = new Intent();
		// Результат 0 (RESULT_CANCELED)
		setResult(RESULT_CANCELED, i);
		finish();
	}
	//////////////////////////////////////////////////////////////////////////////////////////////
	// Обработка нажатий на кнопки и обработка переключателей
	//////////////////////////////////////////////////////////////////////////////////////////////

	// CheckBox компонента sound
	public void oncheckboxsound(View target) {
		// By the time this runs, the click has already toggled the box, so isChecked gives the new
		// state.
		CheckBox chk=findViewById(R.id.checkbox_sound);
		if (chk.isChecked())
		{DontgetangryMainActivity.profile_soundon = "on";} else
		{DontgetangryMainActivity.profile_soundon = "off";}
		if (chk.isChecked())
		{
			// The system stream is muted or unmuted to match the box. The new "on"/"off" value is
			// saved below.
			DontgetangryMainActivity.mgr.setStreamMute(AudioManager.STREAM_SYSTEM, false);
		}
		else
		{
			DontgetangryMainActivity.mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
		}
		// Saved at once, so the sound setting survives even if the screen is left without the back
		// button.
		writeprofiles(getString (R.string.profile_soundon),DontgetangryMainActivity.profile_soundon);
	}
	
	// RadioButton компоненты выбора скорости анимации
	public void setspeedslow(View target) {
		// Сброс всех переключателей
		RadioButton rdbt1 = findViewById(R.id.speedslow);
		RadioButton rdbt2 = findViewById(R.id.speedmedium);
		RadioButton rdbt3 = findViewById(R.id.speedfast);
		// Each handler sets all three buttons itself, so exactly one shows as checked however the
		// layout groups them.
		rdbt1.setChecked(true);
		rdbt2.setChecked(false);
		rdbt3.setChecked(false);
		// The saved string is one of the three values that setbuttonsizes recognises when the
		// screen is next opened.
		profile_animation_speed = "slow";
		writeprofiles(getString(R.string.profile_animation_speed), profile_animation_speed);
		}
	public void setspeedmedium(View target) {
		// Сброс всех переключателей
		RadioButton rdbt1 = findViewById(R.id.speedslow);
		RadioButton rdbt2 = findViewById(R.id.speedmedium);
		RadioButton rdbt3 = findViewById(R.id.speedfast);
		rdbt1.setChecked(false);
		rdbt2.setChecked(true);
		rdbt3.setChecked(false);
		profile_animation_speed = "medium";
		writeprofiles(getString(R.string.profile_animation_speed), profile_animation_speed);
		}
	public void setspeedfast(View target) {
		// Сброс всех переключателей
		RadioButton rdbt1 = findViewById(R.id.speedslow);
		RadioButton rdbt2 = findViewById(R.id.speedmedium);
		RadioButton rdbt3 = findViewById(R.id.speedfast);
		rdbt1.setChecked(false);
		rdbt2.setChecked(false);
		rdbt3.setChecked(true);
		profile_animation_speed = "fast";
		writeprofiles(getString(R.string.profile_animation_speed), profile_animation_speed);
		}

	/////////////////////////////////////////////////////////////////////////////////
	//						Запись настроек
	/////////////////////////////////////////////////////////////////////////////////
	public void writeprofiles(String name, String value) {
		// Из общих настроечных файлов
		SharedPreferences mPreferences = getBaseContext().getSharedPreferences(getString (R.string.preference_file),Context.MODE_PRIVATE);
		// commit writes synchronously before returning. Its boolean result is ignored, so a failed
		// write is not reported. Every toggle and every text change goes through here.
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString(name, value);
		editor.commit();
		return;
	}

	public void writeintprofiles(String name, int value) {
		// Из общих настроечных файлов
		SharedPreferences mPreferences = getBaseContext().getSharedPreferences(getString (R.string.preference_file),Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPreferences.edit();
		// Stores an int. A key written this way must not later be read with getString, which would
		// throw a ClassCastException.
		editor.putInt(name, value);
		editor.commit();
		return;
	}

	public void setbuttonsizes () {
		// Определяем высоту и ширину экрана
		DisplayMetrics dm = new DisplayMetrics();
		// Uses the window's display metrics in raw pixels.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		// For a 1080 x 1920 screen, button_width is 1080/3 = 360 and button_height is 1920/12 =
		// 160. Integer division drops any remainder.
		button_width = dm.widthPixels/3;
		button_height = screenHeight/12;

		ViewGroup.LayoutParams params;

		btn1 = findViewById(R.id.button_player1);
		params = btn1.getLayoutParams();
		// Both dimensions take button_height, so every toggle is square, for example 160 x 160 on
		// the screen above.
		params.height = button_height;
		params.width = button_height;
		btn1.setLayoutParams(params); 	
		btn2 = findViewById(R.id.button_player2);
		params = btn2.getLayoutParams();
		params.height = button_height;
		params.width = button_height;
		btn2.setLayoutParams(params);
		btn3 = findViewById(R.id.button_player3);
		params = btn3.getLayoutParams();
		params.height = button_height;
		params.width = button_height;
		btn3.setLayoutParams(params);
		btn4 = findViewById(R.id.button_player4);
		params = btn4.getLayoutParams();
		params.height = button_height;
		params.width = button_height;
		btn4.setLayoutParams(params);

		cmp1 = findViewById(R.id.button_computer1);
		params = cmp1.getLayoutParams();
		params.height = button_height;
		params.width = button_height;
		cmp1.setLayoutParams(params); 	
		cmp2 = findViewById(R.id.button_computer2);
		params = cmp2.getLayoutParams();
		params.height = button_height;
		params.width = button_height;
		cmp2.setLayoutParams(params);
		cmp3 = findViewById(R.id.button_computer3);
		params = cmp3.getLayoutParams();
		params.height = button_height;
		params.width = button_height;
		cmp3.setLayoutParams(params);
		cmp4 = findViewById(R.id.button_computer4);
		params = cmp4.getLayoutParams();
		params.height = button_height;
		params.width = button_height;
		cmp4.setLayoutParams(params);
		
		// Параметры фыигуры игрока
		ImageView vip1 = findViewById(R.id.view_player1);
		// The player figure images get the same square size, so they line up with the toggle
		// buttons beside them.
		params = vip1.getLayoutParams();
		params.height = button_height;
		params.width = button_height;
		vip1.setLayoutParams(params); 	
		
		ImageView vip2 = findViewById(R.id.view_player2);
		params = vip2.getLayoutParams();
		params.height = button_height;
		params.width = button_height;
		vip2.setLayoutParams(params); 	
		
		ImageView vip3 = findViewById(R.id.view_player3);
		params = vip3.getLayoutParams();
		params.height = button_height;
		params.width = button_height;
		vip3.setLayoutParams(params); 	
		
		ImageView vip4 = findViewById(R.id.view_player4);
		params = vip4.getLayoutParams();
		params.height = button_height;
		params.width = button_height;
		vip4.setLayoutParams(params); 	
		
		// This switch only writes a log line. Densities other than the four listed, such as
		// xxhigh, match no case and log nothing.
		int sdpi = getResources().getDisplayMetrics().densityDpi;
		switch(sdpi) {
		case DisplayMetrics.DENSITY_LOW:
		{
			 Log.i(TAG,": DENSITY_LOW : ");
		}
		break;
		case DisplayMetrics.DENSITY_MEDIUM:
		{
			Log.i(TAG,": DENSITY_MEDIUM : ");
		}
		break;
		case DisplayMetrics.DENSITY_HIGH:
		{
			Log.i(TAG,":  DENSITY_HIGH : ");
		}
		break;
		case DisplayMetrics.DENSITY_XHIGH:
		{
			Log.i(TAG,":  DENSITY_XHIGH : ");
		}
		break;
		}


		// Из общих настроечных файлов
		SharedPreferences mPreferences = getBaseContext().getSharedPreferences(getString (R.string.preference_file),Context.MODE_PRIVATE);
		mPreferences.edit();
		// Состояние настроечного переключателя
		String profile_soundon_default = getResources().getString(R.string.profile_soundon_default);

		String player_type_default = getResources().getString(R.string.player_type_default); // H or C
		// Missing keys fall back to the resource default, so a first run gets the same type for
		// all four seats.
		profile_player1_type = mPreferences.getString(getString (R.string.profile_player1_type),player_type_default);
		profile_player2_type = mPreferences.getString(getString (R.string.profile_player2_type),player_type_default);
		profile_player3_type = mPreferences.getString(getString (R.string.profile_player3_type),player_type_default);
		profile_player4_type = mPreferences.getString(getString (R.string.profile_player4_type),player_type_default);

		// The icon follows the stored type. Any value other than "C" shows the human image.
		if (profile_player1_type.equals("C")) {cmp1.setBackgroundResource(R.drawable.computer);} else
		{cmp1.setBackgroundResource(R.drawable.human);}
		
		if (profile_player2_type.equals("C")) {cmp2.setBackgroundResource(R.drawable.computer);} else
		{cmp2.setBackgroundResource(R.drawable.human);}
		
		if (profile_player3_type.equals("C")) {cmp3.setBackgroundResource(R.drawable.computer);} else
		{cmp3.setBackgroundResource(R.drawable.human);}
		
		if (profile_player4_type.equals("C")) {cmp4.setBackgroundResource(R.drawable.computer);} else
		{cmp4.setBackgroundResource(R.drawable.human);}

		String player_active_default = getResources().getString(R.string.player_active_default); // N or Y
		// Missing keys fall back to a shared default, so on a first run all four seats start with
		// the same active state.
		profile_player1_active = mPreferences.getString(getString (R.string.profile_player1_active),player_active_default);
		profile_player2_active = mPreferences.getString(getString (R.string.profile_player2_active),player_active_default);
		profile_player3_active = mPreferences.getString(getString (R.string.profile_player3_active),player_active_default);
		profile_player4_active = mPreferences.getString(getString (R.string.profile_player4_active),player_active_default);

		if (profile_player1_active.equals("Y")) {btn1.setBackgroundResource(R.drawable.check);} else
		{btn1.setBackgroundResource(R.drawable.uncheck);}

		if (profile_player2_active.equals("Y")) {btn2.setBackgroundResource(R.drawable.check);} else
		{btn2.setBackgroundResource(R.drawable.uncheck);}

		if (profile_player3_active.equals("Y")) {btn3.setBackgroundResource(R.drawable.check);} else
		{btn3.setBackgroundResource(R.drawable.uncheck);}

		if (profile_player4_active.equals("Y")) {btn4.setBackgroundResource(R.drawable.check);} else
		{btn4.setBackgroundResource(R.drawable.uncheck);}

		// Sound is read again here, so the checkbox reflects the stored value even when this
		// method runs on its own.
		DontgetangryMainActivity.profile_soundon = mPreferences.getString(getString (R.string.profile_soundon),profile_soundon_default);
		///////////////////////////////////////////////////////////////////////////////////////////////////////////
		//  Устанавливаем конфигурацию из дефолтных установок или функцией  writeprofiles(String name, String value)
		///////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Меняет конфигурацию
		if (DontgetangryMainActivity.program_version == 1)	{
			// Runs only when the main activity's program_version equals 1. It writes the sound
			// value back, which stores the default if the key was absent.
			writeprofiles(getString (R.string.profile_soundon),DontgetangryMainActivity.profile_soundon);
		}
		// Состояние настроечного переключателя звука
		CheckBox chk=findViewById(R.id.checkbox_sound);
		// Only the exact string "on" checks the box; any other value, including a stored default
		// that differs, leaves it unchecked.
		if (DontgetangryMainActivity.profile_soundon.equals("on")) {chk.setChecked(true);} else
		{chk.setChecked(false);}

		defaultnamegreen = getResources().getString(R.string.player1_default); // default player name
		defaultnamered = getResources().getString(R.string.player2_default); // default player name
		defaultnameorange = getResources().getString(R.string.player3_default); // default player name
		defaultnameblue = getResources().getString(R.string.player4_default); // default player name
		defaultnameAI = getResources().getString(R.string.playercomputer_default); // default player name
		
		// Первый игрок
		profile_player1_name = mPreferences.getString(getString (R.string.profile_player1_name),defaultnamegreen);
		// The text is set before the watcher is added, so loading the saved name does not trigger
		// a write.
		et1 = findViewById(R.id.player1_name);
		et1.setText(profile_player1_name);
		// Слушатель изменения текста. Запускается в момент начала изменения текста в EditText
		et1.addTextChangedListener(new TextWatcher() {
			// Вызывается при любом изменении текста в поле EditText
			@Override
			public void afterTextChanged(Editable s) {
				// Fires after every edit, so each keystroke commits the whole current name. An
				// emptied field stores an empty string.
				String text = et1.getText().toString();
				writeprofiles(getString (R.string.profile_player1_name),text);
			}
			// Вызывается ДО изменения текста в поле EditText
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			// Вызывается ВО ВРЕМЯ изменения текста в поле EditText
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}
		});
		// setFocusable(false) also clears touch focusability, which stops a computer seat's name
		// from being edited. setFocusableInTouchMode(true) makes the field focusable again for a
		// human seat.
		if (profile_player1_type.equals("C")) {et1.setFocusable(false);} else {et1.setFocusableInTouchMode(true);}
		
		// Второй игрок
		profile_player2_name = mPreferences.getString(getString (R.string.profile_player2_name),defaultnamered);
		// Same pattern as player 1: load the saved name, attach a watcher that saves on each edit,
		// then lock the field if the seat is a computer.
		et2 = findViewById(R.id.player2_name);
		et2.setText(profile_player2_name);
		et2.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				String text = et2.getText().toString();
				writeprofiles(getString (R.string.profile_player2_name),text);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}
		});
		if (profile_player2_type.equals("C")) {et2.setFocusable(false);} else {et2.setFocusableInTouchMode(true);}
		
		// Третий игрок
		profile_player3_name = mPreferences.getString(getString (R.string.profile_player3_name),defaultnameorange);
		// Player 3 follows the same load, watch and lock sequence, with the orange default name.
		et3 = findViewById(R.id.player3_name);
		et3.setText(profile_player3_name);

		// Слушатель изменения текста. Запускается в момент начала изменения текста в EditText
		et3.addTextChangedListener(new TextWatcher() {
			// Вызывается при любом изменении текста в поле EditText
			@Override
			public void afterTextChanged(Editable s) {
				String text = et3.getText().toString();
				writeprofiles(getString (R.string.profile_player3_name),text);
			
			}
			// Вызывается ДО изменения текста в поле EditText
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			// Вызывается ВО ВРЕМЯ изменения текста в поле EditText
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}
		});

		if (profile_player3_type.equals("C")) {et3.setFocusable(false);} else {et3.setFocusableInTouchMode(true);}
		// Четвертый игрок
		profile_player4_name = mPreferences.getString(getString (R.string.profile_player4_name),defaultnameblue);
		// Player 4 follows the same sequence, with the blue default name.
		et4 = findViewById(R.id.player4_name);
		et4.setText(profile_player4_name);
		et4.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				String text = et4.getText().toString();
				writeprofiles(getString (R.string.profile_player4_name),text);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
			}
		});
		if (profile_player4_type.equals("C")) {et4.setFocusable(false);} else {et4.setFocusableInTouchMode(true);}

		// Скорость анимации
		RadioButton rdbt1 = findViewById(R.id.speedslow);
		RadioButton rdbt2 = findViewById(R.id.speedmedium);
		RadioButton rdbt3 = findViewById(R.id.speedfast);
		// If the stored speed matches none of the three strings, no branch runs and the radio
		// buttons keep their layout state.
		if (profile_animation_speed.equals("slow")) {
			rdbt1.setChecked(true);
			rdbt2.setChecked(false);
			rdbt3.setChecked(false);
		}
		if (profile_animation_speed.equals("medium")) {
			rdbt1.setChecked(false);
			rdbt2.setChecked(true);
			rdbt3.setChecked(false);
		}
		if (profile_animation_speed.equals("fast")) {
			rdbt1.setChecked(false);
			rdbt2.setChecked(false);
			rdbt3.setChecked(true);
		}
		// Скорость показа анимации
		if (DontgetangryMainActivity.program_version == 1)	{
			// Runs only when program_version equals 1, saving the speed that was read, or its
			// default if the key was absent.
			writeprofiles(getString(R.string.profile_animation_speed), profile_animation_speed);
		}

		// Устанавливаем ширину кнопки назад
		Button backButton = findViewById(R.id.btnToolsBack);
		// setWidth takes pixels, so the back button spans one third of the screen width, 360 px in
		// the 1080 px example.
		backButton.setWidth(button_width);
	}

	// Одиночное нажатие на радио кнопки NAME
	public void onCheckboxplayer1(View target) {
		// Toggles between "C" and "H". The setText calls fire the watcher added in setbuttonsizes,
		// so switching also overwrites the saved name with either the colour default or
		// defaultnameAI.
		if (profile_player1_type.equals("C")) {
			profile_player1_type = "H";  // переключеатель становится сбоку
			profile_player1_name = defaultnamegreen;
			et1.setText(profile_player1_name);
			et1.setFocusableInTouchMode(true);
		} else {
			profile_player1_type = "C";  // переключеатель становится сбоку

			profile_player1_name = defaultnameAI;
			et1.setText(profile_player1_name);
			et1.setFocusable(false);
		}
		// Only the type is written here; the name was already saved by the watcher during setText.
		writeprofiles(getString (R.string.profile_player1_type),profile_player1_type);
		if (profile_player1_type.equals("C")) {cmp1.setBackgroundResource(R.drawable.computer);} else
		{cmp1.setBackgroundResource(R.drawable.human);}

	}

	// Same toggle for player 2, restoring the red default name when the seat returns to human.
	public void onCheckboxplayer2(View target) {
		if (profile_player2_type.equals("C")) {
			profile_player2_type = "H";  // переключеатель становится сбоку
			profile_player2_name = defaultnamered;
			et2.setText(profile_player2_name);
			et2.setFocusableInTouchMode(true);
		} else {
			profile_player2_type = "C";  // переключеатель становится сбоку
			profile_player2_name = defaultnameAI;
			et2.setText(profile_player2_name);
			et2.setFocusable(false);
		}
		writeprofiles(getString (R.string.profile_player2_type),profile_player2_type);
		if (profile_player2_type.equals("C")) {cmp2.setBackgroundResource(R.drawable.computer);} else
		{cmp2.setBackgroundResource(R.drawable.human);}

	}

	// Same toggle for player 3, restoring the orange default name when the seat returns to human.
	public void onCheckboxplayer3(View target) {
		if (profile_player3_type.equals("C")) {
			profile_player3_type = "H";  // переключеатель становится сбоку
			profile_player3_name = defaultnameorange;
			et3.setText(profile_player3_name);
			et3.setFocusableInTouchMode(true);
		} else {
			profile_player3_type = "C";  // переключеатель становится сбоку
			profile_player3_name = defaultnameAI;
			et3.setText(profile_player3_name);
			et3.setFocusable(false);
		}
		writeprofiles(getString (R.string.profile_player3_type),profile_player3_type);
		if (profile_player3_type.equals("C")) {cmp3.setBackgroundResource(R.drawable.computer);} else
		{cmp3.setBackgroundResource(R.drawable.human);}
	}

	// Same toggle for player 4, restoring the blue default name when the seat returns to human.
	public void onCheckboxplayer4(View target) {
		if (profile_player4_type.equals("C")) {
			profile_player4_type = "H";  // переключеатель становится сбоку
			profile_player4_name = defaultnameblue;
			et4.setText(profile_player4_name);
			et4.setFocusableInTouchMode(true);
		} else {
			profile_player4_type = "C";  // переключеатель становится сбоку
			profile_player4_name = defaultnameAI;
			et4.setText(profile_player4_name);
			et4.setFocusable(false);
		}
		writeprofiles(getString (R.string.profile_player4_type),profile_player4_type);
		if (profile_player4_type.equals("C")) {cmp4.setBackgroundResource(R.drawable.computer);} else
		{cmp4.setBackgroundResource(R.drawable.human);}
	}

	// Flips the active flag, commits it and redraws the image. Unlike the type toggle, it leaves
	// the name field untouched.
	public void onCheckboxactive1(View target) {
		if (profile_player1_active.equals("Y")) {
			profile_player1_active = "N";  // переключеатель становится сбоку
		} else {
			profile_player1_active = "Y";  // переключеатель становится сбоку
			
		}
		writeprofiles(getString (R.string.profile_player1_active),profile_player1_active);
		if (profile_player1_active.equals("Y")) {btn1.setBackgroundResource(R.drawable.check);} else
		{btn1.setBackgroundResource(R.drawable.uncheck);}
	}
	
	// Same flip, save and redraw for player 2.
	public void onCheckboxactive2(View target) {
		if (profile_player2_active.equals("Y")) {
			profile_player2_active = "N";  // переключеатель становится сбоку
		} else {
			profile_player2_active = "Y";  // переключеатель становится сбоку
		}
		writeprofiles(getString (R.string.profile_player2_active),profile_player2_active);
		if (profile_player2_active.equals("Y")) {btn2.setBackgroundResource(R.drawable.check);} else
		{btn2.setBackgroundResource(R.drawable.uncheck);}
	}
	
	// Same flip, save and redraw for player 3.
	public void onCheckboxactive3(View target) {
		if (profile_player3_active.equals("Y")) {
			profile_player3_active = "N";  // переключеатель становится сбоку
		} else {
			profile_player3_active = "Y";  // переключеатель становится сбоку
		}
		writeprofiles(getString (R.string.profile_player3_active),profile_player3_active);
		if (profile_player3_active.equals("Y")) {btn3.setBackgroundResource(R.drawable.check);} else
		{btn3.setBackgroundResource(R.drawable.uncheck);}
	}
	
	// Same flip, save and redraw for player 4.
	public void onCheckboxactive4(View target) {
		if (profile_player4_active.equals("Y")) {
			profile_player4_active = "N";  // переключеатель становится сбоку
		} else {
			profile_player4_active = "Y";  // переключеатель становится сбоку
		}
		writeprofiles(getString (R.string.profile_player4_active),profile_player4_active);
		if (profile_player4_active.equals("Y")) {btn4.setBackgroundResource(R.drawable.check);} else
		{btn4.setBackgroundResource(R.drawable.uncheck);}
	}
}
