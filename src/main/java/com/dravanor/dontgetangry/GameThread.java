/*
 * Runs the game loop of a four-player race board game on its own thread: every frame of about 16
 * ms it advances timed phases, draws the view onto the surface and lets makeshift play computer
 * turns or turn a human's touch into a move. Turn flow lives in static fields of GameActivity
 * (phase, cuberesult, newplayer, touch coordinates), while figure positions live in the board of
 * the GameView. The phase values are 0 to throw, 1 while the cube rolls, 2 to evaluate moves, 3 to
 * wait for a figure touch, 4 when the turn is over, and 9 as a pause before a computer turn; run
 * moves 1 to 2 and 9 to 0 after the animation wait. automovefigure both counts legal moves into
 * posiblemoves and performs one, choosefigure picks the touched movable figure from that array,
 * and changecurrentplayer hands the turn on. Positions are 0–39 on the outer track, 100–115 for
 * start slots and 200–215 for end rows, four per player, and figures 0–15 belong four apiece to
 * players 1–4.
 */
package com.dravanor.dontgetangry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.Log;
import android.view.SurfaceHolder;

class GameThread extends Thread {

    private static final String TAG = "GameThread";
    // Handle to the surface manager object we interact with
    private SurfaceHolder _surfaceHolder;

    private GameView gameView;
    /**
     * Read by the loop on this thread and written through setRunning from another thread; volatile
     * makes the change visible, so the loop stops after the frame in progress.
     */
    volatile boolean run = false;


    long timePrev = 0;
    long timePrevFrame = 0; // time of previous frame

    /**
     * Start times of the phase 1 and phase 9 waits; 0 means no wait is being timed.
     */
    long timePhase1 = 0;
    long timePhase9 = 0;

    long timeNow;
    long timeDelta;

    /**
     * One slot per figure of the player last checked with figurenumberspecific -1: the figure
     * index if it has a legal move, else -1; choosefigure reads it.
     */
    int[] posiblemoves = {-1, -1, -1, -1};
    int cuberesult=-1;
    /**
     * Throws made in the current turn; a player with no figure out of the start slots gets three
     * tries before the turn passes.
     */
    int numberofthrows=0;
    int waittime=0;
    boolean cubeismoving = false;

    public GameThread(SurfaceHolder surfaceHolder, GameView gameView) {
        _surfaceHolder = surfaceHolder;
        this.gameView = gameView;
    }

    public void setRunning(boolean run) { //Allow us to stop the thread
        this.run = run;
    }

    public SurfaceHolder getSurfaceHolder() {
        return _surfaceHolder;
    }

    /**
     * True when all four figures of the player are in the end rows (199 or more); a player number
     * outside 1–4 skips the loop and also returns true.
     */
    public boolean playerFinished(int player){
        boolean playermatch=true;
        int startindex=(player-1)*4;
        if(player>0 && player<5)
                for(int i=startindex; i<startindex+4;i++){
                    if(gameView.board.getfigurePosition(i)<199){
                        playermatch=false;
                    }
                }
        return playermatch;
    }

    /**
     * True as soon as one figure of the player is outside the start slot range, e.g. on the track
     * or in the end row.
     */
    public boolean figuresoutofhome(int player){
        boolean outofhome = false;
        int startindex=(player-1)*4;
        for(int i=startindex; i<startindex+4;i++){
            if(gameView.board.getfigurePosition(i)<99 | gameView.board.getfigurePosition(i)>115) {
                outofhome = true;
            }
        }
        return outofhome;
    }

    /**
     * Scores a finished player once (score still 0), then, if a turn change is pending, either
     * grants another throw on a six or passes the turn after three throws or once a figure is out.
     */
    public void changecurrentplayer(int cuberesult){
        if (playerFinished(gameView.board.getcurrentPlayer()) && gameView.board.getscore(gameView.board.getcurrentPlayer()) == 0) {
            int score = gameView.board.calculatescore(gameView.board.getcurrentPlayer());
            gameView.board.setscore(gameView.board.getcurrentPlayer(), score);
            Log.i(TAG, "score : " + score + "," + gameView.board.getcurrentPlayer());
        }
        // every 3 throws of a player / sortiere figuren raus oder es gibt keine züge mehr
        if(GameActivity.newplayer && cuberesult==6){
            // A six keeps the turn: the pending change is dropped and the same player throws again
            // from phase 0.
            GameActivity.newplayer=false;
            GameActivity.phase=0;
        }
        if(GameActivity.newplayer){
            numberofthrows++;
            // The turn passes after the third throw, or at once when the player has a figure out,
            // since then only one throw is allowed.
            if(numberofthrows==3 | figuresoutofhome(gameView.board.getcurrentPlayer())) {
                // go to next player, skip finished player and return when the first player is reached again
                int newcurrentplayer = 0;
                // getcurrentPlayer is 1-based, so starting i at it tests the next player first;
                // e.g. for player 2, i=2,3 tests players 3 and 4, and setting i=4 stops at the
                // first active unfinished one.
                for(int i=gameView.board.getcurrentPlayer();i<4;i++) {
                    if (gameView.board.getPlayer(i) != 0) {
                        if (!playerFinished(i + 1)) {
                            newcurrentplayer = i+1;
                            i=4;
                        }
                    }
                }
                // Wrap around: for player 2, i=0,1 tests players 1 and 2, so the current player
                // keeps the turn when it is the only one left.
                if (newcurrentplayer==0) {
                    for(int i=0;i<gameView.board.getcurrentPlayer();i++) {
                        if (gameView.board.getPlayer(i) != 0) {
                            if (!playerFinished(i + 1)) {
                                newcurrentplayer = i+1;
                                i=4;
                            }
                        }
                    }
                }
                // If nobody qualifies, the current player and its throw count stay as they are.
                if (newcurrentplayer>0) {
                    gameView.board.setcurrentPlayer(newcurrentplayer);
                    numberofthrows = 0;
                }
            }
            GameActivity.newplayer=false;
            GameActivity.phase=0;
        }
        // A computer turn starts with phase 9, which run holds for the animation wait before
        // returning to 0.
        if(GameActivity.phase==0 && gameView.board.currentplayeriscomputer()){
            GameActivity.phase=9;
        }
    }

    /**
     * True when none of startplayer's four figures stands at position.
     */
    public boolean startfieldfree(int position,int startplayer){
        boolean playermatch=true;
        int startindex=(startplayer-1)*4;
        for(int i=startindex; i<startindex+4;i++){
            if(gameView.board.getfigurePosition(i)==position){
                playermatch=false;
            }
        }
        return playermatch;
    }

    /**
     * Takes a figure index 0–15, maps it to its owner and returns the highest free start slot of
     * that owner, or -1 if all four are taken; used to send a hit figure back.
     */
    public int returnposition(int position){
        int startplayer=0;
        int startposition=-1;
        if(position>=0 & position<4)
            startplayer=1;
        if(position>=4 & position<8)
            startplayer=2;
        if(position>=8 & position<12)
            startplayer=3;
        if(position>=12 & position<16)
            startplayer=4;

        // Player p owns slots 96+4p to 99+4p, e.g. player 2 scans 104–107.
        int endposition=startplayer*4+96+4;
        for(int i=startplayer*4+96;i<endposition;i++)
            if(startfieldfree(i,startplayer))
                startposition=i;
        return startposition;
    }

    // this function checks the side of a point on a triangle
    int side(Point A, Point B, Point P)
    {
        // Cross product of AB and AP: its sign tells on which side of the line AB the point P
        // lies.
        return (B.y - A.y)*(P.x - A.x) + (-B.x + A.x)*(P.y - A.y);
    }

    boolean pointInTriangle(Point p1, Point p2, Point p3, Point ptest) {
        boolean b1, b2, b3;

        // The point counts as inside when it is on the non-negative side of all three edges,
        // points on an edge included.
        b1 = side(p1, p2, ptest) >= 0;
        b2 = side(p2, p3, ptest) >= 0;
        b3 = side(p3, p1, ptest) >= 0;

        return (b1 & b2 & b3);
    }

    /**
     * Tests whether a touch lies inside the diamond-shaped board, split into four triangles around
     * its centre.
     */
    boolean onBoard(int x, int y) {
        Point p1 = new Point();
        Point p2 = new Point();
        Point p3 = new Point();
        Point ptest = new Point();
        boolean onboard = false;

        // divide the board into 4 triangles and check if point falls into either of them

        int resX=GameView.bgrW*1000/2560;
        // Scale in thousandths from the 2560x1600 reference layout to the real background, e.g.
        // bgrW 1280 gives resX 500, so x 1261 maps to 630.
        int resY=GameView.bgrH*1000/1600;

        // Reference corners of the diamond: (0,788), (1261,0), (2522,788) and (1261,1576), with
        // the centre (1261,788) shared by all four triangles.
        p1.x = 0; p1.y = 788;
        p2.x = 1261; p2.y = 1576;
        p3.x = 1261; p3.y = 788;
        ptest.x=x;
        ptest.y=y;

        p1.x = p1.x * resX / 1000; p1.y = p1.y * resY / 1000;
        p2.x = p2.x * resX / 1000; p2.y = p2.y * resY / 1000;
        p3.x = p3.x * resX / 1000; p3.y = p3.y * resY / 1000;

        onboard=pointInTriangle(p1,p2,p3,ptest);

        if(!onboard){
            p1.x = 0; p1.y = 788;
            p2.x = 1261; p2.y = 788;
            p3.x = 1261; p3.y = 0;
            ptest.x=x;
            ptest.y=y;
            p1.x = p1.x * resX / 1000; p1.y = p1.y * resY / 1000;
            p2.x = p2.x * resX / 1000; p2.y = p2.y * resY / 1000;
            p3.x = p3.x * resX / 1000; p3.y = p3.y * resY / 1000;
            onboard=pointInTriangle(p1,p2,p3,ptest);
        }
        if(!onboard){
            p1.x = 1261; p1.y = 788;
            p2.x = 2522; p2.y = 788;
            p3.x = 1261; p3.y = 0;
            ptest.x=x;
            ptest.y=y;
            p1.x = p1.x * resX / 1000; p1.y = p1.y * resY / 1000;
            p2.x = p2.x * resX / 1000; p2.y = p2.y * resY / 1000;
            p3.x = p3.x * resX / 1000; p3.y = p3.y * resY / 1000;
            onboard=pointInTriangle(p1,p2,p3,ptest);
        }
        if(!onboard){
            p1.x = 1261; p1.y = 788;
            p2.x = 1261; p2.y = 1576;
            p3.x = 2522; p3.y = 788;
            ptest.x=x;
            ptest.y=y;
            p1.x = p1.x * resX / 1000; p1.y = p1.y * resY / 1000;
            p2.x = p2.x * resX / 1000; p2.y = p2.y * resY / 1000;
            p3.x = p3.x * resX / 1000; p3.y = p3.y * resY / 1000;
            onboard=pointInTriangle(p1,p2,p3,ptest);
        }

        return onboard;
    }

    /**
     * position here is a figure index; true when that figure is one of startplayer's four.
     */
    public boolean myfigure(int startplayer,int position){
        return ( (startplayer==4 & position>=12 & position<16) |
                (startplayer==1 & position>=0 & position<4) |
                (startplayer==2 & position>=4 & position<8) |
                (startplayer==3 & position>=8 & position<12));
    }

    /**
     * Returns the movable figure of startplayer nearest to the last touch, or -1 when the touch is
     * off the board or no figure can move.
     */
    public int choosefigure(int startplayer){
        int figurenumber=-1;
        int startindex;
        int tilex=0;
        int tiley=0;
        int distance=99999999;
        int distance2=0;
        if(onBoard(GameActivity.tileXnew, GameActivity.tileYnew)) {
            startindex=(startplayer-1)*4;
            for (int i = startindex; i < startindex + 4; i++) {
                // Relies on posiblemoves having been filled for this player by automovefigure with
                // figurenumberspecific -1 just before.
                if(posiblemoves[i-startindex]>-1) {
                    if (gameView.board.getfigurePosition(i) > -1 & gameView.board.getfigurePosition(i) < 40) {
                        tilex = gameView.board.bigXarray[gameView.board.getfigurePosition(i)];
                        tiley = gameView.board.bigYarray[gameView.board.getfigurePosition(i)];
                    }
                    if (gameView.board.getfigurePosition(i) > 99 & gameView.board.getfigurePosition(i) < 116) {
                        tilex = gameView.board.smallbeginXarray[gameView.board.getfigurePosition(i) - 100];
                        tiley = gameView.board.smallbeginYarray[gameView.board.getfigurePosition(i) - 100];
                    }
                    if (gameView.board.getfigurePosition(i) > 199 & gameView.board.getfigurePosition(i) < 216) {
                        tilex = gameView.board.smallendXarray[gameView.board.getfigurePosition(i) - 200];
                        tiley = gameView.board.smallendYarray[gameView.board.getfigurePosition(i) - 200];
                    }
                    // Squared distance is enough to compare, so no square root is taken.
                    distance2 = (GameActivity.tileXnew - tilex) * (GameActivity.tileXnew - tilex) + (GameActivity.tileYnew - tiley) * (GameActivity.tileYnew - tiley);
                    if (distance2 < distance) {
                        distance = distance2;
                        figurenumber = i;

                    }
                }
            }
        }
        return figurenumber;
    }

    /**
     * With result 0 performs the first legal move (of figure figurenumberspecific, or of the
     * player's figures in index order when it is -1) and then changes the turn; with any other
     * result only counts moves. Returns the number of legal moves found and fills posiblemoves.
     */
    public int automovefigure(int startplayer, int result, int figurenumberspecific){
        int moves=0;
        posiblemoves[0]=-1;
        posiblemoves[1]=-1;
        posiblemoves[2]=-1;
        posiblemoves[3]=-1;
        int enemyfigure=-1;
        int enemystartslot=-1;
        // offset added to a position on the outer track to reach the player's home row
        int homerowoffset=0;
        int playerenterhomeposition=39;
        // The throw comes from GameActivity, not from the field of the same name.
        int cuberesult=GameActivity.cuberesult;
        int targetposition;
        int numberoffigures=4;
        int index;
        // Each player enters its end row after its own track field: player 1 at 37 throwing 4
        // passes 39 and lands on 37+4+160=201; player 2 at 8 throwing 3 lands on 8+3+194=205,
        // inside its slots 204–207.
        switch (startplayer) {
            case 1:
                homerowoffset=160;
                playerenterhomeposition=39;
                break;
            case 2:
                homerowoffset=194;
                playerenterhomeposition=9;
                break;
            case 3:
                homerowoffset=188;
                playerenterhomeposition=19;
                break;
            case 4:
                homerowoffset=182;
                playerenterhomeposition=29;
                break;
        }

        int startindex=(startplayer-1)*4;

        // all figures are tested sequentially for a
        // option to move them. In case there is a result the figures are selected specifically and same procedure
            if (figurenumberspecific>-1) {
                // A specific figure is tested alone, so posiblemoves[0] holds its result.
                startindex = figurenumberspecific;
                numberoffigures=1;
            }

        for(int i=startindex; i<startindex+numberoffigures;i++){
            targetposition=-1;
            // is player home
            index=gameView.board.getfigurePosition(i);
            // A figure in a start slot can only leave with a six, onto its player's entry field 0,
            // 10, 20 or 30.
            if (index>99 && index<200 && cuberesult==6){
                targetposition=(startplayer-1)*10+0;
            }

            // is player walking outside
                if (index < 40 && index >= 0) {
                    // Only a throw that takes the figure past its entry field turns into an end
                    // row position.
                    if (playerenterhomeposition >= index)
                        if (playerenterhomeposition < index + cuberesult)
                            index = index + cuberesult + homerowoffset;
                        else
                            index += cuberesult;
                    else
                        index += cuberesult;
                    targetposition = index;
                }

            // Wrap the track: player 2 at 38 throwing 5 gives 43, which becomes 3.
            if (targetposition>39 && targetposition<50){
                targetposition=targetposition-40;}

            // is player walking inside
            if(gameView.board.getfigurePosition(i)>199 && gameView.board.getfigurePosition(i)<215) {
                // Inside the home row a figure moves only within its own four slots; an
                // overshooting throw leaves targetposition at -1.
                switch (startplayer) {
                    case 1:
                        if (gameView.board.getfigurePosition(i) + cuberesult < 204 && gameView.board.getfigurePosition(i) + cuberesult > 199)
                            targetposition = gameView.board.getfigurePosition(i) + cuberesult;
                        break;
                    case 2:
                        if (gameView.board.getfigurePosition(i) + cuberesult < 208 && gameView.board.getfigurePosition(i) + cuberesult > 203)
                            targetposition = gameView.board.getfigurePosition(i) + cuberesult;
                        break;
                    case 3:
                        if (gameView.board.getfigurePosition(i) + cuberesult < 212 && gameView.board.getfigurePosition(i) + cuberesult > 207)
                            targetposition = gameView.board.getfigurePosition(i) + cuberesult;
                        break;
                    case 4:
                        if (gameView.board.getfigurePosition(i) + cuberesult < 216 && gameView.board.getfigurePosition(i) + cuberesult > 211)
                            targetposition = gameView.board.getfigurePosition(i) + cuberesult;
                        break;
                }
            }

            // check whether move is legal
            // position is not outside the maximum position of 215
            // position is not outside the player inside area
                if (targetposition > 115 & targetposition < 200 |
                        targetposition > 39 & targetposition < 100 |
                        targetposition > 215 |
                        targetposition > 203 & startplayer == 1 |
                        targetposition > 207 & startplayer == 2 |
                        targetposition > 211 & startplayer == 3) {
                    targetposition = -1;
                }

            // Landing on an own figure forbids the move. Landing on another player's figure
            // records that figure (enemyfigure) and the free start slot it is sent back to
            // (enemystartslot), found before anything moves.
            enemystartslot = -1;
            // All 16 figures are scanned; the own-figure test blocks the move, any other figure
            // becomes the hit.
            if (targetposition >- 1) {
                for (int j = 0; j < 16; j++) {
                    if (gameView.board.getfigurePosition(j) == targetposition) {
                        if (myfigure(startplayer, j)) {
                            targetposition = -1;
                        } else {
                            enemystartslot = returnposition(j);
                            enemyfigure = j;
                        }
                    }
                }
            }

            if(targetposition>-1){
                moves++;
                // The entry is indexed by the figure's offset from startindex.
                posiblemoves[i-startindex]=i;
            }

            if (targetposition > -1 & result==0) {
                gameView.board.setfigurePosition(i, targetposition);
                // Setting i past the range ends the loop, so at most one figure moves per call.
                i = startindex + 4;
                GameSetup.sound_move();
                if (enemyfigure > -1 & result==0) {
                    gameView.board.setfigurePosition(enemyfigure, enemystartslot);
                    GameSetup.sound_drop();
                }
           }
        }
        // Only an actual move hands the turn on here.
        if(result==0)
            changecurrentplayer(GameActivity.cuberesult);
        return moves;
    }

    /**
     * Runs each frame for a human turn: counts moves, enters phase 3 or ends the turn when there
     * are none, and moves the touched figure once one is chosen.
     */
    public void testmovefigure(int startplayer) {
        // test if player may move at all
        int movescount = automovefigure(gameView.board.getcurrentPlayer(),1,-1);
        // if player has moves and none selected it is change to move selection phase
        if(GameActivity.phase==2 & movescount>0)
            GameActivity.phase=3;
        // player has no moves and change to phase end
        if(GameActivity.phase==2 & movescount==0) {
            GameActivity.phase=4;
            GameActivity.newplayer=true;
        }
        // test if player may move the given figure
        switch (movescount) {
            // With a single legal move, a touch off the board gives -1 and automovefigure then
            // moves the only movable figure without a touch.
            case 1:
                int figure = choosefigure(gameView.board.getcurrentPlayer());
                automovefigure(gameView.board.getcurrentPlayer(), 0, figure);
                GameActivity.newplayer=true;
                GameActivity.phase=4;
                break;
            // With two or more legal moves nothing happens until a touch lands nearest a movable
            // figure.
            case 2:
                figure = choosefigure(gameView.board.getcurrentPlayer());
                if (figure>-1) {
                    automovefigure(gameView.board.getcurrentPlayer(), 0, figure);
                    GameActivity.newplayer = true;
                    GameActivity.phase = 4;
                }
                break;
            case 3:
                figure = choosefigure(gameView.board.getcurrentPlayer());
                if (figure>-1) {
                    automovefigure(gameView.board.getcurrentPlayer(), 0, figure);
                    GameActivity.newplayer = true;
                    GameActivity.phase = 4;
                }
                break;
            case 4:
                figure = choosefigure(gameView.board.getcurrentPlayer());
                if (figure>-1) {
                    automovefigure(gameView.board.getcurrentPlayer(), 0, figure);
                    GameActivity.newplayer = true;
                    GameActivity.phase = 4;
                }
                break;
        }
        // if automatic move was carried out the phase immediately changes to end
        if(GameActivity.phase==4)
            changecurrentplayer(GameActivity.cuberesult);
    }

    /**
     * Advances the turn by one step per frame: the computer throws in phase 0 and moves in phase
     * 2, while a human's turn in phases 2–4 goes through testmovefigure.
     */
    public void makeshift() {
        if (gameView.board.currentplayeriscomputer()) {
            switch (GameActivity.phase) {
                case 0:
                    AutoTouch(1);
                    break;
                case 1:
                    // cube will continue spinning
                    break;
                case 2:
                    AutoTouch(2);
                    // The touch at the board centre is set up first, then the first legal figure
                    // in index order moves.
                    automovefigure(gameView.board.getcurrentPlayer(),0,-1);
                    GameActivity.newplayer=true;
                    GameActivity.phase=4;
                    break;
            }
            if(GameActivity.phase==4)
                changecurrentplayer(GameActivity.cuberesult);
        }
        else{
            // A human's throw starting phase 1 is not handled here.
            if((GameActivity.phase==2)|(GameActivity.phase==3)|(GameActivity.phase==4))
                if(!gameView.board.currentplayeriscomputer())
                    testmovefigure(gameView.board.getcurrentPlayer());
        }
    }

    /**
     * True when no figure is on the track or in a start slot; the loop stops at the first such
     * figure by setting i to 16.
     */
    public boolean GameFinished() {
        boolean finished=true;
        int i;
        for (i=0; i<16;i++)
            if((gameView.board.getfigurePosition(i)<199)  & (gameView.board.getfigurePosition(i)>-1)) {
                i=16;
                finished=false;
            }
        return finished;
    }

    /**
     * Simulates a computer touch: step 1 throws the cube and starts phase 1, step 2 puts the touch
     * at the board centre.
     */
    public void AutoTouch(int step) {
        switch (step) {
            case 1:
                GameActivity.cuberesult=GameActivity.cubenumber();
                GameActivity.phase=1;
                break;
            case 2:
                GameActivity.tileXnew = GameView.bgrW/2;
                GameActivity.tileYnew = GameView.bgrH/2;
                break;
        }
    }

    /**
     * The lint check flags the direct onDraw call below.
     */
    @SuppressLint("WrongCall")
    @Override
    public void run() {
        Canvas c;

        Context context = DontgetangryApp.getAppContext();
        SharedPreferences settings = context.getSharedPreferences(context.getString(R.string.preference_file), Context.MODE_PRIVATE);
        settings.edit();
        String animationspeed = context.getResources().getString(R.string.profile_animation_speed_default);
        animationspeed = settings.getString(context.getResources().getString(R.string.profile_animation_speed), animationspeed);
        // The animation speed preference sets the phase 1 and phase 9 waits; an unknown value
        // keeps 2000 ms.
        int waittimes=2000;
        if(animationspeed.equals("slow"))
            waittimes=6000;
        if(animationspeed.equals("medium"))
            waittimes = 4000;
        if(animationspeed.equals("fast"))
            waittimes = 2000;

        Log.i(TAG, "thread run "+run+GameActivity.gamerun);
        try {
            Thread.sleep(waittimes); // wait before doing anything in case of computer first player
        } catch (InterruptedException e) {
        }

        // A computer opening the game starts with the same pause as after a turn change.
        if(GameActivity.phase==0 && gameView.board.currentplayeriscomputer())
            GameActivity.phase=9;

        while (run && GameActivity.gamerun) {
            cuberesult=GameActivity.cuberesult;
            timeNow = System.currentTimeMillis();
            timeDelta = timeNow - timePrevFrame;
            // Sleeps the rest of a 16 ms frame, so the loop runs at most about 60 frames per
            // second.
            if (timeDelta < 16) {
                try {
                    Thread.sleep(16 - timeDelta);
                } catch (InterruptedException e) {
                }
            }
            timePrevFrame = System.currentTimeMillis();

            // The first frame in phase 9 records its start; once waittimes has passed the pause
            // ends in phase 0.
            if(timePhase9==0)
                if(GameActivity.phase==9)
                    timePhase9=timePrevFrame;
            if(timeNow-timePhase9>waittimes)
                if(GameActivity.phase==9) {
                    GameActivity.phase = 0;
                    timePhase9=0;
                }
            // The cube rolls for waittimes from the first frame in phase 1, then phase 2 evaluates
            // the throw.
            if(timePhase1==0)
                if(GameActivity.phase==1)
                    timePhase1=timePrevFrame;
            if(timeNow-timePhase1>waittimes)
                if(GameActivity.phase==1) {
                    GameActivity.phase =2;
                    timePhase1=0;
                }

            c = null;
            try {
                c = _surfaceHolder.lockCanvas(null);
                // The end check, drawing and the game step run together under the holder's lock,
                // so each frame draws one consistent state.
                synchronized (_surfaceHolder) {
                    if(GameFinished()){
                        GameActivity.gameTime=System.currentTimeMillis()-GameActivity.startTime;
                        GameActivity.gamerun=false;
                    }
                    if (c != null)
                        gameView.onDraw(c);
                    makeshift();
                }
            } finally {
                // do this in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state (i.e. data is not displayed)
                if (c != null) {
                    _surfaceHolder.unlockCanvasAndPost(c);
                }
            }
        }
     }

    /**
     * player is 1-based, while getPlayer takes a 0-based index.
     */
    public boolean IsPlayerActive(int player) {
        return gameView.board.getPlayer(player-1)!=0;
    }

}
