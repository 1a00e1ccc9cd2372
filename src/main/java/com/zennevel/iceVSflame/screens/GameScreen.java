/*
 * Runs one match on a field of 100 blocks laid out ten to a row. The two sides take turns coloring
 * block edges, and closing the fourth edge of a block captures it and grants another move; the
 * screen also hosts an interactive tutorial and updates statistics and achievements. The caller
 * must call setSettings, setStats, setCPU, setDifficult and setTutorial before show, which builds
 * every actor and registers touch listeners on the blocks, the four edge buttons, the tip button
 * and the end-of-game backdrop. Tapping a block makes it lastBlock and reveals buttons for its
 * undrawn sides; tapping an edge button passes a direction (10 up, -10 down, 1 right, -1 left) to
 * borderDraw, which draws the line, lets blockCheck award captures and passes the turn only when
 * nothing was captured. Each render frame draws everything, lets the AI move on its turn, blinks
 * the last line, checks for the end and drives the tutorial page, and once the black curtain is
 * opaque after the game it returns to the main menu.
 */
package com.zennevel.iceVSflame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.zennevel.iceVSflame.Boot;
import com.zennevel.iceVSflame.buttons.HorizontButton;
import com.zennevel.iceVSflame.buttons.VerticalButton;
import com.zennevel.iceVSflame.grounds.Ground;
import com.zennevel.iceVSflame.grounds.Plate;
import com.zennevel.iceVSflame.grounds.PlatesArray;
import com.zennevel.iceVSflame.input.Block;
import com.zennevel.iceVSflame.input.Button;
import com.zennevel.iceVSflame.intelegence.AI;

public class GameScreen extends AbstractScreen {
    
    /**
     * Computer opponent, built at the end of show from blockArray and the difficulty value, so
     * setDifficult must run before show; its turn methods return an int array that cpuTurns reads.
     */
    private AI cpu;
    
    /**
     * ifPlay stays true until finalCheck ends the game; after that, block taps no longer reveal
     * edge buttons and render waits for the curtain. ifCPU makes player 1 the computer and ignores
     * human block taps during its turn.
     */
    private boolean ifPlay, ifCPU;
    /**
     * lastBlock is the index (0 to 99) of the selected or last-played block, and every move is
     * applied relative to it; lastVector is the direction of the most recent line, with 0 meaning
     * no line left to blink; currentPlayer is 0 or 1; difficult is the AI level, and only 10, 50
     * and 150 are tracked in stats.
     */
    private int lastBlock, lastVector, currentPlayer, difficult;
    /**
     * Blocks captured by player 0 and by player 1; finalCheck ends the game once the two add up to
     * 100.
     */
    private int[] playerCount;
    /**
     * When true, render draws the tip button and skips the four guide signs; when false, the signs
     * whose flags below are set are drawn and the tip button is hidden.
     */
    private boolean nextTipState = false;
    private boolean rightSignState = false;
    private boolean leftSignState = false;
    private boolean upSignState = false;
    private boolean downSignState = false;
    /**
     * Set by achiveMsg so that render starts driving the achievement frame and the tip button.
     */
    private boolean achiveFrameBlink = false;
    /**
     * sets is the caller's settings array: index 0 turns music on, 1 sound effects, 2 switches to
     * the second language. achs holds six achievement flags. Both arrays are kept by reference, so
     * changes made here are seen by the caller.
     */
    private boolean[] sets, achs;
    /**
     * Shared counters, one per difficulty 10, 50 and 150 in each group of three: 0 to 2 games
     * started, 3 to 5 human wins, 6 to 8 computer wins and surrenders, 9 to 11 draws, 12 to 14
     * blocks captured by the human, 15 to 17 blocks captured by the computer.
     */
    private int[] stats;
    /**
     * Steps 0 to 16 are the tutorial pages. render runs tutorial logic only while the step is
     * below 17, and show treats any value above 17 as a normal game with the tutorial widgets
     * hidden.
     */
    private int tutorialStep = 0;
    /**
     * Tutorial pages, 17 per language, each an array of lines. render picks page tutorialStep +
     * langStep, so the second-language block must stay exactly 17 pages after the first.
     */
    private String[][] tutorialTxt = {{"The main aim of the game is to occupy",
                                        "as many squares on the game field as possible.",
                                        "",
                                        "In order to catch a square you have",
                                        "to outline its boarders.",
                                        "",
                                        "Let us know the right way to do that."},
                                        {"To begin this, pick any square.",
                                        "I guess that one will be OK.",
                                        "",
                                        "Tap on the indicated square.",
                                        ""},
                                        {"When the square is selected,",
                                        "the edges of the game field are illuminated.",
                                        "Take notice that some of the edges",
                                        "keep the same."},
                                        {"The matter is that illuminated edges",
                                        "of the game field fit the sides",
                                        "of the square still available",
                                        "for coloring.",
                                        "",
                                        "Let us see what happens if we pick",
                                        "another square."},
                                        {"This time we consider this one",
                                        "to be the most interesting.",
                                        "",
                                        "Tap on it.",
                                        ""},
                                        {"This time all the edges of the",
                                        "game field are illuminated because",
                                        "no sides of the selected",
                                        "square have been colored.",
                                        "",
                                        "It's high time to improve it!"},
                                        {"To color any part of the square's",
                                        "perimeter tap on the proper",
                                        "edge of the game field.",
                                        ""},
                                        {"Excellent! You have completed your move",
                                        "successfully and one side of the",
                                        "selected square is colored.",
                                        "It's time for computer to",
                                        "make a move."},
                                        {"Our opponent didn't take long",
                                        "to appear.",
                                        "",
                                        "Let's examine the current situation.",
                                        "",
                                        "Tap on the indicated square."},
                                        {"Three sides of the selected",
                                        "square have already been colored,",
                                        "it means nothing prevents us",
                                        "from coloring the forth one.",
                                        "Tap on the indicated edge",
                                        "of the game field."},
                                        {"Awesome! You've outlined the",
                                        "contour of the square, its color",
                                        "and the amount of the blocks on",
                                        "the information board on the",
                                        "left points to the fact that",
                                        "this square belongs to you."},
                                        {"The captured square gives you",
                                        "an opportunity to do an extra",
                                        "move.",
                                        "",
                                        "Do it on your own."},
                                        {"Wonderful! Sooner or later the most",
                                        "part of the game field will be",
                                        "occupied by you or your opponent.",
                                        "Let's simulate such situation."},
                                        {"There are only four squares left on",
                                        "the game field.  Notice, you can",
                                        "capture them without giving your",
                                        "opponent an opportunity for a",
                                        "further move.",
                                        "Let's start."},
                                        {"Tap on the indicated square and then",
                                        "tap on the illuminated edge",
                                        "of the game field.",
                                        ""},
                                        {"One square is captured! You are allowed",
                                        "to move again.",
                                        "",
                                        "This time tap on the square and",
                                        "then tap on the illuminated",
                                        "edge of the game field."},
                                        {"Finally, do the same with the rest of",
                                        "the squares.",
                                        "",
                                        ""},
/*RUS*/                                 {"Основная цель игры захватить как",
                                        "можно больше клеток на игровом поле.",
                                        "",
                                        "Чтобы захватить клетку, вам",
                                        "необходимо обвести ее контур.",
                                        "",
                                        "Давайте узнаем как это сделать."},
                                        {"Для начала выберем какую-нибудь клетку.",
                                        "Думаю, эта будет в самый раз.",
                                        "",
                                        "Щелкните по указанной клетке.",
                                        ""},
                                        {"После того как вами была выбрана клетка,",
                                        "подсветились края игрового поля.",
                                        "",
                                        "Заметьте, что некоторые из них остались",
                                        "прежними."},
                                        {"Дело в том, что подсвеченные края",
                                        "соответствуют тем сторонам клетки,",
                                        "которые пока доступны для",
                                        "закрашивания.",
                                        "",
                                        "Посмотрим, что будет, выбери мы",
                                        "другую клетку."},
                                        {"На этот раз больший интерес для",
                                        "нас представляет эта клетка.",
                                        "",
                                        "Щелкните по ней.",
                                        ""},
                                        {"Здесь подсветились все края",
                                        "игрового поля, так как ни одна",
                                        "из сторон выбранной клетки еще",
                                        "не закрашена.",
                                        "",
                                        "Самое время это исправить!"},
                                        {"Для того, чтобы закрасить какую-либо",
                                        "часть контура клетки, щелкните по",
                                        "соответствующему краю игрового поля.",
                                        ""},
                                        {"Отлично! Вы успешно завершили ход",
                                        "и теперь одна сторона клетки закрашена.",
                                        "",
                                        "Пришло время компьютеру сделать",
                                        "свой ход."},
                                        {"Наш оппонент не заставил себя",
                                        "ждать.",
                                        "",
                                        "Давайте изучим сложившуюся на",
                                        "игровом поле ситуацию.",
                                        "",
                                        "Щелкните по указанной клетке."},
                                        {"Три стороны выбранной клетки",
                                        "уже закрашены, а значит",
                                        "нам ничего не мешает закрасить",
                                        "четвертую.",
                                        "",
                                        "Щелкните на указанный край",
                                        "игрового поля."},
                                        {"Превосходно! Вы обвели контур клетки,",
                                        "и теперь она принадлежит",
                                        "вам, о чем говорит ее расцветка",
                                        "и количество ваших блоков на",
                                        "информационном табло слева."},
                                        {"Захваченная вами клетка дает",
                                        "вам право на дополнительный",
                                        "ход.",
                                        "",
                                        "Сделайте его самостоятельно."},
                                        {"Прекрасно! Рано или поздно большая",
                                        "часть игрового поля будет",
                                        "захвачена вами и вашим оппонентом.",
                                        "",
                                        "Смоделируем такую ситуацию."},
                                        {"На поле осталось всего 4 клетки.",
                                        "Заметьте, что вы можете",
                                        "захватить их, не отдавая ход",
                                        "сопернику.",
                                        "",
                                        "Приступим?"},
                                        {"Щелкните по указанной клетке,",
                                        "а затем по подсвеченному краю",
                                        "игрового поля.",
                                        ""},
                                        {"Одна клетка захвачена! Ход",
                                        "снова ваш.",
                                        "",
                                        "На этот раз щелкните по",
                                        "этой клетке, а затем по",
                                        "подсвеченному краю игрового поля."},
                                        {"И, наконец, проделайте то",
                                        "же самое с любой из",
                                        "оставшихся клеток.",
                                        ""}};
    /**
     * Achievement banners, six per language, in the order of the achs flags; achiveMsg reads entry
     * achLangStep + kind.
     */
    private String[][] achsTxt = {{"Achivement \"Gamer\" unlocked."},
                                    {"Achivement \"Grandmaster\" unlocked."},
                                    {"Achivement \"Megamind\" unlocked."},
                                    {"Achivement \"Combobreaker\" unlocked."},
                                    {"Achivement \"Capitulation\" unlocked."},
                                    {"Achivement \"Graduate\" unlocked."},
/*RUS*/                             {"Достижение \"Игроман\" разблокировано."},
                                    {"Достижение \"Гроссмейстер\" разблокировано."},
                                    {"Достижение \"Мегамозг\" разблокировано."},
                                    {"Достижение \"Комбобрейкер\" разблокировано."},
                                    {"Достижение \"Капитуляция\" разблокировано."},
                                    {"Достижение \"Аспирант\" разблокировано."}};
    /**
     * Offsets into tutorialTxt and achsTxt, set by setSettings: 17 and 6 select the
     * second-language halves, 0 selects the first.
     */
    private int langStep = 0;
    private int achLangStep = 0;
    
    private Ground bg;
    private Plate achiveFrame, achiveText, curtain, winnerGround,
                    tutorialText, tutorialGround, fieldCorner1, fieldCorner2,
                    fieldCorner3, fieldCorner4, rightSign, leftSign,
                    upSign, downSign;
    private Ground corner, fieldGround;
    private Button blackGround, nextTip;
    private Block[] blockArray;
    private PlatesArray plates;
    private HorizontButton upButton, downButton;
    private VerticalButton leftButton, rightButton;
    
    /**
     * Captures made in a row without a change of turn; borderDraw resets it to 0 whenever the turn
     * passes.
     */
    private int blocksRow = 0;
    /**
     * Longest run of captures by player 0 in the current computer game; above 24 it unlocks
     * achievement 3 in finalCheck, which then resets it to 0.
     */
    private int maxCombo = 0;
    
    public GameScreen( Boot game ) {
        super( game );
    }
    
    /**
     * Must run before show, which reads sets[0] and sets[1]; the language offsets for both text
     * tables are derived here from sets[2].
     */
    public void setSettings( boolean[] settings ) {
        sets = settings;
        if( sets[2] ) {
            langStep = 17;
            achLangStep = 6;
        }
        else {
            langStep = 0;
            achLangStep = 0;
        }
    }
    
    /**
     * Must run before setDifficult, which increments this array.
     */
    public void setStats( int[] stats ) {
        this.stats = stats;
    }
    
    public void setAchs( boolean[] achs ) {
        this.achs = achs;
    }
    
    public void setCPU( boolean CPU ) {
        ifCPU = CPU;
    }
    
    /**
     * Besides storing the level, counts one started game in stats[0], [1] or [2] for levels 10, 50
     * and 150; any other value is stored but counted nowhere. Each call adds one, so calling it
     * twice for one game counts two games.
     */
    public void setDifficult( int difficult ) {
        this.difficult = difficult;
        switch( difficult ) {
            case 10: {
                ++stats[0];
                break;
            }
            
            case 50: {
                ++stats[1];
                break;
            }
            
            case 150: {
                ++stats[2];
                break;
            }
        }
    }
    
    /**
     * Values 0 to 16 start the tutorial at that page, and values above 17 play a normal game. At
     * exactly 17, show keeps the tutorial widgets but render never updates them. Must be set
     * before show.
     */
    public void setTutorial( int tutorialStep ) {
        this.tutorialStep = tutorialStep;
    }
    
    protected String getName() {
        return super.getName();
    }
    
    /**
     * Builds the whole screen and relies on sets, stats, achs, ifCPU, difficult and tutorialStep
     * already being set. Per-game state (turn, counts, last move) is reset only at the end, after
     * all listeners exist.
     */
    @Override
    public void show() {
        super.show();
        String[] emptyStr = {""};
        // Only actors added with stage.addActor below receive touch events; the Plate and Ground
        // objects here are drawn through the batch and never added.
        Gdx.input.setInputProcessor( stage );
        // Music starts silent; render raises the volume each frame as the curtain becomes
        // transparent.
        gameTheme.setVolume( 0 );
        gameTheme.setLooping( true );
        if( sets[0] ) {
            gameTheme.play();
        }
        // Every region is cut from the shared ground and sprite textures by pixel rectangle. The
        // 420-pixel field, the 30-pixel edge strips and the 42-pixel cell match the layout resize
        // computes for a 480-pixel-high stage.
        TextureRegion  bgReg = new TextureRegion( ground, 0, 0, 800, 480 ),
                fieldReg = new TextureRegion( ground, 0, 480, 420, 420 ),
                winReg = new TextureRegion( sprite, 700, 700, 420, 420 ),
                tutorialReg = new TextureRegion( sprite, 0, 1000, 420, 240 ),
                blackReg = new TextureRegion( sprite, 1465, 829, 5, 5 ),
                vButReg = new TextureRegion( sprite, 1400, 0, 30, 420 ),
                vShellReg = new TextureRegion( sprite, 1500, 0, 30, 420 ),
                vBlinkReg = new TextureRegion( sprite, 1700, 0, 30, 420 ),
                hButReg = new TextureRegion( sprite, 0, 1400, 420, 30 ),
                hShellReg = new TextureRegion( sprite, 0, 1500, 420, 30 ),
                hBlinkReg = new TextureRegion( sprite, 0, 1700, 420, 30 ),
                fCornReg = new TextureRegion( sprite, 1400, 836, 30, 30 ),
                butReg = new TextureRegion( sprite, 1400, 700, 270, 38 ),
                flameWiz = new TextureRegion( sprite, 700, 1400, 270, 270 ),
                iceWiz = new TextureRegion( sprite, 1100, 1400, 270, 270 ),
                cellReg = new TextureRegion( sprite, 1400, 764, 42, 42 ),
                hBrdReg = new TextureRegion( sprite, 1400, 828, 64, 8 ),
                vBrdReg = new TextureRegion( sprite, 1656, 764, 8, 64 ),
                cBrdReg = new TextureRegion( sprite, 1471, 828, 8, 8 ),
                transparent = new TextureRegion( sprite, 2000, 2000, 10, 10 );
        
        bg = new Ground( bgReg );
        
        // Invisible full-field button that finalCheck shows after the result. touchDown returns
        // true so that touchUp is delivered; touchUp hides the button and starts the curtain, and
        // render returns to the menu once the curtain is opaque.
        blackGround = new Button( blackReg, emptyStr );
        stage.addActor( blackGround );
        blackGround.addListener( new InputListener() {
            @Override
            public boolean touchDown( InputEvent event, float x, float y, int pointer, int button ) {
                return true;
            }
            
            @Override
            public void touchUp( InputEvent event, float x, float y, int pointer, int button ) {
                blackGround.setVisible( false );
                curtain.setVisible();
            }
        });
        blackGround.setVisible( false );
        
        winnerGround = new Plate( winReg, false );
        winnerGround.setMainColor( 0.7f, 0.7f, 0.7f );
        winnerGround.setVisibilityWidth( 50 );
        winnerGround.setOpacity( 0 );
        winnerGround.setVisible();
        
        tutorialGround = new Plate( tutorialReg, false );
        tutorialGround.setMainColor( 0.7f, 0.7f, 0.7f );
        tutorialGround.setVisibilityWidth( 50 );
        if( tutorialStep > 17 ) {
            tutorialGround.setOpacity( 0 );
            tutorialGround.setVisible();
        }
        
        tutorialText = new Plate( transparent, false );
        tutorialText.setVisibilityWidth( 50 );
        if( tutorialStep > 17 ) {
            tutorialText.setOpacity( 0 );
            tutorialText.setVisible();
        }
        
        // Achievement banner and frame start at opacity 0 and only receive content from achiveMsg
        // when something unlocks at the end of a game.
        achiveText = new Plate( transparent, false );
        achiveText.setTextColor( 1, 1, 0 );
        achiveText.setVisibilityWidth( 50 );
        achiveText.setOpacity( 0 );
        achiveText.setVisible();
        
        achiveFrame = new Plate( transparent, false );
        achiveFrame.setRegion( 1800, 986, 36, 36 );
        achiveFrame.setScale( 1.1f );
        achiveFrame.setVisibilityWidth( 50 );
        achiveFrame.setOpacity( 0 );
        achiveFrame.setVisible();
        
        // Full-screen black layer drawn last in render; its opacity drives the Loading text, the
        // music volume and the return to the main menu.
        curtain = new Plate( blackReg, false );
        curtain.setMainColor( 0, 0, 0 );
        curtain.setVisibilityWidth( 100 );
        curtain.setVisible();
        
        // Player panels. render reads getIfPlay to detect a surrender and ifReady to gate the
        // computer's move, and each capture sends its count through rewrite.
        plates = new PlatesArray( stage, game, ifCPU, butReg, flameWiz, iceWiz, sets, clickSound );
        
        fieldGround = new Ground( fieldReg );
        corner = new Ground( cBrdReg );
        corner.setColor( 1, 1, 1, 1 );
        
        upButton = new HorizontButton( hButReg, emptyStr, hShellReg, hBlinkReg, sets );
        stage.addActor( upButton );
        // touchDown restarts the click sound instead of overlapping it, and plays it only when
        // sound effects are on; returning true is required to receive touchUp. The other three
        // edge buttons and the tip button use the same pattern.
        upButton.addListener( new InputListener() {
            @Override
            public boolean touchDown( InputEvent event, float x, float y, int pointer, int button ) {
                if( clickSound.isPlaying() ) {
                    clickSound.stop();
                }
                if( sets[1] ) {
                    clickSound.play();
                }
                return true;
            }
            @Override
            public void touchUp( InputEvent event, float x, float y, int pointer, int button ) {
                // Draws the top edge of lastBlock and hides the guide signs, then advances the
                // tutorial: steps 6 and 11 move on and show the tip button, while step 14 moves to
                // 15 without it.
                borderDraw( 10 );
                setStates( false );
                if( tutorialStep == 6 || tutorialStep == 11 || tutorialStep == 14 ) {
                    if( tutorialStep != 14 ) {
                        nextTipState = true;
                    }                    
                    ++tutorialStep;
                }
                // Reached from step 14 just above. The left sign is turned on, and tutorialCheck
                // moves it onto block 93 for step 15.
                if( tutorialStep == 15 ) {
                    leftSignState = true;
                }
            }
        });
        downButton = new HorizontButton( hButReg, emptyStr, hShellReg, hBlinkReg, sets );
        stage.addActor( downButton );
        downButton.addListener( new InputListener() {
            @Override
            public boolean touchDown( InputEvent event, float x, float y, int pointer, int button ) {
                if( clickSound.isPlaying() ) {
                    clickSound.stop();
                }
                if( sets[1] ) {
                    clickSound.play();
                }
                return true;
            }
            @Override
            public void touchUp( InputEvent event, float x, float y, int pointer, int button ) {
                // Bottom edge; only tutorial steps 6 and 11 count this as progress.
                borderDraw( -10 );
                setStates( false );
                if( tutorialStep == 6 || tutorialStep == 11 ) {
                    ++tutorialStep;
                    nextTipState = true;
                }
            }
        });
        leftButton = new VerticalButton( vButReg, emptyStr, vShellReg, vBlinkReg, sets );
        stage.addActor( leftButton );
        leftButton.addListener( new InputListener() {
            @Override
            public boolean touchDown( InputEvent event, float x, float y, int pointer, int button ) {
                if( clickSound.isPlaying() ) {
                    clickSound.stop();
                }
                if( sets[1] ) {
                    clickSound.play();
                }
                return true;
            }
            @Override
            public void touchUp( InputEvent event, float x, float y, int pointer, int button ) {
                // Left edge; only tutorial steps 6 and 11 count this as progress.
                borderDraw( -1 );
                setStates( false );
                if( tutorialStep == 6 || tutorialStep == 11 ) {
                    ++tutorialStep;
                    nextTipState = true;
                }
            }
        });
        rightButton = new VerticalButton( vButReg, emptyStr, vShellReg, vBlinkReg, sets );
        stage.addActor( rightButton );
        rightButton.addListener( new InputListener() {
            @Override
            public boolean touchDown( InputEvent event, float x, float y, int pointer, int button ) {
                if( clickSound.isPlaying() ) {
                    clickSound.stop();
                }
                if( sets[1] ) {
                    clickSound.play();
                }
                return true;
            }
            @Override
            public void touchUp( InputEvent event, float x, float y, int pointer, int button ) {
                // Right edge; advances tutorial steps 6, 9, 11 and 15, so at step 15 closing the
                // right side leads to the last page.
                borderDraw( 1 );
                setStates( false );
                if( tutorialStep == 6 || tutorialStep == 9 || tutorialStep == 11 || tutorialStep == 15 ) {
                    ++tutorialStep;
                    nextTipState = true;
                }
            }
        });
        
        // Blocks are indexed 0 to 99. borderDraw treats +10 as the block above and +1 as the block
        // to the right, so index / 10 is the row and index % 10 the column.
        blockArray = new Block[100];
        for( int i = 0; i < 100; ++i ) {
            blockArray[i] = new Block( i, cellReg, hBrdReg, vBrdReg, cBrdReg );
            stage.addActor( blockArray[i] );
            // Copied to a final local so that each anonymous listener keeps its own index.
            final int target = i;
            blockArray[i].addListener( new InputListener() {
                @Override
                public boolean touchDown( InputEvent event, float x, float y, int pointer, int button ) {
                    return true;
                }
                
                @Override
                public void touchUp( InputEvent event, float x, float y, int pointer, int button ) {
                    // In a computer game only taps made on player 0's turn count, so block
                    // selection is locked during the computer's turn.
                    if( !ifCPU || currentPlayer == 0 ) {
                        // Unfocuses the previous selection unless it is owned or is the same
                        // block. Any blinking last line is then finalized before lastBlock
                        // changes, because lastBlink locates that line relative to lastBlock.
                        if( blockArray[lastBlock].getType() == 0 && blockArray[lastBlock] != blockArray[target] ) {
                            blockArray[lastBlock].blur();
                        }
                        lastBlink( false );
                        lastBlock = blockArray[target].getNum();
                        if( blockArray[target].getType() == 0 ) {
                            blockArray[target].focus();
                        }
                        boolean newSound = false;
                        // For each side, an undrawn edge shows its button and a drawn edge hides
                        // it. newSound becomes true when the button of an undrawn side reports
                        // getStatus() false.
                        if( ifPlay ) {
                            if( !blockArray[target].borderStatus( 10 ) ) {
                                if( !upButton.getStatus() ) {
                                    newSound = true;
                                }
                                // During the tutorial only the edges the current page asks for get
                                // a full button; the others get setShell(true) instead. Up is full
                                // at steps 11, 14, 16 and above 17; down at 11, 16 and above 17;
                                // left at 11 and above 17; right at 11, 15 and above 17.
                                if( tutorialStep == 11 || tutorialStep == 14 || tutorialStep == 16 || tutorialStep > 17 ) {
                                    upButton.setVisible( true );                                    
                                }
                                else {
                                    upButton.setShell( true );
                                }
                            }
                            else {
                                upButton.setVisible( false );
                            }
                            if( !blockArray[target].borderStatus( -10 ) ) {
                                if( !downButton.getStatus() ) {
                                    newSound = true;
                                }
                                if( tutorialStep == 11 || tutorialStep == 16 || tutorialStep > 17 ) {
                                    downButton.setVisible( true );                                    
                                }
                                else {
                                    downButton.setShell( true );
                                }
                            }
                            else {
                                downButton.setVisible( false );
                            }
                            if( !blockArray[target].borderStatus( -1 ) ) {
                                if( !leftButton.getStatus() ) {
                                    newSound = true;
                                }
                                if( tutorialStep == 11 || tutorialStep > 17 ) {
                                    leftButton.setVisible( true );
                                }
                                else {
                                    leftButton.setShell( true );
                                }
                            }
                            else {
                                leftButton.setVisible( false );
                            }
                            if( !blockArray[target].borderStatus( 1 ) ) {
                                if( !rightButton.getStatus() ) {
                                    newSound = true;
                                }
                                if( tutorialStep == 11 || tutorialStep == 15 || tutorialStep > 17 ) {
                                    rightButton.setVisible( true );
                                }
                                else {
                                    rightButton.setShell( true );
                                }
                            }
                            else {
                                rightButton.setVisible( false );
                            }
                        }
                        // Player 1 hears the ice sound and player 0 the flame sound; both are
                        // stopped first so that only one plays.
                        if( newSound && sets[1] ) {
                            iceSound.stop();
                            flameSound.stop();
                            if( currentPlayer == 1 ) {
                                iceSound.play();
                            }
                            else {
                                flameSound.play();
                            }
                        }
                        setStates( false );
                        // Tapping the indicated block advances steps 1 and 4 and brings back the
                        // tip button. Step 8 advances to 9 without it, and there tutorialCheck
                        // points at the right edge.
                        switch( tutorialStep ) {
                            case 1:
                            case 4: {
                                ++tutorialStep;
                                nextTipState = true;
                                break;
                            }
                            
                            case 8: {    
                                ++tutorialStep;
                                break;
                            }
                        }
                    }
                }
            });
        }
        
        fieldCorner1 = new Plate( fCornReg, true );
        fieldCorner2 = new Plate( fCornReg, true );
        fieldCorner3 = new Plate( fCornReg, true );
        fieldCorner4 = new Plate( fCornReg, true );
        // Tutorial guide signs, each cut from its own 36-pixel region. They start at opacity 0 and
        // are drawn only while their own flag is set and nextTipState is false.
        rightSign = new Plate( fCornReg, true );
        rightSign.setRegion( 1400, 1036, 36, 36 );
        rightSign.setVisibilityWidth( 50 );
        rightSign.setOpacity( 0 );
        rightSign.setVisible();
        leftSign = new Plate( fCornReg, true );
        leftSign.setRegion( 1460, 1036, 36, 36 );
        leftSign.setVisibilityWidth( 50 );
        leftSign.setOpacity( 0 );
        leftSign.setVisible();
        upSign = new Plate( fCornReg, true );
        upSign.setRegion( 1520, 1036, 36, 36 );
        upSign.setVisibilityWidth( 50 );
        upSign.setOpacity( 0 );
        upSign.setVisible();
        downSign = new Plate( fCornReg, true );
        downSign.setRegion( 1580, 1036, 36, 36 );
        downSign.setVisibilityWidth( 50 );
        downSign.setOpacity( 0 );
        downSign.setVisible();
        
        // Tip button that advances the tutorial; finalCheck and countAchs later swap its region
        // for an achievement icon. It starts shown in the tutorial and hidden in a normal game.
        nextTip = new Button( fCornReg, emptyStr );
        nextTip.setRegion( 1400, 886, 30, 30 );
        nextTip.setVisibilityWidth( 50 );
        if( tutorialStep > 17 ) {
            nextTip.setOpacity( 0 );
            nextTip.setVisible();
            nextTipState = false;
        }
        else {
            nextTipState = true;
        }
        stage.addActor( nextTip );
        nextTip.addListener( new InputListener() {
            @Override
            public boolean touchDown( InputEvent event, float x, float y, int pointer, int button ) {
                if( clickSound.isPlaying() ) {
                    clickSound.stop();
                }
                if( sets[1] ) {
                    clickSound.play();
                }
                return true;
            }
            
            @Override
            public void touchUp( InputEvent event, float x, float y, int pointer, int button ) {
                // Each tap moves one page on. Pages that point at something move a sign onto it
                // and hide the tip button until the indicated action is done.
                ++tutorialStep;
                if( tutorialStep == 1 ) {
                    leftSign.move( 
                        blockArray[90].getPosition()[0] + blockArray[90].getSize()[0] / 2,
                        blockArray[90].getPosition()[1] );
                        leftSignState = true;
                        nextTipState = false;
                }
                else {
                    if( tutorialStep == 4 ) {
                        leftSign.move( 
                            blockArray[85].getPosition()[0] + blockArray[85].getSize()[0] / 2,
                            blockArray[85].getPosition()[1] );
                        leftSignState = true;
                        nextTipState = false;
                    }
                    else {
                        // Step 6 places one sign beside each edge button, offset by half the
                        // button's size, shows all four buttons and turns every sign on.
                        if( tutorialStep == 6 ) {
                            rightSign.move( 
                                rightButton.getPosition()[0] - rightButton.getSize()[0] / 2,
                                rightButton.getPosition()[1] + rightButton.getSize()[1] / 2 ); 
                            leftSign.move( 
                                leftButton.getPosition()[0] + leftButton.getSize()[0] / 2,
                                leftButton.getPosition()[1] + leftButton.getSize()[1] / 2 );
                            upSign.move( 
                                upButton.getPosition()[0] + upButton.getSize()[0] / 2,
                                upButton.getPosition()[1] - upButton.getSize()[1] / 2 );
                            downSign.move( 
                                downButton.getPosition()[0] + downButton.getSize()[0] / 2,
                                downButton.getPosition()[1] + downButton.getSize()[1] / 2 );
                            rightButton.setVisible( true );
                            leftButton.setVisible( true );
                            upButton.setVisible( true );
                            downButton.setVisible( true );
                            setStates( true );
                            nextTipState = false;
                        }
                        else {
                            if( tutorialStep == 8 ) {
                                leftSign.move( 
                                    blockArray[90].getPosition()[0] + blockArray[90].getSize()[0] / 2,
                                    blockArray[90].getPosition()[1] );
                                    leftSignState = true;
                                    nextTipState = false;
                            }
                            else {
                                // Step 13 rebuilds the board so that only blocks 83, 84, 93 and 94
                                // remain free. Every other block is typed and counted, with the
                                // owner flipping at indices 12, 56, 78 and 95; blocks 83 and 84
                                // still get fakeCapture but are neither typed nor counted.
                                if( tutorialStep == 13 ) {
                                    lastBlink( false );
                                    clearField();
                                    for( int n = 0; n < 100; ++n ) {
                                        if( n == 12 || n == 56 || n == 78 || n == 95 ) {
                                            currentPlayer = ( currentPlayer + 1 ) % 2;
                                        }
                                        if( n != 93 && n != 94 ) {
                                            blockArray[n].fakeCapture( currentPlayer );
                                        }
                                        if( n != 83 && n != 84 && n != 93 && n != 94 ) {
                                            ++playerCount[currentPlayer];
                                            blockArray[n].setType( currentPlayer );
                                            blockArray[n].rndBlink();
                                        }
                                    }
                                    // Pre-draws sides of the four free blocks so that few lines
                                    // remain: 93 gets left and top, 94 right and top, and 83 and
                                    // 84 get bottom, right and left.
                                    blockArray[93].setCorner();
                                    blockArray[93].setLeft();
                                    blockArray[93].setTop();
                                    blockArray[94].setCorner();
                                    blockArray[94].setRight();
                                    blockArray[94].setTop();
                                    blockArray[83].setBottom();
                                    blockArray[83].setRight();
                                    blockArray[83].setLeft();
                                    blockArray[84].setBottom();
                                    blockArray[84].setRight();
                                    blockArray[84].setLeft();
                                    // Gives the turn to player 0 whoever moved last, then shows
                                    // the counts. clearField does not reset playerCount, so the
                                    // totals include earlier tutorial captures, and player 0's
                                    // count is lowered by one before it is shown.
                                    upButton.changePlayer( 0 );
                                    downButton.changePlayer( 0 );
                                    leftButton.changePlayer( 0 );
                                    rightButton.changePlayer( 0 );
                                    currentPlayer = 0;
                                    plates.slide( currentPlayer );
                                    plates.rewrite( 0, --playerCount[0] );
                                    plates.rewrite( 1, playerCount[1] );
                                }
                                else {
                                    if( tutorialStep == 14 ) {
                                        leftSign.move( 
                                            blockArray[83].getPosition()[0] + blockArray[83].getSize()[0] / 2,
                                            blockArray[83].getPosition()[1] );
                                        leftSignState = true;
                                        nextTipState = false;
                                    }
                                    else {
                                        // Pages with nothing to point at only clear the signs.
                                        setStates( false );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        
        // Per-game state is reset only here, so every shown screen starts with player 0 to move,
        // no captures and no line to blink.
        clearButtons();
        lastBlock = 0;
        lastVector = 0;
        currentPlayer = 0;
        playerCount = new int[2];
        playerCount[0] = 0;
        playerCount[1] = 0;
        ifPlay = true;
        achiveFrameBlink = false;
        
        cpu = new AI( blockArray, difficult );
    }
    
    /**
     * Lays everything out on a stage whose height is the window height rounded down to a multiple
     * of 80, centred vertically by scrStep. Example: a 500-pixel-high window gives h = 480 and
     * scrStep = 10. The square field of side h sits at the right edge, with edge buttons h/16 = 30
     * thick and a playing area of h - h/8 = 420, or 42 per cell.
     */
    @Override
    public void resize( int width,  int height ) {
        super.resize( width, height );
        int h = Gdx.graphics.getHeight() - ( Gdx.graphics.getHeight() % 80 ),
            w = Gdx.graphics.getWidth(),
            scrStep = ( Gdx.graphics.getHeight() % 80 ) / 2;
            
        stage.setViewport( w, h, true );
        
        bg.resize( w, Gdx.graphics.getHeight(), 0, 0 );
        plates.resize( fontScale );
        // The backdrop covers the whole h by h square, edge strips included, so a tap anywhere on
        // the field after the game reaches its listener.
        blackGround.resize( h, h, w - h - scrStep, 0 + scrStep, 0 );
        // The field image is shifted h/120 (4 pixels at h = 480) right of and below the plain h/16
        // margin.
        fieldGround.resize( h - h / 8, h - h / 8, 
                                w - h + h / 16 + h / 120 - scrStep, h / 16 - h / 120 + scrStep );
        for( int i = 0; i < 100; ++i ) {
            blockArray[i].resize();
        }
        // Single corner piece at the upper left of the playing area, h/120 on each side.
        corner.resize( h / 120, h / 120, w - h + h / 16 - h / 240 - scrStep, 
                        h - h / 16 - h / 120 + scrStep );
        winnerGround.resize( h - h / 8, h - h / 8, w - h + h / 16 - scrStep, h / 16 + scrStep, fontScale );
        tutorialGround.resize( h - h / 8, ( h - h / 8 ) / 7 * 4, w - h + h / 16 - scrStep, h / 16 + scrStep, 0 );
        tutorialText.resize( h - h / 8, ( h  - h / 8 ) / 3, w - h + h / 16 - scrStep, h / 16 + scrStep, fontScale );
        // Edge buttons are inset by one pixel and are two pixels shorter than the playing area.
        upButton.resize( h - h / 8 - 2, h / 16, w - h + h / 16 + 1 - scrStep, h - h / 16 + scrStep, 0 );
        downButton.resize( h - h / 8 - 2, h / 16, w - h + h / 16 + 1 - scrStep, 0 + scrStep, 0 );
        leftButton.resize( h / 16, h - h / 8 - 2, w - h - scrStep, h / 16 + 1 + scrStep, 0 );
        rightButton.resize( h / 16, h - h / 8 - 2, w - h / 16 - scrStep, h / 16 + 1 + scrStep, 0 );
        fieldCorner1.resize( h / 16, h / 16, w - h - scrStep, h - h / 16 + scrStep, 0 );
        fieldCorner2.resize( h / 16, h / 16, w - h / 16 - scrStep, h - h / 16 + scrStep, 0 );
        fieldCorner3.resize( h / 16, h / 16, w - h - scrStep, 0 + scrStep, 0 );
        fieldCorner4.resize( h / 16, h / 16, w - h / 16 - scrStep, 0 + scrStep, 0 );
        // The tip button and the achievement frame share one rectangle near the lower right; the
        // frame was scaled to 1.1 in show.
        nextTip.resize( h / 16, h / 16, w - ( h / 16 + h / 12 ) - scrStep, h / 12 + 0 + scrStep, 0 );
        achiveFrame.resize( h / 16, h / 16, w - ( h / 16 + h / 12 ) - scrStep, h / 12 + 0 + scrStep, 0 );
        achiveText.resize( h - h / 8, h / 16, w - h + h / 16 - scrStep, h / 12 + 0 + scrStep, fontScale );
        // Sign size is one cell minus h/120, so (420 / 10) - 4 = 38 at h = 480. The position stays
        // 0 because signs are moved into place when the tutorial needs them.
        rightSign.resize( 
            ( h - h / 8 ) / 10 - h / 120,
            ( h - h / 8 ) / 10 - h / 120,
            0, 0, 0 );
        leftSign.resize(
            ( h - h / 8 ) / 10 - h / 120,
            ( h - h / 8 ) / 10 - h / 120,
            0, 0, 0 );
        upSign.resize(
            ( h - h / 8 ) / 10 - h / 120,
            ( h - h / 8 ) / 10 - h / 120,
            0, 0, 0 );
        downSign.resize(
            ( h - h / 8 ) / 10 - h / 120,
            ( h - h / 8 ) / 10 - h / 120,
            0, 0, 0 );
        
        // The curtain uses the raw window size so that it also covers the margins outside the
        // h-high field.
        curtain.resize( Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0,0, 0 );
    }

    /**
     * Each frame draws first and then runs game logic: the computer's move, the blink of the last
     * line, the end-of-game check or return to the menu, the music volume and the tutorial page.
     */
    @Override
    public void render( float delta ) {
        super.render( delta );
        
        // Stage actors are drawn first. Everything in the batch below is drawn over them in the
        // listed order, with the curtain last so that it can cover the whole screen.
        stage.draw();
        batch.begin();
        
        bg.draw( batch );
        plates.draw( batch, ifPlay );
        blackGround.update( batch );
        fieldGround.draw( batch );
        // All cells are drawn before any corner marks, so no cell is painted over a neighbour's
        // corner.
        for( int i = 0; i < 100; ++i ) {
                blockArray[i].update( batch );
        }
        for( int i = 0; i < 100; ++i ) {
                blockArray[i].drawCorner( batch );
        }
        corner.draw( batch );
        
        tutorialGround.update( batch );
        tutorialText.update( batch );
        winnerGround.update( batch );
        achiveText.update( batch );
        fieldCorner1.draw( batch );
        upButton.update( batch );
        leftButton.update( batch );
        fieldCorner2.update( batch );
        fieldCorner3.draw( batch );
        downButton.update( batch );
        rightButton.update( batch );
        fieldCorner4.draw( batch );
        // While an achievement is shown, setVisible() is called on the frame again each time its
        // opacity reaches 0 or 1, and on the tip button when its opacity is 0.
        if( achiveFrameBlink ) {        
            achiveFrame.update( batch );
            if( achiveFrame.getOpacity() == 0 || achiveFrame.getOpacity() == 1 ) {
                achiveFrame.setVisible();
            }
            if( nextTip.getOpacity() == 0 ) {
                nextTip.setVisible();
            }
        }
        // Signs show only while the tip button is hidden, and each is retriggered at opacity 0 or
        // 1 in the same way. Otherwise the tip button is drawn, but it is made visible only while
        // the game is running.
        if( !nextTipState ) {
            if( rightSignState ) {
                rightSign.update( batch );
                if( rightSign.getOpacity() == 0 || rightSign.getOpacity() == 1 ) {
                    rightSign.setVisible();
                }
            }
            if( leftSignState ) {
                leftSign.update( batch );
                if( leftSign.getOpacity() == 0 || leftSign.getOpacity() == 1 ) {
                    leftSign.setVisible();
                }
            }
            if( upSignState ) {
                upSign.update( batch );
                if( upSign.getOpacity() == 0 || upSign.getOpacity() == 1 ) {
                    upSign.setVisible();
                }
            }
            if( downSignState ) {
                downSign.update( batch );
                if( downSign.getOpacity() == 0 || downSign.getOpacity() == 1 ) {
                    downSign.setVisible();
                }
            }
            nextTip.setVisible( false );
        }
        else {
            nextTip.update( batch );
            if( ifPlay ) {
                nextTip.setVisible( true );
            }
        }
        curtain.update( batch );
        // The Loading text appears once the curtain is almost opaque (above 0.95), in the language
        // chosen by sets[2].
        if( curtain.getOpacity() > 0.95 ) {
            if( sets[2] ) {
                font.draw( batch, "Загрузка...", 50, 50 );
            }
            else {
                font.draw( batch, "Loading...", 50, 50 );
            }
        }
        
        batch.end();
        
        // The computer makes at most one move per frame, and only in a running computer game, on
        // its turn, once its panel reports ready. lastBlink(false) first settles the human's last
        // line.
        if( ifCPU && currentPlayer == 1 && ifPlay && plates.ifReady( 1 ) ) {
            lastBlink( false );
            cpuTurns();
        }
        // Called every frame with true, so the last line keeps blinking while both blocks beside
        // it are unowned.
        lastBlink( true );
        if( ifPlay ) {
            finalCheck();
        }
        else {
            // After the game ends, the screen waits for the curtain to reach full opacity, then
            // stops the music and switches to the main menu.
            if( curtain.getOpacity() == 1 ) {
                gameTheme.stop();
                game.setScreen( game.getMainMenuScreen( sets ) );
            }
        }
        // Volume falls linearly from 0.3 with a clear curtain to 0 with a black one; for example,
        // opacity 0.5 gives (1 - 0.5) / 10 * 3 = 0.15.
        gameTheme.setVolume( ( 1 - curtain.getOpacity() ) / 10 * 3 );
        // Applied every frame while the step is below 17, so tutorialCheck's visibility changes
        // are repeated each frame and the text always matches tutorialStep.
        if( tutorialStep < 17 && ifPlay ) {
            tutorialCheck();
            plates.setTutorial();
            tutorialText.rewrite( tutorialTxt[ tutorialStep + langStep ] );
        }
    }
    
    @Override
    public void hide() {
        super.hide();
    }
    
    @Override
    public void pause() {
        super.pause();
    }
    
    @Override
    public void resume() {
        super.resume();
    }
    
    @Override
    public void dispose() {
        super.dispose();
    }
    
    /**
     * Hides all four edge buttons; used after each line and at game end, so a block must be
     * selected again before the next line.
     */
    private void clearButtons() {
        upButton.setVisible( false );
        downButton.setVisible( false );
        leftButton.setVisible( false );
        rightButton.setVisible( false );
    }
    
    /**
     * Awards each block beside the new line whose four sides are now drawn, checking lastBlock and
     * lastBlock + vec. Each capture types the block with the current player, raises and redisplays
     * the count and updates statistics. Returns true only when nothing was captured, which tells
     * borderDraw to pass the turn; one line can capture two blocks.
     */
    private boolean blockCheck( int vec ) {
        boolean changePlayer = true;
        if( blockArray[lastBlock].count() == 4 ) {
            blockArray[lastBlock].setType( currentPlayer );
            ++playerCount[currentPlayer];
            plates.rewrite( currentPlayer, playerCount[currentPlayer] );
            statsPlus();
            changePlayer = false;
        }
        // lastBlock + vec is the neighbour across the new line; for example, a top edge on block
        // 45 also checks block 55.
        if( blockArray[lastBlock + vec].count() == 4 ) {
            blockArray[lastBlock + vec].setType( currentPlayer );
            ++playerCount[currentPlayer];
            plates.rewrite( currentPlayer, playerCount[currentPlayer] );
            statsPlus();
            changePlayer = false;
        }
        // Stops the selection sounds started by block taps before borderDraw plays the move sound.
        iceSound.stop();
        flameSound.stop();
        return changePlayer;
    }
    
    /**
     * Asks the AI for a move in three tiers: simpleTurn first, then mediumTurn, then complexTurn,
     * each tried only when the previous result's first element is not 1. Element 1 of an accepted
     * result becomes lastBlock, and element 2 of the last result consulted is drawn through
     * borderDraw, so capture and turn rules match a human move.
     */
    private void cpuTurns() {
        // Unfocuses the human's selected block before the computer picks another.
        if( blockArray[lastBlock].getType() == 0 ) {
            blockArray[lastBlock].blur();
        }
        int[] cpuStatus = cpu.simpleTurn();
        if( cpuStatus[0] == 1 && currentPlayer == 1 ) {
            lastBlock = cpuStatus[1];
        }
        else {
            cpuStatus = cpu.mediumTurn();
        }
        if( cpuStatus[0] == 1 && currentPlayer == 1 ) {
            lastBlock = cpuStatus[1];
        }
        else {
            cpuStatus = cpu.complexTurn();
        }
        if( cpuStatus[0] == 1 && currentPlayer == 1 ) {
            lastBlock = cpuStatus[1];
        }
        // The currentPlayer checks keep a move from being drawn once the turn is no longer the
        // computer's.
        if( currentPlayer == 1 ) {
            borderDraw( cpuStatus[2] );
        }
        // The block the computer played is focused like a human selection.
        if( blockArray[lastBlock].getType() == 0 ) {
            blockArray[lastBlock].focus();
        }
    }
    
    /**
     * Draws the line on side vec of lastBlock. The edge is set on both blocks that share it (a top
     * edge of 45 is also the bottom of 55), and corner marks go to the lastBlock, -1, +9 or +10
     * blocks at the line's ends. Bounds checks skip neighbours off the field. Afterwards it scores
     * captures, passes the turn with the slide sound or plays the capture sound, and stores vec
     * for blinking.
     */
    private void borderDraw( int vec ) {
        switch( vec ) {
            case 10: {
                // Top-row blocks 90 to 99 have no block above, so there only lastBlock's own top
                // is set.
                if( lastBlock < 90 ) {
                    blockArray[lastBlock + 10].setBottom();                    
                }
                blockArray[lastBlock].setTop();
                if( lastBlock < 90 ) {
                    blockArray[lastBlock + 10].setCorner();
                }
                if( lastBlock < 91 ) {
                    blockArray[lastBlock + 9].setCorner();
                }                              
                break;
            }
            
            case 1: {
                blockArray[lastBlock].setRight();
                if( lastBlock < 99 ) {
                    blockArray[lastBlock + 1].setLeft();
                }
                if( lastBlock < 90 ) {
                    blockArray[lastBlock + 10].setCorner();
                }
                blockArray[lastBlock].setCorner();                
                break;
            }
            
            case -1: {
                if( lastBlock > 0 ) {
                    blockArray[lastBlock - 1].setRight();
                }
                blockArray[lastBlock].setLeft();
                if( lastBlock > 0 ) {
                    blockArray[lastBlock - 1].setCorner();
                }
                if( lastBlock < 91 ) {
                    blockArray[lastBlock + 9].setCorner();
                }
                break;
            }
            
            case -10: {
                blockArray[lastBlock].setBottom();
                if( lastBlock > 9 ) {
                    blockArray[lastBlock - 10].setTop();
                }
                blockArray[lastBlock].setCorner();
                if( lastBlock > 1 ) {
                    blockArray[lastBlock - 1].setCorner();
                }
                break;
            }        
        }
        // No capture: the turn passes, the panels slide, the edge buttons switch to the new
        // player, and blocksRow restarts so that runs count only consecutive captures by one side.
        if( blockCheck( vec ) ) {
            currentPlayer = ( currentPlayer + 1 ) % 2;
            plates.slide( currentPlayer );
            if( slideSound.isPlaying() ) {
                slideSound.stop();
            }
            if( sets[1] ) {
                slideSound.play();
            }
            upButton.changePlayer( currentPlayer );
            downButton.changePlayer( currentPlayer );
            leftButton.changePlayer( currentPlayer );
            rightButton.changePlayer( currentPlayer );
            blocksRow = 0;
        }
        else {
            if( captureSound.isPlaying() ) {
                captureSound.stop();
            }
            if( sets[1] ) {
                captureSound.play();
            }
        }
        // lastBlink finds the new line from lastBlock and lastVector as a pair, so this must be
        // stored after the move.
        lastVector = vec;
        clearButtons();
    }
    
    /**
     * Handles the most recent line, found from lastBlock and lastVector. With mode true and both
     * blocks beside the line unowned, it makes that edge and its end corners blink. Otherwise
     * (mode false, or a capture) it sets them solid, resets blinking and clears lastVector, so
     * later calls do nothing until a new line is drawn. Left and top lines are handled on the
     * neighbouring block, because borderBlink is called here only with -10 or 1.
     */
    private void lastBlink( boolean mode ) {
        boolean isEmpty = false;
        // With lastVector 0 this compares lastBlock with itself, and the switch below matches no
        // case.
        if( blockArray[lastBlock].getType() == 0 && blockArray[lastBlock + lastVector].getType() == 0 ) {
            isEmpty = true;
        }
        
        switch( lastVector ) {
            case -10: {
                if( !mode || !isEmpty ) {
                    blockArray[lastBlock].setBottom();
                    blockArray[lastBlock].setCorner();
                    blockArray[lastBlock].resetBlink();
                    if( lastBlock > 0 ) {
                        blockArray[lastBlock - 1].setCorner();
                        blockArray[lastBlock - 1].resetBlink();
                    }
                    lastVector = 0;
                }
                else {
                    blockArray[lastBlock].borderBlink( -10 );
                    blockArray[lastBlock].cornerBlink( true );
                    if( lastBlock > 0 ) {
                        blockArray[lastBlock - 1].cornerBlink( false );
                    }
                }
                break;
            }
            
            case 1: {
                if( !mode || !isEmpty ) {
                    blockArray[lastBlock].setRight();
                    blockArray[lastBlock].setCorner();
                    blockArray[lastBlock].resetBlink();
                    if( lastBlock < 90 ) {
                        blockArray[lastBlock + 10].setCorner();
                        blockArray[lastBlock + 10].resetBlink();
                    }
                    lastVector = 0;
                }
                else {
                    blockArray[lastBlock].borderBlink( 1 );
                    blockArray[lastBlock].cornerBlink( true );
                    if( lastBlock < 90 ) {
                        blockArray[lastBlock + 10].cornerBlink( false );
                    }
                }
                break;
            }
            
            case -1: {
                if( !mode || !isEmpty ) {
                    if( lastBlock > 0 ) {
                        blockArray[lastBlock - 1].setRight();
                        blockArray[lastBlock - 1].setCorner();
                        blockArray[lastBlock - 1].resetBlink();
                    }
                    if( lastBlock < 91 ) {
                        blockArray[lastBlock + 9].setCorner();
                        blockArray[lastBlock + 9].resetBlink();
                    }
                    lastVector = 0;
                }
                else {
                    if( lastBlock > 0 ) {
                        blockArray[lastBlock - 1].borderBlink( 1 );
                        blockArray[lastBlock - 1].cornerBlink( true );
                    }
                    if( lastBlock < 91 ) {
                        blockArray[lastBlock + 9].cornerBlink( false );
                    }
                }
                break;
            }
            
            case 10: {
                if( !mode || !isEmpty ) {
                    if( lastBlock < 90 ) {
                        blockArray[lastBlock + 10].setBottom();
                        blockArray[lastBlock + 10].setCorner();
                        blockArray[lastBlock + 10].resetBlink();
                    }
                    if( lastBlock < 91 ) {
                        blockArray[lastBlock + 9].setCorner();
                        blockArray[lastBlock + 9].resetBlink();
                    }
                    lastVector = 0;
                }
                else {
                    if( lastBlock < 90 ) {
                        blockArray[lastBlock + 10].borderBlink( -10 );
                        blockArray[lastBlock + 10].cornerBlink( true );
                    }
                    if( lastBlock < 91 ) {
                        blockArray[lastBlock + 9].cornerBlink( false );
                    }
                }
                break;
            }  
        }
    }
    
    /**
     * Ends the game when all 100 blocks are owned or a panel reports a surrender, and it runs only
     * once because it clears ifPlay. It builds the result text, updates statistics in computer
     * games, unlocks achievements and hides the board. It then either shows the result over the
     * field or fades straight to the menu.
     */
    private void finalCheck() {
        if( playerCount[0] + playerCount[1] > 99 || !plates.getIfPlay() ) {
            ifPlay = false;
            // Entries 0 and 1 are names in the first language and 2 and 3 in the second; a
            // computer game renames one pair.
            String[] player = {"Player #1", "Player #2", "Игрок #1", "Игрок #2"};
            if( ifCPU ) {
                if( sets[2] ) {
                    player[2] = "Игрок";
                    player[3] = "Компьютер";
                }
                else {
                    player[0] = "Player";
                    player[1] = "Computer";
                }
            }
            String[] winnerTxt;
            // On surrender, currentPlayer is named as the side giving up and the other side as the
            // winner. With currentPlayer 0, the first-language text uses names 1 and 0, and the
            // second-language text uses names 3 and 2.
            if( !plates.getIfPlay() ) {
                if( sets[2] ) {
                    winnerTxt = new String[] {player[3 - currentPlayer] + " выиграл, так как " +
                        player[currentPlayer + 2], 
                        "сдался.", 
                        "", 
                        "Нажмите сюда, чтобы выйти в меню."};
                }
                else {
                    winnerTxt = new String[] {player[1 - currentPlayer] + " wins, because " +
                        player[currentPlayer], 
                        " has surrendered.", 
                        "", 
                        "Tap here to return to main menu."};
                }
                if( ifCPU ) {
                    if( difficult == 10 ) {
                        ++stats[6];
                    }
                    if( difficult == 50 ) {
                        ++stats[7];
                    }
                    if( difficult == 150 ) {
                        ++stats[8];
                    }
                }
            }
            else {
                // The higher count wins; equal counts, such as 50 and 50, fall through to the draw
                // text.
                if( playerCount[0] > playerCount[1] ) {
                    if( sets[2] ) {
                        winnerTxt = new String[] {player[2] + " выиграл с " +
                            playerCount[0] + " блоками!",
                            "",
                            "Нажмите сюда, чтобы выйти в меню."};
                    }
                    else {
                        winnerTxt = new String[] {player[0] + " wins with " +
                        playerCount[0] + " blocks!", 
                        "", 
                        "Tap here to return to main menu."};
                    }
                    if( ifCPU ) {
                        if( difficult == 10 ) {
                            ++stats[3];
                        }
                        if( difficult == 50 ) {
                            ++stats[4];
                        }
                        if( difficult == 150 ) {
                            ++stats[5];
                        }
                    }
                }
                else {
                    if( playerCount[0] < playerCount[1] ) {
                        if( sets[2] ) {
                            winnerTxt = new String[] {player[3] + " выиграл с " +
                                playerCount[1] + " блоками!",
                                "",
                                "Нажмите сюда, чтобы выйти в меню."};
                        }
                        else {
                            winnerTxt = new String[] {player[1] + " wins with " +
                            playerCount[1] + " blocks!", 
                            "", 
                            "Tap here to return to main menu."};
                        }
                        if( ifCPU ) {
                            // Achievement 4 unlocks when the computer wins and the human captured
                            // no block.
                            if( !achs[4] && playerCount[0] == 0 ) {
                                achs[4] = true;
                                nextTip.setRegion( 1650, 986, 30, 30 );
                                achiveMsg( 4 );
                            }
                            if( difficult == 10 ) {
                                ++stats[6];
                            }
                            if( difficult == 50 ) {
                                ++stats[7];
                            }
                            if( difficult == 150 ) {
                                ++stats[8];
                            }
                        }
                    }
                    else {
                        if( sets[2] ) {
                            winnerTxt = new String[] {"Игра закончилась ничьей...", 
                                "",
                                "Нажмите сюда, чтобы выйти в меню."};
                        }
                        else {
                            winnerTxt = new String[] {"The game overed with a draw...", 
                                "", 
                                "Tap here to return to main menu."};
                        }
                        if( ifCPU ) {
                            if( difficult == 10 ) {
                                ++stats[9];
                            }
                            if( difficult == 50 ) {
                                ++stats[10];
                            }
                            if( difficult == 150 ) {
                                ++stats[11];
                            }
                        }
                    }
                }
            }
            // Finishing the last tutorial page replaces any result text with the completion
            // message and unlocks achievement 5 once.
            if( tutorialStep == 16 ) {
                if( sets[2] ) {
                    winnerTxt = new String[] {"Поздравляю! Вы закончили обучение.",
                        "",
                        "Теперь, когда вам известны правила",
                        "этой увлекательной игры, смело",
                        "бросайте вызов своим друзьям или",
                        "искусственному интеллекту.",
                        "",
                        "Нажмите сюда, чтобы выйти в меню."};
                }
                else {
                    winnerTxt = new String[] {"Congratulations! You`ve just",
                        "completed your training.",
                        "Now, when you know the rules",
                        "of this fascinating game, dare",
                        "to challenge your friends and",
                        "artificial intelligence.",
                        "",
                        "Tap here to return to main menu."};
                }
                if( !achs[5] ) {
                    achs[5] = true;
                    nextTip.setRegion( 1700, 986, 30, 30 );
                    achiveMsg( 5 );
                }
            }
            // Each unlock sets the tip button's icon and the banner text, so when several unlock
            // in one game, the last one set here or in countAchs is what shows.
            if( maxCombo > 24 && !achs[3] ) {
                achs[3] = true;
                nextTip.setRegion( 1600, 986, 30, 30 );
                achiveMsg( 3 );
            }
            countAchs();
            winnerGround.rewrite( winnerTxt );
            clearButtons();
            maxCombo = 0;
            for( int i = 0; i < 100; ++i ) {
                blockArray[i].setVisible( false );
            }
            // Normal games and the finished tutorial show the result and wait for a tap on the
            // backdrop; a tutorial that ends earlier hides the tip button and starts the curtain
            // at once.
            if( tutorialStep > 15 ) {
                blackGround.setVisible( true );
                winnerGround.setVisible();
                achiveText.setVisible();
            }
            else {
                nextTip.setVisible( false );
                nextTipState = false;
                curtain.setVisible();
            }
        }
    }
    
    /**
     * Runs once per captured block, and counts are kept only in computer games. A capture by
     * either side extends blocksRow, but only player 0's runs can raise maxCombo. Example: three
     * captures in a row by player 0 make blocksRow 3, and if maxCombo was 2 it becomes 3.
     */
    private void statsPlus() {
        if( ifCPU ) {
            if( difficult == 10 ) {
                if( currentPlayer == 0 ) {
                    ++stats[12];
                }
                if( currentPlayer == 1 ) {
                    ++stats[15];
                }
            }
            if( difficult == 50 ) {
                if( currentPlayer == 0 ) {
                    ++stats[13];
                }
                if( currentPlayer == 1 ) {
                    ++stats[16];
                }
            }
            if( difficult == 150 ) {
                if( currentPlayer == 0 ) {
                    ++stats[14];
                }
                if( currentPlayer == 1 ) {
                    ++stats[17];
                }
            }
            ++blocksRow;
            if( currentPlayer == 0 && blocksRow > maxCombo ) {
                maxCombo = blocksRow;
            }
        }
    }
    
    /**
     * Resets every block through clearBlock; counts and the turn are left to the caller.
     */
    private void clearField() {
        for( int n = 0; n < 100; ++n ) {
            blockArray[n].clearBlock();
        }
    }
    
    /**
     * Sets block visibility and signs for the current tutorial page. It runs every frame, so each
     * branch must be safe to repeat. Pages 0, 2, 11 and 12 first hide the whole board, and page 11
     * then shows blocks 50 to 99 again.
     */
    private void tutorialCheck() {
        int n;
        if( tutorialStep == 0 || tutorialStep == 2 || tutorialStep == 11 || tutorialStep == 12 ) {
            for( n = 0; n < 100; ++n ) {
                blockArray[n].setVisible( false );
            }
        }
        if( tutorialStep == 1 ) {
            blockArray[90].setVisible( true );
        }
        if( tutorialStep == 4 ) {
            blockArray[85].setVisible( true );
        }
        if( tutorialStep == 5 ) {
            blockArray[85].setVisible( false );
        }
        // Step 8 makes block 90 the current block and draws its bottom edge through borderDraw, so
        // the capture and turn rules run; the borderStatus check prevents a redraw on later
        // frames.
        if( tutorialStep == 8 ) {
            blockArray[lastBlock].blur();
            lastBlock = 90;
            if( !blockArray[lastBlock].borderStatus( -10 ) ) {
                borderDraw( -10 );
            }
            blockArray[90].setVisible( true );
        }
        if( tutorialStep == 9 ) {
            rightSign.move( rightButton.getPosition()[0] - rightButton.getSize()[0] / 2,
                                rightButton.getPosition()[1] + rightButton.getSize()[1] / 2 );
            rightSignState = true;
            nextTipState = false;
            rightButton.setVisible( true );
        }
        if( tutorialStep == 11 ) {
            for( n = 50; n < 100; ++n ) {
                blockArray[n].setVisible( true );
            }
            nextTipState = false;
        }
        if( tutorialStep == 14 ) {
            blockArray[83].setVisible( true );
            nextTipState = false;
        }
        
        if( tutorialStep == 15 ) {
            blockArray[83].setVisible( false );
            blockArray[93].setVisible( true );
            leftSign.move( 
                blockArray[93].getPosition()[0] + blockArray[93].getSize()[0] / 2,
                blockArray[93].getPosition()[1] );
            nextTipState = false;
        }
        if( tutorialStep == 16 ) {
            blockArray[83].setVisible( false );
            blockArray[94].setVisible( true );
            blockArray[84].setVisible( true );
            nextTip.setVisible( false );
            nextTipState = false;
        }
    }
    
    /**
     * Sets all four sign flags together and returns every sign to opacity 0, so a sign shown again
     * starts from transparent.
     */
    private void setStates( boolean state ) {
        rightSignState = state;
        leftSignState = state;
        upSignState = state;
        downSignState = state;
        rightSign.setOpacity( 0 );
        leftSign.setOpacity( 0 );
        upSign.setOpacity( 0 );
        downSign.setOpacity( 0 );
    }
    
    /**
     * Checks the statistics-based achievements: 0 after 20 started games in total, 1 after a win
     * at level 150, and 2 after a win at each of the three levels. Each is set only once, and
     * finalCheck's statistics updates for the current game are already counted.
     */
    private void countAchs() {
        
        if( !achs[0] && stats[0] + stats[1] + stats[2] > 19 ) {
            achs[0] = true;
            nextTip.setRegion( 1450, 986, 30, 30 );
            achiveMsg( 0 );
        }
        if( !achs[1] && stats[5] > 0 ) {
            achs[1] = true;
            nextTip.setRegion( 1500, 986, 30, 30 );
            achiveMsg( 1 );
        }
        if( !achs[2] && stats[3] > 0 && stats[4] > 0 && stats[5] > 0 ) {
            achs[2] = true;
            nextTip.setRegion( 1550, 986, 30, 30 );
            achiveMsg( 2 );
        }
    }
    
    /**
     * Shows banner kind in the current language and switches render over to the tip button and
     * frame; callers set the tip button's icon first.
     */
    private void achiveMsg( int kind ) {
        achiveText.rewrite( achsTxt[achLangStep + kind] );
        nextTipState = true;
        achiveFrameBlink = true;
        if( nextTip.getOpacity() == 0 ) {
            nextTip.setVisible();
        }
    }
}
