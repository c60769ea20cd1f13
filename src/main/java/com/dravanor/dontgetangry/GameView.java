package com.dravanor.dontgetangry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

// class made only for creating Game main body
@SuppressLint("WrongCall")
class GameView extends SurfaceView implements SurfaceHolder.Callback{
	private static final String TAG = "GameView";
	Board board = new Board();
	int inSampleSize = 1;
    Paint fpsPaint = new Paint();
    
    int orientation = 0;
    int portrait = 1;
    int landscape =2;
    int imagesize = 768;
    
    GameThread thread;
    float deg=0;
    int framesCount = 0;
    int framesCountAvg = 0;
  
    long framesTimer = 0;
    long now;
    
    /**
     * Source area of the cancel icon, assumed to be 512 x 512.
     */
    Rect fromCancelRect = new Rect (0,0,512,512) ; 
    int buttonsize = 0;
    int bigTekst = 30; 
    int smallTekst = 20;
    String throw_dice="";
    String choose_figure="";
    String profile_player1_name;
    String profile_player2_name;
    String profile_player3_name;
    String profile_player4_name;
    Typeface custom_font, custom_font_bold;

	Bitmap bgr, helpo;
	Bitmap green1, red1, orange1, blue1;
	Bitmap cube, cube1, cube2, cube3, cube4, cube5, cube6;
	Bitmap cancelbutton;
	Rect fromPadSlide;
	Rect toPadSlide;
	Rect fromRectSlide;
	Rect toRectSlide;
	Rect fromRect1;
	Rect toRect1;
	
	Rect fromCubeRect1;
	static Rect toCubeRect1;
	static Rect toCancelRect;
	
	Rect textRect;
	
	static int padSize;
	static int bgrW;
	static int bgrH;
	
	int screenW, screenH;
	
	public GameView(Context context) {
		super(context);
		Context con = DontgetangryApp.getAppContext();

		// setup must come before resizeRect, which needs padSize. Both read
		// DontgetangryMainActivity.outMetrics, so that has to be filled before this view is built.
		setup();
		// that's for font
		custom_font = Typeface.createFromAsset(con.getAssets(),
				"fonts/Clockopia.ttf");
	    custom_font_bold = Typeface.createFromAsset(con.getAssets(),
				"fonts/DroidSans-Bold.ttf");
		fpsPaint.setTypeface(custom_font);
		fpsPaint.setARGB(255, 0, 0, 0);
		fpsPaint.setTextSize(30);
		
		// loads figures
		green1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.greenfigure);
		red1 = BitmapFactory.decodeResource(getResources(), R.drawable.redfigure);
		orange1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.orangefigure);
		blue1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.bluefigure);

		// loads cube
		cube = BitmapFactory.decodeResource(getResources(),
				R.drawable.cube);
		cube1 = BitmapFactory.decodeResource(getResources(),
				R.drawable.cube_1);
		cube2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.cube_2);
		cube3 = BitmapFactory.decodeResource(getResources(),
				R.drawable.cube_3);
		cube4 = BitmapFactory.decodeResource(getResources(),
				R.drawable.cube_4);
		cube5 = BitmapFactory.decodeResource(getResources(),
				R.drawable.cube_5);
		cube6 = BitmapFactory.decodeResource(getResources(),
				R.drawable.cube_6);

		cancelbutton = BitmapFactory.decodeResource(getResources(),
				R.drawable.cancel);

		fromRectSlide = new Rect();
		toRectSlide = new Rect();
		fromRect1 = new Rect();
		toRect1 = new Rect();
		fromCubeRect1 = new Rect();
		toCubeRect1 = new Rect();
		toCancelRect = new Rect ();
		textRect = new Rect();
		
		resizeRect();

		// The surface callbacks start and stop the game thread, so without this registration
		// nothing is drawn.
		getHolder().addCallback(this);

		setFocusable(true);

	}
	
	
	
	/**
	 * The board is a square on the shorter screen side, cut to nine tenths of it. Dividing before
	 * multiplying drops the remainder: 1605 / 10 * 9 = 1440. This uses display metrics, which
	 * onSizeChanged later replaces with the view height.
	 */
	public void setup() {
		int screenH = DontgetangryMainActivity.outMetrics.heightPixels;
		int screenW = DontgetangryMainActivity.outMetrics.widthPixels;

		this.screenW = screenW;
		this.screenH = screenH;
		
		// board is square of screenH, if screen is landscape:
		// board is square of screenW, if screen is portrait
		padSize = screenW;
		
		if (screenH < screenW) {
			orientation = landscape;
			padSize = screenH;
			} else {orientation = portrait;
			}
		
		// we find padSize after some portion from screen padSize:
		int padPortion = 9;
		padSize = padSize/10*padPortion;
		
	}
	
	/**
	 * This must run after the rectangles are allocated, because it only calls set on them. It
	 * reads the static bgrW, bgrH and padSize, which stay zero until the first onSizeChanged calls
	 * it again.
	 */
	public void resizeRect(){
		
		// source rectangles of figure, background and cube bitmaps
		fromRectSlide.set(0, 0, 72, 144);
		// bgr is scaled to exactly bgrW x bgrH, so the source and destination rectangles are the
		// same.
		fromRect1.set(0, 0, bgrW, bgrH);
		toRect1.set(0, 0, bgrW, bgrH);
		fromCubeRect1.set(0, 0, 144, 144);
		// width of cancel button is 512;
		// cancellbutton height is 512 - from cancel icon
		// button is placed into upper right corner
		if (((bgrW-padSize)/3)<(bgrH/3)){
		buttonsize = (bgrW - padSize)/3; } else { buttonsize = bgrH/3;}
		// Example with bgrW 2560, bgrH 1600 and padSize 1600: (2560-1600)/3 = 320, which is less
		// than 533, so buttonsize is 320. The button then covers x 2239..2559 and y 0..319.
		toCancelRect.set(bgrW - buttonsize -1, 0, bgrW -1, buttonsize -1);
		
		//Text size for player names
		bigTekst = DontgetangryMainActivity.outMetrics.heightPixels /15;
		smallTekst = DontgetangryMainActivity.outMetrics.heightPixels /20;
		
	}
      
	/**
	 * Here padSize becomes the full view height, overriding the 90% value from setup.
	 */
	@Override
	public void onSizeChanged(int width, int height, int oldw, int oldh) {
		super.onSizeChanged(width, height, oldw, oldh);

		screenW = width;
		screenH = height;
		
		// board is square of screenH
		padSize = screenH;

		// A background image from the main activity takes precedence; otherwise the built-in one
		// is used.
		if (DontgetangryMainActivity.bmp != null){
		    bgr = Bitmap.createScaledBitmap(DontgetangryMainActivity.bmp,
					width, height, true);
			
		} else { 
			// default background
			Bitmap bpm = BitmapFactory.decodeResource(getResources(),
					R.drawable.ozadjegame2);
			bgr = Bitmap.createScaledBitmap(bpm, width, height, true);
			
		}
		// These must be set before resizeRect and setBoard below, which both read them.
		bgrW = width;
		bgrH = height;

		fromPadSlide = new Rect(0, 0, imagesize, imagesize);
		toPadSlide = new Rect(0, 0, padSize, padSize);
		
		resizeRect();
		
		board.setBoard(bgrW, bgrH);
		
		// Names are cached here, so drawPlayers shows them as they were at the last size change.
		profile_player1_name = board.getPlayerNames(1);
		profile_player2_name = board.getPlayerNames(2);
		profile_player3_name = board.getPlayerNames(3);
		profile_player4_name = board.getPlayerNames(4);
					
  }

	/**
	 * Figures are drawn one level at a time, for levels 0 to 6. Within a level they go from figure
	 * 15 down to 0, so later draws land on top. A level outside 0..6 means the figure is never
	 * drawn. Position ranges: 0..39 is the main track, 100..199 indexes smallbegin arrays at
	 * position-100, and 200..299 indexes smallend arrays at position-200.
	 */
	public void drawLudoFigures(Canvas canvas, Paint paint, int padSize) {
		int left = 0;
		int right = 0;
		int top = 0;
		int bottom = 0;
		int position = 0;
  	    int boardsize = padSize;
   		// Example: padSize 1440 gives boxwidth 180. The figure is then 90 px wide, centred on the
   		// point, and reaches 180 px above it and 45 px below it.
   		int boxwidth = boardsize/8;
		
		
		// draw level by level, so that figures on higher levels are drawn on top
		for (int level = 0; level < 7; level++) {
			// for all figures: 0-15   
			for (int fig = 15; fig > -1; fig--) {
    		// we get figure position by searching figuresarray.
    		position = board.getfigurePosition(fig);
   			if (board.getLevel(position) == level) {
		
			// select big rectangle:
    		if (position<40 && position >= 0 ) {
    		// rectangle around this block: left top right bottom !!!
    			left = board.bigXarray[position] - boxwidth/4;
   			    right = board.bigXarray[position] + boxwidth/4;
   		    	top = board.bigYarray[position] - boxwidth/	1;
   		    	bottom = board.bigYarray[position] + boxwidth/4;
    		} else {
    			// Any position outside 0..39 starts as an empty rectangle. Positions 100..299
    			// overwrite it below; all other positions stay empty, so nothing is drawn for
    			// them.
    			left = 0;
    			right = 0;
    			top = 0;
    			bottom = 0;
    		}
    		// select small rectangle:
    		if (position>99 && position<200 ) {
        		// rectangle around this block: left top right bottom !!!
        			left = board.smallbeginXarray[position -100] - boxwidth/	4;
       			    right = board.smallbeginXarray[position -100] + boxwidth/4;
       		    	top = board.smallbeginYarray[position -100] - boxwidth/1;
       		    	bottom = board.smallbeginYarray[position -100] + boxwidth/4;
    
    		}
    		// select H rectangle:
    		if (position>199 && position<300 ){
            		// rectangle around this block: left top right bottom !!!
            			left = board.smallendXarray[position -200] - boxwidth/	4;
           			    right = board.smallendXarray[position -200] + boxwidth/4;
           		    	top = board.smallendYarray[position -200] - boxwidth/1;
           		    	bottom = board.smallendYarray[position -200] + boxwidth/4;

        		}
    		
   		    // This rectangle is shared and rewritten for every figure. Figures 0-3 are drawn
   		    // green, 4-7 red, 8-11 orange and 12-15 blue.
   		    toRectSlide.set(left, top,
   				    right, bottom);

   			// here we draw figures over board bitmap !!!!
   			if ( fig == 0){
	   			canvas.drawBitmap(green1, fromRectSlide, toRectSlide, paint);
   			}
   			if (fig == 1){
   				canvas.drawBitmap(green1, fromRectSlide, toRectSlide, paint);   				
   			}
   			if (fig == 2){
   				canvas.drawBitmap(green1, fromRectSlide, toRectSlide, paint);
   			
   			}
   			if (fig == 3){
   				canvas.drawBitmap(green1, fromRectSlide, toRectSlide, paint);
    			
   			}
   			if (fig == 4){
   				canvas.drawBitmap(red1, fromRectSlide, toRectSlide, paint);		
   			}
   			if (fig == 5){
   				canvas.drawBitmap(red1, fromRectSlide, toRectSlide, paint);		
   			}
   			if (fig == 6){
   				canvas.drawBitmap(red1, fromRectSlide, toRectSlide, paint);		
   			
   			}
   			if (fig == 7){
   				canvas.drawBitmap(red1, fromRectSlide, toRectSlide, paint);		
   			
   			}
   			if (fig == 8){
   				canvas.drawBitmap(orange1, fromRectSlide, toRectSlide, paint);			
   			}
   			if (fig == 9){
   				canvas.drawBitmap(orange1, fromRectSlide, toRectSlide, paint);			
   			}
   			if (fig == 10){
   				canvas.drawBitmap(orange1, fromRectSlide, toRectSlide, paint);			

   			}
   			if (fig == 11){
   				canvas.drawBitmap(orange1, fromRectSlide, toRectSlide, paint);			

   			}
   			if (fig == 12){
   				canvas.drawBitmap(blue1, fromRectSlide, toRectSlide, paint);				
   			}
   			if (fig == 13){
   				canvas.drawBitmap(blue1, fromRectSlide, toRectSlide, paint);				

   			}
   			if (fig == 14){
   				canvas.drawBitmap(blue1, fromRectSlide, toRectSlide, paint);				

   			}
   			if (fig == 15){
   				canvas.drawBitmap(blue1, fromRectSlide, toRectSlide, paint);				

   			}
    		
    		}
   		} //end for fig 
		}
	}
	
/**
 * Players 1 to 4 get the same colours as their figures. Any other value leaves the paint colour
 * unchanged.
 */
public void setPlayerColor(int player, Paint paint){
	
    switch (player) {
       
    	case 1: paint.setColor(Color.rgb(44,160,44));
    			break;
    	case 2: paint.setColor(Color.rgb(200,55,55));
    			break;
    	case 3: paint.setColor(Color.rgb(255,165,0));
    			break;
    	case 4: paint.setColor (Color.rgb(33,68,120));
    			break;
    			
    }
	
} 

public void drawPlayers (Canvas canvas, Paint paint, int padSize) {
	Context con=DontgetangryApp.getAppContext();
	int []nameX = new int [4];
	nameX[0]= 880;
	nameX[1]=415;
	nameX[2]=padSize*8/12;	
	nameX[3]=padSize*8/12;	
	int []nameY = new int [4];
	nameY[0]= 312;
	nameY[1]=614;
	nameY[2]=padSize*6/12;
	nameY[3]=padSize;

	//block positions are absolute size of background in case of 2560 x 1600
	// x is divided by 2560 and y by 1600 and multiplied by bgH
	// direction is computed from atan2(height, width).
	int scale_x = bgrW * 1000 /2560;
	int scale_y = bgrH * 1000 /1600;
	int centre_x = scale_x * 1262 /1000;
	int centre_y = scale_y * 786 /1000;

	// These overwrite the starting values above.
	nameX[0] = scale_x*920/1000;
	nameY[0]  = scale_y*1330/1000;
	nameX[1] = scale_x*465/1000;
	nameY[1]  = scale_y*1040/1000;
	nameX[2] = scale_x*1260/1000;
	nameY[2]  = scale_y*540/1000;
	nameX[3] = scale_x*1720/1000;
	nameY[3]  = scale_y*830/1000;
	
	// atan2(786, 1262) is about 31.9 degrees, stored as 31. Each name is rotated by -slope around
	// a pivot near its own text.
	int slope = (int) Math.toDegrees(Math.atan2(centre_y, centre_x));

	
	String currentname = board.getPlayerNames(board.getcurrentPlayer());
	
	setPlayerColor(board.getcurrentPlayer(),paint);

	//DRAW NAME of player -rotate
	for (int pl =0; pl<4; pl++){
		// save and restore keep one name's rotation from adding onto the next.
		canvas.save();	
		// The colour and text position follow the slot index pl. The name and the pivot follow
		// board.getPlayer(pl).
		setPlayerColor(pl+1,paint);
		
		// current player is written bigger and bold
		if(board.getPlayer(pl) == board.getcurrentPlayer()){
		    paint.setTextSize(bigTekst);
		    paint.setTypeface(custom_font_bold);
		} else {
			paint.setTextSize(smallTekst);
			paint.setTypeface(custom_font);
		}
		    
		    if (board.getPlayer(pl)==1){
			    	canvas.rotate(-slope, scale_x*880/1000, scale_y*1288/1000);
			    	canvas.drawText(profile_player1_name, nameX[pl],nameY[pl], paint);
			    }
			    
			    if (board.getPlayer(pl)==2){
			    	canvas.rotate(-slope, scale_x*415/1000, scale_y*986/1000);
			    	canvas.drawText(profile_player2_name, nameX[pl],nameY[pl], paint);
			    }
			    
				if (board.getPlayer(pl)==3){
			    	canvas.rotate(-slope, scale_x*1240/1000, scale_y*490/1000);
			    	canvas.drawText(profile_player3_name, nameX[pl],nameY[pl], paint);
			    }

    			if (board.getPlayer(pl)==4){
			    	canvas.rotate(-slope, scale_x*1660/1000, scale_y*800/1000);
			    	canvas.drawText(profile_player4_name, nameX[pl],nameY[pl], paint);
			    }
		canvas.restore();
	}
	
	paint.setTextSize(bigTekst);
	
	// writes THROW DICE prompt:
	 if ((GameActivity.phase == 0) && !board.currentplayeriscomputer()) {
		 // The prompt is shown only to a human player, and only in phase 0; phase 3 is handled
		 // below.
		 throw_dice =  con.getResources().getString(R.string.throw_dice) + " " + currentname;

		 int tlen =  throw_dice.length();
		 paint.setTypeface(custom_font_bold);
		 paint.getTextBounds(throw_dice, 0, tlen, textRect);
		 // rect top to zero
		 textRect.offset(0, -textRect.top);
		 int bgColor = 0; // Color.TRANSPARENT;
		 paint.setStyle(Paint.Style.FILL_AND_STROKE); //FILL
		 paint.setAlpha(bgColor);
		 canvas.drawRect(textRect, paint);
		 
		 // Color.rgb is opaque, so this also undoes setAlpha(0). Without it the text would be
		 // drawn invisible.
		 setPlayerColor(board.getcurrentPlayer(),paint);
		 
		 canvas.drawText(throw_dice, 0 , textRect.bottom, paint);
	 }
	 // writes CHOOSE FIGURE prompt:
	 if ((GameActivity.phase == 3) && !board.currentplayeriscomputer()) {
		 choose_figure =  con.getResources().getString(R.string.choose_figure)+ " "+currentname;
		 
		 paint.setTypeface(custom_font_bold);
		 // rect for text bounding must be small, must contain text
		 int tlen =  choose_figure.length();
		 paint.getTextBounds(choose_figure, 0, tlen, textRect);
		 // rect top to zero
		 textRect.offset(0, -textRect.top);
		 int bgColor = 0; // Color.TRANSPARENT;
		 paint.setStyle(Paint.Style.FILL_AND_STROKE); //FILL
		 paint.setAlpha(bgColor);
		 canvas.drawRect(textRect, paint);
		 setPlayerColor(board.getcurrentPlayer(),paint);
		 canvas.drawText(choose_figure, 0 , textRect.bottom, paint);
		 
	 }
	 
	  //back to default size for all
	 paint.setTextSize(smallTekst);

}

/**
 * The bitmap changes only when the result changes. A result outside 1..6 keeps the previous face
 * but is still stored as old_cuberesult.
 */
public void changecube(){	
	 // if result is different from old we must draw new cube bitmap!
	  if (GameActivity.cuberesult != GameActivity.old_cuberesult) { 
			int cresu = GameActivity.cuberesult;
			GameActivity.old_cuberesult = cresu;
		    switch (cresu) {
		    case 1: cube = cube1; break;
		    case 2: cube = cube2; break;
		    case 3: cube = cube3; break;
		    case 4: cube = cube4; break;
		    case 5: cube = cube5; break;
		    case 6: cube = cube6; break;
		    }
		   	}
  }
  	  
	/**
	 * The draw order sets the stacking: background first, then the cancel button, figures and
	 * names, with the dice last.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	
		// cube rectangle at bottom right
		toCubeRect1.set(bgrW - buttonsize -1, bgrH - buttonsize, bgrW -1, bgrH -1);

		// in phases 1 to 4 the cube is moved to bottom left
		boolean A, B, C, D;
		A = GameActivity.phase ==1;
		B = GameActivity.phase ==2;
		C = GameActivity.phase ==3;
		D = GameActivity.phase ==4;
		
		if (( A | B |
				C | D ))
		{
			// The dice uses the same buttonsize square as the cancel button.
			toCubeRect1.set(0, bgrH - buttonsize, buttonsize, bgrH - 1);
		}
		
		    changecube();

     	canvas.drawBitmap(bgr, fromRect1, toRect1, null);
		// this isnt rotated
     	canvas.drawBitmap(cancelbutton, fromCancelRect, toCancelRect, null);
     	drawLudoFigures(canvas, fpsPaint, padSize);
     	drawPlayers (canvas, fpsPaint, padSize);
		canvas.drawBitmap(cube, fromCubeRect1, toCubeRect1, fpsPaint);
		
		// framesCountAvg holds the frames drawn in the last period of more than 1000 ms. Because
		// framesTimer starts at 0, the first frame resets the count.
		now = System.currentTimeMillis();  
		// framesCount is all for 1 sec framesCountAvg
		framesCount++;
		
		if (now - framesTimer > 1000) {
			// every second changes
			framesTimer = now;
			framesCountAvg = framesCount;
			framesCount = 0;
			} 
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * Each new surface gets a new thread. The phase is reset and any saved game is loaded before
	 * start, so the first frame already sees that board.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(TAG,"surfaceCreated");
		

		thread = new GameThread(getHolder(), this);
		// here we create a thread!!!
		thread.setRunning(true);
		
		GameActivity.gamerun = true;
		GameActivity.phase = 0;
		
		if (DontgetangryMainActivity.saved_game){
			// load previous game
			board.getsavedgame();
			
		}
		
		thread.start();
	
		
	}
	
	/**
	 * This loops until join succeeds and ignores interrupts, so the thread has finished before the
	 * surface is released.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		thread.setRunning(false);
		// wait until the thread returns
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
				// we will try it again and again...
			}
		}
	}

}
