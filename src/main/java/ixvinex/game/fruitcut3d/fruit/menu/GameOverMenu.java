/*
 * Runs the game-over screen: a score label and three fruit-wrapped buttons with codes 65, 66 and
 * 67, placed around two vertical baselines, with the retry button preselected. onStart binds a
 * fruit to each button, anchors the tip layer on the retry button and resets menuStatus to 0.
 * onDrawFrame draws the background, then the label with the current score, record flag and
 * previous menu, then the inherited buttons. Once menuStatus is 2 and no visible button fruit is
 * still alive, fruitFallOut forwards the clicked code to the game context and sets menuStatus to
 * -1, so later fall-outs are ignored. Callers fill in score, previous menu, record flag and submit
 * visibility through the setters.
 */
package ixvinex.game.fruitcut3d.fruit.menu;

import ixvinex.game.fruitcut3d.fruit.GLTextures;
import ixvinex.game.fruitcut3d.fruit.GameContext;
import ixvinex.game.fruitcut3d.fruit.GameOverScore;
import ixvinex.game.fruitcut3d.fruit.layer.TouchPoint;
import ixvinex.game.layer.GLPerspective;
import ixvinex.game.model3d.FruitDrawable;
import ixvinex.game.ui.FruitButton;

public class GameOverMenu extends AbstractMenu {
    private GameOverScore scoreLabel=null;
    private FruitButton highscore=null;
    private FruitButton retryButton=null;
    private FruitButton moregames=null;
    private int score = 0;
    private int bestscore = 0;
    protected int previousMenu=-1;
    protected boolean newRecord = false;
    /**
     * Vertical baselines that the constructor adds offsets to; with line1 at -70, highscore sits
     * at y -46 and moregames at y -26, while retry uses line2 at -100 plus 36, giving y -64.
     */
    protected float line1=-70;
    protected float line2=-100;
    public GameOverMenu(GameContext game,int pre) {
        super(game,pre);
        scoreLabel = new GameOverScore(mContext.textures);
        scoreLabel.setScore(score);
        scoreLabel.setPosition(-110, -25);

        // The first argument, 65 here, is the code that fruitFallOut compares buttonClicked
        // against; it is the only code sent with score and previous menu.
        highscore = createButton(65, GLTextures.LABEL_HIGH_SCORES, GLTextures.RING_HIGH_SCORES);
        highscore.appendingScale=0.95f;
        highscore.setPosition(-168, line1+24);
        highscore.modifyTip(0.0f, -30f, -20f);
        highscore.setTouchParam(-3f, 20f, -2.2f);
        highscore.rotateSpeed=2f;


        retryButton = createButton(66,116, 145);
        retryButton.setPosition(0, line2+36);
        retryButton.modifyTip(0.0f, -36f, 0);
        retryButton.setTouchParam(4f, 25f, -2.2f);
        retryButton.rotateSpeed=-2f;

        moregames = createButton(67, GLTextures.LABEL_MORE_GAMES, GLTextures.RING_MORE_GAMES);
        moregames.appendingScale=1.2f;
        moregames.setPosition(192, line1+44);
        moregames.modifyTip(0.0f, -32f, 17f);
        moregames.setTouchParam(3.5f, 18f, -2.2f);
        moregames.rotateSpeed=2f;


        // Index 1 selects retryButton, the middle entry of the array built on the next line, so
        // the order of that array must stay in step.
        buttonIndex = 1;
        buttons= new FruitButton[]{highscore,retryButton,moregames};

    }

    public void onStart(){
        super.onStart();
        tiplayer.bindButton(retryButton.x, retryButton.y);
        // Both branches make the same three bindings with the same fruit types and scales, so
        // neither previousMenu nor _hidesubmit changes what is bound here.
        if(previousMenu!=79&&!_hidesubmit){

            bindFruit(highscore, 3, 1.6f);
            bindFruit(retryButton, 0, 2.6f);
            bindFruit(moregames, 1, 1.5f);
        }
        else{
            bindFruit(highscore, 3, 1.6f);
            bindFruit(retryButton, 0, 2.6f);
            bindFruit(moregames, 1, 1.5f);
        }
        showInit();
        menuStatus=0;
    }
    public void onDrawFrame(GLPerspective gl){
        background.onDrawFrame(gl);
        // The score is pushed into the label every frame, so a setScore call made after onStart
        // shows up on the next drawn frame.
        scoreLabel.setScore(score);
        scoreLabel.drawing(gl, newRecord,previousMenu);
        super.onDrawFrame(gl);
    }


    @Override
    public void	fruitFallOut(FruitDrawable fruit){
        if(menuStatus==2){
            // Counts button fruits still alive; null or hidden buttons are skipped, so a hidden
            // button never holds up the message.
            int count=0;
            for(FruitButton bt:buttons){
                if(bt!=null&&bt.isVisible){
                    if(bt.fruit.alive){

                        count++;
                    }
                }
            }
            // forward the clicked button once every button fruit has fallen out
            if(count==0&&mContext!=null){
                if(buttonClicked==65)
                    mContext.sendMessage(buttonClicked, score, previousMenu);
                else mContext.sendMessage(buttonClicked);
                menuStatus=-1;
            }
        }
    }

    @Override
    public void doFruitTouch(FruitDrawable fruit, TouchPoint tp) {
        super.doFruitTouch(fruit, tp);
        // Message 10 is sent after the inherited touch handling on every fruit touch, whichever
        // button the fruit belongs to.
        mContext.sendMessage(10);

    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
    public int getPreviousMenu() {
        return previousMenu;
    }
    public void setPreviousMenu(int previousMenu) {
        this.previousMenu = previousMenu;
    }
    public void setNewRecord(boolean newRecord) {
        this.newRecord = newRecord;
    }
    public void setBestScore(int bestscore) {
        this.bestscore = bestscore;
    }

    /**
     * Marked volatile so a value written from one thread is seen by a reader on another thread
     * without locking.
     */
    private volatile long recordKey;
    public long getRecordKey() {
        return recordKey;
    }
    public void setRecordKey(long recordKey) {
        this.recordKey = recordKey;
    }
    private boolean _hidesubmit;
    public synchronized void hideSubmit() {
        this._hidesubmit = true;
    }
    public synchronized void showSubmit() {
        this._hidesubmit = false;
    }



}
