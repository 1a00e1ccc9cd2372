/*
 * Builds the game's main menu and drives it from touch input: a five-button main column, a
 * difficulty submenu with a statistics entry, a music/effects/language submenu, a back button, an
 * icon per button and a statistics panel with seven achievement badges. The constructor creates
 * the widgets, adds the tappable ones to the shared Stage and wires their listeners. resize then
 * lays them out, and draw renders the subset picked by settingMode and statMode. Listeners read
 * and flip the caller's settings array in place. After a start button shows the curtain, the
 * caller reads getDifficulty and getStep.
 */
package com.zennevel.iceVSflame.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zennevel.iceVSflame.grounds.Plate;

public class ButtonsArray {
	
	/**
	 * Usable menu height: the screen height rounded down to a multiple of 80, set by resize. Every
	 * size and offset in the layout is a fraction of it.
	 */
	private int h;
	/**
	 * Usable width: the screen width minus the same remainder (height % 80) that was cut from h.
	 */
	private int w;
	/**
	 * Half of the height remainder, added to positions so the leftover pixels split evenly above
	 * and below the layout.
	 */
	private int scrStep;
	/**
	 * Start step handed to the game through getStep: the training button sets 0, and every other
	 * start button sets 18.
	 */
	private int tutorialStep;
	
	/**
	 * One caption per row. Rows 0 to 13 are English and rows 14 to 27 are the same captions in
	 * Russian in the same order, so adding langSlide (14) to an English index gives its Russian
	 * caption. Row 28 is shared by every icon and badge, and also resets the achievement texts.
	 * Rows are one-element arrays since Button, Plate and rewrite take a String[].
	 */
	private String[][] buttonTxt = {{"Resume game"},
			   						{"Hot seat"},
			   						{"Game vs CPU"},
									{"Training"},
									{"Settings"},
									{"Quit game"},
									{"Newby"},
									{"Amateur"},
									{"Expert"},
									{"Statistics"},
									{"Back to menu"},
									{"Music"},
									{"Effects"},
									{"Language"},
									{"Продолжить"},
									{"Горячий стул"},
									{"Против CPU"},
									{"Обучение"},
									{"Настройки"},
									{"Выйти"},
									{"Новичок"},
									{"Любитель"},
									{"Эксперт"},
									{"Статистика"},
									{"Назад в меню"},
									{"Музыка"},
									{"Эффекты"},
									{"Язык"},
									{""}};
	
	/**
	 * Row labels of the statistics table, [0] English and [1] Russian. Its nine rows line up with
	 * the four level columns below: row 0 is the header slot, rows 5 and 8 are spacers, and rows 1
	 * to 4, 6 and 7 carry the six counters.
	 */
	private String[][] statsNameTxt = {{"",
		                                "Games played:",
		                                "Wins:",
		                                "Losses:",
		                                "Draws:", "", 
		                                "Blocks captured:",
		                                "Blocks lost:", ""},
			   
		                               {"",
		                                "Сыграно игр:",
		                                "Победы:",
		                                "Поражения:",
		                                "Ничьи:", "",
		                                "Захвачено блоков:",
		                                "Потеряно блоков:", ""}};
	
	/**
	 * Per-level columns of the statistics table, indexed [language][row]. The constructor writes
	 * the header into row 0, blanks rows 5 and 8 and fills the rest from the stats argument. Both
	 * language rows hold the same numbers.
	 */
	private String[][] statsNewbyTxt = new String[2][9];
	private String[][] statsAmateurTxt = new String[2][9];
	private String[][] statsExpertTxt = new String[2][9];
	private String[][] statsTotalTxt = new String[2][9];
	
	/**
	 * Indices 0 to 2 are English and 3 to 5 Russian: the music credit, the statistics heading and
	 * the achievements heading.
	 */
	private String[][] titleTxt = {{"Music: Random - Dream bell"},
			                       {"Statistics:"},
			                       {"Achivements:"},
			                       {"Музыка: Random - Dream bell"},
			                       {"Статистика:"},
			                       {"Достижения:"}};
	
	/**
	 * Badge titles. Index k (0 to 6) is English and k + 7 is Russian for badge k, in gamer-to-rate
	 * order. The constructor appends the done suffix to rows k and k + 7 of each earned badge, and
	 * the badge listeners pick row k or k + 7 by the language flag.
	 */
	private String[][] achiveTtl = {{"Gamer"},
                                    {"Grandmaster"},
                                    {"Megamind"},
                                    {"Combobreaker"},
                                    {"Capitulation"},
                                    {"Graduate"},
                                    {"Rate us"},
                                    
                                    {"Игроман"},
                                    {"Гроссмейстер"},
                                    {"Мегамозг"},
                                    {"Комбобрейкер"},
                                    {"Капитуляция"},
                                    {"Аспирант"},
                                    {"Оцените нас"},
                                    
                                    {"Gamer [Done]"},
                                    {"Grandmaster [Done]"},
                                    {"Megamind [Done]"},
                                    {"Combobreaker [Done]"},
                                    {"Capitulation [Done]"},
                                    {"Graduate [Done]"},
                                    {"Rate us [Done]"},
                                    
                                    {"Игроман [Выполнено]"},
                                    {"Гроссмейстер [Выполнено]"},
                                    {"Мегамозг [Выполнено]"},
                                    {"Комбобрейкер [Выполнено]"},
                                    {"Капитуляция [Выполнено]"},
                                    {"Аспирант [Выполнено]"},
                                    {"Оцените нас [Выполнено]"}};
	
	/**
	 * Badge descriptions with the same layout as the first fourteen title rows: k English, k + 7
	 * Russian.
	 */
	private String[][] achiveTxt = {{"Play 20 games against computer"},
									{"Defeat the Expert"},
			                        {"Win at all levels of difficulty"},
			                        {"Capture 25 blocks in a raw"},
			                        {"Complete the game with 0 blocks"},
			                        {"Get trained"},
			                        {"Rate us on Google Play"},
			                        
			                        {"Сыграйте 20 игр против компьютера"},
			                        {"Выиграйте игру у Эксперта"},
			                        {"Выиграйте на всех уровнях сложности"},
			                        {"Захватите 25 блоков подряд"},
			                        {"Закончите игру с 0 блоков"},
			                        {"Пройдите обучение"},
			                        {"Оцените нас на Google Play"}};
	
	/**
	 * Value handed to the game through getDifficulty. It is 0 until a start button is released,
	 * then 1 for hot seat and training, or 10, 50 or 150 for the three CPU levels.
	 */
	private int difficulty;

	/**
	 * Main column, always drawn. Releasing one of these starts a game, opens a submenu or exits.
	 */
	private Button vsHumanButton;
	private Button vsCpuButton;
	private Button tutorialButton;
	private Button settingsButton;
	private Button exitButton;
	
	/**
	 * Difficulty submenu plus the statistics entry, drawn while settingMode is false.
	 */
	private Button newbyButton; 
	private Button amateurButton;
	private Button expertButton;
	private Button statButton;
	private Button backButton;
	
	/**
	 * Settings submenu, drawn while settingMode is true.
	 */
	private Button music;
	private Button effects;
	private Button language;
	
	/**
	 * Chooses which submenu draw and slide handle: true for music/effects/language, false for the
	 * difficulty list. It starts true and only slide changes it.
	 */
	private boolean settingMode;
	/**
	 * Set once the statistics button is touched. Together with settingMode being false, it makes
	 * draw show the statistics panel instead of the music credit. slide with mode 1 clears it.
	 */
	private boolean statMode;
	/**
	 * Backdrop of the statistics panel. Inside the constructor, the int[] parameter named stats
	 * hides this field, so the listeners reach it as ButtonsArray.this.stats.
	 */
	private Plate stats;
	private Plate statsTitle;
	private Plate statsName;
	private Plate statsNewby;
	private Plate statsAmateur;
	private Plate statsExpert;
	private Plate statsTotal;
	private Plate achiveTitle;
	/**
	 * Highlight drawn over the last released badge. It has no fixed place; each badge's touchUp
	 * moves it onto that badge.
	 */
	private Plate achiveFrame;
	private Plate achiveName;
	private Plate achiveText;
	/**
	 * Music credit line, drawn whenever the statistics panel is not.
	 */
	private Plate musicName;
	
	/**
	 * Achievement badges, one per achives index 0 to 6 in this order. Their sprite region depends
	 * on whether that achievement is earned.
	 */
	private Button gamer;
	private Button grandmaster;
	private Button megamind;
	private Button breaker;
	private Button capitulation;
	private Button graduate;
	private Button rate;
	
	/**
	 * Icons shown beside the text buttons. They are never added to the stage, so they get no
	 * touches of their own. The matching text button calls slide and unslide on them, and draw
	 * shows them only on screens at least 480 pixels wide.
	 */
	private Button vsHumanIcon;
	private Button vsCpuIcon;
	private Button tutorialIcon;
	private Button settingsIcon;
	private Button exitIcon;
	private Button newbyIcon;
	private Button amateurIcon;
	private Button expertIcon;
	private Button statIcon;
	private Button backIcon;
	private Button musicIcon;
	private Button effectsIcon;
	private Button languageIcon;
	
	/**
	 * settings is read and written in place: [0] music playing, [1] sound effects enabled, [2]
	 * Russian captions. stats holds 18 counters, three per statistic in newby, amateur, expert
	 * order. achives holds one flag per badge and is read at build time and again when statistics
	 * open. Captured values are final because the anonymous listeners use them.
	 */
	public ButtonsArray(Stage stage, final Music mainTheme, final Plate curtain, TextureRegion buttonTexture, TextureRegion backStats,
			            TextureRegion transparent, final boolean[] settings, int[] stats, final boolean[] achives,
			            final Music slideSound, final Music clickSound) {
		
		// Starts with the settings submenu as the current one and the statistics panel closed.
		difficulty = 0;
		settingMode = true;
		statMode = false;
		
		// Marks earned achievements in both languages by extending English row i and Russian row i
		// + 7. For example, achives[1] true turns row 1 into "Grandmaster [Done]" and row 8 into
		// the Russian title with its own suffix.
		for(int i = 0; i < achives.length; i++)
			if(achives[i]) {
			    achiveTtl[i][0] += " [Done]";
			    achiveTtl[i + 7][0] += " [Выполнено]";
			}
		
		// Every plate and badge is built the same way: opacity 0, then setVisible(). Later
		// listeners compare getOpacity() with 0 before calling setVisible() again, starting from
		// this value.
		this.stats = new Plate(backStats, false);
		this.stats.setVisibilityWidth(50);
		this.stats.setMainColor(0.7f, 0.7f, 0.7f);
		this.stats.setOpacity(0);
		this.stats.setVisible();
		
		statsTitle = new Plate(transparent, false);
		statsTitle.setVisibilityWidth(50);
		statsTitle.setOpacity(0);
		statsTitle.setVisible();
		
		statsName = new Plate(transparent, false);
		statsName.setVisibilityWidth(50);
		statsName.setOpacity(0);
		statsName.setVisible();
		
		statsNewby = new Plate(transparent, false);
		statsNewby.setVisibilityWidth(50);
		statsNewby.setOpacity(0);
		statsNewby.setVisible();
		// Column header in row 0 and blank spacer rows 5 and 8. The loop below fills rows 1 to 4,
		// 6 and 7.
		statsNewbyTxt[0][0] = "Newby";
		statsNewbyTxt[1][0] = "Нов.";
		statsNewbyTxt[0][5] = "";
		statsNewbyTxt[1][5] = "";
		statsNewbyTxt[0][8] = "";
		statsNewbyTxt[1][8] = "";
		
		statsAmateur = new Plate(transparent, false);
		statsAmateur.setVisibilityWidth(50);
		statsAmateur.setOpacity(0);
		statsAmateur.setVisible();
		statsAmateurTxt[0][0] = "Amat.";
		statsAmateurTxt[1][0] = "Люб.";
		statsAmateurTxt[0][5] = "";
		statsAmateurTxt[1][5] = "";
		statsAmateurTxt[0][8] = "";
		statsAmateurTxt[1][8] = "";
		
		statsExpert = new Plate(transparent, false);
		statsExpert.setVisibilityWidth(50);
		statsExpert.setOpacity(0);
		statsExpert.setVisible();
		statsExpertTxt[0][0] = "Exp.";
		statsExpertTxt[1][0] = "Эксп.";
		statsExpertTxt[0][5] = "";
		statsExpertTxt[1][5] = "";
		statsExpertTxt[0][8] = "";
		statsExpertTxt[1][8] = "";
		
		statsTotal = new Plate(transparent, false);
		statsTotal.setVisibilityWidth(50);
		statsTotal.setOpacity(0);
		statsTotal.setVisible();
		statsTotal.setTextColor(1, 1, 0);
		statsTotalTxt[0][0] = "Total";
		statsTotalTxt[1][0] = "Итого";
		statsTotalTxt[0][5] = "";
		statsTotalTxt[1][5] = "";
		statsTotalTxt[0][8] = "";
		statsTotalTxt[1][8] = "";
		
		achiveTitle = new Plate(transparent, false);
		achiveTitle.setVisibilityWidth(50);
		achiveTitle.setOpacity(0);
		achiveTitle.setVisible();
		
		achiveFrame = new Plate(transparent, false);
		// The frame uses a 36-pixel region scaled by 1.1, larger than the 30-pixel badge regions
		// it is drawn over.
		achiveFrame.setRegion(1800, 986, 36, 36);
		achiveFrame.setScale(1.1f);
		achiveFrame.setVisibilityWidth(50);
		achiveFrame.setOpacity(0);
		achiveFrame.setVisible();
		
		achiveName = new Plate(transparent, false);
		achiveName.setVisibilityWidth(50);
		achiveName.setOpacity(0);
		achiveName.setVisible();
		achiveName.setTextColor(1, 1, 0);
		
		achiveText = new Plate(transparent, false);
		achiveText.setVisibilityWidth(50);
		achiveText.setOpacity(0);
		achiveText.setVisible();
		
		musicName = new Plate(transparent, false);
		musicName.setVisibilityWidth(50);
		musicName.setOpacity(0);
		musicName.setVisible();
		
		// statistics holds three values (newby, amateur, expert) per row; row 5 of the table is a spacer
		int inc = 0;
		// Maps statistic i to table row i + inc and to stats[(i - 1) * 3 + level]. For i = 4 the
		// row is 4 and the values are stats[9], stats[10] and stats[11]. At i = 5, inc becomes 1,
		// so the row is 6 and the values are stats[12] to stats[14], skipping spacer row 5. At i =
		// 6, stats[15] to stats[17] go into row 7, so stats needs at least 18 entries.
		for(int i = 1; i < 7; i++) {
			if(i == 5)
			    inc++;
			statsNewbyTxt[0][i + inc] = String.valueOf(stats[(i - 1) * 3]);
			statsNewbyTxt[1][i + inc] = String.valueOf(stats[(i - 1) * 3]);
			statsAmateurTxt[0][i + inc] = String.valueOf(stats[(i - 1) * 3 + 1]);
			statsAmateurTxt[1][i + inc] = String.valueOf(stats[(i - 1) * 3 + 1]);
			statsExpertTxt[0][i + inc] = String.valueOf(stats[(i - 1) * 3 + 2]);
			statsExpertTxt[1][i + inc] = String.valueOf(stats[(i - 1) * 3 + 2]);
			// Total is the sum of the three level values, parsed back from the strings just
			// written; for example, 3, 5 and 2 give 10.
			statsTotalTxt[0][i + inc] = String.valueOf(Integer.parseInt(statsNewbyTxt[0][i + inc])
					                         + Integer.parseInt(statsAmateurTxt[0][i + inc])
					                         + Integer.parseInt(statsExpertTxt[0][i + inc]));
			statsTotalTxt[1][i + inc] = String.valueOf(Integer.parseInt(statsNewbyTxt[1][i + inc])
                                             + Integer.parseInt(statsAmateurTxt[1][i + inc])
                                             + Integer.parseInt(statsExpertTxt[1][i + inc]));
		}
		
		
		// offset into buttonTxt for the Russian captions
		int langSlide = 0;
		// settings[2] selects the Russian rows: index 1 of the two-language tables, indices 3 to 5
		// of titleTxt and offset 14 into buttonTxt. translate repeats this choice when the
		// language is toggled.
		if(settings[2]) {
			langSlide = 14;
			statsTitle.rewrite(titleTxt[4]);
		    statsName.rewrite(statsNameTxt[1]);
		    statsNewby.rewrite(statsNewbyTxt[1]);
		    statsAmateur.rewrite(statsAmateurTxt[1]);
		    statsExpert.rewrite(statsExpertTxt[1]);
		    statsTotal.rewrite(statsTotalTxt[1]);
		    achiveTitle.rewrite(titleTxt[5]);
		    musicName.rewrite(titleTxt[3]);
		}
		else {
			statsTitle.rewrite(titleTxt[1]);
		    statsName.rewrite(statsNameTxt[0]);
		    statsNewby.rewrite(statsNewbyTxt[0]);
		    statsAmateur.rewrite(statsAmateurTxt[0]);
		    statsExpert.rewrite(statsExpertTxt[0]);
		    statsTotal.rewrite(statsTotalTxt[0]);
		    achiveTitle.rewrite(titleTxt[2]);
		    musicName.rewrite(titleTxt[0]);
		}
		
		// Earned badges get their own region, x 1450 to 1750 in steps of 50 for badges 0 to 6.
		// Unearned ones all share the region at x 1400.
		gamer = new Button(buttonTexture, buttonTxt[28]);
		if(achives[0])
		    gamer.setRegion(1450, 986, 30, 30);
		else
		    gamer.setRegion(1400, 986, 30, 30);
		gamer.setVisibilityWidth(50);
		gamer.setOpacity(0);
		gamer.setVisible();
		stage.addActor(gamer);
		// Every listener in this constructor follows the same pattern. touchDown returns true,
		// which scene2d needs before it delivers touchUp to the same listener. The click is
		// restarted by stopping a playing clip before play, and it plays only while settings[1] is
		// on. The action itself runs on touchUp.
		gamer.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(clickSound.isPlaying())
				    clickSound.stop();
				if(settings[1])
				    clickSound.play();
				// The text is chosen at tap time from the language flag, so switching language
				// needs no update of stored badge texts.
				if(settings[2]) {
					achiveName.rewrite(achiveTtl[7]);
					achiveText.rewrite(achiveTxt[7]);
				}
				else {
					achiveName.rewrite(achiveTtl[0]);
					achiveText.rewrite(achiveTxt[0]);
				}
				// The name and text plates get setVisible() only while the name plate is at
				// opacity 0, so tapping a second badge just replaces the text.
				if(achiveName.getOpacity() == 0) {
				    achiveName.setVisible();
				    achiveText.setVisible();
				}
				return true;
			}
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// On release, the highlight frame is moved onto this badge's position, and it gets
				// setVisible() only if it is at opacity 0.
				achiveFrame.move(gamer.getPosition()[0], gamer.getPosition()[1]);
				if(achiveFrame.getOpacity() == 0)
			        achiveFrame.setVisible();
			}
		});
		
		// Badge for achives[1], using title and text rows 1 and 8; handled the same way as gamer.
		grandmaster = new Button(buttonTexture, buttonTxt[28]);
		if(achives[1])
		    grandmaster.setRegion(1500, 986, 30, 30);
		else
		    grandmaster.setRegion(1400, 986, 30, 30);
		grandmaster.setVisibilityWidth(50);
		grandmaster.setOpacity(0);
		grandmaster.setVisible();
		stage.addActor(grandmaster);
		grandmaster.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(clickSound.isPlaying())
				    clickSound.stop();
				if(settings[1])
				    clickSound.play();
				if(settings[2]) {
					achiveName.rewrite(achiveTtl[8]);
					achiveText.rewrite(achiveTxt[8]);
				}
				else {
					achiveName.rewrite(achiveTtl[1]);
					achiveText.rewrite(achiveTxt[1]);
				}
				if(achiveName.getOpacity() == 0) {
				    achiveName.setVisible();
				    achiveText.setVisible();
				}
				return true;
			}
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				achiveFrame.move(grandmaster.getPosition()[0], grandmaster.getPosition()[1]);
				if(achiveFrame.getOpacity() == 0)
			        achiveFrame.setVisible();
			}
		});
		
		// Badge for achives[2], using rows 2 and 9.
		megamind = new Button(buttonTexture, buttonTxt[28]);
		if(achives[2])
		    megamind.setRegion(1550, 986, 30, 30);
		else
		    megamind.setRegion(1400, 986, 30, 30);
		megamind.setVisibilityWidth(50);
		megamind.setOpacity(0);
		megamind.setVisible();
		stage.addActor(megamind);
		megamind.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(clickSound.isPlaying())
				    clickSound.stop();
				if(settings[1])
				    clickSound.play();
				if(settings[2]) {
					achiveName.rewrite(achiveTtl[9]);
					achiveText.rewrite(achiveTxt[9]);
				}
				else {
					achiveName.rewrite(achiveTtl[2]);
					achiveText.rewrite(achiveTxt[2]);
				}
				if(achiveName.getOpacity() == 0) {
				    achiveName.setVisible();
				    achiveText.setVisible();
				}
				return true;
			}
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				achiveFrame.move(megamind.getPosition()[0], megamind.getPosition()[1]);
				if(achiveFrame.getOpacity() == 0)
			        achiveFrame.setVisible();
			}
		});
		
		// Badge for achives[3], using rows 3 and 10.
		breaker = new Button(buttonTexture, buttonTxt[28]);
		if(achives[3])
		    breaker.setRegion(1600, 986, 30, 30);
		else
		    breaker.setRegion(1400, 986, 30, 30);
		breaker.setVisibilityWidth(50);
		breaker.setOpacity(0);
		breaker.setVisible();
		stage.addActor(breaker);
		breaker.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(clickSound.isPlaying())
				    clickSound.stop();
				if(settings[1])
				    clickSound.play();
				if(settings[2]) {
					achiveName.rewrite(achiveTtl[10]);
					achiveText.rewrite(achiveTxt[10]);
				}
				else {
					achiveName.rewrite(achiveTtl[3]);
					achiveText.rewrite(achiveTxt[3]);
				}
				if(achiveName.getOpacity() == 0) {
				    achiveName.setVisible();
				    achiveText.setVisible();
				}
				return true;
			}
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				achiveFrame.move(breaker.getPosition()[0], breaker.getPosition()[1]);
				if(achiveFrame.getOpacity() == 0)
			        achiveFrame.setVisible();
			}
		});
		
		// Badge for achives[4], using rows 4 and 11.
		capitulation = new Button(buttonTexture, buttonTxt[28]);
		if(achives[4])
		    capitulation.setRegion(1650, 986, 30, 30);
		else
		    capitulation.setRegion(1400, 986, 30, 30);
		capitulation.setVisibilityWidth(50);
		capitulation.setOpacity(0);
		capitulation.setVisible();
		stage.addActor(capitulation);
		capitulation.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(clickSound.isPlaying())
				    clickSound.stop();
				if(settings[1])
				    clickSound.play();
				if(settings[2]) {
					achiveName.rewrite(achiveTtl[11]);
					achiveText.rewrite(achiveTxt[11]);
				}
				else {
					achiveName.rewrite(achiveTtl[4]);
					achiveText.rewrite(achiveTxt[4]);
				}
				if(achiveName.getOpacity() == 0) {
				    achiveName.setVisible();
				    achiveText.setVisible();
				}
				return true;
			}
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				achiveFrame.move(capitulation.getPosition()[0], capitulation.getPosition()[1]);
				if(achiveFrame.getOpacity() == 0)
			        achiveFrame.setVisible();
			}
		});
		
		// Badge for achives[5], using rows 5 and 12.
		graduate = new Button(buttonTexture, buttonTxt[28]);
		if(achives[5])
		    graduate.setRegion(1700, 986, 30, 30);
		else
		    graduate.setRegion(1400, 986, 30, 30);
		graduate.setVisibilityWidth(50);
		graduate.setOpacity(0);
		graduate.setVisible();
		stage.addActor(graduate);
		graduate.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(clickSound.isPlaying())
				    clickSound.stop();
				if(settings[1])
				    clickSound.play();
				if(settings[2]) {
					achiveName.rewrite(achiveTtl[12]);
					achiveText.rewrite(achiveTxt[12]);
				}
				else {
					achiveName.rewrite(achiveTtl[5]);
					achiveText.rewrite(achiveTxt[5]);
				}
				if(achiveName.getOpacity() == 0) {
				    achiveName.setVisible();
				    achiveText.setVisible();
				}
				return true;
			}
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				achiveFrame.move(graduate.getPosition()[0], graduate.getPosition()[1]);
				if(achiveFrame.getOpacity() == 0)
			        achiveFrame.setVisible();
			}
		});
		
		// Badge for achives[6], using rows 6 and 13. The statistics listener can also switch its
		// region to the earned one later.
		rate = new Button(buttonTexture, buttonTxt[28]);
		if(achives[6])
		    rate.setRegion(1750, 986, 30, 30);
		else
		    rate.setRegion(1400, 986, 30, 30);
		rate.setVisibilityWidth(50);
		rate.setOpacity(0);
		rate.setVisible();
		stage.addActor(rate);
		rate.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(clickSound.isPlaying())
				    clickSound.stop();
				if(settings[1])
				    clickSound.play();
				if(settings[2]) {
					achiveName.rewrite(achiveTtl[13]);
					achiveText.rewrite(achiveTxt[13]);
				}
				else {
					achiveName.rewrite(achiveTtl[6]);
					achiveText.rewrite(achiveTxt[6]);
				}
				if(achiveName.getOpacity() == 0) {
				    achiveName.setVisible();
				    achiveText.setVisible();
				}
				return true;
			}
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				achiveFrame.move(rate.getPosition()[0], rate.getPosition()[1]);
				if(achiveFrame.getOpacity() == 0)
			        achiveFrame.setVisible();
			}
		});
		
		// Icons use fixed regions: the main column in the row at y 886, and the difficulty and
		// statistics icons at y 936. backIcon reuses the exit icon's region at x 1650, y 886.
		vsHumanIcon = new Button(buttonTexture, buttonTxt[28]);
		vsHumanIcon.setRegion(1450, 886, 30, 30);
		vsCpuIcon = new Button(buttonTexture, buttonTxt[28]);
		vsCpuIcon.setRegion(1500, 886, 30, 30);
		tutorialIcon = new Button(buttonTexture, buttonTxt[28]);
		tutorialIcon.setRegion(1550, 886, 30, 30);
		settingsIcon = new Button(buttonTexture, buttonTxt[28]);
		settingsIcon.setRegion(1600, 886, 30, 30);
		exitIcon = new Button(buttonTexture, buttonTxt[28]);
		exitIcon.setRegion(1650, 886, 30, 30);		
		newbyIcon = new Button(buttonTexture, buttonTxt[28]);
		newbyIcon.setRegion(1450, 936, 30, 30);
		amateurIcon = new Button(buttonTexture, buttonTxt[28]);
		amateurIcon.setRegion(1500, 936, 30, 30);
		expertIcon = new Button(buttonTexture, buttonTxt[28]);
		expertIcon.setRegion(1550, 936, 30, 30);
		statIcon = new Button(buttonTexture, buttonTxt[28]);
		statIcon.setRegion(1600, 936, 30, 30);		
		backIcon = new Button(buttonTexture, buttonTxt[28]);
		backIcon.setRegion(1650, 886, 30, 30);
		// Toggle icons show one of two regions by the current flag: x 1450 or 1500 for music, 1550
		// or 1600 for effects, 1650 or 1700 for language. Their listeners repeat this choice after
		// each toggle.
		musicIcon = new Button(buttonTexture, buttonTxt[28]);
		if(settings[0])
			musicIcon.setRegion(1450, 836, 30, 30);
		else
			musicIcon.setRegion(1500, 836, 30, 30);
		effectsIcon = new Button(buttonTexture, buttonTxt[28]);
		if(settings[1])
			effectsIcon.setRegion(1550, 836, 30, 30);
		else
			effectsIcon.setRegion(1600, 836, 30, 30);
		languageIcon = new Button(buttonTexture, buttonTxt[28]);
		if(settings[2])
			languageIcon.setRegion(1650, 836, 30, 30);
		else
			languageIcon.setRegion(1700, 836, 30, 30);
		
		// Captions are picked with langSlide, so the buttons start in the stored language.
		vsHumanButton = new Button(buttonTexture, buttonTxt[1 + langSlide]);
		stage.addActor(vsHumanButton);
		vsHumanButton.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(clickSound.isPlaying())
				    clickSound.stop();
				if(settings[1])
				    clickSound.play();
				// Each text button calls slide() on its own icon on touchDown and unslide() on
				// release.
				vsHumanIcon.slide();
				return true;
			}
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// Starts a hot-seat game: shows the curtain, sets difficulty 1 and step 18, then
				// hides the text buttons through clearButtons.
				curtain.setVisible();
				difficulty = 1;
				tutorialStep = 18;
				clearButtons();
				vsHumanIcon.unslide();
			}
		});
		
		vsCpuButton = new Button(buttonTexture, buttonTxt[2 + langSlide]);
		stage.addActor(vsCpuButton);
		vsCpuButton.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(clickSound.isPlaying())
				    clickSound.stop();
				if(settings[1])
				    clickSound.play();
				vsCpuIcon.slide();
				return true;
			}
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// Brings in the difficulty submenu with mode 1 and settingMode false. The slide
				// sound follows the same stop-then-play rule as the click.
				slide(1, false);
				if(slideSound.isPlaying())
				    slideSound.stop();
				if(settings[1])
				    slideSound.play();
				vsCpuIcon.unslide();
			}
		});
		
		tutorialButton = new Button(buttonTexture, buttonTxt[3 + langSlide]);
		stage.addActor(tutorialButton);
		tutorialButton.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(clickSound.isPlaying())
				    clickSound.stop();
				if(settings[1])
				    clickSound.play();
				tutorialIcon.slide();
				return true;
			}
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// Training also uses difficulty 1 but sets step 0, and that step is the only value
				// getStep reports differently from hot seat.
				curtain.setVisible();
				difficulty = 1;
				tutorialStep = 0;
				clearButtons();
				tutorialIcon.unslide();
			}
		});
		
		settingsButton = new Button(buttonTexture, buttonTxt[4 + langSlide]);
		stage.addActor(settingsButton);
		settingsButton.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(clickSound.isPlaying())
				    clickSound.stop();
				if(settings[1])
				    clickSound.play();
				settingsIcon.slide();
				return true;
			}
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// Brings in the settings submenu and calls setVisible() on the music credit.
				slide(1, true);
				musicName.setVisible();
				if(slideSound.isPlaying())
				    slideSound.stop();
				if(settings[1])
				    slideSound.play();
				settingsIcon.unslide();			}
		});
		
		exitButton = new Button(buttonTexture, buttonTxt[5 + langSlide]);
		stage.addActor(exitButton);
		exitButton.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(clickSound.isPlaying())
				    clickSound.stop();
				if(settings[1])
				    clickSound.play();
				exitIcon.slide();
				return true;
			}
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// Releasing exit asks libGDX to close the application.
				Gdx.app.exit();
			}
		});
		
		newbyButton = new Button(buttonTexture, buttonTxt[6 + langSlide]);
		stage.addActor(newbyButton);
		newbyButton.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(clickSound.isPlaying())
				    clickSound.stop();
				if(settings[1])
				    clickSound.play();
				newbyIcon.slide();
				return true;
			}
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// The CPU levels differ only in the difficulty value: 10 here, 50 for amateur and
				// 150 for expert. All three set step 18.
				curtain.setVisible();
				difficulty = 10;
				tutorialStep = 18;
				clearButtons();
				newbyIcon.unslide();
			}
		});
		
		amateurButton = new Button(buttonTexture, buttonTxt[7 + langSlide]);
		stage.addActor(amateurButton);
		amateurButton.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(clickSound.isPlaying())
				    clickSound.stop();
				if(settings[1])
				    clickSound.play();
				amateurIcon.slide();
				return true;
			}
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				curtain.setVisible();
				difficulty = 50;
				tutorialStep = 18;
				clearButtons();
				amateurIcon.unslide();
			}
		});
		
		expertButton = new Button(buttonTexture, buttonTxt[8 + langSlide]);
		stage.addActor(expertButton);
		expertButton.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(clickSound.isPlaying())
				    clickSound.stop();
				if(settings[1])
				    clickSound.play();
				expertIcon.slide();
				return true;
			}
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				curtain.setVisible();
				difficulty = 150;
				tutorialStep = 18;
				clearButtons();
				expertIcon.unslide();
			}
		});
		
		statButton = new Button(buttonTexture, buttonTxt[9 + langSlide]);
		stage.addActor(statButton);
		statButton.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(clickSound.isPlaying())
				    clickSound.stop();
				if(settings[1])
				    clickSound.play();
				// statMode is set on touchDown, before release, so draw starts including the panel
				// while the finger is still down.
				statMode = true;
				statIcon.slide();
				return true;
			}
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// statsVis calls setVisible() on the whole panel, and the frame gets the same call
				// only while it is above opacity 0. The badges then get setVisible(false) if the
				// backdrop is above opacity 0 right after that, and setVisible(true) otherwise.
				statsVis();
				if(achiveFrame.getOpacity() > 0)
			        achiveFrame.setVisible();
				if(ButtonsArray.this.stats.getOpacity() > 0)
				    clearAchButtons(false);
				else
				    clearAchButtons(true);
				// Rechecks achives[6] each time statistics open. If it is set, the earned region
				// is applied, and the suffixes are appended only while the titles still equal the
				// bare text, so repeated opens do not add them twice.
				if(achives[6]) {
					rate.setRegion(1750, 986, 30, 30);
					if(achiveTtl[6][0].equals("Rate us"))
		                achiveTtl[6][0] += " [Done]";
					if(achiveTtl[13][0].equals("Оцените нас"))
		    			achiveTtl[13][0] += " [Выполнено]";
				}
				statIcon.unslide();
				// Name and text plates are reset to caption row 28 while they are at opacity 0.
				if(achiveName.getOpacity() == 0)
				    achiveName.rewrite(buttonTxt[28]);
				if(achiveText.getOpacity() == 0)
					achiveText.rewrite(buttonTxt[28]);
			}
		});
		
		backButton = new Button(buttonTexture, buttonTxt[10 + langSlide]);
		stage.addActor(backButton);
		backButton.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(clickSound.isPlaying())
				    clickSound.stop();
				if(settings[1])
				    clickSound.play();
				backIcon.slide();
				return true;
			}
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// Slides out the current submenu, passing the stored settingMode so the same one
				// that came in goes out. The panel, frame and music credit get setVisible() only
				// when above opacity 0, and the badges get setVisible(false).
				slide(0, settingMode);
				if(ButtonsArray.this.stats.getOpacity() > 0)
				    statsVis();
				if(achiveFrame.getOpacity() > 0)
			        achiveFrame.setVisible();
				clearAchButtons(false);
				if(musicName.getOpacity() > 0)
				    musicName.setVisible();
				backIcon.unslide();
				if(slideSound.isPlaying())
				    slideSound.stop();
				if(settings[1])
				    slideSound.play();
			}
		});
		
		music = new Button(buttonTexture, buttonTxt[11 + langSlide]);
		stage.addActor(music);
		music.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(clickSound.isPlaying())
				    clickSound.stop();
				if(settings[1])
				    clickSound.play();
				musicIcon.slide();
				return true;
			}
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// Toggles music and flips the shared flag. Music.pause keeps the playback
				// position, so play resumes from there.
				if(settings[0]) {
					mainTheme.pause();
					settings[0] = false;
				}
				else {
					mainTheme.play();
					settings[0] = true;
				}
				musicIcon.unslide();
				if(settings[0])
					musicIcon.setRegion(1450, 836, 30, 30);
				else
					musicIcon.setRegion(1500, 836, 30, 30);
			}
		});
		
		effects = new Button(buttonTexture, buttonTxt[12 + langSlide]);
		stage.addActor(effects);
		effects.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(clickSound.isPlaying())
				    clickSound.stop();
				// Unlike the other buttons, this click plays regardless of settings[1].
				clickSound.play();
				effectsIcon.slide();
				return true;
			}
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// Flips the effects flag that every listener checks before playing a sound.
				if(settings[1])
					settings[1] = false;
				else
					settings[1] = true;
				effectsIcon.unslide();
				if(settings[1])
					effectsIcon.setRegion(1550, 836, 30, 30);
				else
					effectsIcon.setRegion(1600, 836, 30, 30);
			}
		});
		
		language = new Button(buttonTexture, buttonTxt[13 + langSlide]);
		stage.addActor(language);
		language.addListener(new InputListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				if(clickSound.isPlaying())
				    clickSound.stop();
				if(settings[1])
				    clickSound.play();
				languageIcon.slide();
				return true;
			}
			
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				// Flips the language flag and relabels everything through translate; the badge
				// texts follow on their next tap.
				if(settings[2])
					settings[2] = false;
				else
					settings[2] = true;
				translate(settings[2]);
				languageIcon.unslide();
				if(settings[2])
					languageIcon.setRegion(1650, 836, 30, 30);
				else
					languageIcon.setRegion(1700, 836, 30, 30);
			}
		});
	}

	/**
	 * Renders each widget per frame through its update. The main column and back button are always
	 * drawn, followed by the current submenu picked by settingMode.
	 */
	public void draw(SpriteBatch batch) {
		vsHumanButton.update(batch);
		vsCpuButton.update(batch);
		tutorialButton.update(batch);
		settingsButton.update(batch);
		exitButton.update(batch);
		
		if(!settingMode) {
			newbyButton.update(batch);
			amateurButton.update(batch);
			expertButton.update(batch);
			statButton.update(batch);
		}
		else {
			music.update(batch);
			effects.update(batch);
			language.update(batch);
		}
		
		backButton.update(batch);
		
		// Icons are skipped on screens under 480 pixels wide.
		if(Gdx.graphics.getWidth() >= 480) {
			vsHumanIcon.update(batch);
			vsCpuIcon.update(batch);
			tutorialIcon.update(batch);
			settingsIcon.update(batch);
			exitIcon.update(batch);	
			
			if(!settingMode) {
				newbyIcon.update(batch);
				amateurIcon.update(batch);
				expertIcon.update(batch);
				statIcon.update(batch);
			}
			else {
				musicIcon.update(batch);
				effectsIcon.update(batch);
				languageIcon.update(batch);
			}
			
			backIcon.update(batch);
		}
		
		// The statistics panel shows only when the difficulty submenu is current and statMode is
		// set; otherwise the music credit is drawn. achiveFrame is drawn after the badges, so it
		// lies on top of them.
		if(!settingMode && statMode) {
			stats.update(batch);
			statsTitle.update(batch);
			statsName.update(batch);
			statsNewby.update(batch);
			statsAmateur.update(batch);
			statsExpert.update(batch);
			statsTotal.update(batch);
			achiveTitle.update(batch);
			achiveName.update(batch);
			achiveText.update(batch);
			gamer.update(batch);
			grandmaster.update(batch);
			megamind.update(batch);
			breaker.update(batch);
			capitulation.update(batch);
			graduate.update(batch);
			rate.update(batch);
			achiveFrame.update(batch);
		}
		else
			musicName.update(batch);
	}

	/**
	 * Moves the main column, one submenu and the back row with changeMode. Which submenu moves is
	 * decided by the settingMode argument before it is stored. That is why the back button passes
	 * the current field: the same submenu that came in goes out. The CPU and Settings buttons pass
	 * mode 1, which also closes the stats panel by clearing statMode.
	 */
	public void slide(int mode, boolean settingMode) {
		vsHumanButton.changeMode(mode);
		vsCpuButton.changeMode(mode);
		tutorialButton.changeMode(mode);
		settingsButton.changeMode(mode);
		exitButton.changeMode(mode);
		
		vsHumanIcon.changeMode(mode);
		vsCpuIcon.changeMode(mode);
		tutorialIcon.changeMode(mode);
		settingsIcon.changeMode(mode);
		exitIcon.changeMode(mode);
		
		// Uses the argument, not the field, to pick the submenu; the field is overwritten only
		// after every widget has been moved.
		if(!settingMode) {
	        newbyButton.changeMode(mode);
	        amateurButton.changeMode(mode);
	        expertButton.changeMode(mode);
	        statButton.changeMode(mode);
	        
	        newbyIcon.changeMode(mode);
	        amateurIcon.changeMode(mode);
	        expertIcon.changeMode(mode);
	        statIcon.changeMode(mode);
		}
		else {
			music.changeMode(mode);
	        effects.changeMode(mode);
	        language.changeMode(mode);
	        
	        musicIcon.changeMode(mode);
	        effectsIcon.changeMode(mode);
	        languageIcon.changeMode(mode);
		}
		
		backButton.changeMode(mode);
		backIcon.changeMode(mode);
		
		this.settingMode = settingMode;
		if(mode == 1)
			statMode = false;
	}
	
	/**
	 * Hides the text buttons with setVisible(false) before a game starts. Icons, badges and panel
	 * plates are left as they are.
	 */
	private void clearButtons() {
		vsHumanButton.setVisible(false);
	    vsCpuButton.setVisible(false);
	    tutorialButton.setVisible(false);
	    settingsButton.setVisible(false);
	    exitButton.setVisible(false);

	    newbyButton.setVisible(false);
	    amateurButton.setVisible(false);
	    expertButton.setVisible(false);
	    statButton.setVisible(false);
	    
        music.setVisible(false);
        effects.setVisible(false);
        language.setVisible(false);
	    
	    backButton.setVisible(false);
	}
	
	/**
	 * Returns 0 until a start button has been released.
	 */
	public int getDifficulty() {
		return difficulty;
	}
	
	/**
	 * Returns 0 until a start button sets it; after that, 0 for training and 18 for the other
	 * starts.
	 */
	public int getStep() {
		return tutorialStep;
	}

	/**
	 * Recomputes every widget's size and position from the current screen. The constructor sets no
	 * positions, so draw relies on a prior call. For a 1024 x 600 screen, 600 % 80 = 40, so h =
	 * 560, w = 984 and scrStep = 20. Text widgets get fontScale, while icons and badges get 0.
	 */
	public void resize(float fontScale) {
		h = Gdx.graphics.getHeight() - Gdx.graphics.getHeight() % 80;
		w = Gdx.graphics.getWidth() - Gdx.graphics.getHeight() % 80;
		scrStep = Gdx.graphics.getHeight() % 80 / 2;
		
		// Icons are h / 16 square and centred in their button row. With h = 560, the row height is
		// (560 - 11 * 10) / 10 = 45, the pitch is 45 + 560 / 96 = 50, the icon side is 35 and the
		// centring offset is (45 - 35) / 2 = 5. The first row's y is 560 - 35 - 50 + 20 + 5 = 500,
		// and each further row is one pitch lower.
		vsHumanIcon.resize(h / 16, h / 16,
				           w / 32 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2,
				           h - h / 16 - ((h - h / 48 * 10) / 10 + h / 96) + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2, 0);
		vsCpuIcon.resize(h / 16, h / 16,
				         w / 32 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2,
			             h - h / 16 - ((h - h / 48 * 10) / 10 + h / 96) * 2 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2, 0);
		tutorialIcon.resize(h / 16, h / 16,
				            w / 32 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2,
				            h - h / 16 - ((h - h / 48 * 10) / 10 + h / 96) * 3 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2, 0);
		settingsIcon.resize(h / 16, h / 16,
				            w / 32 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2,
				            h - h / 16 - ((h - h / 48 * 10) / 10 + h / 96) * 4 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2, 0);
		// Exit sits at the bottom, h / 16 above the layout's lower edge, instead of a fifth pitch
		// down.
		exitIcon.resize(h / 16, h / 16,
				        w / 32 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2,
				        h / 16 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2, 0);

		// Submenu rows use negative y, each exactly h below the matching main-column row. For
		// example, at h = 560 the first submenu text button gets -35 - 50 + 20 = -65, against 495
		// for the first main button, so the submenus start below the screen.
		newbyIcon.resize(h / 16, h / 16,
				         w / 32 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2,
				         -h / 16 - ((h - h / 48 * 10) / 10 + h / 96) + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2, 0);
		amateurIcon.resize(h / 16, h / 16,
				           w / 32 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2,
				           -h / 16 - ((h - h / 48 * 10) / 10 + h / 96) * 2 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2, 0);
		expertIcon.resize(h / 16, h / 16,
				          w / 32 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2,
				          -h / 16 - ((h - h / 48 * 10) / 10 + h / 96) * 3 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2, 0);
		statIcon.resize(h / 16, h / 16,
				        w / 32 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2,
				        -h / 16 - ((h - h / 48 * 10) / 10 + h / 96) * 4 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2, 0);
		
		// Back icon and button sit exactly h below exit: h / 16 - h against h / 16.
		backIcon.resize(h / 16, h / 16,
				        w / 32 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2,
				        h / 16 - h + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2, 0);

		// The settings submenu occupies the same slots as the difficulty submenu; draw and slide
		// only ever handle one of them at a time.
		musicIcon.resize(h / 16, h / 16,
				        w / 32 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2,
				        -h / 16 - ((h - h / 48 * 10) / 10 + h / 96) + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2, 0);
		effectsIcon.resize(h / 16, h / 16,
				         w / 32 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2,
				         -h / 16 - ((h - h / 48 * 10) / 10 + h / 96) * 2 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2, 0);
		languageIcon.resize(h / 16, h / 16,
				          w / 32 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2,
				          -h / 16 - ((h - h / 48 * 10) / 10 + h / 96) * 3 + scrStep + ((h - h / 48 * 10) / 10 - h / 16) / 2, 0);
		
		// Text buttons are w - h - w / 16 wide (984 - 560 - 61 = 363 at the example size) and one
		// row tall, starting at x = w / 32 + scrStep = 50. The area to their right is taken by the
		// statistics panel, which is sized from h.
		vsHumanButton.resize(w - h - w / 16, (h - h / 48 * 10) / 10,
				             w / 32 + scrStep,
				             h - h / 16 - ((h - h / 48 * 10) / 10 + h / 96) + scrStep, fontScale);
		vsCpuButton.resize(w - h - w / 16, (h - h / 48 * 10) / 10,
				           w / 32 + scrStep,
				           h - h / 16 - ((h - h / 48 * 10) / 10 + h / 96) * 2 + scrStep, fontScale);
		tutorialButton.resize(w - h - w / 16, (h - h / 48 * 10) / 10,
				              w / 32 + scrStep,
				              h - h / 16 - ((h - h / 48 * 10) / 10 + h / 96) * 3 + scrStep, fontScale);
		settingsButton.resize(w - h - w / 16, (h - h / 48 * 10) / 10,
				              w / 32 + scrStep,
				              h - h / 16 - ((h - h / 48 * 10) / 10 + h / 96) * 4 + scrStep, fontScale);
		exitButton.resize(w - h - w / 16, (h - h / 48 * 10) / 10,
				          w / 32 + scrStep,
				          h / 16 + scrStep, fontScale);
		
		newbyButton.resize(w - h - w / 16, (h - h / 48 * 10) / 10,
				         w / 32 + scrStep,
				         -h / 16 - ((h - h / 48 * 10) / 10 + h / 96) + scrStep, fontScale);
		amateurButton.resize(w - h - w / 16, (h - h / 48 * 10) / 10,
				             w / 32 + scrStep,
				             -h / 16 - ((h - h / 48 * 10) / 10 + h / 96) * 2 + scrStep, fontScale);
		expertButton.resize(w - h - w / 16, (h - h / 48 * 10) / 10,
				            w / 32 + scrStep,
				            -h / 16 - ((h - h / 48 * 10) / 10 + h / 96) * 3 + scrStep, fontScale);
		statButton.resize(w - h - w / 16, (h - h / 48 * 10) / 10,
				          w / 32 + scrStep,
				          -h / 16 - ((h - h / 48 * 10) / 10 + h / 96) * 4 + scrStep, fontScale);
		
		backButton.resize(w - h - w / 16, (h - h / 48 * 10) / 10,
				          w / 32 + scrStep,
				          h / 16 - h + scrStep, fontScale);
		
		music.resize(w - h - w / 16, (h - h / 48 * 10) / 10,
				          w / 32 + scrStep,
				          -h / 16 - ((h - h / 48 * 10) / 10 + h / 96) + scrStep, fontScale);
		effects.resize(w - h - w / 16, (h - h / 48 * 10) / 10,
				           w / 32 + scrStep,
				           -h / 16 - ((h - h / 48 * 10) / 10 + h / 96) * 2 + scrStep, fontScale);
		language.resize(w - h - w / 16, (h - h / 48 * 10) / 10,
				        w / 32 + scrStep,
				        -h / 16 - ((h - h / 48 * 10) / 10 + h / 96) * 3 + scrStep, fontScale);
		
		// The statistics panel is a square of side h - h / 8, placed from the actual screen width.
		// At 1024 x 600 the side is 490, x = 1024 - 560 + 35 - 20 = 479 and y = 55. Its contents
		// use a unit of 490 / 20 = 24.
		stats.resize(h - h / 8, h - h / 8, Gdx.graphics.getWidth() - h + h / 16 - scrStep, h / 16 + scrStep, 0);
		statsTitle.resize(h - h / 8, (h - h / 8) / 20, Gdx.graphics.getWidth() - h + h / 16 - scrStep, h / 16 + scrStep + (h - h / 8) / 20 * 17, fontScale);
		statsName.resize((h - h / 8) / 20 * 8, (h - h / 8) / 10 * 4, Gdx.graphics.getWidth() - h + h / 16 - scrStep, h / 16 + scrStep + (h - h / 8) / 20 * 9, fontScale);
		// Table columns are measured in units of (h - h / 8) / 20. The labels are 8 units wide,
		// then Newby, Amateur, Expert and Total are 3 units wide at offsets 8, 11, 14 and 17,
		// filling all 20 units.
		statsNewby.resize((h - h / 8) / 20 * 3, (h - h / 8) / 10 * 4, Gdx.graphics.getWidth() - h + h / 16 - scrStep + (h - h / 8) / 20 * 8, h / 16 + scrStep + (h - h / 8) / 20 * 9, fontScale);
		statsAmateur.resize((h - h / 8) / 20 * 3, (h - h / 8) / 10 * 4, Gdx.graphics.getWidth() - h + h / 16 - scrStep + (h - h / 8) / 20 * 11, h / 16 + scrStep + (h - h / 8) / 20 * 9, fontScale);
		statsExpert.resize((h - h / 8) / 20 * 3, (h - h / 8) / 10 * 4, Gdx.graphics.getWidth() - h + h / 16 - scrStep + (h - h / 8) / 20 * 14, h / 16 + scrStep + (h - h / 8) / 20 * 9, fontScale);
		statsTotal.resize((h - h / 8) / 20 * 3, (h - h / 8) / 10 * 4, Gdx.graphics.getWidth() - h + h / 16 - scrStep + (h - h / 8) / 20 * 17, h / 16 + scrStep + (h - h / 8) / 20 * 9, fontScale);
		
		achiveTitle.resize(h - h / 8, (h - h / 8) / 20, Gdx.graphics.getWidth() - h + h / 16 - scrStep, h / 16 + scrStep + (h - h / 8) / 10 * 4, fontScale);
		// The frame only gets its size here; a badge's touchUp gives it a position.
		achiveFrame.resize(h / 16, h / 16, 0, 0, 0);
		achiveName.resize(h - h / 8, (h - h / 8) / 20, Gdx.graphics.getWidth() - h + h / 16 - scrStep, h / 16 + scrStep + (h - h / 8) / 20 * 4, fontScale);
		achiveText.resize(h - h / 8, (h - h / 8) / 20, Gdx.graphics.getWidth() - h + h / 16 - scrStep, h / 16 + scrStep + (h - h / 8) / 20 * 3, fontScale);
		
		musicName.resize(h - h / 8, (h - h / 8) / 20, Gdx.graphics.getWidth() - h + h / 16 - scrStep, h / 16 + scrStep, fontScale);
		
		// Seven badges of h / 16 with a 5-pixel gap, centred in the panel. At h = 560 each slot is
		// 40, so the row is 280 wide and starts (490 - 280) / 2 = 105 in from the panel's left
		// edge.
		gamer.resize(h / 16, h / 16, Gdx.graphics.getWidth() - h + h / 16 - scrStep + (h - h / 8 - (h / 16 + 5) * 7) / 2, h / 16 + scrStep + (h - h / 8) / 10 * 3, 0);
		grandmaster.resize(h / 16, h / 16, Gdx.graphics.getWidth() - h + h / 16 - scrStep + (h - h / 8 - (h / 16 + 5) * 7) / 2 + (h / 16 + 5), h / 16 + scrStep + (h - h / 8) / 10 * 3, 0);
		megamind.resize(h / 16, h / 16, Gdx.graphics.getWidth() - h + h / 16 - scrStep + (h - h / 8 - (h / 16 + 5) * 7) / 2 + (h / 16 + 5) * 2, h / 16 + scrStep + (h - h / 8) / 10 * 3, 0);
		breaker.resize(h / 16, h / 16, Gdx.graphics.getWidth() - h + h / 16 - scrStep + (h - h / 8 - (h / 16 + 5) * 7) / 2 + (h / 16 + 5) * 3, h / 16 + scrStep + (h - h / 8) / 10 * 3, 0);
		capitulation.resize(h / 16, h / 16, Gdx.graphics.getWidth() - h + h / 16 - scrStep + (h - h / 8 - (h / 16 + 5) * 7) / 2 + (h / 16 + 5) * 4, h / 16 + scrStep + (h - h / 8) / 10 * 3, 0);
		graduate.resize(h / 16, h / 16, Gdx.graphics.getWidth() - h + h / 16 - scrStep + (h - h / 8 - (h / 16 + 5) * 7) / 2 + (h / 16 + 5) * 5, h / 16 + scrStep + (h - h / 8) / 10 * 3, 0);
		rate.resize(h / 16, h / 16, Gdx.graphics.getWidth() - h + h / 16 - scrStep + (h - h / 8 - (h / 16 + 5) * 7) / 2 + (h / 16 + 5) * 6, h / 16 + scrStep + (h - h / 8) / 10 * 3, 0);
	}
	
	/**
	 * Relabels every text widget for the given language, using the same table choice as the
	 * constructor. Badge name and text are not touched here, since their listeners pick the
	 * language on each tap.
	 */
	private void translate(boolean state) {
		int langSlide = 0;
		if(state) {
			langSlide = 14;
			statsTitle.rewrite(titleTxt[4]);
		    statsName.rewrite(statsNameTxt[1]);
		    statsNewby.rewrite(statsNewbyTxt[1]);
		    statsAmateur.rewrite(statsAmateurTxt[1]);
		    statsExpert.rewrite(statsExpertTxt[1]);
		    statsTotal.rewrite(statsTotalTxt[1]);
		    achiveTitle.rewrite(titleTxt[5]);
		    musicName.rewrite(titleTxt[3]);
		}
		else {
			statsTitle.rewrite(titleTxt[1]);
		    statsName.rewrite(statsNameTxt[0]);
		    statsNewby.rewrite(statsNewbyTxt[0]);
		    statsAmateur.rewrite(statsAmateurTxt[0]);
		    statsExpert.rewrite(statsExpertTxt[0]);
		    statsTotal.rewrite(statsTotalTxt[0]);
		    achiveTitle.rewrite(titleTxt[2]);
		    musicName.rewrite(titleTxt[0]);
		}
		
		vsHumanButton.rewrite(buttonTxt[1 + langSlide]);
		vsCpuButton.rewrite(buttonTxt[2 + langSlide]);
		tutorialButton.rewrite(buttonTxt[3 + langSlide]);
		settingsButton.rewrite(buttonTxt[4 + langSlide]);
		exitButton.rewrite(buttonTxt[5 + langSlide]);

		newbyButton.rewrite(buttonTxt[6 + langSlide]);
		amateurButton.rewrite(buttonTxt[7 + langSlide]);
		expertButton.rewrite(buttonTxt[8 + langSlide]);
		statButton.rewrite(buttonTxt[9 + langSlide]);
	    
        music.rewrite(buttonTxt[11 + langSlide]);
        effects.rewrite(buttonTxt[12 + langSlide]);
        language.rewrite(buttonTxt[13 + langSlide]);
			   
        backButton.rewrite(buttonTxt[10 + langSlide]);
	}
	
	/**
	 * Calls setVisible() on the whole statistics panel and all badges at once. The statistics
	 * button calls it on every release, and the back button calls it only while the backdrop is
	 * above opacity 0.
	 */
	private void statsVis() {
		stats.setVisible();
		statsTitle.setVisible();
		statsName.setVisible();
	    statsNewby.setVisible();
	    statsAmateur.setVisible();
	    statsExpert.setVisible();
	    statsTotal.setVisible();
	    achiveTitle.setVisible();
	    achiveName.setVisible();
	    achiveText.setVisible();
	        
	    gamer.setVisible();
	    grandmaster.setVisible();
	    megamind.setVisible();
	    breaker.setVisible();
	    capitulation.setVisible();
	    graduate.setVisible();
	    rate.setVisible();
	}
	
	/**
	 * Passes one flag to setVisible on all seven badges. It is called after the panel's
	 * setVisible() calls, with a flag chosen from the backdrop's opacity.
	 */
	private void clearAchButtons(boolean state) {
		gamer.setVisible(state);
        grandmaster.setVisible(state);
        megamind.setVisible(state);
        breaker.setVisible(state);
        capitulation.setVisible(state);
        graduate.setVisible(state);
        rate.setVisible(state);
	}
}
